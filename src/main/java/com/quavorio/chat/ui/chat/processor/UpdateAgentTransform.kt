package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

// Emits every result of the update-agent flow built for the latest action
internal suspend fun FlowCollector<ChatBotResult>.updateAgentTransform(
    action: ChatBotAction.UpdateAgent, 
) {
    // Builds a new cold flow on each call, so the update-agent block runs once per action.
    emitAll(flow { emitUpdateAgentResult(action) })
}
