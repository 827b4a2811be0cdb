/*
 * Supplies a DeleteMessage by taking a ChatRepository from its provider and handing it to
 * DomainModule.provideDeleteMessage. Nothing is cached, so every get repeats both steps and
 * returns a new result.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;
import com.quavorio.chat.domain.chatinternal.DeleteMessage;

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
public final class DomainModule_ProvideDeleteMessageFactory implements Factory<DeleteMessage> {
  private final DomainModule module;

  private final Provider<ChatRepository> repositoryProvider;

  public DomainModule_ProvideDeleteMessageFactory(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteMessage get() {
    // The repository is fetched at call time, not at construction. With the component's unheld
    // repository provider, each call therefore builds its own repository.
    return provideDeleteMessage(module, repositoryProvider.get());
  }

  public static DomainModule_ProvideDeleteMessageFactory create(DomainModule module,
      Provider<ChatRepository> repositoryProvider) {
    return new DomainModule_ProvideDeleteMessageFactory(module, repositoryProvider);
  }

  public static DeleteMessage provideDeleteMessage(DomainModule instance, ChatRepository repository) {
    // Fails with a NullPointerException if the module method returns null, so callers never
    // receive a null DeleteMessage.
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteMessage(repository));
  }
}
