/*
 * Provides the OkHttp Interceptor that NetworkModule builds from AuthManagement, the same storage
 * type the Authenticator factory receives. The OkHttpClient factory asks for an Interceptor
 * through its own Provider<Interceptor>, so this binding feeds the HTTP client.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.preference.AuthManagement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Interceptor;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<AuthManagement> authManagementProvider;

  public NetworkModule_ProvideInterceptorFactory(NetworkModule module,
      Provider<AuthManagement> authManagementProvider) {
    this.module = module;
    this.authManagementProvider = authManagementProvider;
  }

  @Override
  public Interceptor get() {
    // AuthManagement is fetched on each call, so each new Interceptor is built from whatever the
    // provider returns at that moment.
    return provideInterceptor(module, authManagementProvider.get());
  }

  public static NetworkModule_ProvideInterceptorFactory create(NetworkModule module,
      Provider<AuthManagement> authManagementProvider) {
    return new NetworkModule_ProvideInterceptorFactory(module, authManagementProvider);
  }

  public static Interceptor provideInterceptor(NetworkModule instance,
      AuthManagement authManagement) {
    // A null from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInterceptor(authManagement));
  }
}
