/*
 * Builds the chatbot use cases from ChatBotRepository. Neither provider is scoped, so each
 * injection gets its own instance.
 */
package com.quavorio.chat.module

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository
import com.quavorio.chat.domain.chatbot.CreateRoomChatBot
import com.quavorio.chat.domain.chatbot.SendChatBotMessage
import dagger.Module
import dagger.Provides

@Module
class ChatBotDomainModule {
    @Provides
    fun provideCreateRoom(repository: ChatBotRepository) = CreateRoomChatBot(repository)

    @Provides
    fun provideSendMessages(repository: ChatBotRepository) = SendChatBotMessage(repository)
}
