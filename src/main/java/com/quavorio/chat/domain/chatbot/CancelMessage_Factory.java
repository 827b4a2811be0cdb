/*
 * Makes CancelMessage objects, each around the ChatBotRepository its Provider hands back. create()
 * and the constructor only store the provider; the repository is fetched each time get() runs.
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
public final class CancelMessage_Factory implements Factory<CancelMessage> {
  private final Provider<ChatBotRepository> repositoryProvider;

  public CancelMessage_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  // Returns a new CancelMessage on every call; whether the repositories inside two of them are the
  // same object depends on what the provider returns.
  @Override
  public CancelMessage get() {
    return newInstance(repositoryProvider.get());
  }

  public static CancelMessage_Factory create(Provider<ChatBotRepository> repositoryProvider) {
    return new CancelMessage_Factory(repositoryProvider);
  }

  public static CancelMessage newInstance(ChatBotRepository repository) {
    return new CancelMessage(repository);
  }
}
