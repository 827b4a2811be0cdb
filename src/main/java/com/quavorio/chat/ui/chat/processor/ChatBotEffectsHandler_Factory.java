/*
 * Supplies ChatBotEffectsHandler instances, which need no dependencies; get() delegates to
 * newInstance, so it returns a new handler on every call.
 */
package com.quavorio.chat.ui.chat.processor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatBotEffectsHandler_Factory implements Factory<ChatBotEffectsHandler> {
  @Override
  public ChatBotEffectsHandler get() {
    return newInstance();
  }

  public static ChatBotEffectsHandler_Factory create() {
    // Always returns the one shared factory held by InstanceHolder; the factory has no fields, so
    // a single copy serves all callers.
    return InstanceHolder.INSTANCE;
  }

  public static ChatBotEffectsHandler newInstance() {
    return new ChatBotEffectsHandler();
  }

  private static final class InstanceHolder {
    private static final ChatBotEffectsHandler_Factory INSTANCE = new ChatBotEffectsHandler_Factory();
  }
}
