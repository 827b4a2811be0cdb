/*
 * Supplies ChatBotIntentProcessor by calling the no-argument provideChatBotIntentProcessor on the
 * stored ChatBotModule and rejecting a null result. There is nothing to resolve first, so get()
 * forwards directly. Any single-instance behaviour implied by the AppScope metadata comes from
 * outside this class, not from caching here.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.ui.chat.processor.ChatBotIntentProcessor;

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
public final class ChatBotModule_ProvideChatBotIntentProcessorFactory implements Factory<ChatBotIntentProcessor> {
  private final ChatBotModule module;

  public ChatBotModule_ProvideChatBotIntentProcessorFactory(ChatBotModule module) {
    this.module = module;
  }

  @Override
  public ChatBotIntentProcessor get() {
    return provideChatBotIntentProcessor(module);
  }

  public static ChatBotModule_ProvideChatBotIntentProcessorFactory create(ChatBotModule module) {
    return new ChatBotModule_ProvideChatBotIntentProcessorFactory(module);
  }

  public static ChatBotIntentProcessor provideChatBotIntentProcessor(ChatBotModule instance) {
    // A null from the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideChatBotIntentProcessor());
  }
}
