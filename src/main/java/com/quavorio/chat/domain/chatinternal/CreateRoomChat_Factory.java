/*
 * Builds CreateRoomChat use cases for Dagger by taking a ChatRepository from the injected provider
 * and passing it to the constructor. Nothing is cached, so each get() returns a new CreateRoomChat
 * unless the component adds scoping around this factory.
 */
package com.quavorio.chat.domain.chatinternal;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateRoomChat_Factory implements Factory<CreateRoomChat> {
  // The repository is fetched only when get() runs, not when the factory is built.
  private final Provider<ChatRepository> repositoryImplProvider;

  public CreateRoomChat_Factory(Provider<ChatRepository> repositoryImplProvider) {
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public CreateRoomChat get() {
    return newInstance(repositoryImplProvider.get());
  }

  public static CreateRoomChat_Factory create(
      Provider<ChatRepository> repositoryImplProvider) {
    return new CreateRoomChat_Factory(repositoryImplProvider);
  }

  // Used by callers that already hold a resolved repository, so no provider is needed.
  public static CreateRoomChat newInstance(ChatRepository repositoryImpl) {
    return new CreateRoomChat(repositoryImpl);
  }
}
