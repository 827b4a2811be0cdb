/*
 * Produces the Retrofit instance by calling NetworkModule with an OkHttpClient and the network
 * configuration pair, both read from their providers on each get(). The ChatAPI and ChatBotAPI
 * factories take their Retrofit through Provider<Retrofit>. A failure while building the client or
 * Retrofit would therefore show up when one of those APIs is requested.
 */
package com.quavorio.chat.module;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This pair is read through its own provider, even though the OkHttpClient path receives the
   * same type separately.
   */
  private final Provider<Pair<String, Boolean>> networkConfigProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Pair<String, Boolean>> networkConfigProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched first and the config second, so if the client provider throws, the
    // config provider is never asked.
    return provideRetrofit(module, okHttpClientProvider.get(), networkConfigProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Pair<String, Boolean>> networkConfigProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, networkConfigProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Pair<String, Boolean> networkConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, networkConfig));
  }
}
