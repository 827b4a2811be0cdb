/*
 * Suspending use case that forwards an agent and thread id to the repository's deleteThread and
 * returns whatever that call yields.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class DeleteRoomChatBot @Inject constructor(private val repository : ChatBotRepository) {
    suspend operator fun invoke(agent: String, threadId: String)=repository.deleteThread(agent,threadId)
}
