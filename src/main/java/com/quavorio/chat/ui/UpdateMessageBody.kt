/*
 * Calls the update use case with the action's report id and request, then emits Success(true). If
 * the call throws, nothing is emitted here and the exception propagates to the collecting flow.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.UpdateMessage
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatResult.UpdateMessage>.updateMessageBody(
    invokeUpdateMessage: UpdateMessage,
    action: ChatAction.UpdateMessage,
) {
    invokeUpdateMessage(
        action.reportId,
        action.request
    )
    emit(ChatResult.UpdateMessage.Success(true))
}
