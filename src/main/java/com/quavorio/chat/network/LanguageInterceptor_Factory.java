/*
 * Builds LanguageInterceptor objects for Dagger from a Context provider; get() asks the provider
 * for a Context on each call and passes it to newInstance, so every call yields a new interceptor.
 */
package com.quavorio.chat.network;

import android.content.Context;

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
public final class LanguageInterceptor_Factory implements Factory<LanguageInterceptor> {
  private final Provider<Context> contextProvider;

  public LanguageInterceptor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LanguageInterceptor get() {
    // The Context is resolved here rather than at construction, so the provider is consulted once
    // per get() and never earlier.
    return newInstance(contextProvider.get());
  }

  public static LanguageInterceptor_Factory create(Provider<Context> contextProvider) {
    return new LanguageInterceptor_Factory(contextProvider);
  }

  public static LanguageInterceptor newInstance(Context context) {
    return new LanguageInterceptor(context);
  }
}
