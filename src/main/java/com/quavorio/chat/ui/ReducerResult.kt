/*
 * Folds each chat result into the next view state by copying the previous state, and for message
 * pages it also changes the view model's optimizedMessages collection. Most Loading results set a
 * load type and clear the error. Most Error results store a wrapped error and reset loading to
 * NONE, and most Success results reset loading and clear the error. Paged loads and refreshes add
 * their messages to optimizedMessages before regrouping, so the order in which results arrive
 * decides what is grouped.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.ChatViewState
import com.quavorio.chat.ui.mvi.ErrorType
import com.quavorio.chat.ui.mvi.LoadType

/**
 * Declared as an extension on ChatRoomViewmodel so it can reach optimizedMessages. The when has no
 * else branch, so a new ChatResult subtype must get a branch here before the code compiles.
 */
fun ChatRoomViewmodel.reducerResult(
    prevState: ChatViewState,
    result: ChatResult
): ChatViewState {
    // ReadMessage results never change loadType. RefreshResult Error and Loading return the
    // previous state as it is, so a failed refresh shows no error. DeleteMessage and UpdateMessage
    // Loading always use INITIAL_LOAD, and SendMessage Success resets currentPage to 1.
    return when (result) {
        is ChatResult.LoadAllUserResult -> when (result) {
            is ChatResult.LoadAllUserResult.Error -> prevState.copy(
                error = ErrorType.CommonError(result.error),
                loadType = LoadType.NONE
            )

            is ChatResult.LoadAllUserResult.Loading -> prevState.copy(
                loadType = result.loadType,
                error = null
            )

            is ChatResult.LoadAllUserResult.Success -> {
                // Changes view-model state outside the returned copy: the page's users are added
                // to optimizedMessages, and groupedMessages is rebuilt from that whole collection,
                // not only from this page.
                optimizedMessages.addAll(result.lstUserModel)
                prevState.copy(
                    loadType = LoadType.NONE,
                    currentPage = result.currentPage,
                    groupedMessages = optimizedMessages.getGroupedByDate(),
                    error = null,
                    isNextPageAvailable = result.hasNext,
                    nextPage = result.nextNumber
                )
            }
        }

        is ChatResult.RegisterNotification -> when (result) {
            is ChatResult.RegisterNotification.Error -> prevState.copy(
                error = ErrorType.CommonError(result.error),
                loadType = LoadType.NONE
            )

            is ChatResult.RegisterNotification.Loading ->  prevState.copy(
                loadType = result.loadType,
                error = null
            )

            // Matched by equality rather than by type, so this Success carries no payload.
            ChatResult.RegisterNotification.Success ->  prevState.copy(
                loadType = LoadType.NONE,
                error = null
            )
        }
        is ChatResult.CreateRoom.Error -> prevState.copy(
            loadType = LoadType.NONE,
            error = ErrorType.CommonError(result.error)
        )

        is ChatResult.CreateRoom.Loading -> prevState.copy(
            loadType = result.loadType,
            error = null
        )

        is ChatResult.CreateRoom.Success -> prevState.copy(loadType = LoadType.NONE, error = null)
        is ChatResult.DeleteMessage.Error -> prevState.copy(
            loadType = LoadType.NONE,
            error = ErrorType.CommonError(result.error)
        )

        is ChatResult.DeleteMessage.Loading -> prevState.copy(
            loadType = LoadType.INITIAL_LOAD,
            error = null
        )

        is ChatResult.DeleteMessage.Success -> prevState.copy(loadType = LoadType.NONE, error = null)
        is ChatResult.SendMessage.Error -> prevState.copy(
            loadType = LoadType.NONE,
            error = ErrorType.MessageFail(result.error)
        )

        is ChatResult.SendMessage.Loading -> prevState.copy(loadType = LoadType.SENDING, error = null)
        is ChatResult.SendMessage.Success -> prevState.copy(
            loadType = LoadType.NONE,
            currentPage = 1,
            error = null
        )

        is ChatResult.UpdateMessage.Error -> prevState.copy(
            loadType = LoadType.NONE,
            error = ErrorType.CommonError(result.error)
        )

        is ChatResult.UpdateMessage.Loading -> prevState.copy(
            loadType = LoadType.INITIAL_LOAD,
            error = null
        )

        is ChatResult.UpdateMessage.Success -> prevState.copy(loadType = LoadType.NONE, error = null)

        is ChatResult.ReadMessage.Error -> prevState.copy(error = ErrorType.CommonError(result.error))
        is ChatResult.ReadMessage.Loading -> prevState.copy(error = null)
        is ChatResult.ReadMessage.Success -> prevState.copy(
            messageIds = result.request.messageIds,
            error = null
        )

        is ChatResult.RefreshResult.Error -> prevState
        is ChatResult.RefreshResult.Loading -> prevState
        is ChatResult.RefreshResult.Success -> {
            // Adds messages the same way as the paged-load branch, but loadType and error keep
            // their previous values.
            optimizedMessages.addAll(result.messages)
            prevState.copy(
                currentPage = result.currentPage,
                isNextPageAvailable = result.isNextPageAvailable,
                groupedMessages = optimizedMessages.getGroupedByDate(),
            )
        }
    }
}
