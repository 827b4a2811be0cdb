/*
 * On each collection, re-collects the upstream through a filter, so only chat-history fetch
 * actions reach the caller.
 */
package com.quavorio.chat.ui.chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchChatHistoryFlow(
  private val upstream: Flow<Any?>,
) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    upstream.collect(FetchChatHistoryCollector<Any?>(collector))
  }
}
