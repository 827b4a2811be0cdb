/*
 * Sets two fields on a JLChatSDK object that already exists, which is what Dagger's
 * MembersInjector is for: it fills in an instance that something else constructed. injectMembers
 * asks each Provider for a value at the moment it is called and passes it to the matching static
 * setter, vmFactory first and authManagement second. The static setters can also be called on
 * their own with a value the caller already holds.
 */
package com.quavorio.chat;

import com.quavorio.chat.data.preference.AuthManagement;
import com.quavorio.chat.module.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class JLChatSDK_MembersInjector implements MembersInjector<JLChatSDK> {
  private final Provider<ViewModelFactory> vmFactoryProvider;

  private final Provider<AuthManagement> authManagementProvider;

  public JLChatSDK_MembersInjector(Provider<ViewModelFactory> vmFactoryProvider,
      Provider<AuthManagement> authManagementProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
    this.authManagementProvider = authManagementProvider;
  }

  public static MembersInjector<JLChatSDK> create(Provider<ViewModelFactory> vmFactoryProvider,
      Provider<AuthManagement> authManagementProvider) {
    return new JLChatSDK_MembersInjector(vmFactoryProvider, authManagementProvider);
  }

  // Calls get() on both providers every time it runs, so calling it twice on the same instance
  // overwrites both fields with whatever the providers return then.
  @Override
  public void injectMembers(JLChatSDK instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
    injectAuthManagement(instance, authManagementProvider.get());
  }

  // The annotation records the fully qualified name of the field this setter writes.
  @InjectedFieldSignature("com.quavorio.chat.JLChatSDK.vmFactory")
  public static void injectVmFactory(JLChatSDK instance, ViewModelFactory vmFactory) {
    instance.vmFactory = vmFactory;
  }

  @InjectedFieldSignature("com.quavorio.chat.JLChatSDK.authManagement")
  public static void injectAuthManagement(JLChatSDK instance, AuthManagement authManagement) {
    instance.authManagement = authManagement;
  }
}
