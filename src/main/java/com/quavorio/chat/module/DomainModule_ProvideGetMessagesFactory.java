/*
 * Supplies GetMessages by taking a ChatRepository from its provider and passing it to
 * DomainModule.provideGetMessages. No result is kept between calls, so each get yields a separate
 * instance.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;
import com.quavorio.chat.domain.chatinternal.GetMessages;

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
public final class DomainModule_ProvideGetMessagesFactory implements Factory<GetMessages> {
  private final DomainModule module;

  private final Provider<ChatRepository> repositoryProvider;

  public DomainModule_ProvideGetMessagesFactory(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMessages get() {
    // The repository provider is read on each call. In this component that provider is not held,
    // so every GetMessages gets its own repository.
    return provideGetMessages(module, repositoryProvider.get());
  }

  public static DomainModule_ProvideGetMessagesFactory create(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    return new DomainModule_ProvideGetMessagesFactory(module, repositoryProvider);
  }

  public static GetMessages provideGetMessages(DomainModule instance, ChatRepository repository) {
    // A null from the module method becomes a NullPointerException here rather than a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideGetMessages(repository));
  }
}
