/*
 * Each case builds a fresh repository over Retrofit and OkHttp pointed at a MockWebServer, queues
 * one canned reply and compares the Response's code and error body. A timeout, an unreachable
 * host, a wrongly shaped body and a malformed body each turn into a 500 whose body gives the
 * reason.
 */
package com.quavorio.chat.data

import com.quavorio.chat.data.repository.chatbot.ChatBotRepositoryImpl
import com.quavorio.chat.module.NetworkModule
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import java.util.concurrent.TimeUnit

/** safeApiCall's mapping, seen through the repository's Responses: only a server error keeps its code. */
class SafeApiCallTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The 300 ms read timeout lets the NO_RESPONSE case fail quickly as a timeout instead of
     * holding up the test.
     */
    private val client = OkHttpClient.Builder().readTimeout(300, TimeUnit.MILLISECONDS).build()

    @After
    fun stop() = server.shutdown()

    /**
     * Defaults to the mock server; passing another base URL lets one case reach a host that cannot
     * be resolved.
     */
    private fun repository(url: String = server.url("/").toString()) =
        ChatBotRepositoryImpl(NetworkModule().provideRetrofit(client, url to false).create(ChatBotAPI::class.java))

    private fun Response<*>.codeAndBody() = code() to errorBody()?.string()

    @Test
    fun serverErrorKeepsItsCodeAndBodyOtherFailuresBecomeA500NamingThem() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(409).setBody("""{"message":"taken"}"""))
        assertEquals(409 to """{"message":"taken"}""", repository().createRoomChat("agent").codeAndBody())

        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        assertEquals(500 to "Request timed out", repository().createRoomChat("agent").codeAndBody())

        // The .invalid top-level domain never resolves, so this call fails before any response
        // arrives and maps to the no-network message.
        assertEquals(500 to "No network connection available",
            repository("http://chat.invalid/").createRoomChat("agent").codeAndBody())

        // Well-formed JSON of the wrong shape, a number where an object is expected, still counts
        // as a parse failure.
        server.enqueue(MockResponse().setBody("""{"company": 5}"""))
        assertEquals(500 to "Failed to parse response", repository().fetchSettings("agent").codeAndBody())
    }

    @Test
    fun malformedJsonIsAParseErrorNotANetworkError() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"company": {"enabled_chat": tru"""))
        assertEquals(500 to "Failed to parse response", repository().fetchSettings("agent").codeAndBody())
    }
}
