/*
 * Supplies the onStart block that emits an initial-load Loading result before any create-room
 * result.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.LoadType
import kotlinx.coroutines.flow.FlowCollector

internal fun createMemberLoading(): suspend FlowCollector<ChatResult.CreateRoom>.() -> Unit = {
    emit(ChatResult.CreateRoom.Loading(loadType = LoadType.INITIAL_LOAD))
}
