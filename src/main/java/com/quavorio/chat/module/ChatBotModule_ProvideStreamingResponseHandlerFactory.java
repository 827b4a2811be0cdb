/*
 * Supplies StreamingResponseHandler from ChatBotModule by combining the SendChatBotMessage use
 * case with a coroutine dispatcher. get() resolves the send-message use case first and the
 * dispatcher second. It then passes both with the module to provideStreamingResponseHandler and
 * rejects a null result. The binding carries AppScope scope metadata, but nothing is cached in
 * this factory.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.domain.chatbot.SendChatBotMessage;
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
public final class ChatBotModule_ProvideStreamingResponseHandlerFactory implements Factory<StreamingResponseHandler> {
  private final ChatBotModule module;

  private final Provider<SendChatBotMessage> invokeSendMessageProvider;

  // The IoDispatcher qualifier in the metadata belongs to this dependency, the only dispatcher
  // input, so it receives the IO-qualified dispatcher rather than the default or main one.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChatBotModule_ProvideStreamingResponseHandlerFactory(ChatBotModule module,
      Provider<SendChatBotMessage> invokeSendMessageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.invokeSendMessageProvider = invokeSendMessageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StreamingResponseHandler get() {
    return provideStreamingResponseHandler(module, invokeSendMessageProvider.get(), dispatcherProvider.get());
  }

  public static ChatBotModule_ProvideStreamingResponseHandlerFactory create(ChatBotModule module,
      Provider<SendChatBotMessage> invokeSendMessageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChatBotModule_ProvideStreamingResponseHandlerFactory(module, invokeSendMessageProvider, dispatcherProvider);
  }

  public static StreamingResponseHandler provideStreamingResponseHandler(ChatBotModule instance,
      SendChatBotMessage invokeSendMessage, CoroutineDispatcher dispatcher) {
    // A null from the module becomes a NullPointerException. The send-message use case and the
    // dispatcher are passed in the order the module method declares them.
    return Preconditions.checkNotNullFromProvides(instance.provideStreamingResponseHandler(invokeSendMessage, dispatcher));
  }
}
