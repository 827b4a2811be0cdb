/*
 * Fills the vmFactory field of a ChatRoomActivity that already exists: injectMembers pulls one
 * ViewModelFactory from the stored provider and passes it to the static injectVmFactory, which
 * writes the field directly.
 */
package com.quavorio.chat.ui;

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
public final class ChatRoomActivity_MembersInjector implements MembersInjector<ChatRoomActivity> {
  private final Provider<ViewModelFactory> vmFactoryProvider;

  public ChatRoomActivity_MembersInjector(Provider<ViewModelFactory> vmFactoryProvider) {
    this.vmFactoryProvider = vmFactoryProvider;
  }

  public static MembersInjector<ChatRoomActivity> create(
      Provider<ViewModelFactory> vmFactoryProvider) {
    return new ChatRoomActivity_MembersInjector(vmFactoryProvider);
  }

  @Override
  public void injectMembers(ChatRoomActivity instance) {
    injectVmFactory(instance, vmFactoryProvider.get());
  }

  @InjectedFieldSignature("com.quavorio.chat.ui.ChatRoomActivity.vmFactory")
  public static void injectVmFactory(ChatRoomActivity instance, ViewModelFactory vmFactory) {
    // A plain field write with no null check, so whatever the provider returns is stored as is;
    // the field cannot be private, since this class assigns it from outside the activity.
    instance.vmFactory = vmFactory;
  }
}
