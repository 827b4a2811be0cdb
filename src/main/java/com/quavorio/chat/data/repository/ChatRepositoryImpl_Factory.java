package com.quavorio.chat.data.repository;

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

  // Asks the provider for a ChatAPI on every call and returns a fresh ChatRepositoryImpl; nothing
  // is cached here.
  @Override
  public ChatRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ChatRepositoryImpl_Factory create(Provider<ChatAPI> apiProvider) {
    return new ChatRepositoryImpl_Factory(apiProvider);
  }

  // Builds this package's ChatRepositoryImpl, not the same-named class in chatinternal.
  public static ChatRepositoryImpl newInstance(ChatAPI api) {
    return new ChatRepositoryImpl(api);
  }
}
