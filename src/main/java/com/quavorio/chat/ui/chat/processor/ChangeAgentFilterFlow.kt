/*
 * Wraps an upstream flow so that collecting it yields only its ChatBotAction.ChangeAgent values,
 * in upstream order.
 */
package com.quavorio.chat.ui.chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits only ChatBotAction.ChangeAgent values from [upstream]. */
class ChangeAgentFilterFlow(private val upstream: Flow<Any>) :
    Flow<Any> {
    override suspend fun collect(downstream: FlowCollector<Any>) {
        // Nothing runs until collect is called, and each call collects upstream again through a
        // new filtering collector.
        upstream.collect(
            ChangeAgentFilterCollector(
                downstream = downstream
            )
        )
    }
}
