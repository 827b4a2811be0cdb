package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.GetMessages
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal fun ChatRoomViewmodel.refreshMessageFlow(
    action: ChatAction.RefreshData,
    invokeGetMessages: GetMessages,
): Flow<ChatResult.RefreshResult> {
    // Any throw from refreshMessageBody becomes a RefreshResult.Error instead of reaching the
    // collector; the work runs on the viewmodel's dispatcher.
    return flow {
        refreshMessageBody(invokeGetMessages, action)
    }.catch { err ->
        emit(ChatResult.RefreshResult.Error(err))
    }.flowOn(dispatcher)
}
