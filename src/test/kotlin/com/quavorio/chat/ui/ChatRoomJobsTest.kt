/*
 * Exercises the internal chat room end to end under Robolectric, with the SDK initialised against
 * a fresh in-process stub for every test. Some tests open the real screen through a host activity
 * and drive it with Compose test actions. Others build the room's view model from the SDK factory
 * and send it ChatActions directly, collecting its effects into a shared list. Seed data goes
 * straight to the stub's HTTP API, so assertions can compare what the UI shows with what the
 * server holds.
 */
package com.quavorio.chat.ui

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ChatParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.parameter.Reader
import com.quavorio.chat.data.parameter.UpdateMessageRead
import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.response.LeaveChatResponse
import com.quavorio.chat.data.response.Message
import com.quavorio.chat.stubs.ChatStubServer
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatViewEffect
import com.quavorio.chat.ui.mvi.ErrorType
import com.quavorio.chat.ui.mvi.LoadType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/** Jobs 16-21: the internal chat room as a host opens it, against the in-process stub back end. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomJobsTest {
    class HostActivity : ComponentActivity()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Port 0 gives each test instance its own stub on a free port; it is stopped after each test.
     */
    private val stub = ChatStubServer.start(0)
    /**
     * Filled only by roomViewModel's collector; tests that open the screen leave it empty.
     */
    private val effects = mutableListOf<ChatViewEffect>()

    @Before
    fun initialise() {
        JLChatSDK.initialize(RuntimeEnvironment.getApplication(), ClientType.Individual,
            stub.baseUrl() to false, AuthParameter("token", ANA, "Ana Lee"))
    }

    @After
    fun stop() = stub.stop()

    @Test
    fun job16_openingTheRoomShowsTheFirstPageGroupedByDateAndScrollingUpLoadsTheNext() {
        createRoom()
        // With 25 messages the first page of 20 runs from m25, the newest, down to m6, leaving
        // five for page 2.
        repeat(25) { post("m${it + 1}", BEN) }
        val vm = openScreen()
        await { shown("m25") }
        // Extra idle time lets the list finish layout before the visibility check.
        idle(300)
        compose.onNodeWithText("m25").assertIsDisplayed()
        val first = vm.uiState.value
        assertEquals(20, first.messages.size) // no page loaded before a scroll
        assertEquals(listOf(20), first.groupedMessages.map { it.second.size }) // all sent today
        assertEquals("m25", first.messages.first().messageBody)
        assertTrue(first.isNextPageAvailable && first.nextPage == 2)

        // Scrolling to index 19, the last item of the first page, is what triggers loading page 2.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(19)
        await { vm.uiState.value.messages.size == 25 }
        assertEquals("m1", vm.uiState.value.messages.last().messageBody)
        assertEquals(false, vm.uiState.value.isNextPageAvailable)
    }

    @Test
    fun job17_aSentMessageAppearsAndTheOthersMessagesAreMarkedRead() {
        createRoom()
        val fromBen = post("hello Ana", BEN)
        val vm = openScreen()
        await { shown("hello Ana") }

        compose.onNode(hasSetTextAction()).performTextInput("hi Ben")
        compose.onNodeWithText("Send").performClick()
        // Also waits for messageIds, which fill once the other user's message has been marked
        // read.
        await { shown("hi Ben") && vm.uiState.value.messageIds.isNotEmpty() }
        assertEquals(listOf("hi Ben", "hello Ana"), vm.uiState.value.messages.map { it.messageBody })
        assertEquals(ANA, vm.uiState.value.messages.first().user.userGuid)
        assertEquals(listOf(fromBen.messageId), vm.uiState.value.messageIds)
    }

    @Test
    fun job18_aFailedUpdateAsksToShowTheMessageAndAnUpdateChangesIt() {
        val vm = roomViewModel()
        val message = post("typo", ANA)
        // msg-none is an id the stub does not hold, so the update is refused with a 404.
        vm.processAction(ChatAction.UpdateMessage(ROOM, UpdateMessageRequest("msg-none", "x")))
        await { effects.isNotEmpty() }
        // The failure emits exactly one UpdateMessageAt effect, carrying an empty string, and
        // stores the HttpException as a CommonError.
        assertEquals(listOf<ChatViewEffect>(ChatViewEffect.UpdateMessageAt("")), effects)
        assertHttpError(404, vm.uiState.value.error)
        assertEquals(LoadType.NONE, vm.uiState.value.loadType)

        vm.processAction(ChatAction.UpdateMessage(ROOM, UpdateMessageRequest(message.messageId, "fixed")))
        await { vm.uiState.value.let { it.error == null && it.loadType == LoadType.NONE } }
        assertEquals("fixed", page().messages.single().messageBody)
        // Still one effect, so a successful update emits nothing further.
        assertEquals(1, effects.size)
    }

    @Test
    fun job19_aFailedDeleteAsksToShowTheMessageAndADeleteRemovesIt() {
        val vm = roomViewModel()
        val keep = post("keep", ANA)
        val drop = post("drop", ANA)
        vm.processAction(ChatAction.DeleteMessage(ROOM, "msg-none"))
        await { effects.isNotEmpty() }
        assertEquals(listOf<ChatViewEffect>(ChatViewEffect.ShowDeleteAt("")), effects)
        assertHttpError(404, vm.uiState.value.error)

        vm.processAction(ChatAction.DeleteMessage(ROOM, drop.messageId))
        await { vm.uiState.value.let { it.error == null && it.loadType == LoadType.NONE } }
        assertEquals(listOf(keep.messageId), page().messages.map { it.messageId })
    }

    @Test
    fun job20_readRecordsTheMarkedIdsAndAFailedReadKeepsThem() {
        val vm = roomViewModel()
        val ids = listOf(post("one", BEN).messageId, post("two", BEN).messageId)
        vm.processAction(ChatAction.ReadMessage(CO, ROOM, UpdateMessageRead(ids, Reader(ANA, "Ana Lee"))))
        await { vm.uiState.value.messageIds == ids }

        vm.processAction(ChatAction.ReadMessage(CO, ROOM, UpdateMessageRead(listOf("msg-none"), Reader(ANA, "Ana Lee"))))
        await { vm.uiState.value.error != null }
        assertHttpError(404, vm.uiState.value.error)
        assertEquals(ids, vm.uiState.value.messageIds)
        assertTrue(effects.isEmpty())
    }

    @Test
    fun job21_refreshLoadsTheFirstPageAndAsksForTheReadStatus() {
        val vm = roomViewModel()
        listOf("a", "b", "c").forEach { post(it, BEN) }
        // Of the three posted messages only two come back, newest first, with a further page
        // reported, so the last two arguments bound the page.
        vm.processAction(ChatAction.RefreshData(CO, ROOM, 1, 2))
        await { effects.isNotEmpty() }
        assertEquals(listOf<ChatViewEffect>(ChatViewEffect.RefreshReadStatus), effects)
        val state = vm.uiState.value
        assertEquals(listOf("c", "b"), state.messages.map { it.messageBody })
        assertTrue(state.isNextPageAvailable && state.currentPage == 1)
    }

    /** The room created through the view model, its GetInitialMessage effect seen and cleared. */
    private fun roomViewModel(): ChatRoomViewmodel {
        // Built straight from the SDK's factory, with no activity or screen involved.
        val vm = JLChatSDK.instance.vmFactory.create(ChatRoomViewmodel::class.java)
        // UNDISPATCHED subscribes the collector before the first action is processed, so the
        // initial effect is caught.
        vm.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) { vm.viewEffects.collect { effects += it } }
        // Creates the room with both users as members, which the later update, delete and read
        // calls rely on.
        vm.processAction(ChatAction.FetchInitialData(CO, ROOM, CreateChatMemberRequest("LeaveChat", listOf(ANA, BEN), emptyMap<String, String>())))
        await { effects.isNotEmpty() }
        assertEquals(listOf<ChatViewEffect>(ChatViewEffect.GetInitialMessage), effects)
        // Cleared so each test's assertions see only the effects of its own actions.
        effects.clear()
        return vm
    }

    /** The screen as a host opens it; its view model, as the activity holds it. */
    private fun openScreen(): ChatRoomViewmodel {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The screen is started with the Intent that createChatInternalWith returns, the same way
        // a host app opens it.
        val screen = Robolectric.buildActivity(ChatRoomActivity::class.java,
            host.createChatInternalWith(ChatParameter(CO, ROOM, listOf(ANA, BEN)))).setup().get()
        return ViewModelProvider(screen)[ChatRoomViewmodel::class.java]
    }

    /** Turns the main looper, where the view model's results land, and lets the screen recompose and lay out. */
    private fun idle(ms: Long = 10) {
        // Loops at least once, so even the default 10 ms turns the looper and waits for Compose.
        val end = System.currentTimeMillis() + ms
        do {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Checks the condition before each idle and fails with "timed out" once ten seconds pass.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle()
        }
    }

    /**
     * fetchSemanticsNodes on all matches gives an empty list when nothing matches, instead of
     * throwing as a single-node lookup would.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The casts fail unless the error is a CommonError wrapping a Retrofit HttpException, which
     * also fails the test.
     */
    private fun assertHttpError(code: Int, error: ErrorType?) =
        assertEquals(code, ((error as ErrorType.CommonError).error as HttpException).code())

    // ---- the stub's HTTP API, for putting messages in and reading them back ----
    private fun createRoom() = stubCall("POST", "chat/$CO/$ROOM/members", """{"notificationKey":"k","chatMembers":["$ANA"]}""")

    /**
     * The text goes into the JSON unescaped, so it must not contain quotes or backslashes; the
     * reply is parsed as the stored Message, whose id later calls use.
     */
    private fun post(text: String, from: String): Message = Gson().fromJson(
        stubCall("POST", "chat/$CO/$ROOM/messages", """{"messageBody":"$text","user":{"userGuid":"$from","fullName":"$from"}}"""),
        Message::class.java)

    /**
     * Reads up to 50 messages straight from the stub, bypassing the view model, to check what the
     * server now stores.
     */
    private fun page(): LeaveChatResponse =
        Gson().fromJson(stubCall("GET", "chat/$CO/$ROOM/messages?page=1&size=50", null), LeaveChatResponse::class.java)

    /**
     * Uses its own OkHttpClient with a fixed bearer header, separate from the SDK's client, and
     * returns the reply body as text.
     */
    private fun stubCall(method: String, path: String, json: String?): String =
        OkHttpClient().newCall(Request.Builder().url(stub.baseUrl() + path).header("Authorization", "Bearer t")
            .method(method, json?.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }

    private companion object {
        const val ANA = "user-ana"
        const val BEN = "user-ben"
        const val CO = "company-1"
        const val ROOM = "report-1"
    }
}
