/*
 * Deletes a chat thread and streams its progress into the given collector: a loading result first,
 * then success or error, each tagged with the action's thread id.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

internal suspend fun ChatBotActionProcessor.transformDeleteThread(
    collector: FlowCollector<ChatBotResult.DeleteThread>,
    action: ChatBotAction.DeleteThread
) =
    flow<ChatBotResult.DeleteThread> {
        try {
            val res = invokeDeleteThread(action.agent, action.threadId)
            // A call that returns but reports failure still yields Success, with the flag false.
            emit(ChatBotResult.DeleteThread.Success(res.isSuccessful, action.threadId))
        } catch (err: Exception) {
            err.printStackTrace()
            emit(ChatBotResult.DeleteThread.Error(err, action.threadId))
        }
    }.catch {
        emit(ChatBotResult.DeleteThread.Error(it, action.threadId))
    }.onStart {
        emit(ChatBotResult.DeleteThread.Loading(LoadType.INITIAL_LOAD, action.threadId))
    }.also {
        collector.emitAll(it)
    }
