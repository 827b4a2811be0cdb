/*
 * Builds ChatBotRepositoryImpl objects from a Provider of ChatBotAPI. get() takes an API object
 * from the provider and passes it to newInstance, which calls the constructor. create() only wraps
 * the provider and builds nothing yet.
 */
package com.quavorio.chat.data.repository.chatbot;

import com.quavorio.chat.data.ChatBotAPI;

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
public final class ChatBotRepositoryImpl_Factory implements Factory<ChatBotRepositoryImpl> {
  private final Provider<ChatBotAPI> apiProvider;

  public ChatBotRepositoryImpl_Factory(Provider<ChatBotAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  // Each call constructs a new ChatBotRepositoryImpl, even if the provider keeps returning the
  // same ChatBotAPI.
  @Override
  public ChatBotRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ChatBotRepositoryImpl_Factory create(Provider<ChatBotAPI> apiProvider) {
    return new ChatBotRepositoryImpl_Factory(apiProvider);
  }

  public static ChatBotRepositoryImpl newInstance(ChatBotAPI api) {
    return new ChatBotRepositoryImpl(api);
  }
}
