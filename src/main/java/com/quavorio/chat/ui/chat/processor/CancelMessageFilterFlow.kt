/*
 * Narrows a flow to cancel-message actions by wrapping each downstream collector in one that
 * forwards only matching upstream values.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CancelMessageFilterFlow<T : Any?>(
    private val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(CancelMessageFilterCollector(collector))
}

class CancelMessageFilterCollector<T : Any?>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that don't match, null included, are dropped silently; matches pass on unchanged,
        // still typed as T.
        if (value is ChatBotAction.CancelMessage) downstream.emit(value)
    }
}
