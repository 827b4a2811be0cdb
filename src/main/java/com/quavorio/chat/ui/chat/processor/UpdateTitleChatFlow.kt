/*
 * Holds two parts of the title-update path. The first is a flow wrapper that keeps only
 * UpdateTitleChat actions from an untyped upstream. The second is a processor extension that sends
 * the new title and streams the outcome into a caller's collector: Loading first, then Success or
 * Error. The request runs on the processor's dispatcher.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.data.parameter.UpdateBotMessageRequest
import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Each collection of this flow collects the upstream again, and it drops every non-matching value
 * and null.
 */
class UpdateTitleChatFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value ->
            if (value is ChatBotAction.UpdateTitleChat) collector.emit(value)
        }
    }
}

internal suspend fun ChatBotActionProcessor.updateTitleChatFlow(
    collector: FlowCollector<ChatBotResult.UpdateChatTitle>,
    chat: ChatBotAction.UpdateTitleChat
) {
    val chatBotResultFlow: Flow<ChatBotResult.UpdateChatTitle> = flow {
        // Failures of the request or of emitting the result are reported as an Error result
        try {
            val response = invokeUpdateChatTitle.invoke(
                agent = chat.agents,
                threadId = chat.threadId,
                thread = UpdateBotMessageRequest(
                    threadId = chat.threadId,
                    threadTitle = chat.threadTitle
                )
            )
            // An unsuccessful response ends the flow after Loading with neither Success nor Error,
            // so collectors get no failure result in that case.
            if (!response.isSuccessful) return@flow
            // isSuccess is always true here because the unsuccessful case has already returned.
            emit(
                ChatBotResult.UpdateChatTitle.Success(
                    isSuccess = response.isSuccessful,
                    newTitle = chat.threadTitle,
                    threadId = chat.threadId
                )
            )
        } catch (e: Exception) {
            emit(
                ChatBotResult.UpdateChatTitle.Error(
                    error = e,
                    threadId = chat.threadId
                )
            )
        }
    }.onStart {
        // Title updates report INITIAL_LOAD, while history fetches report SENDING.
        emit(ChatBotResult.UpdateChatTitle.Loading(LoadType.INITIAL_LOAD))
    }.catch { err ->
        emit(
            ChatBotResult.UpdateChatTitle.Error(
                error = err,
                threadId = chat.threadId
            )
        )
    }.flowOn(dispatcher)
    // The function suspends until the request finishes and all results are emitted. flowOn moves
    // only the upstream work to the dispatcher, and collection stays in the caller's context.
    collector.emitAll(chatBotResultFlow)
}
