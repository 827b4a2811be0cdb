/*
 * Suspending use case that forwards an agent, a thread id and a SendBotMessageRequest to the
 * repository's sendRoomChat.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class SendChatBotMessage @Inject constructor(private val repository: ChatBotRepository) {
    /**
     * The thread argument is handed to the repository as is, and the request object is not changed
     * on the way.
     */
    suspend operator fun invoke(agent: String, thread: String, message : SendBotMessageRequest) =repository.sendRoomChat(agent, thread,message)
}
