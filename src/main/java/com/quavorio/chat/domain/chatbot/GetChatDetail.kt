/*
 * Suspending use case that returns the repository's getAllMessages result for one agent's thread,
 * passing both ids straight through.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class GetChatDetail @Inject constructor(private val repository : ChatBotRepository) {
    suspend operator fun invoke(agent: String, threadId: String) =repository.getAllMessages(agent, threadId)
}
