/*
 * Narrows an untyped flow to ChatResult values; each collect runs the upstream again, filtered
 * through ResultFilterCollector.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<Any>.filterResult(): Flow<ChatResult> {
    return object : Flow<ChatResult> {
        override suspend fun collect(collector: FlowCollector<ChatResult>) {
            this@filterResult.collect(ResultFilterCollector(collector))
        }
    }
}
