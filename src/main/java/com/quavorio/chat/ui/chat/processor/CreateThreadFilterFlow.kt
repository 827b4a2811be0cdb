/*
 * Narrows a flow to create-thread actions: collecting runs the upstream through a collector that
 * drops every other value.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateThreadFilterFlow<T : Any?>(
    private val upstream: Flow<T>
) : Flow<T> {
    /**
     * Each collect call builds a fresh filtering collector, so separate collections share no
     * state.
     */
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(CreateThreadFilterCollector(collector))
}

class CreateThreadFilterCollector<T : Any?>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is ChatBotAction.CreateThread) downstream.emit(value)
    }
}
