/*
 * Calls the create-room use case with the action's three fields, then emits a success result to
 * the collector.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.CreateRoomChat
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatResult.CreateRoom>.emitCreateRoom(
    invokeCreateRoom: CreateRoomChat,
    action: ChatAction.FetchInitialData
) {
    invokeCreateRoom.invoke(
        action.companyGUID,
        action.reportId,
        action.request
    )
    // Reached only if invoke returns without throwing.
    emit(ChatResult.CreateRoom.Success(true))
}
