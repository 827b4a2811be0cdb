/*
 * Bridges a history-selection action into a result collector by draining the matching result flow
 * into it.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<ChatBotResult>.emitSelectHistory(action: ChatBotAction.SelectHistory) {
  emitAll(selectHistoryResultFlow(action))
}
