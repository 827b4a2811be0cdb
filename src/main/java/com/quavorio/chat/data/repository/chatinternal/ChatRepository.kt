/*
 * Seam between the internal chat use cases and ChatAPI. DomainModule builds every use case from
 * it, and ChatRepositoryImpl forwards each method to the matching endpoint.
 */
package com.quavorio.chat.data.repository.chatinternal

import com.quavorio.chat.data.model.ApiResponse
import com.quavorio.chat.data.model.ApproveLeaveRequest
import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.parameter.SendMessageRequest
import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.parameter.UpdateReadStatusRequest
import com.quavorio.chat.data.response.CreateChatResponse
import com.quavorio.chat.data.response.LeaveChatResponse

/**
 * The internal chat back end. Calls throw on a network failure or a non-2xx status.
 */
interface ChatRepository {
    suspend fun initMessaging(companyId: String, reportId: String, request: CreateChatMemberRequest): ApiResponse<List<String>>
    /**
     * currentPage is the page requested, starting at 1 for the room, and noOfPage is its size;
     * they are sent as page and size.
     */
    suspend fun getMessages(companyGUID: String, reportId: String, currentPage: Int, noOfPage: Int): LeaveChatResponse
    suspend fun sendMessage(companyGuid: String, reportId: String, request: SendMessageRequest): CreateChatResponse
    suspend fun updateMessage(reportId: String, request: UpdateMessageRequest): CreateChatResponse
    /**
     * Takes only the message id. The implementation wraps it, together with reportId, into the
     * request body.
     */
    suspend fun deleteMessage(reportId: String, messageId: String): ApiResponse<String>
    suspend fun updateReadMessage(companyId: String, reportId: String, request: UpdateReadStatusRequest): ApiResponse<List<String>>
    suspend fun approveLeaveRequest(request: ApproveLeaveRequest): ApiResponse<String>
}
