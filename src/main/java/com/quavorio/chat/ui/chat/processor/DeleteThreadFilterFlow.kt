/*
 * Wraps an upstream flow so that collecting it yields only its ChatBotAction.DeleteThread values,
 * in upstream order.
 */
package com.quavorio.chat.ui.chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits only ChatBotAction.DeleteThread values from [upstream]. */
class DeleteThreadFilterFlow(private val upstream: Flow<Any>) :
    Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        // Nothing runs until collect is called, and each call collects upstream again through a
        // new filtering collector.
        upstream.collect(
            DeleteThreadFilterCollector(
                downstream = downstream
            )
        )
    }
}
