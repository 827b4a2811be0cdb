/*
 * Supplies UpdateReadStatus objects by passing a ChatRepository, taken from its provider, to
 * DomainModule each time get() runs. The static create and provideUpdateReadStatus methods let
 * callers wire the factory or call the module directly, and both paths end in the same null check.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;
import com.quavorio.chat.domain.chatinternal.UpdateReadStatus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded for this binding, and no field holds a result, so each get() builds a fresh
 * UpdateReadStatus.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DomainModule_ProvideUpdateReadStatusFactory implements Factory<UpdateReadStatus> {
  private final DomainModule module;

  private final Provider<ChatRepository> repositoryProvider;

  public DomainModule_ProvideUpdateReadStatusFactory(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateReadStatus get() {
    // The repository is read at call time rather than at construction, so building the factory
    // never touches the repository.
    return provideUpdateReadStatus(module, repositoryProvider.get());
  }

  public static DomainModule_ProvideUpdateReadStatusFactory create(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    return new DomainModule_ProvideUpdateReadStatusFactory(module, repositoryProvider);
  }

  public static UpdateReadStatus provideUpdateReadStatus(DomainModule instance,
      ChatRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateReadStatus(repository));
  }
}
