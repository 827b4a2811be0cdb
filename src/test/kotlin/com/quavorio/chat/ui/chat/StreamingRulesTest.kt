/*
 * Exercises StreamingResponseHandler and ChatBotActionProcessor against a MockWebServer that plays
 * back scripted bodies of newline-delimited JSON. The handler is reached through real OkHttp and
 * Retrofit built by NetworkModule, then ChatBotRepositoryImpl and SendChatBotMessage. Each test
 * enqueues a body and collects every ChatBotResult the stream emits. The tests cover which line
 * types reach the visible message, how HTML is held back until its block closes, how usage limits
 * and refused requests end a reply, and cancellation in mid-stream. They also cover the pauses of
 * retryWithBackoff under virtual time.
 */
package com.quavorio.chat.ui.chat

import com.quavorio.chat.data.ChatBotAPI
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.repository.chatbot.ChatBotRepositoryImpl
import com.quavorio.chat.domain.chatbot.SendChatBotMessage
import com.quavorio.chat.module.NetworkModule
import com.quavorio.chat.domain.chatbot.CreateRoomChatBot
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot
import com.quavorio.chat.domain.chatbot.FetchSettingsBot
import com.quavorio.chat.domain.chatbot.GetChatDetail
import com.quavorio.chat.domain.chatbot.GetChatHistory
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot
import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState
import com.quavorio.chat.ui.chat.mvi.LoadType
import com.quavorio.chat.ui.chat.mvi.MessageState
import com.quavorio.chat.ui.chat.mvi.MessageState.NONE
import com.quavorio.chat.ui.chat.mvi.MessageState.RENDERING
import com.quavorio.chat.ui.chat.processor.ChatBotActionProcessor
import com.quavorio.chat.ui.chat.processor.StreamingResponseHandler
import com.quavorio.chat.ui.chat.processor.sendMessageFlow
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How StreamingResponseHandler turns the NDJSON lines of a reply into the growing agent message. */
@RunWith(RobolectricTestRunner::class)
class StreamingRulesTest {
    /**
     * Started at construction, so each test instance gets its own server; stop shuts it down after
     * each test.
     */
    private val server = MockWebServer().apply { start() }
    private val repository = ChatBotRepositoryImpl(NetworkModule()
        .provideRetrofit(OkHttpClient(), server.url("/").toString() to false).create(ChatBotAPI::class.java))
    private val handler = StreamingResponseHandler(SendChatBotMessage(repository), Dispatchers.IO)
    /**
     * The processor holds the same handler and repository, so its sends and cancels act on the
     * streams this test's server answers.
     */
    private val processor = ChatBotActionProcessor(CreateRoomChatBot(repository), FetchSettingsBot(repository),
        GetChatHistory(repository), GetChatDetail(repository), DeleteRoomChatBot(repository),
        UpdateTitleRoomChatBot(repository), handler, Dispatchers.IO)
    /** The conversation as sendMessageFlow hands it over: the question and the agent's placeholder. */
    private val asked = listOf(
        ChatBotMessageItem("user", "hi", false, NONE),
        ChatBotMessageItem("agent", "", true, MessageState.PROCESSING)
    )

    @After
    fun stop() = server.shutdown()

    /**
     * Every stream asks in thread-1 with the same request; only the enqueued body changes between
     * tests.
     */
    private fun stream() = handler.processStreamingMessage("superaiagent", "thread-1", SendBotMessageRequest("hi", "m1"), asked)

    private fun reply(vararg lines: String): List<ChatBotResult> {
        // The postfix ends the last line with a newline too, so every line arrives complete.
        server.enqueue(MockResponse().setBody(lines.joinToString("\n", postfix = "\n")))
        return runBlocking { stream().toList() }
    }

    /** The agent's message (text and state) after each result. */
    private fun List<ChatBotResult>.replies() =
        map { (it as ChatBotResult.SendMessage.Success).finalMessages.last().let { m -> m.message to m.messageState } }

