/*
 * Flow collector that logs each scroll-in-progress value it receives under the ScrollDebug tag.
 */
package com.quavorio.chat.ui.chat

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

object ScrollInProgressCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.d("ScrollDebug", "Scroll in progress: $value")
    }
}
