/*
 * Suspending use case in which threadId picks the bot thread, and the UpdateBotMessageRequest goes
 * unchanged to the repository's updateRoomChatTitle with the agent.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.parameter.UpdateBotMessageRequest
import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class UpdateTitleRoomChatBot @Inject constructor(private val repository : ChatBotRepository) {
    suspend operator fun invoke(agent: String, threadId:String, thread: UpdateBotMessageRequest) = repository.updateRoomChatTitle(agent,threadId, thread)
}
