/*
 * Declares suspend calls, each keyed by an agent string. They cover creating, listing, reading,
 * sending to, renaming, cancelling and deleting chat threads, plus reading agent settings and
 * approving or rejecting a leave within a thread. Each call returns a raw Retrofit Response, so
 * callers check success and the body themselves.
 */
package com.quavorio.chat.data.repository.chatbot

import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.parameter.UpdateBotMessageRequest
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.data.response.ChatItemResponse
import com.quavorio.chat.data.response.CreateThreadResponse
import com.quavorio.chat.data.response.LeaveResponse
import okhttp3.ResponseBody
import retrofit2.Response

interface ChatBotRepository {
    /**
     * The list body type is nullable, so a successful response can still carry no list.
     */
    suspend fun getAllMessages(agent: String, threadId: String): Response<List<ChatItemResponse>?>
    suspend fun createRoomChat(agent: String): Response<CreateThreadResponse>
    suspend fun fetchSettings(agent: String): Response<AgentsSettings>
    /**
     * Calls typed ResponseBody return the unparsed OkHttp body, which the caller must read or
     * close.
     */
    suspend fun cancelMessage(agent: String, threadId: String): Response<ResponseBody>
    suspend fun sendRoomChat(agent: String,
                             thread: String,
                             request: SendBotMessageRequest): Response<ResponseBody>
    suspend fun getChatHistory(agent: String,): Response<List<ChatHistoryItemResponse>?>
    suspend fun deleteThread(agent: String,
        threadId: String): Response<ResponseBody>
    suspend fun updateRoomChatTitle(agent: String,
        threadId: String,
                                    thread: UpdateBotMessageRequest): Response<ResponseBody>
    /**
     * approveLeave and rejectleave take the same thread and leave ids, and both return a
     * LeaveResponse.
     */
    suspend fun approveLeave(agent: String,
                             threadId: String,
                             leaveId: String): Response<LeaveResponse>
    suspend fun rejectleave(agent: String,
                             threadId: String,
                             leaveId: String): Response<LeaveResponse>
}
