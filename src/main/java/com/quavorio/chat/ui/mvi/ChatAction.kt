/*
 * Defines the closed set of requests the chat room's view model handles, each a data class holding
 * only what that one request needs, so two actions of the same subtype with equal fields compare
 * equal. FetchInitialMessage and RefreshData carry identical fields but stay separate subtypes, so
 * a handler can tell a first load from a refresh.
 */
package com.quavorio.chat.ui.mvi

import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.parameter.SendMessageRequest
import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.parameter.UpdateReadStatusRequest

/**
 * Everything the room asks of ChatRoomViewmodel. noOfPage is the page size.
 */
sealed class ChatAction {
    data class FetchInitialData(
        val companyGUID: String,
        val reportId: String,
        val request: CreateChatMemberRequest,
    ) : ChatAction()

    data class FetchInitialMessage(
        val companyGUID: String,
        val reportId: String,
        val currentPage: Int,
        val noOfPage: Int,
    ) : ChatAction()

    data class RefreshData(
        val companyGUID: String,
        val reportId: String,
        val currentPage: Int,
        val noOfPage: Int,
    ) : ChatAction()

    /**
     * The company field here is spelled companyGuid, unlike companyGUID in the other actions, so
     * callers must use this name.
     */
    data class SendMessage(
        val companyGuid: String,
        val reportId: String,
        val request: SendMessageRequest,
    ) : ChatAction()

    /**
     * UpdateMessage and DeleteMessage carry no company field, only the report id plus the request
     * or message id.
     */
    data class UpdateMessage(
        val reportId: String,
        val request: UpdateMessageRequest,
    ) : ChatAction()

    data class DeleteMessage(
        val reportId: String,
        val messageId: String,
    ) : ChatAction()

    data class ReadMessage(
        val companyGUID: String,
        val reportId: String,
        val request: UpdateReadStatusRequest,
    ) : ChatAction()
}
