/*
 * Filters an untyped stream, passing each chat-history fetch action to a wrapped collector
 * unchanged.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only [ChatBotAction.FetchChatHistory] values. */
internal class FetchChatHistoryCollector<T>(
  private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    // Null and other values are dropped without suspending.
    if (value is ChatBotAction.FetchChatHistory) {
      collector.emit(value)
    }
  }
}
