/*
 * Supplies ChatRepositoryImpl objects, each wrapping the ChatAPI its Provider returns. The
 * provider is stored when the factory is made and is only asked for a value inside get().
 */
package com.quavorio.chat.data.repository.chatinternal;

import com.quavorio.chat.data.ChatAPI;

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
public final class ChatRepositoryImpl_Factory implements Factory<ChatRepositoryImpl> {
  private final Provider<ChatAPI> apiProvider;

  public ChatRepositoryImpl_Factory(Provider<ChatAPI> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChatRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(Provider<ChatAPI> apiProvider) {
    return new ChatRepositoryImpl_Factory(apiProvider);
  }

  // Lets a caller that already holds a ChatAPI build the repository directly, without a provider;
  // get() uses this same path.
  public static ChatRepositoryImpl newInstance(ChatAPI api) {
    return new ChatRepositoryImpl(api);
  }
}
