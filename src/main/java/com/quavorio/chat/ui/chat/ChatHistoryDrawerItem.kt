/*
 * Renders the chat history drawer row at a given index, wrapping the history item in a full-width
 * box with 2 dp vertical spacing. The select and "more" callbacks are remembered for each
 * ChatbotUI instance. The "more" action and the row content get the same dropdownOffset state
 * object, and the row content also gets the rename/delete dialog flag.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

class ChatHistoryDrawerItem(
    private val items: List<ChatHistoryItemResponse>,
    private val ui: ChatbotUI,
    private val dropdownOffset: MutableState<DpOffset>,
    private val uiState: ChatBotViewState,
    private val purpleColor: Color,
    private val showRenameDeleteDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be valid for this same items list, since items[index] throws
        // IndexOutOfBoundsException otherwise.
        val item = items[index]
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Unlike the remembered callbacks, the content lambda builds a new
            // ChatHistoryItemContent each time it runs and passes its argument straight through.
            ui.HistoryItem(
                response = item,
                modifier = Modifier.fillMaxWidth(),
                // Callbacks are kept across recompositions as long as the ChatbotUI instance stays the same
                onSelect = remember(ui) { HistoryItemOpener(ui) },
                onMore = remember(ui) { HistorySelectAction(ui, dropdownOffset) },
                content = { ChatHistoryItemContent(
                    uiState,
                    purpleColor,
                    ui,
                    showRenameDeleteDialog,
                    dropdownOffset
                )(it) }
            )
        }
    }
}
