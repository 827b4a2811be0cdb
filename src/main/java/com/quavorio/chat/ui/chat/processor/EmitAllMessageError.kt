/*
 * Logs a failed flow's error message and emits a LoadAllMessage Error result tagged with the
 * requested thread's ID.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

suspend fun FlowCollector<ChatBotResult.LoadAllMessage>.emitAllMessageError(
    err: Throwable, chat: ChatBotAction.FetchMessageByThreadID
) {
    Timber.e("ChatBot,Flow error: ${err.message}")
    this.emit(
        ChatBotResult.LoadAllMessage.Error(err, chat.threadId)
    )
}
