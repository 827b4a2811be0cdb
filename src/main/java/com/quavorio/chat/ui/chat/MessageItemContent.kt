/*
 * Renders one chat message either as a horizontal leave list or as an agent message bubble that
 * opens a tooltip on long press. A message containing a json tag is parsed with Gson into Leave
 * objects, and when that yields a list it is shown in a LazyRow; otherwise the text path is used.
 * The text path shares tooltipPosition and showTooltip with the tooltip handlers, which write the
 * press offset and this item's index into them.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.quavorio.chat.data.response.Leave
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem

/**
 * Content for a single message item, handling both Leave List and formatted text with long press tooltip
 */
class MessageItemContent(
    private val item: ChatBotMessageItem,
    private val chatbotUI: ChatbotUI,
    private val index: Int,
    private val columnScope: ColumnScope,
    private val tooltipPosition: MutableState<Offset>,
    private val showTooltip: MutableState<Int>
) {
    @Composable
    operator fun invoke() {
        val message = item.message

        // Messages wrapped in <json> tags carry a leave list; anything unparsable falls back to text
        val leaveList = remember(message) {
            if (item.message.contains("<json>")) {
                // Any Gson failure, such as malformed JSON, becomes null here, which sends the
                // item down the plain-text branch.
                runCatching {
                    val gson = Gson()
                    // For example "<json>[{...}]</json>" becomes "[{...}]" before parsing.
                    val rawMessage = item.message
                        .replace("<json>", "")
                        .replace("</json>", "")
                        .trimIndent()
                    val leaveListType = ChatbotUILeaveListType().type
                    gson.fromJson<List<Leave>>(rawMessage, leaveListType)
                }.getOrNull()
            } else {
                null
            }
        }

        // A parsed list, even an empty one, takes this branch; only null falls through to the text
        // bubble.
        if (leaveList != null) {
            val leaveListContent = remember(leaveList, chatbotUI) {
                ChatbotUILeaveListContent(leaveList, chatbotUI)
            }
            columnScope.run {
                LazyRow(
                    modifier = Modifier.padding(top = 8.dp),
                    content = leaveListContent
                )
            }
        } else {
            // Remembered per index, so recomposition reuses one handler for the same message
            // position.
            val tapHandler = remember(index) {
                ChatbotUITooltipTapHandler(index, tooltipPosition, showTooltip)
            }
            chatbotUI.AgentMessageItem(
                Modifier
                    .padding(12.dp)
                    .pointerInput(Unit, tapHandler),
                item
            )
        }
    }
}
