/*
 * Folds a stream of chat results into successive view states for the chat screen. `reduce` runs
 * `scan` over the incoming flow, seeded with the given initial state, so each emitted state is the
 * previous one with only the fields a result touches replaced through `copy`. Results are grouped
 * by operation, such as sending, threads, history, agents and deletion, and most groups follow a
 * Loading/Success/Error shape that drives `loadType` and `error`. Collectors see the initial state
 * first, then one state per result, in arrival order.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState
import com.quavorio.chat.ui.chat.mvi.ErrorType
import com.quavorio.chat.ui.chat.mvi.LoadType
import com.quavorio.chat.ui.chat.mvi.MessageState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

/**
 * Has no constructor parameters and no fields, so one instance can reduce any number of flows
 * independently.
 */
open class ChatBotResultReducer @Inject constructor(
) {
    /**
     * Each new state is computed only from the previous state and the current result. Because
     * `scan` emits the seed before any result, a flow with N results yields N + 1 states, and an
     * empty flow yields just `initialState`.
     */
    fun reduce(
        resultFlow: Flow<ChatBotResult>,
        initialState: ChatBotViewState
    ): Flow<ChatBotViewState> {
        // The lambda must return a state for every result. The trailing `else` hands back the
        // previous state unchanged for any result type not matched here.
        return resultFlow.scan(initialState) { state, result ->
            when (result) {
                is ChatBotResult.SendMessage -> {
                    // Each inner `when` is the value of its branch, so the compiler requires it to
                    // cover every variant of that result group.
                    when (result) {
                        is ChatBotResult.SendMessage.Loading -> {
                            // Clears any earlier error when sending starts, so a stale failure is
                            // not shown next to the new request.
                            state.copy(
                                loadType = LoadType.SENDING,
                                error = null
                            )
                        }
                        is ChatBotResult.SendMessage.Success -> {
                            // Replaces the whole message list rather than appending to it, so
                            // `finalMessages` must already hold the full conversation. `loadType`
                            // is taken from the result instead of being forced to NONE, and an
                            // empty `finalMessages` leaves the chat with no messages.
                            state.copy(
                                messages = result.finalMessages.ifEmpty { emptyList() },
                                loadType = result.loadType,
                                title = result.title,
                                error = null
                            )
                        }
                        is ChatBotResult.SendMessage.Error -> {
                            // Uses `result.messages` when it is non-empty and otherwise the
                            // current messages. Every kept message is reset to
                            // `MessageState.NONE`, then an agent answer carrying the error text is
                            // appended. For example, 3 current messages and an empty
                            // `result.messages` give 4 messages, the last being the error's
                            // message or the fallback text.
                            state.copy(
                                messages = (result.messages.ifEmpty { state.messages }.map {
                                    // Resetting each message's state means no bubble keeps a
                                    // non-NONE state after the failure.
                                    it.copy(messageState = MessageState.NONE)
                                }) + ChatBotMessageItem(
                                    role = "agent",
                                    message = result.error.message
                                        ?: "Unable to process your request",
                                    isAnswer = true,
                                    messageState = MessageState.NONE
                                ),
                                loadType = LoadType.NONE,
                                error = ErrorType.MessageFail(result.error)
                            )
                        }
                    }

                }

                is ChatBotResult.FetchSettings -> {
                    // A successful fetch only stores the configuration and leaves `loadType`
                    // alone. A failed fetch resets `loadType` but sets no error, so nothing is
                    // shown to the user.
                    when (result) {
                        is ChatBotResult.FetchSettings.Success -> {
                            state.copy(
                                agentConfiguration = result.config
                            )
                        }

                        is ChatBotResult.FetchSettings.Error -> {
                            state.copy(
                                loadType = LoadType.NONE
                            )
                        }
                    }

                }

                is ChatBotResult.Thread -> {
                    // Thread results rely on their order: Loading empties the list that Success
                    // then appends to.
                    when (result) {
                        is ChatBotResult.Thread.Loading -> {
                            // Wipes messages and `threadId` and marks an initial load, so the
                            // following Success starts from an empty list.
                            state.copy(
                                messages = emptyList(),
                                threadId = "",
                                loadType = LoadType.INITIAL_LOAD,
                            )
                        }

                        is ChatBotResult.Thread.Success -> {
                            // Appends the thread's messages after whatever is already in state. If
                            // no Loading came first, earlier messages stay in front. For example,
                            // 2 existing messages plus 3 new ones give 5.
                            state.copy(
                                messages = state.messages.toMutableList() + result.messages,
                                threadId = result.threadId,
                                loadType = LoadType.NONE
                            )
                        }

                        is ChatBotResult.Thread.Error -> {
                            // Appends an agent answer holding the error text, or an empty message
                            // when the error has none. The thread id is cleared, and `error` is
                            // left untouched.
                            state.copy(
                                messages = state.messages.toMutableList() + ChatBotMessageItem(
                                    role = "agent",
                                    message = result.error.message ?: "",
                                    isAnswer = true,
                                    messageState = MessageState.NONE
                                ),
                                threadId = "",
                                loadType = LoadType.NONE
                            )
                        }

                    }
                }

                is ChatBotResult.LoadAllMessage -> {
                    // Loading takes its `loadType` from the result and clears any earlier error.
                    when (result) {
                        is ChatBotResult.LoadAllMessage.Loading -> {
                            state.copy(
                                loadType = result.loadType,
                                error = null
                            )
                        }
                        is ChatBotResult.LoadAllMessage.Success -> {
                            // Replaces the message list with the loaded entries. An empty `datas`
                            // becomes null through `takeIf` and then an empty list through
                            // `orEmpty`.
                            state.copy(
                                messages = result.datas.takeIf {
                                    it.isNotEmpty()
                                }?.map {
                                    // Only the roles "agent" and "assistant" count as answers. Any
                                    // other role, for example "user", gives `isAnswer = false`.
                                    // Each rebuilt item starts in `MessageState.NONE`.
                                    ChatBotMessageItem(
                                        role = it.role,
                                        message = it.content,
                                        isAnswer = it.role == "agent" || it.role == "assistant",
                                        messageState = MessageState.NONE
                                    )
                                }.orEmpty(),
                                threadId = result.threadId,
                                loadType = LoadType.NONE
                            )
                        }
                        is ChatBotResult.LoadAllMessage.Error -> {
                            // Keeps the current messages and thread and only records the error.
                            state.copy(
                                loadType = LoadType.NONE,
                                error = ErrorType.CommonError(result.error)
                            )
                        }
                    }
                }

                is ChatBotResult.RegisterNotification -> {
                    // Notification registration changes only `loadType` and `error`; messages and
                    // threads are never touched.
                    when (result) {
                        is ChatBotResult.RegisterNotification.Success -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = null
                            )
                        }
                        is ChatBotResult.RegisterNotification.Error -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = ErrorType.CommonError(result.error)
                            )
                        }
                        is ChatBotResult.RegisterNotification.Loading -> {
                            state.copy(
                                loadType = result.loadType,
                                error = null
                            )
                        }
                    }
                }

                is ChatBotResult.LoadAllUserResult -> {
                    // Success returns the state as is, so `loadType` keeps whatever value the
                    // preceding Loading set until another result changes it.
                    when (result) {
                        is ChatBotResult.LoadAllUserResult.Success -> {
                            state
                        }
                        is ChatBotResult.LoadAllUserResult.Error -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = ErrorType.CommonError(result.error)
                            )
                        }
                        is ChatBotResult.LoadAllUserResult.Loading -> {
                            state.copy(
                                loadType = result.loadType,
                                error = null
                            )
                        }
                    }
                }

                is ChatBotResult.AgentChanged -> {
                    // Loading sets an initial load without clearing `error`. Success empties the
                    // messages and stores the agent but leaves `loadType` as it was. Error only
                    // resets `loadType`.
                    when (result) {
                        is ChatBotResult.AgentChanged.Loading -> {
                            state.copy(
                                loadType = LoadType.INITIAL_LOAD
                            )
                        }
                        is ChatBotResult.AgentChanged.Success -> {
                            state.copy(
                                messages = listOf(),
                                selectedAgent = result.agent
                            )
                        }

                        is ChatBotResult.AgentChanged.Error -> {
                            state.copy(
                                loadType = LoadType.NONE
                            )
                        }
                    }
                }

                is ChatBotResult.DeleteMessage -> {
                    // Deleting a message changes only `loadType` and `error` here. Removing the
                    // message from the list happens elsewhere, if at all, not in this reducer.
                    when (result) {
                        is ChatBotResult.DeleteMessage.Loading -> {
                            state.copy(
                                loadType = LoadType.DELETING,
                                error = null
                            )
                        }

                        is ChatBotResult.DeleteMessage.Success -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = null
                            )
                        }

                        is ChatBotResult.DeleteMessage.Error -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = ErrorType.CommonError(result.error)
                            )
                        }
                    }
                }

                is ChatBotResult.UpdateMessage -> {
                    // Loading uses INITIAL_LOAD instead of a value carried by the result. Success
                    // and Error change only `loadType` and `error`.
                    when (result) {
                        is ChatBotResult.UpdateMessage.Loading -> {
                            state.copy(
                                loadType = LoadType.INITIAL_LOAD,
                                error = null
                            )
                        }

                        is ChatBotResult.UpdateMessage.Success -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = null
                            )
                        }

                        is ChatBotResult.UpdateMessage.Error -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = ErrorType.CommonError(result.error)
                            )
                        }
                    }

                }

                is ChatBotResult.CreateRoom -> {
                    // Room creation takes its loading kind from the result. None of its variants
                    // change messages or the thread id.
                    when (result) {
                        is ChatBotResult.CreateRoom.Loading -> {
                            state.copy(
                                loadType = result.loadType,
                                error = null
                            )
                        }

                        is ChatBotResult.CreateRoom.Success -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = null
                            )
                        }

                        is ChatBotResult.CreateRoom.Error -> {
                            state.copy(
                                loadType = LoadType.NONE,
                                error = ErrorType.CommonError(result.error)
                            )
                        }
                    }
                }

                is ChatBotResult.CancelMessage -> {
                    // The variants are matched by equality rather than by type, so they are single
                    // objects with no payload.
                    when (result) {
                        // Keeps every message and resets each one to `MessageState.NONE`.
                        ChatBotResult.CancelMessage.Error -> {
                            state.copy(
                                messages = state.messages.map {
                                    it.copy(messageState = MessageState.NONE)
                                },
                                loadType = LoadType.NONE
                            )
                        }

                        // Removes the last message before resetting the rest.
                        ChatBotResult.CancelMessage.Success -> {
                            // `dropLast(1)` on an empty list gives an empty list, and on 5
                            // messages it leaves the first 4, each set to `MessageState.NONE`.
                            state.copy(
                                messages = state.messages.dropLast(1).map {
                                    it.copy(messageState = MessageState.NONE)
                                },
                                loadType = LoadType.NONE
                            )
                        }
                    }

                }

                is ChatBotResult.HistoryMessage -> {
                    // Loading and Success both clear `currentThreadId`. Success replaces the
                    // history list wholesale, and Error empties it rather than keeping the old
                    // entries.
                    when (result) {
                        is ChatBotResult.HistoryMessage.Loading -> {
                            state.copy(
                                currentThreadId = ""
                            )
                        }
                        is ChatBotResult.HistoryMessage.Success -> {
                            state.copy(
                                currentThreadId = "",
                                histories = result.histories
                            )
                        }
                        is ChatBotResult.HistoryMessage.Error -> {
                            state.copy(
                                histories = emptyList()
                            )
                        }
                    }
                }
                is ChatBotResult.DeleteThread -> {
                    // Loading records which thread is being deleted in `deleteThreadId`. Success
                    // and Error both clear it again.
                    when (result) {
                        is ChatBotResult.DeleteThread.Loading -> {
                            state.copy(
                                deleteThreadId = result.threadId
                            )
                        }

                        is ChatBotResult.DeleteThread.Success -> {
                            // Filters by the thread id carried in the result, not by
                            // `deleteThreadId`, and removes every history entry with that id.
                            state.copy(
                                deleteThreadId = "",
                                histories = state.histories.filter {
                                    it.threadId != result.threadId
                                }
                            )
                        }

                        is ChatBotResult.DeleteThread.Error -> {
                            // On failure the marker is cleared but `histories` is left as it was.
                            state.copy(
                                deleteThreadId = ""
                            )
                        }
                    }
                }

                is ChatBotResult.UpdateAgent -> {
                    // Only a Success variant exists here. It replaces the selected agent without
                    // touching messages or `loadType`.
                    when (result) {
                        is ChatBotResult.UpdateAgent.Success -> {
                            state.copy(
                                selectedAgent = result.selectedAgent
                            )
                        }
                    }
                }

                is ChatBotResult.UpdateChatTitle -> {
                    // Success sets `currentThreadId` to the renamed thread and rewrites the title
                    // of every history entry with that id. Loading and Error reset
                    // `currentThreadId` to an empty string.
                    when (result) {
                        is ChatBotResult.UpdateChatTitle.Success -> {
                            state.copy(
                                currentThreadId = result.threadId,
                                histories = state.histories.map {
                                    // Entries for other threads are passed through as the same
                                    // objects, so only matching entries are copied.
                                    if (it.threadId == result.threadId) {
                                        it.copy(title = result.newTitle)
                                    } else {
                                        it
                                    }
                                }
                            )
                        }
                        is ChatBotResult.UpdateChatTitle.Loading -> {
                            state.copy(
                                currentThreadId = ""
                            )
                        }
                        is ChatBotResult.UpdateChatTitle.Error -> {
                            state.copy(
                                currentThreadId = ""
                            )
                        }

                    }
                }

                is ChatBotResult.SelectHistory -> {
                    // Stores the chosen thread in `selectedHistory` and clears `currentThreadId`,
                    // leaving messages and `histories` unchanged.
                    when(result) {
                        is ChatBotResult.SelectHistory.Success -> {
                            state.copy(
                                currentThreadId = "",
                                selectedHistory = result.thread
                            )
                        }
                    }
                }

                else -> state
            }
        }
    }
}
