/*
 * Closes the rename/delete menu first, then asks the UI to delete the selected history; with no
 * selection only the menu closes.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.runtime.MutableState
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

internal class ChatHistoryDeleteAction(
    private val uiState: ChatBotViewState,
    private val showRenameDeleteDialog: MutableState<Boolean>,
    private val ui: ChatbotUI
) : () -> Unit {
    override fun invoke() {
        showRenameDeleteDialog.value = false
        uiState.selectedHistory?.let {
            ui.onDeleteChat(it)
        }
    }
}
