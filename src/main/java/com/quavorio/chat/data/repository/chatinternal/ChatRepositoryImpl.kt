/*
 * Maps each repository call onto ChatAPI with no retry, caching or error handling, so Retrofit's
 * exceptions reach the caller unchanged. Every return type is inferred from the matching API
 * method.
 */
package com.quavorio.chat.data.repository.chatinternal

import com.quavorio.chat.data.ChatAPI
import com.quavorio.chat.data.model.ApproveLeaveRequest
import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.parameter.RemoveMessage
import com.quavorio.chat.data.parameter.SendMessageRequest
import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.parameter.UpdateReadStatusRequest
import javax.inject.Inject

class ChatRepositoryImpl @Inject constructor(private val api: ChatAPI) : ChatRepository {
    override suspend fun initMessaging(companyId: String, reportId: String, request: CreateChatMemberRequest) =
        api.initMessaging(companyId, reportId, request)

    override suspend fun getMessages(companyGUID: String, reportId: String, currentPage: Int, noOfPage: Int) =
        api.getMessages(companyGUID, reportId, currentPage, noOfPage)

    override suspend fun sendMessage(companyGuid: String, reportId: String, request: SendMessageRequest) =
        api.sendMessage(companyGuid, reportId, request)

    override suspend fun updateMessage(reportId: String, request: UpdateMessageRequest) =
        api.updateMessage(reportId, request)

    /**
     * reportId goes into the path and also, together with messageId, into the RemoveMessage body
     * sent by the DELETE.
     */
    override suspend fun deleteMessage(reportId: String, messageId: String) =
        api.deleteMessage(reportId, RemoveMessage(reportId, messageId))

    override suspend fun updateReadMessage(companyId: String, reportId: String, request: UpdateReadStatusRequest) =
        api.updateReadMessage(companyId, reportId, request)

    override suspend fun approveLeaveRequest(request: ApproveLeaveRequest) = api.approveLeaveRequest(request)
}
