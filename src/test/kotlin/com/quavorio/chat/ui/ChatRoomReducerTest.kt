/*
 * Tests the chat room view model's pure parts with no back end: reducerResult folds a ChatResult
 * into a ChatViewState, and viewEffect maps a result to view effects. The SDK is initialised only
 * so that its factory can build the view model; no test here makes a request.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.data.parameter.Reader
import com.quavorio.chat.data.parameter.UpdateMessageRead
import com.quavorio.chat.data.response.Message
import com.quavorio.chat.data.response.User
import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.ChatViewEffect
import com.quavorio.chat.ui.mvi.ChatViewState
import com.quavorio.chat.ui.mvi.ErrorType
import com.quavorio.chat.ui.mvi.LoadType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ChatRoomViewmodel's reducerResult and its result -> view effect mapping. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomReducerTest {
    private val vm = JLChatSDK.initialize(RuntimeEnvironment.getApplication(), ClientType.Individual,
        "http://localhost:1/" to false, AuthParameter("t", "user-ana", "Ana Lee"))
        .vmFactory.create(ChatRoomViewmodel::class.java)
    private val boom = IllegalStateException("boom")
    /**
     * A state in the middle of a load and holding an error, so each result's change to loadType
     * and error shows up.
     */
    private val failed = ChatViewState.initialState().copy(loadType = LoadType.LOAD_MORE, error = ErrorType.CommonError(boom))

    private fun message(id: String, minute: Int) =
        Message(id, "text $id", "2024-03-05T12:%02d:00.000Z".format(minute), User("user-ben", "Ben"))

    @Test
    fun pagesSetThePagingFieldsAndAddUpWithoutRepeats() {
        var state = vm.reducerResult(ChatViewState.initialState(), ChatResult.LoadAllUserResult.Loading(LoadType.LOAD_MORE))
        assertEquals(LoadType.LOAD_MORE, state.loadType)
        state = vm.reducerResult(state, ChatResult.LoadAllUserResult.Success(1, listOf(message("c", 3), message("b", 2)), 2, true, 2))
        assertEquals(listOf(1, 2, true, LoadType.NONE), listOf(state.currentPage, state.nextPage, state.isNextPageAvailable, state.loadType))
        // page 2 repeats "b": a message sent meanwhile pushed it down a page
        state = vm.reducerResult(state, ChatResult.LoadAllUserResult.Success(2, listOf(message("b", 2), message("a", 1)), 2, false, 2))
        // Merging keeps the earlier order and drops the repeated b, giving c, b, a rather than
        // four entries.
        assertEquals(listOf("c", "b", "a"), state.messages.map { it.messageId })
        assertEquals(listOf(2, 2, false), listOf(state.currentPage, state.nextPage, state.isNextPageAvailable))

        state = vm.reducerResult(state, ChatResult.SendMessage.Loading(LoadType.SENDING))
        assertEquals(LoadType.SENDING, state.loadType)
        state = vm.reducerResult(state, ChatResult.SendMessage.Success(true))
        assertEquals(1 to LoadType.NONE, state.currentPage to state.loadType)
    }

    @Test
    fun eachResultSetsItsLoadTypeAndErrorKind() {
        val common = ErrorType.CommonError(boom)
        // Each result is paired with the loadType and error it should leave. Only SendMessage
        // errors become MessageFail. The update and delete Loading results both give INITIAL_LOAD
        // whatever load type they carry, and every read result ends in LOAD_MORE.
        val expected: List<Pair<ChatResult, Pair<LoadType, ErrorType?>>> = listOf(
            ChatResult.LoadAllUserResult.Error(boom) to (LoadType.NONE to common),
            ChatResult.CreateRoom.Error(boom) to (LoadType.NONE to common),
            ChatResult.SendMessage.Error(boom) to (LoadType.NONE to ErrorType.MessageFail(boom)),
            ChatResult.UpdateMessage.Error(boom, "m1") to (LoadType.NONE to common),
            ChatResult.DeleteMessage.Error(boom, "m1") to (LoadType.NONE to common),
            ChatResult.ReadMessage.Error(boom) to (LoadType.LOAD_MORE to common),
            ChatResult.CreateRoom.Loading(LoadType.INITIAL_LOAD) to (LoadType.INITIAL_LOAD to null),
            ChatResult.UpdateMessage.Loading(LoadType.SENDING) to (LoadType.INITIAL_LOAD to null),
            ChatResult.DeleteMessage.Loading(LoadType.SENDING) to (LoadType.INITIAL_LOAD to null),
            ChatResult.ReadMessage.Loading(LoadType.INITIAL_LOAD) to (LoadType.LOAD_MORE to null),
            ChatResult.CreateRoom.Success(true) to (LoadType.NONE to null),
            ChatResult.UpdateMessage.Success(true) to (LoadType.NONE to null),
            ChatResult.DeleteMessage.Success(true) to (LoadType.NONE to null),
            ChatResult.ReadMessage.Success(UpdateMessageRead(listOf("m1"), Reader("user-ana", "Ana"))) to (LoadType.LOAD_MORE to null),
        )
        for ((result, loadAndError) in expected) {
            val state = vm.reducerResult(failed, result)
            // The result's toString labels the assertion, so a failure names the case.
            assertEquals(result.toString(), loadAndError, state.loadType to state.error)
        }
    }

    @Test
    fun refreshAddsItsPageButKeepsLoadTypeErrorAndNextPage() {
        // nextPage 3 differs from the values the refresh supplies, so a kept value shows it was
        // not overwritten.
        val prev = failed.copy(nextPage = 3)
        // assertSame: Loading and Error return the very same state object, not an equal copy.
        assertSame(prev, vm.reducerResult(prev, ChatResult.RefreshResult.Loading(LoadType.INITIAL_LOAD)))
        assertSame(prev, vm.reducerResult(prev, ChatResult.RefreshResult.Error(boom)))

        val state = vm.reducerResult(prev, ChatResult.RefreshResult.Success(listOf(message("n", 9)), 2, 1, true, 2))
        // groupedMessages is taken from the result, so every other field must equal prev apart
        // from currentPage and isNextPageAvailable; loadType, error and nextPage stay as they
        // were.
        assertEquals(prev.copy(currentPage = 1, isNextPageAvailable = true, groupedMessages = state.groupedMessages), state)
        assertEquals(listOf("n"), state.messages.map { it.messageId })
    }

    @Test
    fun failuresOfSendAndCreateAskForAToastAndOtherResultsAskForNothing() {
        assertEquals(listOf(ChatViewEffect.ShowRetrySend("Failed to send Message")), effectsOf(ChatResult.SendMessage.Error(boom)))
        assertEquals(listOf(ChatViewEffect.ShowFailedFetch("Failed to get Conversation")), effectsOf(ChatResult.CreateRoom.Error(boom)))
        listOf(
            ChatResult.SendMessage.Loading(LoadType.SENDING), ChatResult.CreateRoom.Loading(LoadType.INITIAL_LOAD),
            ChatResult.LoadAllUserResult.Success(1, emptyList(), 1, false, 1), ChatResult.LoadAllUserResult.Error(boom),
            ChatResult.UpdateMessage.Success(true), ChatResult.DeleteMessage.Success(true),
            ChatResult.ReadMessage.Error(boom), ChatResult.RefreshResult.Error(boom),
        ).forEach { assertEquals(it.toString(), emptyList<ChatViewEffect>(), effectsOf(it)) }
    }

    /**
     * Subscribes undispatched before viewEffect emits, then yields once so the emission reaches
     * the collector before it is cancelled; a result with no effect leaves the list empty.
     */
    private fun effectsOf(result: ChatResult): List<ChatViewEffect> = runBlocking {
        val seen = mutableListOf<ChatViewEffect>()
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { vm.viewEffects.collect { seen += it } }
        vm.viewEffect(result)
        yield()
        collector.cancel()
        seen
    }
}
