/*
 * Fetches chat history for the action's agents on the processor's dispatcher and forwards the
 * results into the calling collector. Collectors first see Loading, then a Success or an Error
 * result. Exceptions inside the request block become Error results there, and the catch operator
 * turns other upstream failures into Error results.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

suspend fun FlowCollector<ChatBotResult.HistoryMessage>.emitChatHistory(
    processor: ChatBotActionProcessor, action: ChatBotAction.FetchChatHistory
) {
    return flow<ChatBotResult.HistoryMessage> {
        try {
            val response = processor.invokeHistoryChat(action.agents)
            // An unsuccessful response emits nothing.
            if (response.isSuccessful) {
                // A null body becomes an empty history list, so Success always carries a list.
                val body = response.body() ?: emptyList()
                emit(ChatBotResult.HistoryMessage.Success(body))
            }
        } catch (err: Exception) {
            Timber.e("ChatBot,Exception: ${err.message}")
            emit(
                ChatBotResult.HistoryMessage.Error(err)
            )
        }
    }.onStart {
        // onStart runs before the request block, so Loading always reaches the collector first.
        emit(ChatBotResult.HistoryMessage.Loading(LoadType.SENDING))
    }.catch { err ->
        Timber.e("ChatBot, Flow error: ${err.message}")
        emit(
            ChatBotResult.HistoryMessage.Error(err)
        )
    }.flowOn(processor.dispatcher).let { emitAll(it) }
}
