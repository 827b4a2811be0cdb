/*
 * Forwards only ChatBotAction.SendMessage values downstream and silently drops every other value,
 * including null.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import kotlinx.coroutines.flow.FlowCollector

class SendMessageFilterCollector<T>(private val downstream: FlowCollector<Any>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ChatBotAction.SendMessage) downstream.emit(value)
    }
}
