/*
 * Wraps a throwable in a create-room error result and emits it to the receiving collector.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatResult.CreateRoom>.emitCreateRoomError(
    err: Throwable
) {
    emit(ChatResult.CreateRoom.Error(err))
}
