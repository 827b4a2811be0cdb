/*
 * Builds a cold stream of create-room results: a Loading result first, then emitCreateRoom's
 * output, with upstream throws handed to emitCreateRoomError.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.CreateRoomChat
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Because onStart follows catch, a throw while emitting Loading escapes this catch; flowOn runs
 * all prior steps on dispatcher.
 */
internal fun ChatRoomViewmodel.createMemberFlow(invokeCreateRoom: CreateRoomChat, action: ChatAction.FetchInitialData) = flow<ChatResult.CreateRoom>(
    { emitCreateRoom(invokeCreateRoom, action) },
).catch(
    { emitCreateRoomError(it) },
).onStart(
    createMemberLoading(),
).flowOn(dispatcher)
