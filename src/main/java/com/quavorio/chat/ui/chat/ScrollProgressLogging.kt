/*
 * Suspends until the calling coroutine is cancelled, logging each time the list's scrolling flag
 * changes value.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow

suspend fun logScrollProgress(lazyListState: LazyListState) {
    snapshotFlow { lazyListState.isScrollInProgress }
        .collect(ScrollInProgressCollector)
}
