/*
 * Long-press callback that records the press offset and then marks this message's index as the one
 * whose tooltip is shown.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/**
 * Handler for tooltip position
 */
class TooltipPositionHandler(
    private val index: Int,
    private val tooltipPosition: MutableState<Offset>,
    private val showTooltip: MutableState<Int>
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        tooltipPosition.value = offset
        showTooltip.value = index
    }
}
