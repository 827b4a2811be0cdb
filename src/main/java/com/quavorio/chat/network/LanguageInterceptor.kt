/*
 * Adds an Accept-Language header to each outgoing OkHttp request, using the language saved in
 * shared preferences.
 */
package com.quavorio.chat.network

import android.content.Context

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Response

class LanguageInterceptor @Inject constructor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a changed preference applies to the next call; en-US when
        // unset.
        val language = context.getSharedPreferences("PrefName", Context.MODE_PRIVATE)
            .getString("pref_language", "en-US") ?: "en-US"
        val request = chain.request().newBuilder()
            .addHeader("Accept-Language", language)
            .build()
        return chain.proceed(request)
    }
}
