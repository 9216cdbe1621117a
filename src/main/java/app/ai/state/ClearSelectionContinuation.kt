package app.ai.state

/** Resets the current id if it matches, then removes that entry from the history. */
suspend fun ChatViewModel.clearSelection(index: Int) {
    // Resets to 0 before removal, so the current id never keeps the cleared index.
    if (index == mutableCreditsFlow.value) mutableCreditsFlow.value = 0
    hisRepo.clearAll(index)
}
