/*
 * Turns each ChatAction into network work and screen state for the internal chat room.
 * processAction routes the action to the flow for its type, and reducerResult folds each result
 * into uiState, which the Compose tree collects. viewEffects carries one-off effects that
 * ChatRoomActivity answers with its next action, and optimizedMessages holds loaded messages
 * across pages. Each call launches its own collection in viewModelScope, so actions run side by
 * side and all stop when the view model is cleared.
 */
package com.quavorio.chat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavorio.chat.data.preference.AuthManagement
import com.quavorio.chat.domain.chatinternal.CreateRoomChat
import com.quavorio.chat.domain.chatinternal.DeleteMessage
import com.quavorio.chat.domain.chatinternal.GetMessages
import com.quavorio.chat.domain.chatinternal.SendMessage
import com.quavorio.chat.domain.chatinternal.UpdateMessage
import com.quavorio.chat.domain.chatinternal.UpdateReadStatus
import com.quavorio.chat.module.annnotate.IoDispatcher
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.ChatViewEffect
import com.quavorio.chat.ui.mvi.ChatViewState
import com.quavorio.chat.ui.mvi.LoadType
import com.quavorio.chat.utility.OptimizedMessageList
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * flatMapMerge is marked experimental in kotlinx.coroutines, hence the opt-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChatRoomViewmodel @Inject constructor(
    val authManagement: AuthManagement,
    private val invokeCreateRoom: CreateRoomChat,
    private val invokeDeleteMessage: DeleteMessage,
    private val invokeGetMessages: GetMessages,
    private val invokeSendMessage: SendMessage,
    private val invokeUpdateMessage: UpdateMessage,
    private val invokeUpdateReadMessages: UpdateReadStatus,
    @IoDispatcher val dispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Every page and refresh the room has loaded, deduplicated by message id; reducerResult adds to
     * it and reads its date grouping.
     */
    val optimizedMessages = OptimizedMessageList()

    /**
     * The reducer replaces the whole value each time. StateFlow skips a value equal to the current
     * one, so an unchanged state causes no recomposition.
     */
    private val _uiState = MutableStateFlow(ChatViewState.initialState())
    val uiState: StateFlow<ChatViewState> = _uiState.asStateFlow()

    /**
     * No replay: an effect emitted while nothing collects is dropped.
     */
    internal val _viewEffect = MutableSharedFlow<ChatViewEffect>()
    val viewEffects: SharedFlow<ChatViewEffect> = _viewEffect.asSharedFlow()

    /**
     * The single entry: the action goes through each filter, only its own filter passes it on to
     * its flow, and every result is reduced into uiState before its view effect is emitted.
     */
    fun processAction(action: ChatAction) {
        // flowOf is cold and merge collects each branch separately, so each of the seven filters
        // sees this single action in its own collection.
        val upstream: Flow<Any> = flowOf(action)
        // Results of separate processAction calls are reduced in the order they arrive, not the
        // order the actions were sent, since each call is its own job.
        merge(
            FetchInitialDataFilter(upstream).flatMapMerge {
                // The casts in these branches rely on each filter passing only its own action
                // type; a mismatch throws ClassCastException.
                createMemberFlow(invokeCreateRoom, it as ChatAction.FetchInitialData)
            },
            FetchInitialMessageFilter(upstream).flatMapMerge {
                fetchMessagesFlow(it as ChatAction.FetchInitialMessage)
            },
            SendMessageFilter(upstream).flatMapMerge {
                sendMessageFlow(it as ChatAction.SendMessage, invokeSendMessage)
            },
            upstream.filterUpdateMessage().flatMapMerge {
                // This branch hands the whole view model to ChatRoomViewmodelUpdateMessageFlow and
                // invokes the result with the action.
                ChatRoomViewmodelUpdateMessageFlow(this, invokeUpdateMessage)(it)
            },
            DeleteMessageFilter(upstream).flatMapMerge {
                deleteMessageFlow(invokeDeleteMessage, it as ChatAction.DeleteMessage)
            },
            ReadMessageFilter(upstream).flatMapMerge {
                readMessageMapper(invokeUpdateReadMessages, it as ChatAction.ReadMessage)
            },
            upstream.filterRefreshData().flatMapMerge {
                refreshMessageFlow(it, invokeGetMessages)
            },
        ).filterResult()
            .onEach { result -> _uiState.value = reducerResult(_uiState.value, result) }
            .onEach(ViewEffectRef(this))
            .launchIn(viewModelScope)
    }

    /**
     * The first page loads as INITIAL_LOAD, later pages as LOAD_MORE.
     */
    private fun fetchMessagesFlow(action: ChatAction.FetchInitialMessage) = flow(
        fetchMessagesRequest(invokeGetMessages, action),
    ).catch(
        fetchMessagesError(),
    ).onStart {
        // Emitted before the request starts: page 1 gives INITIAL_LOAD, page 2 or higher gives
        // LOAD_MORE. flowOn moves the request, the catch and this emit onto the IO dispatcher,
        // while the collector stays in viewModelScope.
        emit(ChatResult.LoadAllUserResult.Loading(if (action.currentPage > 1) LoadType.LOAD_MORE else LoadType.INITIAL_LOAD))
    }.flowOn(dispatcher)

    /**
     * Suspends until ChatRoomViewmodelViewEffect, built fresh for each result with this view
     * model, finishes.
     */
    suspend fun viewEffect(result: ChatResult) {
        ChatRoomViewmodelViewEffect(this, result).invoke()
    }
}
