/*
 * Emits one DeleteMessage success result whose flag is always true and which names no message.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatBotResult.DeleteMessage>.emitDeleteMessageSuccess() {
    emit(ChatBotResult.DeleteMessage.Success(true))
}
