/*
 * Forwards only ChatAction.RefreshData values to the downstream collector and drops every other
 * value without error.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.FlowCollector

class RefreshDataFilterCollector(
    private val downstream: FlowCollector<ChatAction.RefreshData>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The is-check smart-casts value, so no explicit cast is needed.
        if (value is ChatAction.RefreshData) {
            downstream.emit(value)
        }
    }
}
