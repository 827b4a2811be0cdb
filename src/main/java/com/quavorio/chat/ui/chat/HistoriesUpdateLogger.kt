/*
 * Logs the history count of a view state under the ScrollDebug tag.
 */
package com.quavorio.chat.ui.chat

import android.util.Log
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

fun logHistoriesUpdated(uiState: ChatBotViewState) {
    Log.d("ScrollDebug", "Histories updated, count: ${uiState.histories.size}")
}
