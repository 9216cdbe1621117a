package app.ai.state

/** Factory supplying the history repository's source for the given id. */
fun ChatViewModel.itemProvider(absoluteAdapterPosition: Int) =
    { repository.observeMessages(absoluteAdapterPosition) }
