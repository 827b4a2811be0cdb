/*
 * Checks how ChatBotResultReducer folds a sequence of ChatBotResult values into ChatBotViewState,
 * with one test per operation: sending, creating a thread, loading a thread, cancelling, editing
 * the history and changing agent. Each test picks a starting state, passes a fixed list of results
 * through reduce, and destructures the states that come out in order. The number of results in
 * each call must therefore match the number of names on the left. The shared fixtures model a
 * conversation in the middle of a reply on thread t1.
 */
package com.quavorio.chat.ui.chat

import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.data.response.ChatItemResponse
import com.quavorio.chat.ui.chat.mvi.Agent
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState
import com.quavorio.chat.ui.chat.mvi.ErrorType
import com.quavorio.chat.ui.chat.mvi.LoadType
import com.quavorio.chat.ui.chat.mvi.MessageState
import com.quavorio.chat.ui.chat.processor.ChatBotResultReducer
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** ChatBotResultReducer: what each step of each operation does to the chatbot screen's state. */
class ChatBotReducerTest {
    private val question = ChatBotMessageItem("user", "hi", false, MessageState.NONE)
    /**
     * The agent's reply in progress, with partial text. Several tests expect it back unchanged
     * except for messageState NONE, so the reducer stops the spinner but keeps the text already
     * shown.
     */
    private val pending = ChatBotMessageItem("agent", "Hel", true, MessageState.PROCESSING)
    /**
     * Most tests start here. Comparing against chatting.messages shows what a failed step left
     * untouched.
     */
    private val chatting = ChatBotViewState.initialState().copy(messages = listOf(question, pending), threadId = "t1")

    /** The states after each result, the starting state left out. */
    private fun reduce(start: ChatBotViewState, vararg results: ChatBotResult) =
        runBlocking { ChatBotResultReducer().reduce(flowOf(*results), start).toList().drop(1) }

    /**
     * Passes id and title twice each; the tests read back only threadId and title from these
     * entries.
     */
    private fun history(id: String, title: String) = ChatHistoryItemResponse(id, "u", null, id, title, title, null)

    @Test
    fun sendingReplacesTheConversationAndAFailureEndsItWithTheErrorAsTheAgentsReply() {
        // The reducer turns this message into the text of the agent entry that the Error step
        // appends, as the assertion below checks.
        val failure = IllegalStateException("Usage Limit: reached")
        // Three results give three states once reduce drops the start, so each name binds the
        // state after one result.
        val (loading, streaming, failed) = reduce(
            ChatBotViewState.initialState(),
            ChatBotResult.SendMessage.Loading(LoadType.SENDING, "hi"),
            ChatBotResult.SendMessage.Success("hi", listOf(question, pending), LoadType.SENDING),
            ChatBotResult.SendMessage.Error(failure)
        )
        assertEquals(LoadType.SENDING, loading.loadType)
        // Success replaces messages wholesale with the list it carries and takes the query as the
        // title.
        assertEquals(listOf(question, pending) to "hi", streaming.messages to streaming.title)
        // On Error the placeholder keeps its partial "Hel" but drops to NONE, and a new agent
        // entry holding the throwable's message is appended after it, not put in its place.
        assertEquals(
            listOf(question, pending.copy(messageState = MessageState.NONE),
                ChatBotMessageItem("agent", "Usage Limit: reached", true, MessageState.NONE)),
            failed.messages
        )
        // Besides the message, the failure also ends loading and is kept as a MessageFail error.
        assertEquals(LoadType.NONE to ErrorType.MessageFail(failure), failed.loadType to failed.error)
    }

    @Test
    fun aThreadStartsEmptyAndAFailureToCreateOneIsShownAsAnAgentMessage() {
        val (loading, created) = reduce(chatting,
            ChatBotResult.Thread.Loading(LoadType.INITIAL_LOAD), ChatBotResult.Thread.Success("t2", emptyList()))
        // Thread.Loading already empties both messages and threadId, before any Success arrives.
        assertEquals(Triple(emptyList<ChatBotMessageItem>(), "", LoadType.INITIAL_LOAD), Triple(loading.messages, loading.threadId, loading.loadType))
        assertEquals("t2" to LoadType.NONE, created.threadId to created.loadType)

        // Starting from the created state, a thread Error clears threadId back to empty and leaves
        // a single agent message holding the throwable's text.
        val failed = reduce(created, ChatBotResult.Thread.Error(Throwable("Error Thread Failed"))).single()
        assertEquals(listOf(ChatBotMessageItem("agent", "Error Thread Failed", true, MessageState.NONE)), failed.messages)
        assertEquals("" to LoadType.NONE, failed.threadId to failed.loadType)
    }

