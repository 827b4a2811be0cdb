/*
 * Narrows an untyped flow to RefreshData values; each collect re-collects the upstream through
 * RefreshDataFilterCollector.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<Any>.filterRefreshData(): Flow<ChatAction.RefreshData> {
    return object : Flow<ChatAction.RefreshData> {
        override suspend fun collect(collector: FlowCollector<ChatAction.RefreshData>) {
            // There is no catch here, so upstream exceptions reach the caller.
            this@filterRefreshData.collect(RefreshDataFilterCollector(collector))
        }
    }
}
