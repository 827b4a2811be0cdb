/*
 * Suspending use case that returns the repository's fetchSettings result for the given agent, with
 * no added logic.
 */
package com.quavorio.chat.domain.chatbot

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import javax.inject.Inject

class FetchSettingsBot @Inject constructor(private val repository: ChatBotRepository) {
    suspend operator fun invoke(agent: String) = repository.fetchSettings(agent)
}
