/*
 * Supplies ChatBotActionProcessor instances to Dagger. It holds providers for CreateRoomChatBot,
 * FetchSettingsBot, GetChatHistory, GetChatDetail, DeleteRoomChatBot and UpdateTitleRoomChatBot,
 * plus a StreamingResponseHandler and a CoroutineDispatcher qualified by IoDispatcher. get()
 * resolves all eight, left to right, and newInstance passes them by position to the
 * ChatBotActionProcessor constructor. No instance is kept here, so repeated get() calls build
 * separate processors.
 */
package com.quavorio.chat.ui.chat.processor;

import com.quavorio.chat.domain.chatbot.CreateRoomChatBot;
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot;
import com.quavorio.chat.domain.chatbot.FetchSettingsBot;
import com.quavorio.chat.domain.chatbot.GetChatDetail;
import com.quavorio.chat.domain.chatbot.GetChatHistory;
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * IoDispatcher in the qualifier metadata ties the dispatcher argument to that qualified binding,
 * not to any unqualified CoroutineDispatcher.
 */
@ScopeMetadata
@QualifierMetadata("com.quavorio.chat.module.annnotate.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "QualifierId"
})
public final class ChatBotActionProcessor_Factory implements Factory<ChatBotActionProcessor> {
  private final Provider<CreateRoomChatBot> invokeCreateRoomProvider;

  private final Provider<FetchSettingsBot> invokeFetchSettingsProvider;

  private final Provider<GetChatHistory> invokeHistoryChatProvider;

  private final Provider<GetChatDetail> invokeChatDetailProvider;

  private final Provider<DeleteRoomChatBot> invokeDeleteThreadProvider;

  private final Provider<UpdateTitleRoomChatBot> invokeUpdateChatTitleProvider;

  // The processor gets its own handler from this provider; ChatBotViewmodel also takes one, and
  // the two are the same object only if that binding is scoped.
  private final Provider<StreamingResponseHandler> streamingResponseHandlerProvider;

  // The last argument everywhere in this class; it carries the IoDispatcher-qualified dispatcher
  // named in the metadata.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChatBotActionProcessor_Factory(Provider<CreateRoomChatBot> invokeCreateRoomProvider,
      Provider<FetchSettingsBot> invokeFetchSettingsProvider,
      Provider<GetChatHistory> invokeHistoryChatProvider,
      Provider<GetChatDetail> invokeChatDetailProvider,
      Provider<DeleteRoomChatBot> invokeDeleteThreadProvider,
      Provider<UpdateTitleRoomChatBot> invokeUpdateChatTitleProvider,
      Provider<StreamingResponseHandler> streamingResponseHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.invokeCreateRoomProvider = invokeCreateRoomProvider;
    this.invokeFetchSettingsProvider = invokeFetchSettingsProvider;
    this.invokeHistoryChatProvider = invokeHistoryChatProvider;
    this.invokeChatDetailProvider = invokeChatDetailProvider;
    this.invokeDeleteThreadProvider = invokeDeleteThreadProvider;
    this.invokeUpdateChatTitleProvider = invokeUpdateChatTitleProvider;
    this.streamingResponseHandlerProvider = streamingResponseHandlerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChatBotActionProcessor get() {
    // Each get() pulls one value from every provider. When the handler provider is
    // StreamingResponseHandler_Factory, this builds a new handler, which in turn resolves its own
    // SendChatBotMessage and dispatcher.
    return newInstance(invokeCreateRoomProvider.get(), invokeFetchSettingsProvider.get(), invokeHistoryChatProvider.get(), invokeChatDetailProvider.get(), invokeDeleteThreadProvider.get(), invokeUpdateChatTitleProvider.get(), streamingResponseHandlerProvider.get(), dispatcherProvider.get());
  }

  // Keeps the providers without calling them, so creating the factory resolves no dependencies.
  public static ChatBotActionProcessor_Factory create(
      Provider<CreateRoomChatBot> invokeCreateRoomProvider,
      Provider<FetchSettingsBot> invokeFetchSettingsProvider,
      Provider<GetChatHistory> invokeHistoryChatProvider,
      Provider<GetChatDetail> invokeChatDetailProvider,
      Provider<DeleteRoomChatBot> invokeDeleteThreadProvider,
      Provider<UpdateTitleRoomChatBot> invokeUpdateChatTitleProvider,
      Provider<StreamingResponseHandler> streamingResponseHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChatBotActionProcessor_Factory(invokeCreateRoomProvider, invokeFetchSettingsProvider, invokeHistoryChatProvider, invokeChatDetailProvider, invokeDeleteThreadProvider, invokeUpdateChatTitleProvider, streamingResponseHandlerProvider, dispatcherProvider);
  }

  // A positional pass-through to the constructor, so the order of the arguments here must match
  // the order of the ChatBotActionProcessor constructor's parameters, for all eight values.
  public static ChatBotActionProcessor newInstance(CreateRoomChatBot invokeCreateRoom,
      FetchSettingsBot invokeFetchSettings, GetChatHistory invokeHistoryChat,
      GetChatDetail invokeChatDetail, DeleteRoomChatBot invokeDeleteThread,
      UpdateTitleRoomChatBot invokeUpdateChatTitle,
      StreamingResponseHandler streamingResponseHandler, CoroutineDispatcher dispatcher) {
    return new ChatBotActionProcessor(invokeCreateRoom, invokeFetchSettings, invokeHistoryChat, invokeChatDetail, invokeDeleteThread, invokeUpdateChatTitle, streamingResponseHandler, dispatcher);
  }
}
