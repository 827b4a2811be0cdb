/*
 * Passes ChatAction.DeleteMessage values on to downstream and silently drops every other value.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMessageFilterCollector<T>(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null also fails this check and is dropped.
        if (value is ChatAction.DeleteMessage) {
            downstream.emit(value)
        }
    }
}
