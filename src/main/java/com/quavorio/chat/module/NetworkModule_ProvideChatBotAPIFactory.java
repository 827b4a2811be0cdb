/*
 * Builds the ChatBotAPI by passing the provider's current Retrofit to NetworkModule. The ChatAPI
 * factory also takes a Provider<Retrofit>, so whether the two APIs share one Retrofit depends on
 * how the component scopes that binding.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.ChatBotAPI;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideChatBotAPIFactory implements Factory<ChatBotAPI> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideChatBotAPIFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatBotAPI get() {
    // No field holds the result, so repeated get() calls each run the module method again.
    return provideChatBotAPI(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideChatBotAPIFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideChatBotAPIFactory(module, retrofitProvider);
  }

  public static ChatBotAPI provideChatBotAPI(NetworkModule instance, Retrofit retrofit) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideChatBotAPI(retrofit));
  }
}
