/*
 * Emits an update Error that pairs the thrown exception with the request's message id, so the
 * result names which message failed.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatResult.UpdateMessage>.updateMessageCatch(
    err: Throwable,
    action: ChatAction.UpdateMessage,
) {
    emit(
        ChatResult.UpdateMessage.Error(
            err,
            action.request.messageId
        )
    )
}
