package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.FlowCollector

class ActionFilterCollector5(
    private val downstream: FlowCollector<ChatAction.UpdateMessage>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Non-matching values are skipped rather than cast, so the upstream keeps emitting.
        if (value is ChatAction.UpdateMessage) {
            downstream.emit(value)
        }
    }
}
