/*
 * Narrows a flow to update-agent actions by passing upstream values through a type-checking
 * collector before the caller's collector.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateAgentFilterFlow<T : Any?>(
    private val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(UpdateAgentFilterCollector(collector))
}

class UpdateAgentFilterCollector<T : Any?>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A non-matching value or null is ignored, so downstream may receive nothing at all.
        if (value is ChatBotAction.UpdateAgent) downstream.emit(value)
    }
}
