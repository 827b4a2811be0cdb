/*
 * Supplies ChatBotResultReducer from ChatBotModule, with no dependencies of its own. get()
 * delegates to the static helper, which calls the module and null-checks its return. No result is
 * stored, so each get() calls the module method again.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.ui.chat.processor.ChatBotResultReducer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatBotModule_ProvideChatBotResultReducerFactory implements Factory<ChatBotResultReducer> {
  // The only state here: the constructor and create just store it, and every get() reads it.
  private final ChatBotModule module;

  public ChatBotModule_ProvideChatBotResultReducerFactory(ChatBotModule module) {
    this.module = module;
  }

  @Override
  public ChatBotResultReducer get() {
    return provideChatBotResultReducer(module);
  }

  public static ChatBotModule_ProvideChatBotResultReducerFactory create(ChatBotModule module) {
    return new ChatBotModule_ProvideChatBotResultReducerFactory(module);
  }

  public static ChatBotResultReducer provideChatBotResultReducer(ChatBotModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideChatBotResultReducer());
  }
}
