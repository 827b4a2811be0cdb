/*
 * Turns a thrown error into an emitted read-message Error result.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ChatResult.ReadMessage>.handleReadMessageError(err: Throwable) {
    emit(ChatResult.ReadMessage.Error(err))
}
