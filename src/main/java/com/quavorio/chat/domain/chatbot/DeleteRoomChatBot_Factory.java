/*
 * Builds DeleteRoomChatBot objects from the ChatBotRepository that its Provider returns. The
 * factory keeps only the provider and reads it once per get() call.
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
public final class DeleteRoomChatBot_Factory implements Factory<DeleteRoomChatBot> {
  // Stored unresolved, so a repository is requested only when a DeleteRoomChatBot is actually
  // built.
  private final Provider<ChatBotRepository> repositoryProvider;

  public DeleteRoomChatBot_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteRoomChatBot get() {
    return newInstance(repositoryProvider.get());
  }

  public static DeleteRoomChatBot_Factory create(
      Provider<ChatBotRepository> repositoryProvider) {
    return new DeleteRoomChatBot_Factory(repositoryProvider);
  }

  // Used by get() and open to callers that already hold a repository; it always constructs a new
  // DeleteRoomChatBot.
  public static DeleteRoomChatBot newInstance(ChatBotRepository repository) {
    return new DeleteRoomChatBot(repository);
  }
}
