/*
 * Supplies a catch block that turns a failed message fetch into an Error result.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

internal fun fetchMessagesError(): suspend FlowCollector<ChatResult.LoadAllUserResult>.(Throwable) -> Unit = { err ->
    emit(
        ChatResult.LoadAllUserResult.Error(
            error = err,
        ),
    )
}
