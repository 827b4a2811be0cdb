/*
 * Turns an error thrown while creating a thread into a Thread.Error result emitted on the
 * receiving collector.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector

internal class CreateThreadCatch {

    suspend operator fun FlowCollector<ChatBotResult.Thread>.invoke(
        err: Throwable,
    ) {
        this.emit(
            ChatBotResult.Thread.Error(
                err,
            ),
        )
    }
}
