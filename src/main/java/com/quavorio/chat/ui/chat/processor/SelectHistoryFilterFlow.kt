/*
 * Narrows a flow to select-history actions, forwarding matches in upstream order and skipping
 * everything else without ending the flow.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectHistoryFilterFlow<T : Any?>(
    private val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(SelectHistoryFilterCollector(collector))
}

class SelectHistoryFilterCollector<T : Any?>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Skipped values don't suspend or throw, so collection finishes only when upstream
        // completes.
        if (value is ChatBotAction.SelectHistory) downstream.emit(value)
    }
}
