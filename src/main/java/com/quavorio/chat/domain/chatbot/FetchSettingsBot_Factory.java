/*
 * Supplies FetchSettingsBot objects, each given the ChatBotRepository returned by the stored
 * Provider. get() runs provider then constructor, through newInstance, on every call.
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
public final class FetchSettingsBot_Factory implements Factory<FetchSettingsBot> {
  // Held as a Provider rather than a repository, so each get() asks for the current value instead
  // of one fixed when the factory was created.
  private final Provider<ChatBotRepository> repositoryProvider;

  public FetchSettingsBot_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchSettingsBot get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchSettingsBot_Factory create(
      Provider<ChatBotRepository> repositoryProvider) {
    return new FetchSettingsBot_Factory(repositoryProvider);
  }

  // Builds a FetchSettingsBot around a repository the caller already has, skipping the provider.
  public static FetchSettingsBot newInstance(ChatBotRepository repository) {
    return new FetchSettingsBot(repository);
  }
}
