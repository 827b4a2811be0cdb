package com.quavorio.chat.ui.chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits from [upstream] only the values its collector lets through. */
class SendMessageFilterFlow(private val upstream: Flow<Any>) :
    Flow<Any> {
    /**
     * A new collector wraps each downstream, so repeated or concurrent collections share no
     * filtering state.
     */
    override suspend fun collect(downstream: FlowCollector<Any>) {
        upstream.collect(
            SendMessageFilterCollector<Any>(
                downstream = downstream
            )
        )
    }
}
