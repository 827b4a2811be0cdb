/*
 * Drives the chatbot view model directly against a fresh in-process stub for each test, calling
 * its methods as the screen would. Each test reads uiState and the collected view effects. The
 * stub streams replies, keeps threads and histories and answers leave approvals, so tests can
 * check both local state and what the server recorded. The newThread and ask helpers wait for a
 * request to finish by polling state while pumping the main looper.
 */
package com.quavorio.chat.ui.chat

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.stubs.ChatStubServer
import com.quavorio.chat.ui.chat.mvi.Agent
import com.quavorio.chat.ui.chat.mvi.ChatBotViewEffect
import com.quavorio.chat.ui.chat.mvi.LoadType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 5, 6 and 8-14 through the chatbot screen's view model, against the in-process stub back end. */
@RunWith(RobolectricTestRunner::class)
class ChatBotJobsTest {
    private val stub = ChatStubServer.start(0)
    private val effects = mutableListOf<ChatBotViewEffect>()
    private lateinit var vm: ChatBotViewmodel
    /**
     * A getter, so each read sees the current uiState value rather than a snapshot.
     */
    private val state get() = vm.uiState.value

    @Before
    fun initialise() {
        JLChatSDK.initialize(RuntimeEnvironment.getApplication(), ClientType.Individual,
            stub.baseUrl() to false, AuthParameter("token", "user-ana", "Ana Lee"))
        vm = JLChatSDK.instance.vmFactory.create(ChatBotViewmodel::class.java)
        // Subscribes undispatched, before any call in a test, so no effect is missed.
        vm.viewModelScope.launch(start = CoroutineStart.UNDISPATCHED) { vm.viewEffect.collect { effects += it } }
    }

    @After
    fun stop() {
        // Cancelling the scope stops the effect collector launched in it before the stub shuts
        // down.
        vm.viewModelScope.cancel()
        stub.stop()
    }

    @Test
    fun job5_settingsBringEachModulesSamplePrompts() {
        vm.getSettings()
        await { state.agentConfiguration != null }
        val settings = state.agentConfiguration!!
        val leave = settings.company.sample_prompts.leave_module
        assertEquals(listOf("Show my leave requests", "How many leave requests are open?"), leave.normal_user.map { it.query })
        assertEquals(listOf("Show pending leave requests", "Approve or reject pending leave requests"), leave.admin_user.map { it.query })
        assertEquals("Summarise my payroll data", settings.company.sample_prompts.payroll_module.normal_user.single().query)
        assertEquals(6, settings.user.modules.size)
    }

    @Test
    fun job6_newChatStartsAnEmptyThreadOfItsOwn() {
        val first = newThread()
        ask("hello there")
        val second = newThread()
        assertNotEquals(first, second)
        // The new thread starts with no messages even though the previous one held a question and
        // its answer.
        assertTrue(state.messages.isEmpty())
        assertEquals(LoadType.NONE, state.loadType)
    }

    @Test
    fun job8_cancelStopsTheReplyThatIsStreaming() {
        val thread = newThread()
        // A long question gives a reply long enough to cancel while it is still streaming.
        vm.sendMessage(SendBotMessageRequest("count the words of this rather long question", "m1"))
        // Waits for the first streamed line, which begins with "You asked", so the cancel lands
        // mid-reply.
        await { state.messages.lastOrNull()?.message?.startsWith("You asked") == true }
        vm.cancelMessage()
        await { ChatBotViewEffect.CancelMessage in effects && state.loadType == LoadType.NONE }
        // Lets any line already in flight land before taking the snapshot that is compared below.
        idle(300)
        val afterCancel = state.messages
        idle(1000) // the stub would send a line every 150 ms
        assertEquals(afterCancel, state.messages)
        assertTrue(afterCancel.none { "wait for approval" in it.message })

        // Reloading the thread from the server shows what it stored for the interrupted reply.
        vm.getAllMessage(thread)
        await { state.messages.any { "[stopped after" in it.message } } // the server saw the reply cut off
    }

    @Test
    fun job9_historyListsTheThreadsNewestFirstTitledByTheirFirstQuestion() {
        val first = newThread()
        ask("plan the team offsite")
        val second = newThread()
        vm.getAllHistory()
        await { state.histories.size == 2 }
        // The newest thread, still empty, comes first with an empty title.
        assertEquals(listOf(second to "", first to "plan the team offsite"), state.histories.map { it.threadId to it.title })
    }

    @Test
    fun job10_openingAHistoryEntryLoadsItsMessages() {
        val first = newThread()
        ask("first question")
        newThread()
        vm.getAllHistory()
        await { state.histories.size == 2 }
        val entry = state.histories.first { it.threadId == first }

        vm.selectHistory(entry)
        await { state.selectedHistory == entry }
        assertTrue(ChatBotViewEffect.ShowSelectedMessage in effects)
        vm.getAllMessage(first)
        await { state.threadId == first }
        assertEquals(listOf("user" to "first question"), state.messages.take(1).map { it.role to it.message })
        // messages[1] is the stub's answer, which echoes the question in quotes.
        assertTrue(state.messages[1].isAnswer && state.messages[1].message.startsWith("You asked: \"first question\""))

        vm.getAllMessage("thread-gone") // one the server doesn't know: its refusal ends the loading
        await { state.error != null && state.loadType == LoadType.NONE }
        assertTrue(effects.last() is ChatBotViewEffect.ErrorAgent)
    }

