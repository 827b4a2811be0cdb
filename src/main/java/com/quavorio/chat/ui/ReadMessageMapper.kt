/*
 * Builds a cold flow for a read-message action, so nothing runs until it is collected.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.UpdateReadStatus
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

fun readMessageMapper(
    invokeUpdateReadMessages: UpdateReadStatus,
    action: ChatAction.ReadMessage
): Flow<ChatResult.ReadMessage> =
    flow<ChatResult.ReadMessage> {
        // Any exception from the update is caught and emitted as an Error, so the collector does
        // not fail.
        readMessageFlow(invokeUpdateReadMessages, action)
    }.catch {err ->
        handleReadMessageError(err)
    }
