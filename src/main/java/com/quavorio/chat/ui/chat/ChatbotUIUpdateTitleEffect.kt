/*
 * Suspend function object that sends the title carried by an UpdateMessageTitle effect to the view
 * model.
 */
package com.quavorio.chat.ui.chat

import com.quavorio.chat.ui.chat.mvi.ChatBotViewEffect
import kotlinx.coroutines.CoroutineScope

internal class ChatbotUIUpdateTitleEffect(
    private val ui: ChatbotUI,
    private val effect: ChatBotViewEffect,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The effect must be UpdateMessageTitle; any other type makes this cast throw
        // ClassCastException.
        ui.viewModel.updateTitleMessage((effect as ChatBotViewEffect.UpdateMessageTitle).title)
    }
}
