/*
 * Creates a room for the action's agents through the processor and emits one Thread result:
 * Success with the new id and no messages, or Error carrying the error body.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector

internal class CreateThreadFlow(
    private val processor: ChatBotActionProcessor,
    private val action: ChatBotAction.CreateThread,
) {

    suspend operator fun FlowCollector<ChatBotResult.Thread>.invoke() {
        // Exceptions thrown by this call are not caught here, so they propagate out of invoke to
        // its caller.
        val result = processor.invokeCreateRoom.invoke(
            agent = action.agents,
        )
        if (result.isSuccessful) {
            // A successful response with no body still ends in Error, through the elvis branch.
            result.body()?.let {
                this.emit(
                    ChatBotResult.Thread.Success(
                        threadId = it.id,
                        messages = emptyList(),
                    ),
                )
            } ?: this.emit(
                ChatBotResult.Thread.Error(
                    Throwable("Error Thread Failed to created ${result.errorBody()}"),
                ),
            )
        } else {
            this.emit(
                ChatBotResult.Thread.Error(
                    Throwable("Error Thread Failed to created ${result.errorBody()}"),
                ),
            )
        }
    }
}
