/*
 * Makes UpdateTitleRoomChatBot objects that wrap the ChatBotRepository returned by a stored
 * Provider. Making the factory with create() fetches nothing; each get() call asks the provider
 * for a repository and then constructs through newInstance.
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
public final class UpdateTitleRoomChatBot_Factory implements Factory<UpdateTitleRoomChatBot> {
  private final Provider<ChatBotRepository> repositoryProvider;

  public UpdateTitleRoomChatBot_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateTitleRoomChatBot get() {
    // Returns a newly built UpdateTitleRoomChatBot each time, with the repository the provider
    // gives at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateTitleRoomChatBot_Factory create(
      Provider<ChatBotRepository> repositoryProvider) {
    return new UpdateTitleRoomChatBot_Factory(repositoryProvider);
  }

  // Static builder for callers that already hold a ChatBotRepository and want to skip the
  // provider.
  public static UpdateTitleRoomChatBot newInstance(ChatBotRepository repository) {
    return new UpdateTitleRoomChatBot(repository);
  }
}
