/*
 * Supplies LeaveRequestHandler objects, each wrapping a ChatRepository; get() pulls the repository
 * from the stored provider and passes it to newInstance, which calls the handler's constructor.
 */
package com.quavorio.chat.ui.chat.processor;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;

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
public final class LeaveRequestHandler_Factory implements Factory<LeaveRequestHandler> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  public LeaveRequestHandler_Factory(Provider<ChatRepository> chatRepositoryProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public LeaveRequestHandler get() {
    // The repository is fetched on each call, so handlers share one repository only when its
    // binding is scoped; the factory keeps no handler of its own.
    return newInstance(chatRepositoryProvider.get());
  }

  public static LeaveRequestHandler_Factory create(Provider<ChatRepository> chatRepositoryProvider) {
    return new LeaveRequestHandler_Factory(chatRepositoryProvider);
  }

  public static LeaveRequestHandler newInstance(ChatRepository chatRepository) {
    return new LeaveRequestHandler(chatRepository);
  }
}
