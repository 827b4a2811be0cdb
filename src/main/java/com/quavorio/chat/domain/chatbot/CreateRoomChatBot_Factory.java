/*
 * Supplies CreateRoomChatBot objects built on a ChatBotRepository. get() fetches the repository
 * from the stored Provider and hands it to newInstance. Nothing is fetched until get() is called.
 */
package com.quavorio.chat.domain.chatbot;

import com.quavorio.chat.data.repository.chatbot.ChatBotRepository;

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
public final class CreateRoomChatBot_Factory implements Factory<CreateRoomChatBot> {
  private final Provider<ChatBotRepository> repositoryProvider;

  public CreateRoomChatBot_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateRoomChatBot get() {
    // A separate CreateRoomChatBot comes out of each call, so callers must not expect one instance
    // to be shared across get() calls.
    return newInstance(repositoryProvider.get());
  }

  public static CreateRoomChatBot_Factory create(
      Provider<ChatBotRepository> repositoryProvider) {
    return new CreateRoomChatBot_Factory(repositoryProvider);
  }

  public static CreateRoomChatBot newInstance(ChatBotRepository repository) {
    return new CreateRoomChatBot(repository);
  }
}
