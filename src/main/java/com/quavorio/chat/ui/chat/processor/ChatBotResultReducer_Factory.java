/*
 * Supplies ChatBotResultReducer objects, which take no dependencies; each get() call goes through
 * newInstance and yields a new reducer.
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
public final class ChatBotResultReducer_Factory implements Factory<ChatBotResultReducer> {
  @Override
  public ChatBotResultReducer get() {
    return newInstance();
  }

  public static ChatBotResultReducer_Factory create() {
    // Only the factory is shared: this returns the single InstanceHolder copy, while the reducers
    // it produces are never cached.
    return InstanceHolder.INSTANCE;
  }

  public static ChatBotResultReducer newInstance() {
    return new ChatBotResultReducer();
  }

  private static final class InstanceHolder {
    private static final ChatBotResultReducer_Factory INSTANCE = new ChatBotResultReducer_Factory();
  }
}
