/*
 * Wraps an upstream flow so that collecting it yields only its ChatBotResult values, in upstream
 * order.
 */
package com.quavorio.chat.ui.chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits only ChatBotResult values from [upstream]. */
class ChatBotResultFilterFlow(private val upstream: Flow<Any>) :
    Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        // Each collect call starts a fresh upstream collection, and errors or cancellation from
        // upstream reach the caller unchanged.
        upstream.collect(
            ChatBotResultFilterCollector(
                downstream = downstream
            )
        )
    }
}
