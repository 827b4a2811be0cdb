package com.quavorio.chat.domain;

import com.quavorio.chat.data.repository.ChatRepository;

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
public final class CreateRoomChat_Factory implements Factory<CreateRoomChat> {
  // Typed to the ChatRepository interface, so whichever implementation the provider returns is
  // passed through unchanged.
  private final Provider<ChatRepository> repositoryImplProvider;

  public CreateRoomChat_Factory(Provider<ChatRepository> repositoryImplProvider) {
    this.repositoryImplProvider = repositoryImplProvider;
  }

  // Returns a new CreateRoomChat on every call, each with a repository fetched from the provider
  // at that moment.
  @Override
  public CreateRoomChat get() {
    return newInstance(repositoryImplProvider.get());
  }

  public static CreateRoomChat_Factory create(Provider<ChatRepository> repositoryImplProvider) {
    return new CreateRoomChat_Factory(repositoryImplProvider);
  }

  public static CreateRoomChat newInstance(ChatRepository repositoryImpl) {
    return new CreateRoomChat(repositoryImpl);
  }
}
