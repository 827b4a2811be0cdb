/*
 * Fetches one page of messages for a refresh action and reports it as a RefreshResult.
 * refreshMessageBody calls the GetMessages use case and emits a Success with the page's messages
 * and paging flags. refreshMessageFlow wraps that call in a flow that turns any exception into an
 * Error, and flowOn runs both upstream steps on dispatcher.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.data.response.LeaveChatResponse
import com.quavorio.chat.domain.chatinternal.GetMessages
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<ChatResult.RefreshResult>.refreshMessageBody(
    invokeGetMessages: GetMessages,
    action: ChatAction.RefreshData
) {
    val result: LeaveChatResponse = invokeGetMessages(
        action.companyGUID,
        action.reportId,
        action.currentPage,
        action.noOfPage
    )
    val currentPage = action.currentPage
    // For example, currentPage 2 of 3 total pages gives true and a next page of 3, while
    // currentPage 3 of 3 gives false and a next page that stays 3.
    val isNextPageAvailable = currentPage < result.totalPages
    // The next page stays on the current one when no more pages remain
    val nextPageCall = if (isNextPageAvailable) currentPage + 1 else currentPage
    val messages = result.messages
    this.emit(ChatResult.RefreshResult.Success(
        messages = messages,
        totalPages = result.totalPages,
        currentPage = currentPage,
        isNextPageAvailable = isNextPageAvailable,
        nextPage = nextPageCall
    ))
}

internal fun ChatRoomViewmodel.refreshMessageFlow(
    action: ChatAction.RefreshData,
    invokeGetMessages: GetMessages,
): Flow<ChatResult.RefreshResult> {
    return flow {
        refreshMessageBody(invokeGetMessages, action)
    }.catch { err ->
        emit(ChatResult.RefreshResult.Error(err))
    }.flowOn(dispatcher)
}
