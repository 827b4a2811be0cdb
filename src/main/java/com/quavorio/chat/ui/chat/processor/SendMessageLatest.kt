/*
 * Forwards a processor's send-message results into this collector while they are produced on the
 * processor's dispatcher.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal suspend fun FlowCollector<ChatBotResult>.emitSendMessage(
  action: ChatBotAction.SendMessage,
  processor: ChatBotActionProcessor,
) {
  // flowOn moves only the upstream work, so collection stays in the caller's context.
  emitAll(
    processor.sendMessageFlow(action).flowOn(processor.dispatcher)
  )
}
