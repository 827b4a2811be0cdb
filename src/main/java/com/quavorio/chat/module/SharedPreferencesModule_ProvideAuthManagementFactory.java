/*
 * Wraps the bound SharedPreferences in an AuthManagement by calling SharedPreferencesModule with
 * it. The Authenticator and Interceptor factories depend on the AuthManagement type, so stored
 * preferences are where the network chain's auth input begins.
 */
package com.quavorio.chat.module;

import android.content.SharedPreferences;

import com.quavorio.chat.data.preference.AuthManagement;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("com.quavorio.chat.module.annnotate.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class SharedPreferencesModule_ProvideAuthManagementFactory implements Factory<AuthManagement> {
  private final SharedPreferencesModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SharedPreferencesModule_ProvideAuthManagementFactory(SharedPreferencesModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AuthManagement get() {
    // Preferences are obtained on each call, and this object caches no AuthManagement between
    // calls.
    return provideAuthManagement(module, sharedPreferencesProvider.get());
  }

  public static SharedPreferencesModule_ProvideAuthManagementFactory create(
      SharedPreferencesModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SharedPreferencesModule_ProvideAuthManagementFactory(module, sharedPreferencesProvider);
  }

  public static AuthManagement provideAuthManagement(SharedPreferencesModule instance,
      SharedPreferences sharedPreferences) {
    // If the module returns null, a NullPointerException is thrown before any network factory
    // receives the value.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthManagement(sharedPreferences));
  }
}
