/*
 * Reports a failed message deletion to the collector as one error result.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatBotResult.DeleteMessage>.emitDeleteMessageError(
    err: Throwable,
    action: ChatBotAction.DeleteMessage
) {
    // Pairs the cause with the action's message id, so the result names which message failed.
    emit(ChatBotResult.DeleteMessage.Error(err, action.messageId))
}
