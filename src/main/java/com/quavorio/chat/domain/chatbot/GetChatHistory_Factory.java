/*
 * Supplies GetChatHistory objects, each built on the ChatBotRepository that the stored Provider
 * yields. create() wraps the provider, and get() fetches a repository and constructs through
 * newInstance.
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
public final class GetChatHistory_Factory implements Factory<GetChatHistory> {
  private final Provider<ChatBotRepository> repositoryProvider;

  public GetChatHistory_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetChatHistory get() {
    // Produces a fresh GetChatHistory per call; any reuse of the repository comes from the
    // provider, not from this class.
    return newInstance(repositoryProvider.get());
  }

  public static GetChatHistory_Factory create(Provider<ChatBotRepository> repositoryProvider) {
    return new GetChatHistory_Factory(repositoryProvider);
  }

  // Usable without a factory when a repository is already at hand.
  public static GetChatHistory newInstance(ChatBotRepository repository) {
    return new GetChatHistory(repository);
  }
}
