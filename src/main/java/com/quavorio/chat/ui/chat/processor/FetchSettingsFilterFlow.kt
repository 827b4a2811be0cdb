/*
 * Narrows a flow to fetch-settings actions; upstream runs only while collected, and each value is
 * type-checked before being forwarded.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchSettingsFilterFlow<T : Any?>(
    private val upstream: Flow<T>
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) =
        upstream.collect(FetchSettingsFilterCollector(collector))
}

class FetchSettingsFilterCollector<T : Any?>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // No cast happens here: a matching value goes downstream as the same T object, and nulls
        // never match.
        if (value is ChatBotAction.FetchSettings) downstream.emit(value)
    }
}
