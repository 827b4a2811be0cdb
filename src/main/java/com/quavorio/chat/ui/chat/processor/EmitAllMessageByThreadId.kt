/*
 * Turns a FetchMessageByThreadID action into a stream of LoadAllMessage results: Loading (initial
 * load) first, then either Success with the thread's messages or Error tagged with the thread id.
 * The request runs on the processor's dispatcher through flowOn. Exceptions thrown inside the
 * request block are emitted as Error there, and anything else that escapes upstream is passed to
 * emitAllMessageError.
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

internal suspend fun FlowCollector<ChatBotResult.LoadAllMessage>.emitAllMessageByThreadId(
    processor: ChatBotActionProcessor,
    chat: ChatBotAction.FetchMessageByThreadID
) {
    emitAll(flow<ChatBotResult.LoadAllMessage> {
        try {
            val response = processor.invokeChatDetail(agent = chat.agents, chat.threadId)

            // An unsuccessful response ends the flow with an Error after Loading.
            if (!response.isSuccessful) {
                emit(ChatBotResult.LoadAllMessage.Error(Exception(response.errorBody()?.string()), chat.threadId))
                return@flow
            }
            // A successful response with no body still produces Success, with an empty message
            // list.
            val result = response.body() ?: listOf()
            emit(ChatBotResult.LoadAllMessage.Success(chat.threadId, result))
        } catch (e: Exception) {
            Timber.e("ChatBot,Exception: " + e.message)
            emit(ChatBotResult.LoadAllMessage.Error(e, chat.threadId))
        }
    }.onStart {
        emit(ChatBotResult.LoadAllMessage.Loading(loadType = LoadType.INITIAL_LOAD))
    }.catch {
        emitAllMessageError(it, chat)
    }.flowOn(processor.dispatcher))
}
