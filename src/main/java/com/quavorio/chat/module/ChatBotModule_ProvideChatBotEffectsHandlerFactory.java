/*
 * Supplies ChatBotEffectsHandler from ChatBotModule.provideChatBotEffectsHandler, which takes no
 * dependencies, so get() only forwards to the stored module and null-checks the result. The
 * binding carries AppScope scope metadata, yet this factory keeps no instance and calls the module
 * on every get().
 */
package com.quavorio.chat.module;

import com.quavorio.chat.ui.chat.processor.ChatBotEffectsHandler;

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
public final class ChatBotModule_ProvideChatBotEffectsHandlerFactory implements Factory<ChatBotEffectsHandler> {
  private final ChatBotModule module;

  public ChatBotModule_ProvideChatBotEffectsHandlerFactory(ChatBotModule module) {
    this.module = module;
  }

  @Override
  public ChatBotEffectsHandler get() {
    return provideChatBotEffectsHandler(module);
  }

  public static ChatBotModule_ProvideChatBotEffectsHandlerFactory create(ChatBotModule module) {
    return new ChatBotModule_ProvideChatBotEffectsHandlerFactory(module);
  }

  public static ChatBotEffectsHandler provideChatBotEffectsHandler(ChatBotModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideChatBotEffectsHandler());
  }
}