    @Test
    fun openingAThreadMapsItsRolesAndAFailedLoadKeepsWhatIsShown() {
        val (loading, loaded) = reduce(chatting,
            ChatBotResult.LoadAllMessage.Loading(LoadType.INITIAL_LOAD),
            ChatBotResult.LoadAllMessage.Success("t9", listOf(
                ChatItemResponse("user", "q"), ChatItemResponse("assistant", "a"), ChatItemResponse("agent", "b"))))
        assertEquals(LoadType.INITIAL_LOAD, loading.loadType)
        // "user" maps to isAnswer false, while both "assistant" and "agent" map to true, so either
        // role name renders as the agent's reply.
        assertEquals(listOf("q" to false, "a" to true, "b" to true), loaded.messages.map { it.message to it.isAnswer })
        assertEquals("t9" to LoadType.NONE, loaded.threadId to loaded.loadType)

        val failure = IllegalStateException("gone")
        // Reduced from chatting rather than from loaded, to show that a failed load keeps the
        // messages already shown and only records a CommonError.
        val failed = reduce(chatting, ChatBotResult.LoadAllMessage.Error(failure, "t9")).single()
        assertEquals(chatting.messages to ErrorType.CommonError(failure), failed.messages to failed.error)
    }

    @Test
    fun cancellingDropsTheUnansweredReplyAndAFailedCancelOnlyStopsTheSpinners() {
        val sending = chatting.copy(loadType = LoadType.SENDING)
        // CancelMessage.Success removes the last, unanswered agent entry and leaves just the
        // question.
        val cancelled = reduce(sending, ChatBotResult.CancelMessage.Success).single()
        assertEquals(listOf(question) to LoadType.NONE, cancelled.messages to cancelled.loadType)

        // A failed cancel keeps the partial reply but sets it to NONE: the same end as a send
        // error, but with no error message appended.
        val notCancelled = reduce(sending, ChatBotResult.CancelMessage.Error).single()
        assertEquals(listOf(question, pending.copy(messageState = MessageState.NONE)), notCancelled.messages)
        assertEquals(LoadType.NONE, notCancelled.loadType)
    }

    @Test
    fun historyEditsMarkTheirThreadWhileRunningAndAFailureLeavesTheListAsItWas() {
        val listed = chatting.copy(histories = listOf(history("t1", "One"), history("t2", "Two")))
        val (deleting, deleted) = reduce(listed,
            ChatBotResult.DeleteThread.Loading(LoadType.INITIAL_LOAD, "t1"), ChatBotResult.DeleteThread.Success(true, "t1"))
        // deleteThreadId marks which history row is busy while the delete runs.
        assertEquals("t1", deleting.deleteThreadId)
        // Success removes the entry with that threadId and clears the marker to empty.
        assertEquals(listOf("t2") to "", deleted.histories.map { it.threadId } to deleted.deleteThreadId)

        // These four results are chained: each state is reduced from the one before it. So renamed
        // starts from notDeleted, notRenamed from renamed, and notListed from notRenamed.
        val (notDeleted, renamed, notRenamed, notListed) = reduce(listed,
            ChatBotResult.DeleteThread.Error(Throwable(), "t1"),
            ChatBotResult.UpdateChatTitle.Success(true, "Uno", "t1"),
            ChatBotResult.UpdateChatTitle.Error(Throwable(), "t2"),
            ChatBotResult.HistoryMessage.Error(Throwable()))
        // A delete error keeps both entries and clears the marker.
        assertEquals(listed.histories to "", notDeleted.histories to notDeleted.deleteThreadId)
        // A rename success changes the title of the entry with that threadId and makes it the
        // current thread.
        assertEquals(listOf("Uno", "Two") to "t1", renamed.histories.map { it.title } to renamed.currentThreadId)
        // A rename error keeps the renamed list and resets currentThreadId to empty, even though
        // the error names t2.
        assertEquals(renamed.histories to "", notRenamed.histories to notRenamed.currentThreadId)
        // A history load error empties the list rather than keeping the entries from before.
        assertEquals(emptyList<ChatHistoryItemResponse>(), notListed.histories)
    }

    @Test
    fun changingAgentLoadsUntilItIsSwitchedAndAFailureKeepsTheConversation() {
        val other = Agent.Super("recruitmentaiagent")
        val (loading, switched) = reduce(chatting, ChatBotResult.AgentChanged.Loading(other),
            ChatBotResult.AgentChanged.Success(other, null, false))
        assertEquals(LoadType.INITIAL_LOAD, loading.loadType)
        // A switch empties the conversation and selects the new agent.
        assertEquals(emptyList<ChatBotMessageItem>() to other, switched.messages to switched.selectedAgent)

        // Reduced from loading, the state after AgentChanged.Loading, which must still hold
        // chatting's messages: AgentChanged.Loading only sets the spinner and keeps the
        // conversation.
        val failed = reduce(loading, ChatBotResult.AgentChanged.Error(Throwable())).single()
        assertEquals(chatting.messages to LoadType.NONE, failed.messages to failed.loadType)
        // The requested agent is not kept after a failed change; chatting, built from
        // initialState(), had no agent selected.
        assertEquals(null, failed.selectedAgent)
    }
}
