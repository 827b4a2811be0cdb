/*
 * Supplies ChatRoomViewmodel instances to Dagger. The constructor, or the static create, stores
 * eight providers; each get() call pulls one value from every provider and passes them to
 * newInstance, which calls the ChatRoomViewmodel constructor. Nothing is cached here, so whether
 * the collaborators are shared between view models depends on how each provider is scoped.
 */
package com.quavorio.chat.ui;

import com.quavorio.chat.data.preference.AuthManagement;
import com.quavorio.chat.domain.chatinternal.CreateRoomChat;
import com.quavorio.chat.domain.chatinternal.DeleteMessage;
import com.quavorio.chat.domain.chatinternal.GetMessages;
import com.quavorio.chat.domain.chatinternal.SendMessage;
import com.quavorio.chat.domain.chatinternal.UpdateMessage;
import com.quavorio.chat.domain.chatinternal.UpdateReadStatus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier metadata names IoDispatcher, which matches the dispatcher argument; the binding
 * for that qualifier decides which CoroutineDispatcher the view model receives.
 */
@ScopeMetadata
@QualifierMetadata("com.quavorio.chat.module.annnotate.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "QualifierId"
})
public final class ChatRoomViewmodel_Factory implements Factory<ChatRoomViewmodel> {
  private final Provider<AuthManagement> authManagementProvider;

  private final Provider<CreateRoomChat> invokeCreateRoomProvider;

  private final Provider<DeleteMessage> invokeDeleteMessageProvider;

  private final Provider<GetMessages> invokeGetMessagesProvider;

  private final Provider<SendMessage> invokeSendMessageProvider;

  private final Provider<UpdateMessage> invokeUpdateMessageProvider;

  private final Provider<UpdateReadStatus> invokeUpdateReadMessagesProvider;

  // Holds the provider for the dispatcher bound under the IoDispatcher qualifier; it is the last
  // argument in the constructor, in create and in newInstance.
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ChatRoomViewmodel_Factory(Provider<AuthManagement> authManagementProvider,
      Provider<CreateRoomChat> invokeCreateRoomProvider,
      Provider<DeleteMessage> invokeDeleteMessageProvider,
      Provider<GetMessages> invokeGetMessagesProvider,
      Provider<SendMessage> invokeSendMessageProvider,
      Provider<UpdateMessage> invokeUpdateMessageProvider,
      Provider<UpdateReadStatus> invokeUpdateReadMessagesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.authManagementProvider = authManagementProvider;
    this.invokeCreateRoomProvider = invokeCreateRoomProvider;
    this.invokeDeleteMessageProvider = invokeDeleteMessageProvider;
    this.invokeGetMessagesProvider = invokeGetMessagesProvider;
    this.invokeSendMessageProvider = invokeSendMessageProvider;
    this.invokeUpdateMessageProvider = invokeUpdateMessageProvider;
    this.invokeUpdateReadMessagesProvider = invokeUpdateReadMessagesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public ChatRoomViewmodel get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers
    // called before it have already run but no view model is built.
    return newInstance(authManagementProvider.get(), invokeCreateRoomProvider.get(), invokeDeleteMessageProvider.get(), invokeGetMessagesProvider.get(), invokeSendMessageProvider.get(), invokeUpdateMessageProvider.get(), invokeUpdateReadMessagesProvider.get(), dispatcherProvider.get());
  }

  // Wraps the eight providers without calling any of them, so no dependency is resolved until
  // get() runs; it does the same as the public constructor.
  public static ChatRoomViewmodel_Factory create(
      Provider<AuthManagement> authManagementProvider,
      Provider<CreateRoomChat> invokeCreateRoomProvider,
      Provider<DeleteMessage> invokeDeleteMessageProvider,
      Provider<GetMessages> invokeGetMessagesProvider,
      Provider<SendMessage> invokeSendMessageProvider,
      Provider<UpdateMessage> invokeUpdateMessageProvider,
      Provider<UpdateReadStatus> invokeUpdateReadMessagesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ChatRoomViewmodel_Factory(authManagementProvider, invokeCreateRoomProvider, invokeDeleteMessageProvider, invokeGetMessagesProvider, invokeSendMessageProvider, invokeUpdateMessageProvider, invokeUpdateReadMessagesProvider, dispatcherProvider);
  }

  // Builds one view model from values the caller already holds, with no provider involved; get()
  // goes through here, so both paths share a single constructor call.
  public static ChatRoomViewmodel newInstance(AuthManagement authManagement,
      CreateRoomChat invokeCreateRoom, DeleteMessage invokeDeleteMessage,
      GetMessages invokeGetMessages, SendMessage invokeSendMessage,
      UpdateMessage invokeUpdateMessage, UpdateReadStatus invokeUpdateReadMessages,
      CoroutineDispatcher dispatcher) {
    return new ChatRoomViewmodel(authManagement, invokeCreateRoom, invokeDeleteMessage, invokeGetMessages, invokeSendMessage, invokeUpdateMessage, invokeUpdateReadMessages, dispatcher);
  }
}
