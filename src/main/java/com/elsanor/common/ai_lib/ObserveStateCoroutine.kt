/*
 * Forwards each history state to the history adapter.
 */
package com.elsanor.common.ai_lib

import history.HistoryState

private suspend fun AIPageActivity.runWith(it: HistoryState) {
    getHistoryAdapter(this).emit(it)
}
