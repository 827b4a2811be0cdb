/*
 * Supplies the CoroutineDispatcher qualified as DefaultDispatcher by calling
 * CoroutinesModule.providesDefaultDispatcher on each get(). The empty scope metadata marks the
 * binding as unscoped, so every injection point asks the module again. Whether that returns the
 * same dispatcher object depends on the module method.
 */
package com.quavorio.chat.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.quavorio.chat.module.annnotate.DefaultDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoroutinesModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoroutinesModule module;

  public CoroutinesModule_ProvidesDefaultDispatcherFactory(CoroutinesModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher(module);
  }

  public static CoroutinesModule_ProvidesDefaultDispatcherFactory create(CoroutinesModule module) {
    return new CoroutinesModule_ProvidesDefaultDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesDefaultDispatcher(CoroutinesModule instance) {
    // Rejects a null dispatcher with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesDefaultDispatcher());
  }
}
