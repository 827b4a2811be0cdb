/*
 * Retrofit service for the chat backend, with every path prefixed by an agent segment. It fetches
 * agent settings, creates, lists, updates and deletes threads, and loads a thread's messages. It
 * also streams replies to sent messages, cancels on a thread, and approves or rejects leave
 * applications in a chat. Non-2xx replies come back inside Response rather than as exceptions,
 * while network failures throw from the suspend call.
 */
package com.quavorio.chat.data

import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.parameter.UpdateBotMessageRequest
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.data.response.ChatItemResponse
import com.quavorio.chat.data.response.CreateThreadResponse
import com.quavorio.chat.data.response.LeaveResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ChatBotAPI {
    @GET("{agent}/v1/settings")
    suspend fun getSettings(@Path("agent") agent:String): Response<AgentsSettings>

    @Streaming
    @POST("{agent}/v1/chat/{thread}")
    suspend fun sendMessage(@Path("agent") agent: String,   @Path("thread") thread:String,
                            @Body request:SendBotMessageRequest): Response<ResponseBody>

    @PUT("{agent}/v1/chat/{threadId}/cancel")
    suspend fun cancelMessage(
        @Path("agent") agent: String,
        @Path("threadId") threadId: String
    ): Response<ResponseBody>

    /**
     * Path values bind by annotation name, so the chatId segment is filled from the parameter
     * called thread.
     */
    @PUT("{agent}/v1/chat/{chatId}/leave-application/{leaveId}/approve")
    suspend fun approveLeave(
        @Path("agent") agent: String,
        @Path("chatId") thread: String,
        @Path("leaveId") leaveId:String
    ): Response<LeaveResponse>

    @PUT("{agent}/v1/chat/{chatId}/leave-application/{leaveId}/reject")
    suspend fun rejectLeave(
        @Path("agent") agent: String,
        @Path("chatId") thread: String,
        @Path("leaveId") leaveId:String
    ): Response<LeaveResponse>

    @POST("{agent}/v1/chat")
    suspend fun createThread(@Path("agent") agent: String): Response<CreateThreadResponse>

    @GET("{agent}/v1/chats")
    suspend fun getChatHistory(@Path("agent") agent: String): Response<List<ChatHistoryItemResponse>>

    @PUT("{agent}/v1/chat/{thread}")
    suspend fun updateThread(@Path("thread") thread: String,
                             @Path("agent") agent: String, @Body request: UpdateBotMessageRequest): Response<ResponseBody>

    @DELETE("{agent}/v1/chat/{thread}")
    suspend fun deleteThread(@Path("agent") agent: String, @Path("thread") thread: String): Response<ResponseBody>

    @GET("{agent}/v1/chat/{thread}/messages")
    suspend fun getAllMessages(@Path("agent") agent: String,
                               @Path("thread") thread: String): Response<List<ChatItemResponse>>
}
