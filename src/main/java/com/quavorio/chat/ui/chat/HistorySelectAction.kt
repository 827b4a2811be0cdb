/*
 * Handles a history pick by first passing it to the owning ChatbotUI's view model. It then writes
 * the tap offset into shared Compose state, which recomposes anything that reads it.
 */
package com.quavorio.chat.ui.chat

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpOffset
import com.quavorio.chat.data.response.ChatHistoryItemResponse

class HistorySelectAction(
    private val activity: ChatbotUI,
    private val dropdownOffset: MutableState<DpOffset>
) : (DpOffset, ChatHistoryItemResponse) -> Unit {

    override fun invoke(offset: DpOffset, selectedHistory: ChatHistoryItemResponse) {
        Log.e("ChatHistoryDebug", "selectHistory: ${selectedHistory.title} - ${selectedHistory.threadId}")
        activity.viewModel.selectHistory(selectedHistory)
        // This is set after selectHistory, so readers of the offset recompose only after the view
        // model has been told.
        dropdownOffset.value = offset
    }
}
