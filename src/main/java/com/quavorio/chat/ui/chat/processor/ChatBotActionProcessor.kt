/*
 * Turns a stream of ChatBotAction into ChatBotResult values by splitting it by action type,
 * running each type through its own handler flow and merging every handler's output. A
 * CoroutineScope must be passed to initWithScope before process is called, because process shares
 * the input inside that scope. Most handlers use flatMapLatest, so a newer action of the same type
 * cancels the one still running, while CreateThread and DeleteMessage use flatMapConcat and run
 * one after another. Request jobs are kept in activeRequests by request id, so cancelRequest and
 * cancelAllRequests can stop them from outside the flow.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.domain.chatbot.CreateRoomChatBot
import com.quavorio.chat.domain.chatbot.DeleteRoomChatBot
import com.quavorio.chat.domain.chatbot.FetchSettingsBot
import com.quavorio.chat.domain.chatbot.GetChatDetail
import com.quavorio.chat.domain.chatbot.GetChatHistory
import com.quavorio.chat.domain.chatbot.UpdateTitleRoomChatBot
import com.quavorio.chat.module.annnotate.IoDispatcher
import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

class ChatBotActionProcessor @Inject constructor(
    internal val invokeCreateRoom: CreateRoomChatBot,
    internal val invokeFetchSettings: FetchSettingsBot,
    internal val invokeHistoryChat: GetChatHistory,
    internal val invokeChatDetail: GetChatDetail,
    internal val invokeDeleteThread: DeleteRoomChatBot,
    internal val invokeUpdateChatTitle: UpdateTitleRoomChatBot,
    internal val streamingResponseHandler: StreamingResponseHandler,
    @IoDispatcher internal val dispatcher: CoroutineDispatcher
) {
    /**
     * Shared with `sendMessageFlow` and `cancelRequest`, so it can be touched from several coroutines at once.
     */
    internal val activeRequests = ConcurrentHashMap<String, Job>()
    /**
     * Stays null until initWithScope runs; process throws IllegalStateException while it is still
     * null.
     */
    private var coroutineScope: CoroutineScope? = null

    fun initWithScope(scope: CoroutineScope) {
        this.coroutineScope = scope
    }

    /**
     * Cancel, settings, history selection, agent, message-by-thread, title and create-thread
     * branches read the shared copy, while FetchChatHistory, SendMessage, DeleteThread and
     * DeleteMessage collect incomingFlow itself, so a cold input is collected once more for each
     * of those four.
     */
    fun process(incomingFlow: Flow<ChatBotAction>): Flow<ChatBotResult> {
        val scope = coroutineScope ?: throw IllegalStateException(
            "Coroutine scope not initialized. Call initWithScope() first."
        )
        // WhileSubscribed(5000) keeps the upstream running for five seconds after the last branch
        // stops collecting, and a replay of 0 means an action emitted before a branch subscribes
        // never reaches that branch.
        val state = incomingFlow.shareIn(scope, SharingStarted.WhileSubscribed(5000), 0)
        val localIncomingFlow = incomingFlow
        return merge(
            state.filterIsInstance<ChatBotAction.CancelMessage>().cancelMessage(),
            state.filterIsInstance<ChatBotAction.FetchSettings>().fetchSettings(),
            state.filterIsInstance<ChatBotAction.SelectHistory>().selectHistory(),
            state.filterIsInstance<ChatBotAction.ChangeAgent>().changeAgent(),
            state.filterIsInstance<ChatBotAction.UpdateAgent>().updateAgent(),
            state.filterIsInstance<ChatBotAction.FetchMessageByThreadID>().getAllMessageByThreadID(),
            state.filterIsInstance<ChatBotAction.UpdateTitleChat>().updateTitleOfChat(),
            localIncomingFlow.filterIsInstance<ChatBotAction.FetchChatHistory>().getChatHistory(),
            state.filterIsInstance<ChatBotAction.CreateThread>().createThread(),
            localIncomingFlow.filterIsInstance<ChatBotAction.SendMessage>().sendMessage(),
            localIncomingFlow.filterIsInstance<ChatBotAction.DeleteThread>().deleteThread(),
            localIncomingFlow.filterIsInstance<ChatBotAction.DeleteMessage>().deleteMessage()
        ).filterIsInstance<ChatBotResult>()
    }

    private fun Flow<ChatBotAction.SelectHistory>.selectHistory(): Flow<ChatBotResult> = flatMapLatest {
        flow { emitSelectHistory(it) }
    }

    private fun Flow<ChatBotAction.UpdateAgent>.updateAgent(): Flow<ChatBotResult> = flatMapLatest {
        flow { updateAgentTransform(it) }
    }

    private fun Flow<ChatBotAction.DeleteThread>.deleteThread(): Flow<ChatBotResult> = flatMapLatest {
        flow { transformDeleteThread(this, it) }
    }

    private fun Flow<ChatBotAction.FetchSettings>.fetchSettings(): Flow<ChatBotResult> = flatMapLatest {
        flow { emitFetchSettings(this@ChatBotActionProcessor, it) }
    }

    /**
     * Because of flatMapLatest, a second CancelMessage cancels the handling of the first one if it
     * has not finished.
     */
    private fun Flow<ChatBotAction.CancelMessage>.cancelMessage(): Flow<ChatBotResult> = flatMapLatest {
        flow { CancelMessageFlatMapLatest(this@ChatBotActionProcessor)(this, it) }
    }

    private fun Flow<ChatBotAction.ChangeAgent>.changeAgent(): Flow<ChatBotResult> = flatMapLatest { action ->
        flow { ChangeAgentFlatMapLatest(this@ChatBotActionProcessor)(this, action) }
    }

    /**
     * onStart emits the loading result before CreateThreadFlow runs, and catch hands any failure
     * from it to CreateThreadCatch instead of ending the merged stream; flatMapConcat waits for
     * one thread creation to finish before starting the next.
     */
    private fun Flow<ChatBotAction.CreateThread>.createThread(): Flow<ChatBotResult> = flatMapConcat { action ->
        flow<ChatBotResult.Thread> { with(CreateThreadFlow(this@ChatBotActionProcessor, action)) { invoke() } }
            .catch { with(CreateThreadCatch()) { invoke(it) } }
            .onStart { emitCreateThreadLoading() }
    }

    private fun Flow<ChatBotAction.UpdateTitleChat>.updateTitleOfChat(): Flow<ChatBotResult> = flatMapLatest {
        flow { updateTitleChatFlow(this, it) }
    }

    private fun Flow<ChatBotAction.FetchMessageByThreadID>.getAllMessageByThreadID(): Flow<ChatBotResult> =
        flatMapLatest {
            flow { emitAllMessageByThreadId(this@ChatBotActionProcessor, it) }
        }

    private fun Flow<ChatBotAction.FetchChatHistory>.getChatHistory(): Flow<ChatBotResult> = flatMapLatest { action ->
        flow { emitChatHistory(this@ChatBotActionProcessor, action) }
    }

    /**
     * A new SendMessage cancels collection of the previous send's flow, so only the latest
     * message's results keep arriving.
     */
    private fun Flow<ChatBotAction.SendMessage>.sendMessage(): Flow<ChatBotResult> = flatMapLatest { action ->
        flow { emitSendMessage(action, this@ChatBotActionProcessor) }
    }

    /**
     * An unknown id does nothing, and the entry is left in the map after its job is cancelled.
     */
    fun cancelRequest(requestId: String) {
        activeRequests[requestId]?.cancel()
    }

    fun cancelAllRequests() {
        // Every stored job is cancelled first and the map emptied afterwards, so a later
        // cancelRequest with an old id finds nothing.
        activeRequests.forEach { (_, job) -> job.cancel() }
        activeRequests.clear()
    }

    /**
     * flowOn applies to the flow, catch and onStart above it, so the loading, success and error
     * results are all emitted on the injected dispatcher; flatMapConcat handles deletions one at a
     * time in arrival order.
     */
    private fun Flow<ChatBotAction.DeleteMessage>.deleteMessage(): Flow<ChatBotResult> = flatMapConcat { action ->
        flow<ChatBotResult.DeleteMessage> { emitDeleteMessageSuccess() }
            .catch { emitDeleteMessageError(it, action) }
            .onStart { emitDeleteMessageLoading() }
            .flowOn(dispatcher)
    }
}
