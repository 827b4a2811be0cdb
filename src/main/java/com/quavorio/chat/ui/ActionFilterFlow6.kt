package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only ChatAction.UpdateMessage; each collect call collects the upstream again from the
 * start.
 */
fun Flow<Any>.filterOpenLogin(): Flow<ChatAction.UpdateMessage> {
    return object : Flow<ChatAction.UpdateMessage> {
        override suspend fun collect(collector: FlowCollector<ChatAction.UpdateMessage>) {
            val navFilter = ActionFilterCollector6(collector)
            this@filterOpenLogin.collect(navFilter)
        }
    }
}
