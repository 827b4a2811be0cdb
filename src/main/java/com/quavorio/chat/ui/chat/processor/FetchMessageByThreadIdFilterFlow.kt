/*
 * Wraps an upstream flow so that collecting it yields only its
 * ChatBotAction.FetchMessageByThreadID values, in upstream order.
 */
package com.quavorio.chat.ui.chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits only ChatBotAction.FetchMessageByThreadID values from [upstream]. */
class FetchMessageByThreadIdFilterFlow(private val upstream: Flow<Any>) :
    Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        // Nothing runs until collect is called, and each call collects upstream again through a
        // new filtering collector.
        upstream.collect(
            FetchMessageByThreadIdFilterCollector(
                downstream = downstream
            )
        )
    }
}
