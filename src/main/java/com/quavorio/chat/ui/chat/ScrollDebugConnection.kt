package com.quavorio.chat.ui.chat

import android.util.Log
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * A NestedScrollConnection that logs scroll deltas for debugging.
 */
class ScrollDebugConnection : NestedScrollConnection {
    /**
     * Returns Offset.Zero, so nothing is consumed and scrolling behaves normally. Each pre-scroll
     * is only logged.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        Log.d("ScrollDebug", "PreScroll: $available, source: $source")
        return Offset.Zero // Do not consume scroll
    }

}
