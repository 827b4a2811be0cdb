/*
 * Draws a message as white 16sp formatted text with 12dp padding and attaches a long-press
 * detector, so pressing the text stores the position and this item's index in the shared tooltip
 * state.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem

/**
 * Tooltip text content with long press functionality
 */
class TooltipTextContent(
    private val index: Int,
    private val item: ChatBotMessageItem,
    private val chatbotUI: ChatbotUI,
    private val tooltipPosition: MutableState<Offset>,
    private val showTooltip: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        // Remembered per index, so recomposition reuses the same handler for the same message
        // position.
        val tapHandler = remember(index) {
            TapToggleHandler(index, tooltipPosition, showTooltip)
        }
        chatbotUI.FormattedText(
            item.message,
            Modifier
                .padding(12.dp)
                .pointerInput(
                    Unit,
                    tapHandler
                ),
            Color.White,
            16.sp
        )
    }
}
