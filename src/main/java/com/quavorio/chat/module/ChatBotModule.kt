/*
 * Wires the chatbot screen's MVI pieces: intent processor, action processor, reducer and effects
 * handler, plus the leave request and streaming handlers. Every provider here is @AppScope, so
 * each piece is created once per JLComponent and shared by everything that injects it.
 */
package com.quavorio.chat.module

import com.quavorio.chat.data.repository.chatinternal.ChatRepository
import com.quavorio.chat.domain.chatbot.CreateRoomChatBot
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot
import com.quavorio.chat.domain.chatbot.FetchSettingsBot
import com.quavorio.chat.domain.chatbot.GetChatDetail
import com.quavorio.chat.domain.chatbot.GetChatHistory
import com.quavorio.chat.domain.chatbot.SendChatBotMessage
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot
import com.quavorio.chat.module.annnotate.AppScope
import com.quavorio.chat.module.annnotate.IoDispatcher
import com.quavorio.chat.ui.chat.processor.ChatBotActionProcessor
import com.quavorio.chat.ui.chat.processor.ChatBotEffectsHandler
import com.quavorio.chat.ui.chat.processor.ChatBotIntentProcessor
import com.quavorio.chat.ui.chat.processor.ChatBotResultReducer
import com.quavorio.chat.ui.chat.processor.LeaveRequestHandler
import com.quavorio.chat.ui.chat.processor.StreamingResponseHandler
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher

@Module
class ChatBotModule {
    /**
     * Takes no dependencies; the scope alone keeps it to one instance.
     */
    @Provides
    @AppScope
    fun provideChatBotIntentProcessor() = ChatBotIntentProcessor()

    /**
     * Named arguments map the injected use cases onto the processor's parameters. For example,
     * invokeSettings becomes invokeFetchSettings, and the argument order need not match the
     * constructor.
     */
    @Provides
    @AppScope
    fun provideChatBotActionProcessor(
        invokeCreateRoom: CreateRoomChatBot,
        invokeHistoryChat: GetChatHistory,
        invokeChatDetail: GetChatDetail,
        invokeSettings: FetchSettingsBot,
        invokeUpdateChatTitle: UpdateTitleRoomChatBot,
        invokeDeleteThread: DeleteRoomChatBot,
        streamingResponseHandler: StreamingResponseHandler,
        @IoDispatcher dispatcher: CoroutineDispatcher
    ) = ChatBotActionProcessor(
        invokeCreateRoom = invokeCreateRoom,
        invokeFetchSettings = invokeSettings,
        invokeHistoryChat = invokeHistoryChat,
        invokeChatDetail = invokeChatDetail,
        invokeDeleteThread = invokeDeleteThread,
        invokeUpdateChatTitle = invokeUpdateChatTitle,
        streamingResponseHandler = streamingResponseHandler,
        dispatcher = dispatcher
    )

    @Provides
    @AppScope
    fun provideChatBotResultReducer() = ChatBotResultReducer()

    @Provides
    @AppScope
    fun provideChatBotEffectsHandler() = ChatBotEffectsHandler()

    /**
     * Takes the internal ChatRepository rather than the chatbot repository.
     */
    @Provides
    @AppScope
    fun provideLeaveRequestHandler(chatRepository: ChatRepository) = LeaveRequestHandler(chatRepository)

    /**
     * Because this is scoped, the action processor above receives this same
     * StreamingResponseHandler instance, built with the IO dispatcher.
     */
    @Provides
    @AppScope
    fun provideStreamingResponseHandler(
        invokeSendMessage: SendChatBotMessage,
        @IoDispatcher dispatcher: CoroutineDispatcher
    ) = StreamingResponseHandler(invokeSendMessage, dispatcher)
}
