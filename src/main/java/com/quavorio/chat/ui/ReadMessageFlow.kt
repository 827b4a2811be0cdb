/*
 * Marks messages read through the UpdateReadStatus use case with the action's company GUID, report
 * id and request, then emits a Success carrying that same request.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.UpdateReadStatus
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ChatResult.ReadMessage>.readMessageFlow(
    invokeUpdateReadMessages: UpdateReadStatus,
    action: ChatAction.ReadMessage
) {
    invokeUpdateReadMessages(
        action.companyGUID,
        action.reportId,
        action.request
    )
    // Runs only after the update returns without throwing.
    this.emit(ChatResult.ReadMessage.Success(action.request))
}
