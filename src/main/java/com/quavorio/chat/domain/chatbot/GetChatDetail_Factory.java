/*
 * Makes GetChatDetail objects around a ChatBotRepository from a Provider. The factory keeps the
 * provider and asks it for a repository each time get() runs, then constructs through newInstance.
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
public final class GetChatDetail_Factory implements Factory<GetChatDetail> {
  private final Provider<ChatBotRepository> repositoryProvider;

  public GetChatDetail_Factory(Provider<ChatBotRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetChatDetail get() {
    // Every call creates a new GetChatDetail; the provider is consulted each time rather than
    // once.
    return newInstance(repositoryProvider.get());
  }

  public static GetChatDetail_Factory create(Provider<ChatBotRepository> repositoryProvider) {
    return new GetChatDetail_Factory(repositoryProvider);
  }

  // Static path for callers holding a repository already; it does not touch any provider.
  public static GetChatDetail newInstance(ChatBotRepository repository) {
    return new GetChatDetail(repository);
  }
}
