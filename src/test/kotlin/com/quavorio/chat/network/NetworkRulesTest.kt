/*
 * Builds the OkHttp client as the network module wires it, with authenticator, auth interceptor
 * and language interceptor. Against a MockWebServer it checks that one request carries the saved
 * bearer token and the language stored in shared preferences.
 */
package com.quavorio.chat.network

import android.content.Context
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.preference.AuthManagement
import com.quavorio.chat.module.NetworkModule
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetworkRulesTest {
    private val server = MockWebServer()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Auth state lives in a shared-preferences file of its own, handed to both the authenticator
     * and the interceptor below.
     */
    private val authManagement = AuthManagement(context.getSharedPreferences("test", Context.MODE_PRIVATE))

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    private fun client(host: AuthParameter): OkHttpClient {
        val module = NetworkModule()
        // The mock server's base URL paired with false, the same config shape the other tests pass
        // to the module.
        val config = server.url("/").toString() to false
        return module.provideOkHttpClient(
            module.provideAuthenticator(authManagement, config, host),
            config,
            module.provideInterceptor(authManagement),
            LanguageInterceptor(context)
        )
    }

    private fun call(client: OkHttpClient) =
        client.newCall(Request.Builder().url(server.url("/x")).build()).execute().use { it.code }

    @Test
    fun requestsCarryTheSignedInTokenAndTheChosenLanguage() {
        val host = AuthParameter("token-1", "u", "n")
        authManagement.save(host)
        // The language is written to the PrefName file with commit() before the call, and the
        // request is expected to carry it as Accept-Language.
        context.getSharedPreferences("PrefName", Context.MODE_PRIVATE).edit()
            .putString("pref_language", "id-ID").commit()
        server.enqueue(MockResponse())

        assertEquals(200, call(client(host)))
        val request = server.takeRequest()
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        assertEquals("id-ID", request.getHeader("Accept-Language"))
    }
}
