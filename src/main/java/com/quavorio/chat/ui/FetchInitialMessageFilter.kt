/*
 * Wraps an upstream flow so that collectors receive only ChatAction.FetchInitialMessage values.
 */
package com.quavorio.chat.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchInitialMessageFilter(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect subscribes to upstream anew, so collectors share no state.
        upstream.collect(
            com.quavorio.chat.ui.FetchInitialMessageFilterCollector<Any?>(
                collector
            )
        )
    }
}
