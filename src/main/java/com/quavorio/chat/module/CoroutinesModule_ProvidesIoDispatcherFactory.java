/*
 * Supplies the IoDispatcher-qualified CoroutineDispatcher, the key requested by the chat bot
 * factories whose metadata names IoDispatcher. Each get() delegates to
 * CoroutinesModule.providesIoDispatcher, with no dependencies to resolve. The binding is unscoped
 * and nothing is cached here.
 */
package com.quavorio.chat.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.quavorio.chat.module.annnotate.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoroutinesModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvidesIoDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher(module);
  }

  public static CoroutinesModule_ProvidesIoDispatcherFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvidesIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesIoDispatcher(CoroutinesModule instance) {
    // A null return becomes a NullPointerException before it reaches any injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesIoDispatcher());
  }
}
