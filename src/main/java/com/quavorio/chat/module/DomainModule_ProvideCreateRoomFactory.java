/*
 * Supplies a CreateRoomChat by reading a ChatRepository from the given provider and passing it to
 * DomainModule.provideCreateRoom. Nothing is held, so each get makes a fresh call and returns a
 * fresh result.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;
import com.quavorio.chat.domain.chatinternal.CreateRoomChat;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DomainModule_ProvideCreateRoomFactory implements Factory<CreateRoomChat> {
  private final DomainModule module;

  private final Provider<ChatRepository> repositoryProvider;

  public DomainModule_ProvideCreateRoomFactory(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateRoomChat get() {
    // Reads the repository only when asked. The component passes an unheld repository provider, so
    // each call also builds a new repository.
    return provideCreateRoom(module, repositoryProvider.get());
  }

  public static DomainModule_ProvideCreateRoomFactory create(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    return new DomainModule_ProvideCreateRoomFactory(module, repositoryProvider);
  }

  public static CreateRoomChat provideCreateRoom(DomainModule instance, ChatRepository repository) {
    // A null return from the module method is turned into a NullPointerException here instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateRoom(repository));
  }
}
