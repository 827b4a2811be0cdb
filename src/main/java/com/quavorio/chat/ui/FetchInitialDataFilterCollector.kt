/*
 * Passes ChatAction.FetchInitialData values on to downstream and silently drops every other value.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.FlowCollector

internal class FetchInitialDataFilterCollector<T>(private val downstream: FlowCollector<Any?>) :
    FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null also fails this check, so it never reaches downstream.
        if (value is ChatAction.FetchInitialData) {
            downstream.emit(value)
        }
    }
}
