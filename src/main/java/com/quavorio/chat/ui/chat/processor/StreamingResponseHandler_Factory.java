/*
 * Supplies StreamingResponseHandler objects built from a SendChatBotMessage use case and a
 * CoroutineDispatcher. get() resolves both providers in that order and forwards them to
 * newInstance, which calls the handler's constructor; each call yields a new handler.
 */
package com.quavorio.chat.ui.chat.processor;

import com.quavorio.chat.domain.chatbot.SendChatBotMessage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier in the metadata selects which CoroutineDispatcher binding feeds
 * dispatcherProvider.
 */
@ScopeMetadata
@QualifierMetadata("com.quavorio.chat.module.annnotate.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "QualifierId"
})
public final class StreamingResponseHandler_Factory implements Factory<StreamingResponseHandler> {
  private final Provider<SendChatBotMessage> invokeSendMessageProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public StreamingResponseHandler_Factory(Provider<SendChatBotMessage> invokeSendMessageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.invokeSendMessageProvider = invokeSendMessageProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public StreamingResponseHandler get() {
    // ChatBotViewmodel and ChatBotActionProcessor each request a handler; if this factory serves
    // both requests, they receive two separate handlers, and each handler holds its own resolved
    // use case.
    return newInstance(invokeSendMessageProvider.get(), dispatcherProvider.get());
  }

  public static StreamingResponseHandler_Factory create(
      Provider<SendChatBotMessage> invokeSendMessageProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new StreamingResponseHandler_Factory(invokeSendMessageProvider, dispatcherProvider);
  }

  public static StreamingResponseHandler newInstance(SendChatBotMessage invokeSendMessage,
      CoroutineDispatcher dispatcher) {
    return new StreamingResponseHandler(invokeSendMessage, dispatcher);
  }
}
