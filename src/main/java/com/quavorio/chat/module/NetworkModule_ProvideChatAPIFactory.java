/*
 * Turns a Retrofit instance into a ChatAPI by passing it to NetworkModule. Retrofit is fetched
 * from its provider only when get() runs, so constructing this factory does not build the network
 * stack.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.ChatAPI;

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
public final class NetworkModule_ProvideChatAPIFactory implements Factory<ChatAPI> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideChatAPIFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatAPI get() {
    // Each call goes back to the module, and any caching of the ChatAPI is left to the component.
    return provideChatAPI(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideChatAPIFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideChatAPIFactory(module, retrofitProvider);
  }

  public static ChatAPI provideChatAPI(NetworkModule instance, Retrofit retrofit) {
    // A null from the module throws here instead of entering the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideChatAPI(retrofit));
  }
}
