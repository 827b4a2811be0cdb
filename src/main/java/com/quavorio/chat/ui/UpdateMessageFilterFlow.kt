package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only ChatAction.UpdateMessage values; the upstream's other values are dropped without
 * error. Each collect call collects the upstream again from the start.
 */
fun Flow<Any>.filterUpdateMessage(): Flow<ChatAction.UpdateMessage> {
    return object : Flow<ChatAction.UpdateMessage> {
        override suspend fun collect(collector: FlowCollector<ChatAction.UpdateMessage>) {
            this@filterUpdateMessage.collect(UpdateMessageFilterCollector(collector))
        }
    }
}
