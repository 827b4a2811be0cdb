package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.FlowCollector

class ActionFilterCollector6(
    private val downstream: FlowCollector<ChatAction.UpdateMessage>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Values of other types return without emitting, so no cast can fail.
        if (value is ChatAction.UpdateMessage) {
            downstream.emit(value)
        }
    }
}
