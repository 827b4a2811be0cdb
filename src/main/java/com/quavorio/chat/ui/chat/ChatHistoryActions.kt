package com.quavorio.chat.ui.chat

import androidx.compose.runtime.MutableState
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

/**
 * Closes the menu, then asks the screen to rename the selected history entry.
 */
internal class ChatHistoryRenameAction(
    private val uiState: ChatBotViewState,
    private val showRenameDeleteDialog: MutableState<Boolean>,
    private val ui: ChatbotUI
) : () -> Unit {
    override fun invoke() {
        showRenameDeleteDialog.value = false
        uiState.selectedHistory?.let {
            ui.onRenameChat(it)
        }
    }
}

/**
 * Closes the menu and clears the selection.
 */
internal class ChatHistoryDismissAction(
    private val ui: ChatbotUI,
    private val showRenameDeleteDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showRenameDeleteDialog.value = false
        ui.viewModel.selectHistory(null)
    }
}
