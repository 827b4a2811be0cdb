/*
 * Retrofit description of the internal chat back end. Each suspend method becomes one HTTP call.
 * Its path is relative to the base URL that NetworkModule gives Retrofit and is filled from the
 * @Path arguments; @Query values are appended and @Body objects are serialised by the Gson
 * converter. ChatRepositoryImpl forwards each of its methods here one to one.
 */
package com.quavorio.chat.data

import com.quavorio.chat.data.model.ApiResponse
import com.quavorio.chat.data.model.ApproveLeaveRequest
import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.parameter.RemoveMessage
import com.quavorio.chat.data.parameter.SendMessageRequest
import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.parameter.UpdateReadStatusRequest
import com.quavorio.chat.data.response.CreateChatResponse
import com.quavorio.chat.data.response.LeaveChatResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The internal chat API. A non-2xx status throws retrofit2.HttpException.
 */
interface ChatAPI {
    @POST("chat/{companyId}/{reportId}/members")
    suspend fun initMessaging(@Path("companyId") companyId: String, @Path("reportId") reportId: String,
                              @Body request: CreateChatMemberRequest): ApiResponse<List<String>>

    /**
     * page and size go out as ?page=&size=. The room asks for page 1 first and then
     * state.nextPage, 20 messages each time.
     */
    @GET("chat/{companyId}/{reportId}/messages")
    suspend fun getMessages(@Path("companyId") companyId: String, @Path("reportId") reportId: String,
                            @Query("page") currentPage: Int, @Query("size") noOfPage: Int): LeaveChatResponse

    @POST("chat/{companyId}/{reportId}/messages")
    suspend fun sendMessage(@Path("companyId") companyId: String, @Path("reportId") reportId: String,
                            @Body request: SendMessageRequest): CreateChatResponse

    /**
     * Unlike the calls around it, this path carries only the report id and no company id.
     */
    @PUT("chat/{reportId}/messages")
    suspend fun updateMessage(@Path("reportId") reportId: String, @Body request: UpdateMessageRequest): CreateChatResponse

    @HTTP(method = "DELETE", path = "chat/{reportId}/messages", hasBody = true)
    suspend fun deleteMessage(@Path("reportId") reportId: String, @Body request: RemoveMessage): ApiResponse<String>

    @PUT("chat/{companyId}/{reportId}/read")
    suspend fun updateReadMessage(@Path("companyId") companyId: String, @Path("reportId") reportId: String,
                                  @Body request: UpdateReadStatusRequest): ApiResponse<List<String>>

    /**
     * This endpoint sits outside the chat/ prefix and takes no path arguments.
     */
    @POST("leave-application/status")
    suspend fun approveLeaveRequest(@Body request: ApproveLeaveRequest): ApiResponse<String>
}
