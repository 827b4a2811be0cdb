/*
 * Suspending use case that forwards an agent and thread id to the repository's cancelMessage and
 * returns its result unchanged.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class CancelMessage @Inject constructor(private val repository : ChatBotRepository) {
    suspend operator fun invoke(agent: String, threadId: String) = repository.cancelMessage(agent,threadId)
}
