/*
 * Emits one DeleteMessage loading result marked as an initial load; it carries no message id.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatBotResult.DeleteMessage>.emitDeleteMessageLoading() {
    emit(ChatBotResult.DeleteMessage.Loading(LoadType.INITIAL_LOAD))
}