    @Test
    fun textLinesGrowTheReplyInItsPlaceholderWhileHiddenAndActionJsonLinesShowNothing() {
        // The cut-short line lacks its closing quote and brace but still adds " there". Lines
        // typed tool_status, debug or action_json add no text, and neither do the empty line, the
        // line without text and the line that is not JSON.
        val results = reply(
            """{"text":"Hel","type":"content"}""",
            """{"text":"Looking up leave","type":"tool_status"}""",
            """{"text":"agent=superaiagent","type":"debug"}""",
            "",
            """{"text":"lo"}""",
            """{"text":"[{\"leaveID\":\"LV-1\"}]","type":"action_json"}""",
            """{"note":"no text here"}""",
            """{"text":" there","type":"content"""",   // cut short: its text is still taken
            "not json at all"
        )

        assertEquals(listOf("Hel", "Hello", "Hello", "Hello there"), results.replies().map { it.first })
        val last = (results.last() as ChatBotResult.SendMessage.Success).finalMessages
        // The placeholder is filled in place, not followed by a new entry, so the final list keeps
        // just the question and one agent reply.
        assertEquals(listOf("user" to "hi", "agent" to "Hello there"), last.map { it.role to it.message })
    }

    @Test
    fun htmlIsHeldUntilItsBlockIsCompleteAndActionDisplayButtonsBecomeLeaveActions() {
        val table = "<table><tr><td>a</td></tr></table>"
        val results = reply(
            """{"text":"<table><tr><td>a</td>","type":"content"}""",
            """{"text":"</tr></table>","type":"content"}""",
            """{"text":"<div><button (click)=\"approveRequest('LV-7')\">Approve</button><button (click)=\"rejectRequest('LV-7')\">Reject</button></div>","type":"action_display"}""",
            """{"text":"<p>cut off","type":"content"}"""
        )

        // The action_display buttons come back rewritten: each (click) call to approveRequest or
        // rejectRequest becomes an onclick calling leaveAction.approveLeaveRequest or
        // leaveAction.rejectLeaveRequest with the same id.
        val card = "<div><button onclick=\"leaveAction.approveLeaveRequest('LV-7')\">Approve</button>" +
            "<button onclick=\"leaveAction.rejectLeaveRequest('LV-7')\">Reject</button></div>"
        // Five results from four lines. The first line shows nothing while the table is open, and
        // the last result comes from the end of the stream, which releases the held <p>.
        assertEquals(
            listOf(
                "" to RENDERING,                       // half a table: nothing shown yet
                table to NONE,
                table + card to NONE,
                table + card to RENDERING,             // an unclosed <p> is held back...
                table + card + "<p>cut off" to NONE    // ...and shown when the stream ends
            ),
            results.replies()
        )
    }

    @Test
    fun aUsageLimitDetailOrARefusedRequestEndsTheReplyWithAnError() {
        // The usage-limit detail arrives after one content line, and the content line after it
        // never shows, so the detail ends the stream.
        val limited = reply(
            """{"text":"Hi","type":"content"}""",
            """{"detail":{"usageLimitMessage":"Limit of 20 questions reached"}}""",
            """{"text":" never shown","type":"content"}"""
        )
        assertEquals(listOf("Hi" to NONE), limited.dropLast(1).replies())
        val error = limited.last() as ChatBotResult.SendMessage.Error
        // The error's message is the limit text prefixed with "Usage Limit: ".
        assertEquals("Usage Limit: Limit of 20 questions reached", error.error.message)
        // The error carries the conversation as it was sent, both entries set to NONE: the
        // placeholder is still empty, so the "Hi" already streamed is not in it.
        assertEquals(asked.map { it.copy(messageState = NONE) }, error.messages)

        server.enqueue(MockResponse().setResponseCode(403).setBody("no access"))
        // A 403 gives exactly one result, an Error, with no Success before it.
        val refused = runBlocking { stream().toList() }.single() as ChatBotResult.SendMessage.Error
        // The message is "Error: " followed by the response body.
        assertEquals("Error: no access", refused.error.message)
    }

    @Test
    fun cancellingTheActiveStreamStopsTheReplyMidway() {
        val line = """{"text":"word ","type":"content"}""" + "\n"
        // Throttling lets one line through every 200 ms, so the ten lines take about two seconds
        // and the cancel falls between two of them.
        server.enqueue(MockResponse().setBody(line.repeat(10)).throttleBody(line.length.toLong(), 200, TimeUnit.MILLISECONDS))
        val results = mutableListOf<ChatBotResult>()

        // runCatching absorbs whatever the cancelled collect throws, so the assertion below judges
        // only the results gathered before it.
        runCatching {
            runBlocking {
                stream().collect {
                    results += it
                    // Cancelling from inside collect after the second result stops the stream
                    // before the third line arrives.
                    if (results.size == 2) handler.cancelActiveStream()
                }
            }
        }

        // the other eight lines (1.6 s more) never reach the reply
        assertEquals(listOf("word " to NONE, "word word " to NONE), results.replies())
    }

