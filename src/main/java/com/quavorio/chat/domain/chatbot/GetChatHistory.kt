/*
 * Suspending use case that returns the repository's getChatHistory result for the given agent,
 * with no added logic.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class GetChatHistory @Inject constructor(private val repository: ChatBotRepository) {
    suspend operator fun invoke(agent: String) = repository.getChatHistory(agent)
}
