/*
 * Turns ChatBotResult values into one-shot ChatBotViewEffect emissions for the UI. Each process
 * call starts a coroutine in the caller's scope, picks at most one effect for the result case, and
 * emits it on a shared flow; many cases emit nothing. showToast writes to the same flow, so
 * collectors of viewEffect or viewEffectFlow see effects from both paths in one stream.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.ChatBotViewEffect
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

open class ChatBotEffectsHandler @Inject constructor() {
    /**
     * No replay and one extra buffer slot with DROP_OLDEST, so emit never suspends. If a collector
     * is slow and a second effect arrives while one is pending, the older one is lost. With no
     * subscriber, an emitted effect is not kept, so a collector that starts later misses it.
     */
    private val _viewEffect = MutableSharedFlow<ChatBotViewEffect>(0, 1, BufferOverflow.DROP_OLDEST)
    /**
     * Read-only view for collectors. It is backed by the same flow that process and showToast emit
     * into.
     */
    val viewEffect: SharedFlow<ChatBotViewEffect> = _viewEffect.asSharedFlow()

    /**
     * Returns the backing mutable flow itself, not a copy, so code holding it can emit effects or
     * read the same stream as viewEffect.
     */
    val viewEffectFlow: MutableSharedFlow<ChatBotViewEffect>
        get() = _viewEffect

    /**
     * Process results and emit one-time view effects
     */
    fun process(result: ChatBotResult, scope: CoroutineScope) {
        // process returns at once and the emit runs inside the launched coroutine. If the scope is
        // already cancelled, the effect is never emitted.
        scope.launch {
            when (result) {

                // Matched by equality rather than `is`, so this case is a single object and always
                // carries the same fixed text.
                ChatBotResult.FetchSettings.Error -> {
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent("Failed to fetch settings"))
                }

                is ChatBotResult.FetchSettings.Success -> {
                }

                is ChatBotResult.AgentChanged.Loading -> {
                }

                is ChatBotResult.AgentChanged.Success -> {
                    // A successful agent change either asks the UI to create a new thread for the
                    // agent's path or, if a thread exists, to fetch that thread's messages.
                    if (!result.hasExistingThread) {
                        _viewEffect.emit(ChatBotViewEffect.CreateNewThread(result.agent.agent_path))
                    } else {
                        // If hasExistingThread is true but threadId is null, neither branch emits
                        // anything, so the UI gets no effect for this result.
                        result.threadId?.let { threadId ->
                            _viewEffect.emit(
                                ChatBotViewEffect.FetchThreadMessages(
                                    result.agent.agent_path,
                                    threadId
                                )
                            )
                        }
                    }
                }

                is ChatBotResult.AgentChanged.Error -> {
                    // Falls back to a fixed text only when the throwable's message is null. For
                    // example, an exception with message "timeout" yields ErrorAgent("timeout").
                    // The same pattern is repeated for every error case below.
                    val errorMessage = result.error.message ?: "Failed to change agent"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.CreateRoom.Loading -> {
                }

                is ChatBotResult.CreateRoom.Success -> {
                    // After a room is created, the UI is told to focus the last item.
                    _viewEffect.emit(ChatBotViewEffect.FocusedLast)
                }

                is ChatBotResult.CreateRoom.Error -> {
                    val errorMessage = result.error.message ?: "Failed to create room"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.HistoryMessage.Loading -> {
                }

                is ChatBotResult.HistoryMessage.Success -> {
                }

                is ChatBotResult.HistoryMessage.Error -> {
                    val errorMessage = result.error.message ?: "Failed to load history"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.SendMessage.Loading -> {
                    // The title update is emitted while sending is still loading, not on success.
                    // SendMessage.Success emits nothing.
                    _viewEffect.emit(ChatBotViewEffect.UpdateMessageTitle(result.title))
                }

                is ChatBotResult.SendMessage.Success -> {
                }

                is ChatBotResult.SendMessage.Error -> {
                    val errorMessage = result.error.message ?: "Failed to send message"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.DeleteMessage.Loading -> {
                }

                is ChatBotResult.DeleteMessage.Success -> {
                }

                is ChatBotResult.DeleteMessage.Error -> {
                    val errorMessage = result.error.message ?: "Failed to delete message"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                // A cancel failure produces a retry prompt with fixed text instead of an
                // ErrorAgent effect.
                ChatBotResult.CancelMessage.Error -> {
                    _viewEffect.emit(ChatBotViewEffect.ShowRetrySend("Failed to send Message"))
                }

                ChatBotResult.CancelMessage.Success -> {
                    // Only a successful cancel emits the CancelMessage effect.
                    _viewEffect.emit(ChatBotViewEffect.CancelMessage)
                }

                is ChatBotResult.DeleteThread.Success -> {
                }

                is ChatBotResult.DeleteThread.Loading -> {
                }

                is ChatBotResult.DeleteThread.Error -> {
                }

                is ChatBotResult.UpdateAgent.Success -> {
                }

                is ChatBotResult.UpdateMessage.Loading -> {
                }

                is ChatBotResult.UpdateMessage.Error -> {
                    val errorMessage = result.error.message ?: "Failed to update message"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.UpdateMessage.Success -> {
                }

                is ChatBotResult.LoadAllMessage.Loading -> {
                }

                is ChatBotResult.LoadAllMessage.Success -> {
                }

                is ChatBotResult.LoadAllMessage.Error -> {
                    val errorMessage = result.error.message ?: "Failed to load messages"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.Thread.Loading -> {
                }

                is ChatBotResult.Thread.Success -> {
                }

                is ChatBotResult.Thread.Error -> {
                    val errorMessage = result.error.message ?: "Failed to load thread"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.UpdateChatTitle.Loading -> {
                }

                is ChatBotResult.UpdateChatTitle.Success -> {
                }

                is ChatBotResult.UpdateChatTitle.Error -> {
                    val errorMessage = result.error.message ?: "Failed to update chat title"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.SelectHistory.Success -> {
                    // Selecting a history entry tells the UI to show the selected message. No
                    // other SelectHistory case is handled here.
                    _viewEffect.emit(ChatBotViewEffect.ShowSelectedMessage)
                }

                is ChatBotResult.LoadAllUserResult.Loading -> {
                }

                is ChatBotResult.LoadAllUserResult.Success -> {
                }

                is ChatBotResult.LoadAllUserResult.Error -> {
                    val errorMessage = result.error.message ?: "Failed to load users"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }

                is ChatBotResult.RegisterNotification.Loading -> {
                }

                // Matched as an object by equality, unlike the Loading and Error cases around it,
                // which use `is` checks.
                ChatBotResult.RegisterNotification.Success -> {
                }

                is ChatBotResult.RegisterNotification.Error -> {
                    val errorMessage = result.error.message ?: "Failed to register notification"
                    _viewEffect.emit(ChatBotViewEffect.ErrorAgent(errorMessage))
                }
            }
        }
    }
    /**
     * Emit a toast message effect
     */
    suspend fun showToast(message: String) {
        // Declared suspend, but with the one-slot DROP_OLDEST buffer this emit does not wait for a
        // collector.
        _viewEffect.emit(ChatBotViewEffect.ShowToast(message))
    }
}
