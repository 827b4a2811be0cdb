/*
 * Feeds UI calls into an intent–action–result pipeline. Public methods read the current state,
 * build a ChatBotIntent and emit it into intentFlow. The chain built in init turns those intents
 * into actions, then results, then new view states that replace _uiState. Each result also goes to
 * the effects handler, whose viewEffect flow carries one-off events to the UI. Before a send, an
 * agent change or a cancel, the active stream is cancelled, and the latter two also cancel the
 * current thread's outstanding request. Leave approvals go through a separate handler that reloads
 * the thread's messages on success.
 */
package com.quavorio.chat.ui.chat

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.preference.AuthManagement
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.ui.chat.mvi.Agent
import com.quavorio.chat.ui.chat.mvi.ChatBotIntent
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.ChatBotViewEffect
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState
import com.quavorio.chat.ui.chat.mvi.ErrorType
import com.quavorio.chat.ui.chat.processor.ChatBotActionProcessor
import com.quavorio.chat.ui.chat.processor.ChatBotEffectsHandler
import com.quavorio.chat.ui.chat.processor.ChatBotIntentProcessor
import com.quavorio.chat.ui.chat.processor.ChatBotResultReducer
import com.quavorio.chat.ui.chat.processor.LeaveRequestHandler
import com.quavorio.chat.ui.chat.processor.StreamingResponseHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ChatBotViewmodel @Inject constructor(
    val authManagement: AuthManagement,
    private val intentProcessor: ChatBotIntentProcessor,
    private val actionProcessor: ChatBotActionProcessor,
    private val resultReducer: ChatBotResultReducer,
    private val effectsHandler: ChatBotEffectsHandler,
    private val streamingHandler: StreamingResponseHandler,
    private val leaveRequestHandler: LeaveRequestHandler
) : ViewModel() {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the intent,
     * and an intent emitted while nothing collects is dropped.
     */
    private val intentFlow = MutableSharedFlow<ChatBotIntent>()

    // Shares incoming intents in the view model scope, replaying the latest one
    private val intentFilter: (Flow<ChatBotIntent>) -> Flow<ChatBotIntent> =
        { incomingFlow ->
            incomingFlow
                .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 1)
                .filterIsInstance<ChatBotIntent>()
        }

    /**
     * Reads JLChatSDK.instance during construction, so the SDK must be set up before this view
     * model is created.
     */
    private val _uiState = MutableStateFlow(ChatBotViewState.initialState(JLChatSDK.instance.clientType.agentPath))
    val uiState: StateFlow<ChatBotViewState> = _uiState.asStateFlow()

    /**
     * Exposes the handler's flow directly, so effects emitted through effectsHandler during
     * processResult reach whoever collects this.
     */
    val viewEffect: SharedFlow<ChatBotViewEffect> = effectsHandler.viewEffect

    init {
        // Must run before actionProcessor.process below, so the processor has the view model scope
        // for the requests it launches.
        actionProcessor.initWithScope(viewModelScope)
        intentFlow.let { flow ->
            val sharedIntents = intentFilter(flow)
            // The state is passed as a lambda, so each intent is processed against the state at
            // that moment rather than the state captured in init.
            val intents = intentProcessor.process(sharedIntents) { uiState.value }
            val results = actionProcessor.process(intents)
                .onEach { result ->
                    processResult(result)
                }
            // The reducer starts from uiState.value read during init, which is still the initial
            // state here.
            resultReducer.reduce(results, uiState.value)
                .onEach { newState ->
                    _uiState.update { newState }
                }
                .catch { e ->
                    Timber.e(e, "Error in ChatBot Flow chain")
                    // After catch handles an exception the collected flow completes, so intents
                    // emitted afterwards no longer reach the reducer.
                    _uiState.update {
                        it.copy(
                            error = ErrorType.CommonError(error = e)
                        )
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    private fun processResult(result: ChatBotResult) {
        effectsHandler.process(result, viewModelScope)
    }

    fun sendMessage(request: SendBotMessageRequest){
        Timber.d("ChatBot, sending message for thread: ${uiState.value.threadId}")

        Timber.d("ChatBot,send message: ${request.query} for thread: ${uiState.value.threadId}")
        // Cancelled synchronously, before the coroutine launches, so an earlier stream stops
        // before the new message is emitted.
        streamingHandler.cancelActiveStream()
        viewModelScope.launch {
            val threadId = uiState.value.threadId
            // Falls back from the selected agent to the first listed agent, then to an empty path.
            // For example, with no selected agent and agents [a, b], a's path is used.
            val agentPath = uiState.value.selectedAgent?.agent_path ?: uiState.value.agents?.firstOrNull()?.agent_path ?: ""
            intentFlow.emit(
                ChatBotIntent.SendMessage(
                    isInitial = false,
                    threadId = threadId,
                    agent = agentPath,
                    request = request
                )
            )
        }
    }

    fun getAllMessage(threadId: String){
        viewModelScope.launch {
            val agentPath = uiState.value.selectedAgent?.agent_path ?: uiState.value.agents?.firstOrNull()?.agent_path ?: ""
            intentFlow.emit(ChatBotIntent.FetchMessageByThreadID(agentPath, threadId))
        }
    }

    fun getAllHistory(){
        viewModelScope.launch {
            val agentPath = uiState.value.selectedAgent?.agent_path ?: uiState.value.agents?.firstOrNull()?.agent_path ?: ""
            intentFlow.emit(ChatBotIntent.FetchChatHistory(agentPath))
        }
    }

    fun approveLeaveRequest(leaveId: String) {
        // Taken when the call is made. The reload after success uses whatever thread id the
        // handler passes to onSuccess.
        val threadId = _uiState.value.threadId
        Log.d("LEAVE_ACTION_TIMELINE", "[2/6] ViewModel.approveLeaveRequest | leaveId=$leaveId threadId=$threadId")

        // After the action, onSuccess reloads the messages of the thread the handler passes
        // back.
        leaveRequestHandler.approveLeaveRequest(
            leaveId = leaveId,
            threadId = threadId,
            viewEffectFlow = effectsHandler.viewEffectFlow,
            scope = viewModelScope,
            onSuccess = { tid -> getAllMessage(tid) }
        )
    }

    fun rejectLeaveRequest(leaveId: String) {
        val threadId = _uiState.value.threadId
        Log.d("LEAVE_ACTION_TIMELINE", "[2/6] ViewModel.rejectLeaveRequest | leaveId=$leaveId threadId=$threadId")

        leaveRequestHandler.rejectLeaveRequest(
            leaveId = leaveId,
            threadId = threadId,
            viewEffectFlow = effectsHandler.viewEffectFlow,
            scope = viewModelScope,
            onSuccess = { tid -> getAllMessage(tid) }
        )
    }

    fun createNewThread(agent: Agent){
        viewModelScope.launch {
            // Uses the path of the agent passed in, not the selected agent from state.
            intentFlow.emit(ChatBotIntent.CreateThread(agent.agent_path))
        }
    }

    fun updateTitleMessage(title:String, threadId: String? = null){
        viewModelScope.launch {
            val agentPath = uiState.value.selectedAgent?.agent_path ?: uiState.value.agents?.firstOrNull()?.agent_path ?: ""
            // An explicit threadId argument wins; when it is null, the thread in the current state
            // is renamed.
            val threadId = threadId ?: uiState.value.threadId
            intentFlow.emit(
                ChatBotIntent.UpdateTitleChat(
                    agents = agentPath,
                    threadId = threadId,
                    threadTitle = title
                )
            )
        }
    }

    override fun onCleared() {
        // Outstanding requests are cancelled before the title update and before super.onCleared.
        actionProcessor.cancelAllRequests()
        updateTitleMessage(uiState.value.title)
        super.onCleared()
    }

    fun changeAgent(agent: Agent){
        // Runs before the ChangeAgent intent is emitted, so the request cancelled belongs to the
        // thread still held in state.
        closeConnection()
        viewModelScope.launch {
            intentFlow.emit(ChatBotIntent.ChangeAgent(agent))
        }
    }

    fun cancelMessage(){
        closeConnection()
        viewModelScope.launch {
            val agentPath = uiState.value.selectedAgent?.agent_path ?: uiState.value.agents?.firstOrNull()?.agent_path ?: ""
            intentFlow.emit(ChatBotIntent.CancelMessage(agentPath, uiState.value.threadId))
        }
    }

    private fun closeConnection() {
        // Cancels by the current thread id, so only that thread's request is targeted, then stops
        // any stream.
        actionProcessor.cancelRequest(uiState.value.threadId)
        streamingHandler.cancelActiveStream()
    }

    fun getSettings(){
        viewModelScope.launch {
            // Always uses the SDK client's agent path, ignoring the selected agent.
            intentFlow.emit(ChatBotIntent.FetchSettings(JLChatSDK.instance.clientType.agentPath))
        }
    }

    fun deleteChat(response: ChatHistoryItemResponse){
        viewModelScope.launch {
            val agentPath = uiState.value.selectedAgent?.agent_path ?: uiState.value.agents?.firstOrNull()?.agent_path ?: ""
            // A history item with no thread id is sent with an empty id.
            val threadId = response.threadId ?: ""
            intentFlow.emit(ChatBotIntent.DeleteThread(agentPath, threadId))
        }
    }

    fun selectHistory(item: ChatHistoryItemResponse?){
        viewModelScope.launch {
            // A null item is forwarded unchanged in the intent.
            intentFlow.emit(ChatBotIntent.SelectHistory(item))
        }
    }

    /**
     * Unlike changeAgent, this emits without cancelling the current request or stream.
     */
    fun updateSelectedPath(agent: Agent){
        viewModelScope.launch {
            intentFlow.emit(ChatBotIntent.UpdateAgent(agent))
        }
    }
}
