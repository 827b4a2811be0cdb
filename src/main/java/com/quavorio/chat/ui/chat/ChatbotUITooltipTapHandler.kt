/*
 * Pointer input handler for a single list entry: a long press stores where the press happened and
 * marks this entry's index as the one whose tooltip shows.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ChatbotUITooltipTapHandler(
    private val index: Int,
    private val tooltipPosition: MutableState<Offset>,
    private val showTooltip: MutableState<Int>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The offset is relative to the element carrying this modifier, and showTooltip holds one
        // index, so a long press on another entry replaces this one.
        detectTapGestures(
            onLongPress = {
                tooltipPosition.value = it
                showTooltip.value = index
            },
        )
    }
}
