/*
 * Passes values that are ChatResult, including any subtype, to the downstream collector; others
 * are dropped without error.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

class ResultFilterCollector(
    private val downstream: FlowCollector<ChatResult>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is ChatResult) {
            downstream.emit(value)
        }
    }
}
