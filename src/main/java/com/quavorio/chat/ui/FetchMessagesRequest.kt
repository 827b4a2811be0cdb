/*
 * Fetches one message page and emits it with paging data.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.GetMessages
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * hasNext is true only while currentPage is below totalPages; e.g. page 2 of 5 gives nextNumber 3,
 * page 5 of 5 gives hasNext false with nextNumber staying 5, and totalPages 0 also gives false.
 */
internal fun fetchMessagesRequest(getMessages: GetMessages, action: ChatAction.FetchInitialMessage):
    suspend FlowCollector<ChatResult.LoadAllUserResult>.() -> Unit = {
    val result = getMessages.invoke(action.companyGUID, action.reportId, action.currentPage, action.noOfPage)
    val isNextPageAvailable = action.currentPage < result.totalPages
    emit(
        ChatResult.LoadAllUserResult.Success(
            currentPage = action.currentPage,
            lstUserModel = result.messages,
            totalPages = result.totalPages,
            hasNext = isNextPageAvailable,
            nextNumber = if (isNextPageAvailable) action.currentPage + 1 else action.currentPage,
        ),
    )
}
