/*
 * Fills a dropdown with Rename and Delete entries, separated by a light gray divider, with labels
 * taken from the string provider. Each click handler is an action object built from the same view
 * state, UI and menu flag. These handlers are remembered, so they are rebuilt only when uiState or
 * ui changes.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

internal class ChatHistoryMenuContent(
    private val uiState: ChatBotViewState,
    private val ui: ChatbotUI,
    private val showRenameDeleteDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(dropdownMenu: ColumnScope) {
        DropdownMenuItem(
            text = { Text(ChatStringsProvider.getString(ChatStringKey.RENAME)) },
            onClick = remember(uiState, ui) {
                ChatHistoryRenameAction(
                    uiState,
                    showRenameDeleteDialog,
                    ui
                )
            }
        )
        Divider(thickness = 1.dp, color = Color.LightGray)
        DropdownMenuItem(
            text = { Text(ChatStringsProvider.getString(ChatStringKey.DELETE)) },
            onClick = remember(uiState, ui) {
                ChatHistoryDeleteAction(
                    uiState,
                    showRenameDeleteDialog,
                    ui
                )
            }
        )
    }
}
