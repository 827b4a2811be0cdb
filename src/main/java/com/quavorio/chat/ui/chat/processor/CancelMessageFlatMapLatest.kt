/*
 * Handles a cancel-message action by stopping the processor's active response stream and reporting
 * the outcome to the given collector as a Success or Error result.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class CancelMessageFlatMapLatest(
    private val processor: ChatBotActionProcessor,
) {
    suspend operator fun invoke(
        collector: FlowCollector<ChatBotResult>,
        message: ChatBotAction.CancelMessage,
    ) {
        flow {
            try {
                // Cancel the streaming response immediately
                processor.streamingResponseHandler.cancelActiveStream()
                emit(ChatBotResult.CancelMessage.Success)
            } catch (e: Exception) {
                Timber.e(e, "Error cancelling message stream")
                emit(ChatBotResult.CancelMessage.Error)
            }
        }.also {
            // The flow is cold, so the cancellation runs only here, in the caller's coroutine, and
            // its single result reaches the collector before invoke returns.
            collector.emitAll(it)
        }
    }
}
