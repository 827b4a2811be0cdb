/*
 * Turns a send-message action into a flow of results: Loading(SENDING) comes first, then
 * Success(true) once the suspend send call returns, or Error carrying the exception if it throws.
 * Every step runs on the viewmodel's dispatcher.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.SendMessage
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.LoadType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

internal fun ChatRoomViewmodel.sendMessageFlow(
    action: ChatAction.SendMessage,
    invokeSendMessage: SendMessage,
): Flow<ChatResult.SendMessage> {
    return flow<ChatResult.SendMessage> {
        invokeSendMessage(action.companyGuid, action.reportId, action.request)
        // This line is reached only if the send call returned normally. A throw skips it and the
        // catch below emits Error instead.
        emit(ChatResult.SendMessage.Success(true))
    }.catch { err ->
        emit(ChatResult.SendMessage.Error(err))
    }.onStart {
        emit(ChatResult.SendMessage.Loading(LoadType.SENDING))
    }.flowOn(dispatcher)
}
