package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.FlowCollector

class UpdateMessageFilterCollector(
    private val downstream: FlowCollector<ChatAction.UpdateMessage>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Non-matching values are skipped rather than cast, so the upstream keeps emitting.
        // Values of other types return without emitting, so no cast can fail.
        if (value is ChatAction.UpdateMessage) {
            downstream.emit(value)
        }
    }
}
