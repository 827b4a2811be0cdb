/*
 * Builds the OkHttp Authenticator by handing NetworkModule three inputs: the auth storage, the
 * network configuration pair and the auth parameter, each read from its provider when get() runs.
 * The static create and provideAuthenticator methods let a component either wire this factory or
 * call the module directly. Both paths end in the same module call and the same null check.
 */
package com.quavorio.chat.module;

import com.quavorio.chat.data.parameter.AuthParameter;
import com.quavorio.chat.data.preference.AuthManagement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlin.Pair;

import okhttp3.Authenticator;

/**
 * The scope name is only metadata here and this class keeps no instance, so each get() calls the
 * module again; any reuse depends on how the component wraps the factory.
 */
@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class NetworkModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final NetworkModule module;

  private final Provider<AuthManagement> authManagementProvider;

  private final Provider<Pair<String, Boolean>> networkConfigProvider;

  private final Provider<AuthParameter> authParameterProvider;

  public NetworkModule_ProvideAuthenticatorFactory(NetworkModule module,
      Provider<AuthManagement> authManagementProvider,
      Provider<Pair<String, Boolean>> networkConfigProvider,
      Provider<AuthParameter> authParameterProvider) {
    this.module = module;
    this.authManagementProvider = authManagementProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.authParameterProvider = authParameterProvider;
  }

  @Override
  public Authenticator get() {
    // The providers are called left to right in argument order, so if an earlier one throws, the
    // later ones are never asked.
    return provideAuthenticator(module, authManagementProvider.get(), networkConfigProvider.get(), authParameterProvider.get());
  }

  public static NetworkModule_ProvideAuthenticatorFactory create(NetworkModule module,
      Provider<AuthManagement> authManagementProvider,
      Provider<Pair<String, Boolean>> networkConfigProvider,
      Provider<AuthParameter> authParameterProvider) {
    return new NetworkModule_ProvideAuthenticatorFactory(module, authManagementProvider, networkConfigProvider, authParameterProvider);
  }

  public static Authenticator provideAuthenticator(NetworkModule instance,
      AuthManagement authManagement, Pair<String, Boolean> networkConfig,
      AuthParameter authParameter) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers only ever receive a non-null Authenticator.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticator(authManagement, networkConfig, authParameter));
  }
}
