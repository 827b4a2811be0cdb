/*
 * Supplies LeaveRequestHandler from ChatBotModule, fed by the internal-chat ChatRepository rather
 * than the ChatBotRepository that the chat bot use case factories take. get() resolves the
 * repository from its provider and passes it with the module to provideLeaveRequestHandler, whose
 * result must not be null.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.repository.chatinternal.ChatRepository;
import com.quavorio.chat.ui.chat.processor.LeaveRequestHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatBotModule_ProvideLeaveRequestHandlerFactory implements Factory<LeaveRequestHandler> {
  private final ChatBotModule module;

  // Resolved on each get(), so the repository binding's own scope decides whether the handler gets
  // a shared repository or a fresh one.
  private final Provider<ChatRepository> chatRepositoryProvider;

  public ChatBotModule_ProvideLeaveRequestHandlerFactory(ChatBotModule module,
      Provider<ChatRepository> chatRepositoryProvider) {
    this.module = module;
    this.chatRepositoryProvider = chatRepositoryProvider;
  }

  @Override
  public LeaveRequestHandler get() {
    return provideLeaveRequestHandler(module, chatRepositoryProvider.get());
  }

  public static ChatBotModule_ProvideLeaveRequestHandlerFactory create(
      ChatBotModule module, Provider<ChatRepository> chatRepositoryProvider) {
    return new ChatBotModule_ProvideLeaveRequestHandlerFactory(module, chatRepositoryProvider);
  }

  public static LeaveRequestHandler provideLeaveRequestHandler(ChatBotModule instance,
      ChatRepository chatRepository) {
    // A NullPointerException is thrown here when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideLeaveRequestHandler(chatRepository));
  }
}
