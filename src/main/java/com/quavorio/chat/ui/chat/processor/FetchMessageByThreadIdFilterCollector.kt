/*
 * Passes each ChatBotAction.FetchMessageByThreadID value on to the wrapped collector and silently
 * drops every other value.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only [ChatBotAction.FetchMessageByThreadID] values to [downstream]. */
class FetchMessageByThreadIdFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        // T is erased, so this cast is not checked at runtime; T must be a type that
        // FetchMessageByThreadID fits.
        if (value is ChatBotAction.FetchMessageByThreadID) downstream.emit(value as T)
    }
}
