package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/** Remembers the final messages of a successful send and forwards every result to the producer. */
internal class SendMessageCollector<T>(
  private val latestMessages: Ref.ObjectRef<List<ChatBotMessageItem>>,
  private val producer: ProducerScope<ChatBotResult>,
) : FlowCollector<ChatBotResult> {
  override suspend fun emit(result: ChatBotResult) {
    // Only Success replaces the stored list; other results keep the previous one.
    if (result is ChatBotResult.SendMessage.Success) {
      latestMessages.element = result.finalMessages
    }
    // Every result is forwarded, suspending while the channel is full.
    producer.send(result)
  }
}
