/*
 * Wires the delete-message stream: Loading first, then the request, with its failures emitted as
 * Error.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.DeleteMessage
import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Nothing runs until collected; flowOn puts the request and the loading emission on dispatcher.
 */
internal fun ChatRoomViewmodel.deleteMessageFlow(invokeDeleteMessage: DeleteMessage, action: ChatAction.DeleteMessage) = flow(
    deleteMessageRequest(invokeDeleteMessage, action),
).catch(
    deleteMessageError(action),
).onStart(
    deleteMessageLoading(),
).flowOn(dispatcher)
