/*
 * Supplies ChatBotIntentProcessor objects, which take no constructor arguments; get() and
 * newInstance both build a new processor each time they are called.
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
public final class ChatBotIntentProcessor_Factory implements Factory<ChatBotIntentProcessor> {
  @Override
  public ChatBotIntentProcessor get() {
    return newInstance();
  }

  public static ChatBotIntentProcessor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatBotIntentProcessor newInstance() {
    return new ChatBotIntentProcessor();
  }

  // The JVM initialises this nested class on its first use in create(), so INSTANCE is built
  // lazily and only once, without explicit locking.
  private static final class InstanceHolder {
    private static final ChatBotIntentProcessor_Factory INSTANCE = new ChatBotIntentProcessor_Factory();
  }
}
