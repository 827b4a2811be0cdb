/*
 * Passes every ChatBotResult value, including any subtype, on to the wrapped collector and drops
 * all other values.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector

/** Forwards only [ChatBotResult] values to [downstream]. */
class ChatBotResultFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<Any> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any) {
        // T is erased, so this cast is not checked at runtime; T must be a type that ChatBotResult
        // fits.
        if (value is ChatBotResult) downstream.emit(value as T)
    }
}
