/*
 * Passes each ChatBotAction.DeleteMessage value on to the wrapped collector and silently drops
 * every other value.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only [ChatBotAction.DeleteMessage] values to [downstream]. */
class DeleteMessageFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        // T is erased, so this cast is not checked at runtime; T must be a type that DeleteMessage
        // fits.
        if (value is ChatBotAction.DeleteMessage) downstream.emit(value as T)
    }
}
