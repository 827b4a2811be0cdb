/*
 * Wraps ChatRepository in the six internal chat use cases that ChatRoomViewmodel takes in its
 * constructor. The providers are unscoped, so each view model gets fresh use case objects over the
 * same repository binding.
 */
package com.quavorio.chat.module

import com.quavorio.chat.data.repository.chatinternal.ChatRepository
import com.quavorio.chat.domain.chatinternal.CreateRoomChat
import com.quavorio.chat.domain.chatinternal.DeleteMessage
import com.quavorio.chat.domain.chatinternal.GetMessages
import com.quavorio.chat.domain.chatinternal.SendMessage
import com.quavorio.chat.domain.chatinternal.UpdateMessage
import com.quavorio.chat.domain.chatinternal.UpdateReadStatus
import dagger.Module
import dagger.Provides

@Module
class DomainModule {
    @Provides
    fun provideCreateRoom(repository: ChatRepository) = CreateRoomChat(repository)

    @Provides
    fun provideDeleteMessage(repository: ChatRepository) = DeleteMessage(repository)

    @Provides
    fun provideGetMessages(repository: ChatRepository) = GetMessages(repository)

    @Provides
    fun provideSendMessage(repository: ChatRepository) = SendMessage(repository)

    @Provides
    fun provideUpdateMessage(repository: ChatRepository) = UpdateMessage(repository)

    @Provides
    fun provideUpdateReadStatus(repository: ChatRepository) = UpdateReadStatus(repository)
}