    @Test
    fun aSendEndsAfterItsLastResultAndANewerSendOnTheThreadCanStillBeCancelled() = runBlocking {
        val send = ChatBotAction.SendMessage(false, "thread-1", "superaiagent", SendBotMessageRequest("hi", "m1"),
            ChatBotViewState.initialState("superaiagent"))
        // A one-line body ends on its own, so sendMessageFlow has to complete after its last
        // result, or the withTimeout below fails.
        server.enqueue(MockResponse().setBody("""{"text":"Hi"}""" + "\n"))
        val done = withTimeout(5000) { processor.sendMessageFlow(send).toList() }.last() as ChatBotResult.SendMessage.Success
        // loadType NONE on the last Success marks the send as finished.
        assertEquals("Hi" to LoadType.NONE, done.finalMessages.last().message to done.loadType)

        val line = """{"text":"word ","type":"content"}""" + "\n"
        // Two slow bodies queue one behind the other; MockWebServer hands out enqueued responses
        // in the order requests arrive.
        repeat(2) { server.enqueue(MockResponse().setBody(line.repeat(10)).throttleBody(line.length.toLong(), 200, TimeUnit.MILLISECONDS)) }
        val first = launch(Dispatchers.IO) { processor.sendMessageFlow(send).collect {} }
        // The earlier send made request one, so counts of two and then three show that the first
        // and then the second stream have reached the server.
        while (server.requestCount < 2) delay(10)
        val second = async(Dispatchers.IO) { processor.sendMessageFlow(send).toList() } // replaces the first
        while (server.requestCount < 3) delay(10)
        delay(500) // the first request's cleanup has run by now
        // cancelRequest names only the thread, yet it must still stop the newer stream after the
        // replaced one has cleaned up.
        processor.cancelRequest("thread-1")
        val reply = (withTimeout(5000) { second.await() }.last() as ChatBotResult.SendMessage.Success).finalMessages.last()
        // A full reply would be ten words; anything shorter shows the second stream was cut.
        assertNotEquals("word ".repeat(10), reply.message)
        // runBlocking waits for its launched children, so the first send must be cancelled for the
        // test to end.
        first.cancel()
    }

    @Test
    fun retryWithBackoffRetriesNetworkFailuresWithGrowingCappedPausesAndRethrowsOthersAtOnce() = runTest {
        var calls = 0
        // Two IOExceptions, then success on the third call, with pauses of 1000 and 2000 ms as the
        // default start doubles.
        assertEquals("ok", handler.retryWithBackoff { if (++calls < 3) throw IOException("down") else "ok" })
        assertEquals(3, calls)
        assertEquals(1000L + 2000L, currentTime)

        calls = 0
        var start = currentTime
        val timedOut = runCatching {
            // SocketTimeoutException is an IOException, so it is retried. Four tries starting at
            // 6000 ms would pause 6000, 12000 and 24000 ms. The cap of 10 s makes that 6000 +
            // 10000 + 10000 = 26000 ms, and the fourth failure is rethrown without a pause.
            handler.retryWithBackoff(maxRetries = 4, initialDelayMs = 6000) { throw SocketTimeoutException("slow ${++calls}") }
        }.exceptionOrNull()
        assertEquals("slow 4", timedOut?.message)
        assertEquals(6000L + 10_000L + 10_000L, currentTime - start) // each pause capped at 10 s, none after the last try

        calls = 0
        start = currentTime
        // IllegalStateException is not a network failure: it is rethrown after the first call with
        // no pause, so the clock does not move.
        val refused = runCatching { handler.retryWithBackoff { calls++; throw IllegalStateException("bad request") } }.exceptionOrNull()
        assertEquals("bad request", refused?.message)
        assertEquals(1, calls)
        assertEquals(start, currentTime)
    }
}
