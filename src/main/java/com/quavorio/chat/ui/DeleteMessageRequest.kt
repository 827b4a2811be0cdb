/*
 * Runs the delete call and reports success once it returns.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.DeleteMessage
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The return value of invoke is ignored; a throw skips Success and goes to the downstream catch.
 */
internal fun deleteMessageRequest(invokeDeleteMessage: DeleteMessage, action: ChatAction.DeleteMessage):
    suspend FlowCollector<ChatResult.DeleteMessage>.() -> Unit = {
    invokeDeleteMessage.invoke(action.reportId, action.messageId)
    emit(ChatResult.DeleteMessage.Success(true))
}
