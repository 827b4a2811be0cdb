/*
 * Builds SendChatBotMessage objects from a Provider of ChatBotRepository. Each get() call fetches
 * a repository and passes it to newInstance, which calls the constructor. The factory holds no
 * state beyond the provider.
 */
package com.quavorio.chat.domain.chatbot;

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SendChatBotMessage_Factory implements Factory<SendChatBotMessage> {
  private final Provider<ChatBotRepository> repositoryProvider;

  public SendChatBotMessage_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendChatBotMessage get() {
    // Two calls give two different SendChatBotMessage objects, so callers must keep the one they
    // want to reuse.
    return newInstance(repositoryProvider.get());
  }

  public static SendChatBotMessage_Factory create(
      Provider<ChatBotRepository> repositoryProvider) {
    return new SendChatBotMessage_Factory(repositoryProvider);
  }

  // Constructs a SendChatBotMessage directly from a repository the caller supplies; get() goes
  // through here too.
  public static SendChatBotMessage newInstance(ChatBotRepository repository) {
    return new SendChatBotMessage(repository);
  }
}
