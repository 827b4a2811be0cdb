/*
 * Supplies CreateRoomChatBot through the @Provides method on ChatBotDomainModule. get() fetches a
 * ChatBotRepository from its provider, hands it to the module and null-checks what the module
 * returns. The static create and provideCreateRoom let callers either build the factory from
 * providers or call the module directly with a repository they have already resolved.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository;
import com.quavorio.chat.domain.chatbot.CreateRoomChatBot;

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
public final class ChatBotDomainModule_ProvideCreateRoomFactory implements Factory<CreateRoomChatBot> {
  private final ChatBotDomainModule module;

  private final Provider<ChatBotRepository> repositoryProvider;

  public ChatBotDomainModule_ProvideCreateRoomFactory(ChatBotDomainModule module,
      Provider<ChatBotRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateRoomChatBot get() {
    return provideCreateRoom(module, repositoryProvider.get());
  }

  public static ChatBotDomainModule_ProvideCreateRoomFactory create(ChatBotDomainModule module,
      Provider<ChatBotRepository> repositoryProvider) {
    return new ChatBotDomainModule_ProvideCreateRoomFactory(module, repositoryProvider);
  }

  public static CreateRoomChatBot provideCreateRoom(ChatBotDomainModule instance,
      ChatBotRepository repository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because a @Provides method without @Nullable must not yield null.
    return Preconditions.checkNotNullFromProvides(instance.provideCreateRoom(repository));
  }
}
