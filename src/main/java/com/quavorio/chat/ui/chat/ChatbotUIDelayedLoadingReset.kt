/*
 * Suspend function object that clears the shared loading flag after a fixed wait.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatbotUIDelayedLoadingReset(
    private val showLoading: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Three seconds; if the coroutine is cancelled during this delay, showLoading keeps its
        // value.
        delay(3000)
        showLoading.value = false
    }
}
