/*
 * Supplies SendChatBotMessage from ChatBotDomainModule.provideSendMessages. Each get() fetches a
 * ChatBotRepository and passes it along with the stored module instance. No result is cached here,
 * so every get() calls the module method again.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository;
import com.quavorio.chat.domain.chatbot.SendChatBotMessage;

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
    "KotlinInternalInJava"
})
public final class ChatBotDomainModule_ProvideSendMessagesFactory implements Factory<SendChatBotMessage> {
  private final ChatBotDomainModule module;

  // Held as a provider rather than an instance, so the repository binding is resolved only when
  // get() is called.
  private final Provider<ChatBotRepository> repositoryProvider;

  public ChatBotDomainModule_ProvideSendMessagesFactory(ChatBotDomainModule module,
      Provider<ChatBotRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SendChatBotMessage get() {
    return provideSendMessages(module, repositoryProvider.get());
  }

  public static ChatBotDomainModule_ProvideSendMessagesFactory create(
      ChatBotDomainModule module, Provider<ChatBotRepository> repositoryProvider) {
    return new ChatBotDomainModule_ProvideSendMessagesFactory(module, repositoryProvider);
  }

  public static SendChatBotMessage provideSendMessages(ChatBotDomainModule instance,
      ChatBotRepository repository) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideSendMessages(repository));
  }
}
