/*
 * Resets the shared tooltip state to -1 without touching anything else.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.runtime.MutableState

/**
 * Action to dismiss tooltip
 */
class DismissTooltipAction(
    private val showTooltip: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        showTooltip.value = -1
    }
}
