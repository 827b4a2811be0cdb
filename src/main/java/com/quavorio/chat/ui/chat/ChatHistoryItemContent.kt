/*
 * Draws one chat history entry as a card and, when that entry is selected, attaches a
 * rename/delete dropdown to it. Selection comes from comparing thread ids with the shared view
 * state. Only the matching card gets 8 dp elevation, a purple border and the menu. The menu's open
 * flag and offset live in MutableState holders passed in from outside. The dismiss action also
 * writes to the open flag, so the menu closes itself.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

internal class ChatHistoryItemContent(
    private val uiState: ChatBotViewState,
    private val purpleColor: Color,
    private val ui: ChatbotUI,
    private val showRenameDeleteDialog: MutableState<Boolean>,
    private val dropdownOffset : MutableState<DpOffset>
) {
    @Composable
    operator fun invoke(history: ChatHistoryItemResponse) {
        // A null selection or a different thread id gives false. Two entries with the same thread
        // id would both show as selected.
        val selected = uiState.selectedHistory?.threadId == history.threadId
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(8.dp)),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(),
            elevation = CardDefaults.cardElevation(
                defaultElevation = if (selected) 8.dp else 0.dp,
                focusedElevation = if (selected) 8.dp else 0.dp,
            ),
            border = if (selected) BorderStroke(
                1.dp,
                purpleColor
            ) else BorderStroke(0.dp, Color.Unspecified),
            content = {
                ChatHistoryCardContent(history, uiState)
            }
        )


        // The menu is composed only under the selected card. Whether it is open is read from the
        // shared flag, and where it appears comes from dropdownOffset.
        if (selected) {
            DropdownMenu(
                expanded = showRenameDeleteDialog.value,
                onDismissRequest = remember(ui) {
                    // Because of remember(ui), the same dismiss callback is reused across
                    // recompositions until ui changes. The flag holder is not a key.
                    ChatHistoryDismissAction(
                        ui,
                        showRenameDeleteDialog
                    )
                },

                modifier = Modifier
                    .background(Color.White)
                    .width(200.dp),
                offset = dropdownOffset.value,
                content = { ChatHistoryMenuContent(uiState, ui, showRenameDeleteDialog)(this) }
            )
        }

    }
}
