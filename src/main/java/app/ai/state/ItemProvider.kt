package app.ai.state

/** Factory supplying the history repository's source for the given id. */
fun ChatViewModel.itemProvider(conversationId: Int) =
    { repository.observeMessages(conversationId) }
