/*
 * Builds the chat SDK's object graph with Dagger. A fluent builder collects the Application, the
 * AuthParameter and a server-config pair, refuses to build if any of them is missing, and hands
 * them to JLComponentImpl along with fresh module instances. JLComponentImpl wires every provider
 * once in initialize, in dependency order: shared preferences, then auth, OkHttp, Retrofit and the
 * two API interfaces, then repositories, use cases and the two view models. The inject methods
 * then push a ViewModelFactory into the target objects, and for JLChatSDK they also push the
 * shared AuthManagement.
 */
package com.quavorio.chat.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.quavorio.chat.JLChatSDK;
import com.quavorio.chat.JLChatSDK_MembersInjector;
import com.quavorio.chat.data.ChatAPI;
import com.quavorio.chat.data.ChatBotAPI;
import com.quavorio.chat.data.parameter.AuthParameter;
import com.quavorio.chat.data.preference.AuthManagement;
import com.quavorio.chat.data.repository.chatbot.ChatBotRepositoryImpl;
import com.quavorio.chat.data.repository.chatbot.ChatBotRepositoryImpl_Factory;
import com.quavorio.chat.data.repository.chatinternal.ChatRepositoryImpl;
import com.quavorio.chat.data.repository.chatinternal.ChatRepositoryImpl_Factory;
import com.quavorio.chat.domain.chatbot.CreateRoomChatBot;
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot;
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot_Factory;
import com.quavorio.chat.domain.chatbot.FetchSettingsBot;
import com.quavorio.chat.domain.chatbot.FetchSettingsBot_Factory;
import com.quavorio.chat.domain.chatbot.GetChatDetail;
import com.quavorio.chat.domain.chatbot.GetChatDetail_Factory;
import com.quavorio.chat.domain.chatbot.GetChatHistory;
import com.quavorio.chat.domain.chatbot.GetChatHistory_Factory;
import com.quavorio.chat.domain.chatbot.SendChatBotMessage;
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot;
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot_Factory;
import com.quavorio.chat.domain.chatinternal.CreateRoomChat;
import com.quavorio.chat.domain.chatinternal.DeleteMessage;
import com.quavorio.chat.domain.chatinternal.GetMessages;
import com.quavorio.chat.domain.chatinternal.SendMessage;
import com.quavorio.chat.domain.chatinternal.UpdateMessage;
import com.quavorio.chat.domain.chatinternal.UpdateReadStatus;
import com.quavorio.chat.network.LanguageInterceptor;
import com.quavorio.chat.network.LanguageInterceptor_Factory;
import com.quavorio.chat.ui.ChatRoomActivity;
import com.quavorio.chat.ui.ChatRoomActivity_MembersInjector;
import com.quavorio.chat.ui.ChatRoomViewmodel;
import com.quavorio.chat.ui.ChatRoomViewmodel_Factory;
import com.quavorio.chat.ui.chat.ChatBotViewmodel;
import com.quavorio.chat.ui.chat.ChatBotViewmodel_Factory;
import com.quavorio.chat.ui.chat.processor.ChatBotActionProcessor;
import com.quavorio.chat.ui.chat.processor.ChatBotEffectsHandler;
import com.quavorio.chat.ui.chat.processor.ChatBotIntentProcessor;
import com.quavorio.chat.ui.chat.processor.ChatBotResultReducer;
import com.quavorio.chat.ui.chat.processor.LeaveRequestHandler;
import com.quavorio.chat.ui.chat.processor.StreamingResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineDispatcher;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerJLComponent {
  private DaggerJLComponent() {
  }

  // Entry point for callers. Each call returns a new, empty builder, so values set for one build
  // never carry over to another.
  public static JLComponent.Builder builder() {
    return new Builder();
  }

  // Holds the three bound instances until build. Each setter rejects null at once with a
  // NullPointerException and returns the same builder for chaining. Calling a setter twice keeps
  // only the later value.
  private static final class Builder implements JLComponent.Builder {
    private AuthParameter authenticator;

    private Application application;

    private Pair<String, Boolean> serverConfig;

    @Override
    public Builder authenticator(AuthParameter authenticator) {
      this.authenticator = Preconditions.checkNotNull(authenticator);
      return this;
    }

    @Override
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public Builder serverConfig(Pair<String, Boolean> serverConfig) {
      this.serverConfig = Preconditions.checkNotNull(serverConfig);
      return this;
    }

    @Override
    public JLComponent build() {
      // A setter that was never called leaves its field null, and build then throws
      // IllegalStateException here, before any module or provider is created.
      Preconditions.checkBuilderRequirement(authenticator, AuthParameter.class);
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(serverConfig, Pair.class);
      // Module instances are created fresh on each build, so two components from separate builds
      // share none of their DoubleCheck-held objects, only the instances passed to the builders.
      return new JLComponentImpl(new SharedPreferencesModule(), new NetworkModule(), new CoroutinesModule(), new ChatBotDomainModule(), new ChatBotModule(), new DomainModule(), authenticator, application, serverConfig);
    }
  }

  // Keeps one Provider per binding. Providers wrapped in DoubleCheck in initialize create their
  // object on the first get and return that same object afterwards. The others build a new object
  // on every get.
  private static final class JLComponentImpl implements JLComponent {
    private final JLComponentImpl jLComponentImpl = this;

    private Provider<Application> applicationProvider;

    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    private Provider<AuthManagement> provideAuthManagementProvider;

    private Provider<Pair<String, Boolean>> serverConfigProvider;

    private Provider<AuthParameter> authenticatorProvider;

    private Provider<Authenticator> provideAuthenticatorProvider;

    private Provider<Interceptor> provideInterceptorProvider;

    private Provider<Context> bindContextProvider;

    private Provider<LanguageInterceptor> languageInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<ChatAPI> provideChatAPIProvider;

    private Provider<ChatRepositoryImpl> chatRepositoryImplProvider;

    private Provider<CreateRoomChat> provideCreateRoomProvider;

    private Provider<DeleteMessage> provideDeleteMessageProvider;

    private Provider<GetMessages> provideGetMessagesProvider;

    private Provider<SendMessage> provideSendMessageProvider;

    private Provider<UpdateMessage> provideUpdateMessageProvider;

    private Provider<UpdateReadStatus> provideUpdateReadStatusProvider;

    private Provider<CoroutineDispatcher> providesIoDispatcherProvider;

    private Provider<ChatRoomViewmodel> chatRoomViewmodelProvider;

    private Provider<ChatBotIntentProcessor> provideChatBotIntentProcessorProvider;

    private Provider<ChatBotAPI> provideChatBotAPIProvider;

    private Provider<ChatBotRepositoryImpl> chatBotRepositoryImplProvider;

    private Provider<CreateRoomChatBot> provideCreateRoomProvider2;

    private Provider<GetChatHistory> getChatHistoryProvider;

    private Provider<GetChatDetail> getChatDetailProvider;

    private Provider<FetchSettingsBot> fetchSettingsBotProvider;

    private Provider<UpdateTitleRoomChatBot> updateTitleRoomChatBotProvider;

    private Provider<DeleteRoomChatBot> deleteRoomChatBotProvider;

    private Provider<SendChatBotMessage> provideSendMessagesProvider;

    private Provider<StreamingResponseHandler> provideStreamingResponseHandlerProvider;

    private Provider<ChatBotActionProcessor> provideChatBotActionProcessorProvider;

    private Provider<ChatBotResultReducer> provideChatBotResultReducerProvider;

    private Provider<ChatBotEffectsHandler> provideChatBotEffectsHandlerProvider;

    private Provider<LeaveRequestHandler> provideLeaveRequestHandlerProvider;

    private Provider<ChatBotViewmodel> chatBotViewmodelProvider;

    /**
     * The constructor only runs initialize, so every provider field is assigned before build
     * returns the component.
     */
    private JLComponentImpl(SharedPreferencesModule sharedPreferencesModuleParam,
        NetworkModule networkModuleParam, CoroutinesModule coroutinesModuleParam,
        ChatBotDomainModule chatBotDomainModuleParam, ChatBotModule chatBotModuleParam,
        DomainModule domainModuleParam, AuthParameter authenticatorParam,
        Application applicationParam, Pair<String, Boolean> serverConfigParam) {

      initialize(sharedPreferencesModuleParam, networkModuleParam, coroutinesModuleParam, chatBotDomainModuleParam, chatBotModuleParam, domainModuleParam, authenticatorParam, applicationParam, serverConfigParam);

    }

    /**
     * Maps each ViewModel class to its provider. The raw casts are needed because each provider is
     * typed to its concrete view model while the map's value type is Provider<ViewModel>. The size
     * hint of 2 matches the two entries.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
        ) {
      return MapBuilder.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>newMapBuilder(2).put(ChatRoomViewmodel.class, (javax.inject.Provider) chatRoomViewmodelProvider).put(ChatBotViewmodel.class, (javax.inject.Provider) chatBotViewmodelProvider).build();
    }

    /**
     * Each call makes a new ViewModelFactory and a new map. Both wrap the same providers, so
     * DoubleCheck-held dependencies stay shared across every factory handed out.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Order matters here. Each create call stores the provider references it is given, so a field
     * must be assigned before any later line passes it on. Moving a line above the line that sets
     * one of its inputs would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SharedPreferencesModule sharedPreferencesModuleParam,
        final NetworkModule networkModuleParam, final CoroutinesModule coroutinesModuleParam,
        final ChatBotDomainModule chatBotDomainModuleParam,
        final ChatBotModule chatBotModuleParam, final DomainModule domainModuleParam,
        final AuthParameter authenticatorParam, final Application applicationParam,
        final Pair<String, Boolean> serverConfigParam) {
      // Wraps a bound instance so it can be passed where a Provider is expected; every get returns
      // the object that was given to the builder.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Preferences come from the Application and are held once per component. AuthManagement is
      // built on them and the same instance goes to the authenticator, the auth interceptor, both
      // view models and JLChatSDK.
      this.provideSharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideSharedPreferencesFactory.create(sharedPreferencesModuleParam, applicationProvider));
      this.provideAuthManagementProvider = DoubleCheck.provider(SharedPreferencesModule_ProvideAuthManagementFactory.create(sharedPreferencesModuleParam, provideSharedPreferencesProvider));
      this.serverConfigProvider = InstanceFactory.create(serverConfigParam);
      this.authenticatorProvider = InstanceFactory.create(authenticatorParam);
      // The OkHttp Authenticator draws on AuthManagement, the server config and the caller's
      // AuthParameter, and is held once.
      this.provideAuthenticatorProvider = DoubleCheck.provider(NetworkModule_ProvideAuthenticatorFactory.create(networkModuleParam, provideAuthManagementProvider, serverConfigProvider, authenticatorProvider));
      this.provideInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideInterceptorFactory.create(networkModuleParam, provideAuthManagementProvider));
      // Exposes the same Application object as a Context for LanguageInterceptor. The
      // LanguageInterceptor provider itself is not held, so each get on it builds a new
      // interceptor.
      this.bindContextProvider = DoubleCheck.<Context>provider((Provider) applicationProvider);
      this.languageInterceptorProvider = LanguageInterceptor_Factory.create(bindContextProvider);
      // One held OkHttpClient, combining the authenticator, the server config, the auth
      // interceptor and the language interceptor, backs one held Retrofit. Both ChatAPI and
      // ChatBotAPI are created from that Retrofit.
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideAuthenticatorProvider, serverConfigProvider, provideInterceptorProvider, languageInterceptorProvider));
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, serverConfigProvider));
      this.provideChatAPIProvider = DoubleCheck.provider(NetworkModule_ProvideChatAPIFactory.create(networkModuleParam, provideRetrofitProvider));
      // ChatRepositoryImpl is not held, so each use case below builds its own repository over the
      // single ChatAPI. The raw Provider casts let this Impl provider be passed where the
      // factories expect a Provider<ChatRepository>.
      this.chatRepositoryImplProvider = ChatRepositoryImpl_Factory.create(provideChatAPIProvider);
      this.provideCreateRoomProvider = DomainModule_ProvideCreateRoomFactory.create(domainModuleParam, ((Provider) chatRepositoryImplProvider));
      this.provideDeleteMessageProvider = DomainModule_ProvideDeleteMessageFactory.create(domainModuleParam, ((Provider) chatRepositoryImplProvider));
      this.provideGetMessagesProvider = DomainModule_ProvideGetMessagesFactory.create(domainModuleParam, ((Provider) chatRepositoryImplProvider));
      this.provideSendMessageProvider = DomainModule_ProvideSendMessageFactory.create(domainModuleParam, ((Provider) chatRepositoryImplProvider));
      this.provideUpdateMessageProvider = DomainModule_ProvideUpdateMessageFactory.create(domainModuleParam, ((Provider) chatRepositoryImplProvider));
      this.provideUpdateReadStatusProvider = DomainModule_ProvideUpdateReadStatusFactory.create(domainModuleParam, ((Provider) chatRepositoryImplProvider));
      // The IO dispatcher is not held; each get asks CoroutinesModule again.
      this.providesIoDispatcherProvider = CoroutinesModule_ProvidesIoDispatcherFactory.create(coroutinesModuleParam);
      // Not held, so every get yields a new ChatRoomViewmodel with new use cases, while
      // AuthManagement stays the shared instance.
      this.chatRoomViewmodelProvider = ChatRoomViewmodel_Factory.create(provideAuthManagementProvider, provideCreateRoomProvider, provideDeleteMessageProvider, provideGetMessagesProvider, provideSendMessageProvider, provideUpdateMessageProvider, provideUpdateReadStatusProvider, providesIoDispatcherProvider);
      this.provideChatBotIntentProcessorProvider = DoubleCheck.provider(ChatBotModule_ProvideChatBotIntentProcessorFactory.create(chatBotModuleParam));
      this.provideChatBotAPIProvider = DoubleCheck.provider(NetworkModule_ProvideChatBotAPIFactory.create(networkModuleParam, provideRetrofitProvider));
      // Like the internal chat repository, this one is not held, so each chat bot use case gets
      // its own instance over the single ChatBotAPI.
      this.chatBotRepositoryImplProvider = ChatBotRepositoryImpl_Factory.create(provideChatBotAPIProvider);
      this.provideCreateRoomProvider2 = ChatBotDomainModule_ProvideCreateRoomFactory.create(chatBotDomainModuleParam, ((Provider) chatBotRepositoryImplProvider));
      // These five use cases come from their own constructor factories rather than from
      // ChatBotDomainModule, but they still take the chat bot repository.
      this.getChatHistoryProvider = GetChatHistory_Factory.create(((Provider) chatBotRepositoryImplProvider));
      this.getChatDetailProvider = GetChatDetail_Factory.create(((Provider) chatBotRepositoryImplProvider));
      this.fetchSettingsBotProvider = FetchSettingsBot_Factory.create(((Provider) chatBotRepositoryImplProvider));
      this.updateTitleRoomChatBotProvider = UpdateTitleRoomChatBot_Factory.create(((Provider) chatBotRepositoryImplProvider));
      this.deleteRoomChatBotProvider = DeleteRoomChatBot_Factory.create(((Provider) chatBotRepositoryImplProvider));
      this.provideSendMessagesProvider = ChatBotDomainModule_ProvideSendMessagesFactory.create(chatBotDomainModuleParam, ((Provider) chatBotRepositoryImplProvider));
      // The StreamingResponseHandler is held once per component, so the action processor and every
      // ChatBotViewmodel receive this same instance.
      this.provideStreamingResponseHandlerProvider = DoubleCheck.provider(ChatBotModule_ProvideStreamingResponseHandlerFactory.create(chatBotModuleParam, provideSendMessagesProvider, providesIoDispatcherProvider));
      // The action processor is also held once, so every ChatBotViewmodel shares it together with
      // the use cases it was built with on its first get.
      this.provideChatBotActionProcessorProvider = DoubleCheck.provider(ChatBotModule_ProvideChatBotActionProcessorFactory.create(chatBotModuleParam, provideCreateRoomProvider2, getChatHistoryProvider, getChatDetailProvider, fetchSettingsBotProvider, updateTitleRoomChatBotProvider, deleteRoomChatBotProvider, provideStreamingResponseHandlerProvider, providesIoDispatcherProvider));
      this.provideChatBotResultReducerProvider = DoubleCheck.provider(ChatBotModule_ProvideChatBotResultReducerFactory.create(chatBotModuleParam));
      this.provideChatBotEffectsHandlerProvider = DoubleCheck.provider(ChatBotModule_ProvideChatBotEffectsHandlerFactory.create(chatBotModuleParam));
      // LeaveRequestHandler is built on the internal chat repository, not on the chat bot
      // repository.
      this.provideLeaveRequestHandlerProvider = DoubleCheck.provider(ChatBotModule_ProvideLeaveRequestHandlerFactory.create(chatBotModuleParam, ((Provider) chatRepositoryImplProvider)));
      // Not held: each get builds a new ChatBotViewmodel, but that view model receives the
      // DoubleCheck-held processors, reducer, handlers and AuthManagement.
      this.chatBotViewmodelProvider = ChatBotViewmodel_Factory.create(provideAuthManagementProvider, provideChatBotIntentProcessorProvider, provideChatBotActionProcessorProvider, provideChatBotResultReducerProvider, provideChatBotEffectsHandlerProvider, provideStreamingResponseHandlerProvider, provideLeaveRequestHandlerProvider);
    }

    @Override
    public void inject(JLChatSDK app) {
      injectJLChatSDK(app);
    }

    @Override
    public void inject(ChatRoomActivity chatRoomActivity) {
      injectChatRoomActivity(chatRoomActivity);
    }

    /**
     * Sets a fresh view-model factory and the component-wide AuthManagement on the SDK object.
     * Injecting again replaces the factory with a new one but passes the same AuthManagement.
     */
    private JLChatSDK injectJLChatSDK(JLChatSDK instance) {
      JLChatSDK_MembersInjector.injectVmFactory(instance, viewModelFactory());
      JLChatSDK_MembersInjector.injectAuthManagement(instance, provideAuthManagementProvider.get());
      return instance;
    }

    /**
     * The activity gets only a view-model factory. The view models it creates still draw on the
     * same held dependencies as the SDK's.
     */
    private ChatRoomActivity injectChatRoomActivity(ChatRoomActivity instance) {
      ChatRoomActivity_MembersInjector.injectVmFactory(instance, viewModelFactory());
      return instance;
    }
  }
}
