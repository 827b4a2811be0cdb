/*
 * Converts an UpdateAgent action into its UpdateAgent result for the collecting flow.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatBotResult>.emitUpdateAgentResult(chatBotAction: ChatBotAction.UpdateAgent) {
    // Emits exactly one Success carrying the action's agent; no failure result is emitted here.
    emit( ChatBotResult.UpdateAgent.Success(chatBotAction.agent))
}
