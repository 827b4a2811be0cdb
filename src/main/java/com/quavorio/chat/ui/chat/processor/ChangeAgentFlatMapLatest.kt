package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ChangeAgentFlatMapLatest(
    private val processor: ChatBotActionProcessor,
) {

    suspend operator fun invoke(
        collector: FlowCollector<ChatBotResult>,
        action: ChatBotAction.ChangeAgent,
    ) {
        flow {
            // Loading is emitted before the history request so the chosen agent appears while the
            // request runs.
            emit(ChatBotResult.AgentChanged.Loading(action.agent))

            // Fetch history for the selected agent
            val historyResponse = try {
                processor.invokeHistoryChat.invoke(action.agent.agent_path)
            } catch (e: Exception) {
                emit(ChatBotResult.AgentChanged.Error(e))
                // Stops the flow here, so a failed request yields exactly one Error after Loading.
                return@flow
            }

            try {
                if (historyResponse.isSuccessful) {
                    // A successful response with no body counts as empty history, giving Success
                    // with a null threadId and hasExistingThread false.
                    val history = historyResponse.body() ?: emptyList()
                    // Thread id of the first record, or null when there is none
                    val firstRecordId = runCatching {
                        history.first().threadId
                    }.getOrNull()

                    emit(
                        ChatBotResult.AgentChanged.Success(
                            agent = action.agent,
                            threadId = firstRecordId,
                            hasExistingThread = history.isNotEmpty(),
                        )
                    )
                } else {
                    emit(ChatBotResult.AgentChanged.Error(Throwable("Failed to fetch history")))
                }
            } catch (e: Exception) {
                emit(ChatBotResult.AgentChanged.Error(e))
            }
        }.also { collector.emitAll(it) }
    }
}
