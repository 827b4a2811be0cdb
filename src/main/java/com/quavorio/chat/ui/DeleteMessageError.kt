/*
 * Maps a throw from the delete request into an Error result for the collector.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The action's messageId is passed through as rowIndex.
 */
internal fun deleteMessageError(action: ChatAction.DeleteMessage): suspend FlowCollector<ChatResult.DeleteMessage>.(Throwable) -> Unit = { err ->
    emit(
        ChatResult.DeleteMessage.Error(
            error = err,
            rowIndex = action.messageId,
        ),
    )
}
