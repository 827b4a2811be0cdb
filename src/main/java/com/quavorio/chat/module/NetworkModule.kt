/*
 * Builds the one Retrofit stack that both APIs share. The OkHttpClient adds the bearer token, then
 * runs LanguageInterceptor and, when enabled, a logger, and hands 401 responses to the
 * authenticator. Retrofit on the host's base URL then parses with Gson. Interceptors run in the
 * order added, so the token header is already set when the later ones see the request.
 */
package com.quavorio.chat.module

import com.quavorio.chat.data.ChatAPI
import com.quavorio.chat.data.ChatBotAPI
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.preference.AuthManagement
import com.quavorio.chat.module.annnotate.AppScope
import com.quavorio.chat.network.LanguageInterceptor
import com.quavorio.chat.network.TokenAuthenticator
import com.quavorio.chat.network.TokenAuthenticator.Companion.AUTHORIZATION
import com.quavorio.chat.network.TokenAuthenticator.Companion.BEARER
import dagger.Module
import dagger.Provides
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * networkConfig is the host's server config: the back end's base URL and whether HTTP traffic is
 * logged.
 */
@Module
class NetworkModule {
    /**
     * OkHttp calls the authenticator after a 401 response; the TokenAuthenticator built here works
     * from the host's AuthParameter and the stored auth.
     */
    @Provides
    @AppScope
    fun provideAuthenticator(
        authManagement: AuthManagement,
        networkConfig: Pair<String, Boolean>,
        authParameter: AuthParameter
    ): Authenticator = TokenAuthenticator(authManagement, authParameter)

    @Provides
    @AppScope
    fun provideInterceptor(authManagement: AuthManagement): Interceptor = Interceptor { chain ->
        val token = authManagement.accessToken
        val request = chain.request().newBuilder()
        // The token is read per request, so a new save applies to the next call. An empty token
        // adds no Authorization header, and token abc gives the header value Bearer abc.
        if (token.isNotEmpty()) request.header(AUTHORIZATION, "$BEARER$token")
        chain.proceed(request.build())
    }

    @Provides
    @AppScope
    fun provideOkHttpClient(
        authenticator: Authenticator,
        networkConfig: Pair<String, Boolean>,
        interceptor: Interceptor,
        languageInterceptor: LanguageInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .authenticator(authenticator)
            .addInterceptor(interceptor)
            .addInterceptor(languageInterceptor)
            .readTimeout(60, TimeUnit.SECONDS)
        // Logs only the method, URL and response code, never headers or bodies, and only when the
        // host's flag is true.
        if (networkConfig.second) {
            builder.addInterceptor { chain ->
                val request = chain.request()
                Timber.d("--> ${request.method} ${request.url}")
                chain.proceed(request).also { Timber.d("<-- ${it.code} ${request.url}") }
            }
        }
        return builder.build()
    }

    @Provides
    @AppScope
    fun provideRetrofit(okHttpClient: OkHttpClient, networkConfig: Pair<String, Boolean>): Retrofit =
        Retrofit.Builder()
            .baseUrl(networkConfig.first)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

    @Provides
    @AppScope
    fun provideChatAPI(retrofit: Retrofit): ChatAPI = retrofit.create(ChatAPI::class.java)

    @Provides
    @AppScope
    fun provideChatBotAPI(retrofit: Retrofit): ChatBotAPI = retrofit.create(ChatBotAPI::class.java)
}
