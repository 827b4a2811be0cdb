/*
 * Supplies ChatBotViewmodel instances to Dagger from seven providers: the auth manager plus the
 * intent, action, result-reducer, effects, streaming and leave-request collaborators. get() reads
 * each provider once, in declaration order, and forwards the values to newInstance, which invokes
 * the ChatBotViewmodel constructor. No instance is retained, so each get() yields a new view
 * model, and the collaborators are shared only if their own bindings are scoped.
 */
package com.quavorio.chat.ui.chat;

import com.quavorio.chat.data.preference.AuthManagement;
import com.quavorio.chat.ui.chat.processor.ChatBotActionProcessor;
import com.quavorio.chat.ui.chat.processor.ChatBotEffectsHandler;
import com.quavorio.chat.ui.chat.processor.ChatBotIntentProcessor;
import com.quavorio.chat.ui.chat.processor.ChatBotResultReducer;
import com.quavorio.chat.ui.chat.processor.LeaveRequestHandler;
import com.quavorio.chat.ui.chat.processor.StreamingResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatBotViewmodel_Factory implements Factory<ChatBotViewmodel> {
  private final Provider<AuthManagement> authManagementProvider;

  private final Provider<ChatBotIntentProcessor> intentProcessorProvider;

  private final Provider<ChatBotActionProcessor> actionProcessorProvider;

  private final Provider<ChatBotResultReducer> resultReducerProvider;

  private final Provider<ChatBotEffectsHandler> effectsHandlerProvider;

  // ChatBotActionProcessor also injects a StreamingResponseHandler; the two hold the same object
  // only if that type's binding is scoped.
  private final Provider<StreamingResponseHandler> streamingHandlerProvider;

  private final Provider<LeaveRequestHandler> leaveRequestHandlerProvider;

  public ChatBotViewmodel_Factory(Provider<AuthManagement> authManagementProvider,
      Provider<ChatBotIntentProcessor> intentProcessorProvider,
      Provider<ChatBotActionProcessor> actionProcessorProvider,
      Provider<ChatBotResultReducer> resultReducerProvider,
      Provider<ChatBotEffectsHandler> effectsHandlerProvider,
      Provider<StreamingResponseHandler> streamingHandlerProvider,
      Provider<LeaveRequestHandler> leaveRequestHandlerProvider) {
    this.authManagementProvider = authManagementProvider;
    this.intentProcessorProvider = intentProcessorProvider;
    this.actionProcessorProvider = actionProcessorProvider;
    this.resultReducerProvider = resultReducerProvider;
    this.effectsHandlerProvider = effectsHandlerProvider;
    this.streamingHandlerProvider = streamingHandlerProvider;
    this.leaveRequestHandlerProvider = leaveRequestHandlerProvider;
  }

  @Override
  public ChatBotViewmodel get() {
    // Every provider is called on each get(), in left-to-right order; if any one of them fails,
    // construction stops and the exception propagates.
    return newInstance(authManagementProvider.get(), intentProcessorProvider.get(), actionProcessorProvider.get(), resultReducerProvider.get(), effectsHandlerProvider.get(), streamingHandlerProvider.get(), leaveRequestHandlerProvider.get());
  }

  // Stores the seven providers without calling them; the dependencies are resolved only later, in
  // get().
  public static ChatBotViewmodel_Factory create(
      Provider<AuthManagement> authManagementProvider,
      Provider<ChatBotIntentProcessor> intentProcessorProvider,
      Provider<ChatBotActionProcessor> actionProcessorProvider,
      Provider<ChatBotResultReducer> resultReducerProvider,
      Provider<ChatBotEffectsHandler> effectsHandlerProvider,
      Provider<StreamingResponseHandler> streamingHandlerProvider,
      Provider<LeaveRequestHandler> leaveRequestHandlerProvider) {
    return new ChatBotViewmodel_Factory(authManagementProvider, intentProcessorProvider, actionProcessorProvider, resultReducerProvider, effectsHandlerProvider, streamingHandlerProvider, leaveRequestHandlerProvider);
  }

  // Builds a view model from values already in hand; get() goes through here as well, so the
  // provider path and the direct path call the same constructor.
  public static ChatBotViewmodel newInstance(AuthManagement authManagement,
      ChatBotIntentProcessor intentProcessor, ChatBotActionProcessor actionProcessor,
      ChatBotResultReducer resultReducer, ChatBotEffectsHandler effectsHandler,
      StreamingResponseHandler streamingHandler, LeaveRequestHandler leaveRequestHandler) {
    return new ChatBotViewmodel(authManagement, intentProcessor, actionProcessor, resultReducer, effectsHandler, streamingHandler, leaveRequestHandler);
  }
}
