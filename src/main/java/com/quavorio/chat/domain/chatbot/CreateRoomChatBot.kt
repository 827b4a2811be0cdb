/*
 * Suspending use case that asks the chat bot repository's createRoomChat for one agent and returns
 * its result.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class CreateRoomChatBot @Inject constructor(private val repository : ChatBotRepository) {
    suspend operator fun invoke(agent: String)= repository.createRoomChat(agent)
}
