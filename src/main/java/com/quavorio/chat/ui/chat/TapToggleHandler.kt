/*
 * Installs a gesture detector that reacts only to long presses, handing each press position to
 * TooltipPositionHandler so the tooltip opens for this message there.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Shows the tooltip for the message on long press
 */
class TapToggleHandler(
    private val index: Int,
    private val tooltipPosition: MutableState<Offset>,
    private val showTooltip: MutableState<Int>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Offsets from detectTapGestures are local to the element carrying this modifier.
        detectTapGestures(onLongPress = TooltipPositionHandler(index, tooltipPosition, showTooltip))
    }
}
