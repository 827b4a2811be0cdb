/*
 * Builds the ChatBotActionProcessor from eight dependencies: six chat bot use cases (create,
 * history, detail, settings, title update and delete), a StreamingResponseHandler and a coroutine
 * dispatcher. Each dependency is held as a Provider and resolved only inside get(), which passes
 * the values by position to ChatBotModule.provideChatBotActionProcessor and null-checks the
 * result. The AppScope scope metadata marks the binding as scoped, but this factory keeps no
 * instance, so every get() calls the module method again.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.domain.chatbot.CreateRoomChatBot;
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot;
import com.quavorio.chat.domain.chatbot.FetchSettingsBot;
import com.quavorio.chat.domain.chatbot.GetChatDetail;
import com.quavorio.chat.domain.chatbot.GetChatHistory;
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot;
import com.quavorio.chat.ui.chat.processor.ChatBotActionProcessor;
import com.quavorio.chat.ui.chat.processor.StreamingResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata("com.quavorio.chat.module.annnotate.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatBotModule_ProvideChatBotActionProcessorFactory implements Factory<ChatBotActionProcessor> {
  // The module instance whose method builds the processor; get() and the static helper both go
  // through it.
  private final ChatBotModule module;

  private final Provider<CreateRoomChatBot> invokeCreateRoomProvider;

  private final Provider<GetChatHistory> invokeHistoryChatProvider;

  private final Provider<GetChatDetail> invokeChatDetailProvider;

  private final Provider<FetchSettingsBot> invokeSettingsProvider;

  private final Provider<UpdateTitleRoomChatBot> invokeUpdateChatTitleProvider;

  private final Provider<DeleteRoomChatBot> invokeDeleteThreadProvider;

  private final Provider<StreamingResponseHandler> streamingResponseHandlerProvider;

  // The IoDispatcher qualifier in the metadata belongs to this dependency, the only
  // CoroutineDispatcher among the inputs, so it receives the IO-qualified dispatcher binding.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChatBotModule_ProvideChatBotActionProcessorFactory(ChatBotModule module,
      Provider<CreateRoomChatBot> invokeCreateRoomProvider,
      Provider<GetChatHistory> invokeHistoryChatProvider,
      Provider<GetChatDetail> invokeChatDetailProvider,
      Provider<FetchSettingsBot> invokeSettingsProvider,
      Provider<UpdateTitleRoomChatBot> invokeUpdateChatTitleProvider,
      Provider<DeleteRoomChatBot> invokeDeleteThreadProvider,
      Provider<StreamingResponseHandler> streamingResponseHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.invokeCreateRoomProvider = invokeCreateRoomProvider;
    this.invokeHistoryChatProvider = invokeHistoryChatProvider;
    this.invokeChatDetailProvider = invokeChatDetailProvider;
    this.invokeSettingsProvider = invokeSettingsProvider;
    this.invokeUpdateChatTitleProvider = invokeUpdateChatTitleProvider;
    this.invokeDeleteThreadProvider = invokeDeleteThreadProvider;
    this.streamingResponseHandlerProvider = streamingResponseHandlerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChatBotActionProcessor get() {
    // Java evaluates arguments left to right, so the dependencies are resolved in parameter order:
    // create room, history, detail, settings, title, delete, streaming handler, then dispatcher. A
    // provider that throws stops the later ones from being fetched.
    return provideChatBotActionProcessor(module, invokeCreateRoomProvider.get(), invokeHistoryChatProvider.get(), invokeChatDetailProvider.get(), invokeSettingsProvider.get(), invokeUpdateChatTitleProvider.get(), invokeDeleteThreadProvider.get(), streamingResponseHandlerProvider.get(), dispatcherProvider.get());
  }

  public static ChatBotModule_ProvideChatBotActionProcessorFactory create(
      ChatBotModule module, Provider<CreateRoomChatBot> invokeCreateRoomProvider,
      Provider<GetChatHistory> invokeHistoryChatProvider,
      Provider<GetChatDetail> invokeChatDetailProvider,
      Provider<FetchSettingsBot> invokeSettingsProvider,
      Provider<UpdateTitleRoomChatBot> invokeUpdateChatTitleProvider,
      Provider<DeleteRoomChatBot> invokeDeleteThreadProvider,
      Provider<StreamingResponseHandler> streamingResponseHandlerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    // All eight provider types are distinct, so reordering this argument list would fail to
    // compile rather than wire the wrong dependency.
    return new ChatBotModule_ProvideChatBotActionProcessorFactory(module, invokeCreateRoomProvider, invokeHistoryChatProvider, invokeChatDetailProvider, invokeSettingsProvider, invokeUpdateChatTitleProvider, invokeDeleteThreadProvider, streamingResponseHandlerProvider, dispatcherProvider);
  }

  public static ChatBotActionProcessor provideChatBotActionProcessor(ChatBotModule instance,
      CreateRoomChatBot invokeCreateRoom, GetChatHistory invokeHistoryChat,
      GetChatDetail invokeChatDetail, FetchSettingsBot invokeSettings,
      UpdateTitleRoomChatBot invokeUpdateChatTitle, DeleteRoomChatBot invokeDeleteThread,
      StreamingResponseHandler streamingResponseHandler, CoroutineDispatcher dispatcher) {
    // Lets callers that already hold resolved instances skip the providers. A null from the module
    // method becomes a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideChatBotActionProcessor(invokeCreateRoom, invokeHistoryChat, invokeChatDetail, invokeSettings, invokeUpdateChatTitle, invokeDeleteThread, streamingResponseHandler, dispatcher));
  }
}