    @Test
    fun job11_renameRetitlesTheThreadHereAndOnTheServer() {
        val thread = newThread()
        vm.getAllHistory()
        await { state.histories.isNotEmpty() }

        vm.updateTitleMessage("Team offsite", thread)
        // currentThreadId set to the renamed thread signals that the rename finished.
        await { state.currentThreadId == thread }
        // The local history entry is retitled before the server list is fetched again.
        assertEquals("Team offsite", state.histories.single().title)
        vm.getAllHistory()
        await { state.histories.single().threadTitle == "Team offsite" } // as the server now lists it
    }

    @Test
    fun job12_deleteRemovesTheThreadHereAndOnTheServer() {
        val gone = newThread()
        val kept = newThread()
        vm.getAllHistory()
        await { state.histories.size == 2 }

        vm.deleteChat(state.histories.first { it.threadId == gone })
        // deleteThreadId returns to empty once the delete completes, so the wait covers it
        // together with the list change.
        await { state.histories.map { it.threadId } == listOf(kept) && state.deleteThreadId == "" }
        val added = newThread()
        vm.getAllHistory()
        // A fresh list from the server confirms the deletion held: only the new thread and the
        // kept one remain, newest first.
        await { state.histories.map { it.threadId } == listOf(added, kept) }
    }

    @Test
    fun job13_changingAgentOpensItsLatestThreadOrAsksForANewOne() {
        val superThread = newThread()
        val recruiter = Agent.Super("recruitmentaiagent")
        // The recruiting agent has no threads yet, so changing to it emits CreateNewThread with
        // its name.
        vm.changeAgent(recruiter)
        await { effects.isNotEmpty() }
        assertEquals(listOf<ChatBotViewEffect>(ChatBotViewEffect.CreateNewThread("recruitmentaiagent")), effects)
        assertEquals(recruiter, state.selectedAgent)

        // The default Super agent is superaiagent; it already has a thread, so the view model asks
        // to fetch that thread's messages instead.
        vm.changeAgent(Agent.Super())
        await { effects.size == 2 }
        assertEquals(ChatBotViewEffect.FetchThreadMessages("superaiagent", superThread), effects.last())

        // the selected agent is the one later requests go to
        vm.getAllHistory()
        await { state.histories.isNotEmpty() }
        // After updateSelectedPath, history is fetched for the recruiting agent, which has none,
        // so an empty list proves the switch.
        vm.updateSelectedPath(recruiter)
        await { state.selectedAgent == recruiter }
        vm.getAllHistory()
        await { state.histories.isEmpty() }
    }

    @Test
    fun job14_approveAndRejectToastAndReloadTheThread() {
        val thread = newThread()
        ask("which leave requests wait for my approval")
        // The reply embeds a call to approve LV-1001, which the next step performs through the
        // view model.
        assertTrue(state.messages.last().message.contains("leaveAction.approveLeaveRequest('LV-1001')"))

        vm.approveLeaveRequest("LV-1001")
        await { state.messages.any { it.message.startsWith("Leave request LV-1001") } }
        assertTrue(ChatBotViewEffect.ShowToast("Leave request approved successfully") in effects)
        assertTrue(state.messages.last().message.endsWith("is now APPROVED."))
        // Approval reloads the current thread and leaves threadId unchanged.
        assertEquals(thread, state.threadId)

        vm.rejectLeaveRequest("LV-1002")
        await { state.messages.any { it.message.startsWith("Leave request LV-1002") } }
        assertTrue(ChatBotViewEffect.ShowToast("Leave request rejected") in effects)
        assertTrue(state.messages.last().message.endsWith("is now REJECTED."))

        val count = state.messages.size
        vm.approveLeaveRequest("LV-1001")
        // Approving an already approved request fails on the server; waiting for a new last effect
        // catches its toast.
        await { effects.last() != ChatBotViewEffect.ShowToast("Leave request rejected") }
        assertEquals(ChatBotViewEffect.ShowToast("Failed to approve leave request: Leave request LV-1001 is already APPROVED"), effects.last())
        // A short wait shows that no reload follows the failure, so the message count stays the
        // same.
        idle(300)
        assertEquals(count, state.messages.size)
    }

    /** A new thread for the default agent, as the screen opens one; returns its id. */
    private fun newThread(): String {
        val before = state.threadId
        vm.createNewThread(Agent.Super())
        // Also waits for loadType NONE so the next call does not overlap the thread's creation.
        await { state.threadId.isNotEmpty() && state.threadId != before && state.loadType == LoadType.NONE }
        return state.threadId
    }

    /** Sends a question and waits for the whole streamed reply. */
    private fun ask(query: String) {
        val count = state.messages.size
        vm.sendMessage(SendBotMessageRequest(query, "m1"))
        // Two more messages, the question and the full answer, plus loadType NONE mean the stream
        // has ended.
        await { state.messages.size == count + 2 && state.loadType == LoadType.NONE }
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        // Unlike await, runs for a fixed time with no condition, which shows that nothing more
        // changes.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Idles at least once before the first check and fails after ten seconds.
        do {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!condition())
    }
}
