package com.quavorio.chat.ui

import com.quavorio.chat.data.response.LeaveChatResponse
import com.quavorio.chat.domain.chatinternal.GetMessages
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ChatResult.RefreshResult>.refreshMessageFlow(
    invokeGetMessages: GetMessages,
    action: ChatAction.RefreshData
) {
    // A thrown exception propagates to the caller and nothing is emitted.
    val result: LeaveChatResponse = invokeGetMessages(
        action.companyGUID,
        action.reportId,
        action.currentPage,
        action.noOfPage
    )
    // Echoes the requested page, not one read from the response.
    val currentPage = action.currentPage
    // Example: page 2 of 3 pages gives true and next page 3. Page 3 of 3 gives false and next page
    // 3.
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
