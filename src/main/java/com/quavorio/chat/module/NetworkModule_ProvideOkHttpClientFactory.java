/*
 * Assembles the OkHttpClient by passing four bound parts to NetworkModule in this order: the
 * Authenticator, the network configuration pair, the Interceptor and the LanguageInterceptor, each
 * read from its provider. It sits in the middle of the network chain. Its inputs are the types
 * that the Authenticator and Interceptor factories produce, and the Retrofit factory takes its
 * output through Provider<OkHttpClient>.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.network.LanguageInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Authenticator> authenticatorProvider;

  /**
   * The same Pair<String, Boolean> type is injected into the Authenticator and Retrofit factories
   * too, so changing what this pair holds affects all three.
   */
  private final Provider<Pair<String, Boolean>> networkConfigProvider;

  private final Provider<Interceptor> interceptorProvider;

  /**
   * LanguageInterceptor is requested by its concrete type, while the other interceptor is bound as
   * the plain okhttp3.Interceptor interface.
   */
  private final Provider<LanguageInterceptor> languageInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<Authenticator> authenticatorProvider,
      Provider<Pair<String, Boolean>> networkConfigProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<LanguageInterceptor> languageInterceptorProvider) {
    this.module = module;
    this.authenticatorProvider = authenticatorProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.interceptorProvider = interceptorProvider;
    this.languageInterceptorProvider = languageInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four providers are resolved before the module is called, so if any of them throws, no
    // client is built.
    return provideOkHttpClient(module, authenticatorProvider.get(), networkConfigProvider.get(), interceptorProvider.get(), languageInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<Authenticator> authenticatorProvider,
      Provider<Pair<String, Boolean>> networkConfigProvider,
      Provider<Interceptor> interceptorProvider,
      Provider<LanguageInterceptor> languageInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, authenticatorProvider, networkConfigProvider, interceptorProvider, languageInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      Authenticator authenticator, Pair<String, Boolean> networkConfig, Interceptor interceptor,
      LanguageInterceptor languageInterceptor) {
    // A null client from the module throws here and is never handed to the Retrofit path.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(authenticator, networkConfig, interceptor, languageInterceptor));
  }
}
