/*
 * Wraps each chat-bot network call so that callers always get back a Retrofit Response, even when
 * the call throws. Every public method hands a lambda to safeApiCall, which runs the request under
 * a timeout and sorts the outcome into ApiResult.Success or ApiResult.Error with a typed
 * ApiException. Each method then rebuilds a Response from that result: a server error keeps its
 * status code and body text, and every other failure becomes a 500 whose body is the exception
 * message. The class keeps no state between calls, so the methods can be called in any order.
 */
package com.quavorio.chat.data.repository.chatbot

import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.quavorio.chat.data.ChatBotAPI
import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.parameter.UpdateBotMessageRequest
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.data.response.ChatItemResponse
import com.quavorio.chat.data.response.CreateThreadResponse
import com.quavorio.chat.data.response.LeaveResponse
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * Gets its ChatBotAPI through injection and keeps no other fields, so every result depends only on
 * the arguments and the API's reply.
 */
class ChatBotRepositoryImpl @Inject constructor(
        private val api: ChatBotAPI
): ChatBotRepository {
    /**
     * Turns one suspend API call into an ApiResult, and never lets any Exception subclass escape
     * to the caller. The timeout defaults to DEFAULT_TIMEOUT_MS and covers the whole apiCall, not
     * only the socket read.
     */
    private suspend fun <T> safeApiCall(
            timeoutMs: Long = DEFAULT_TIMEOUT_MS,
            apiCall: suspend () -> Response<T>
    ): ApiResult<T> {
        return try {
            // When the call runs longer than timeoutMs, withTimeout cancels it and throws
            // TimeoutCancellationException, which the catch below turns into Timeout.
            withTimeout(timeoutMs) {
                val response = apiCall()

                // isSuccessful means a status in 200..299, and only those replies reach Success.
                if (response.isSuccessful) {
                    // The body may be null, for example on a 204 reply, and it is passed on
                    // unchecked through the cast to T.
                    val body = response.body()
                    ApiResult.Success(body as T)
                } else {
                    // The error body can be read only once, so it is read here into a string. The
                    // fallback text is used only when there is no error body at all; an empty body
                    // gives an empty message.
                    val errorBody = response.errorBody()?.string()
                    ApiResult.Error(ApiException.ServerError(
                            code = response.code(),
                            errorMessage = errorBody ?: "Unknown server error"
                    ))
                }
            }
        } catch (e: UnknownHostException) {
            // UnknownHostException, SocketTimeoutException and MalformedJsonException are all
            // IOException subclasses, so they must stay above the IOException catch to keep their
            // own categories.
            ApiResult.Error(ApiException.NetworkError)
        } catch (e: SocketTimeoutException) {
            ApiResult.Error(ApiException.Timeout)
        } catch (e: TimeoutCancellationException) {
            // This catch is reached only through withTimeout, so a slow call ends as the same
            // Timeout as a socket timeout.
            ApiResult.Error(ApiException.Timeout)
        } catch (e: MalformedJsonException) {
            // Gson's syntax error is an IOException: caught here so it stays a ParseError.
            ApiResult.Error(ApiException.ParseError(e))
        } catch (e: IOException) {
            // Any other I/O failure, such as a dropped connection, is reported as a NetworkError.
            ApiResult.Error(ApiException.NetworkError)
        } catch (e: JsonSyntaxException) {
            // This is the non-IOException Gson failure, thrown when JSON that parses cannot be
            // mapped onto the target type.
            ApiResult.Error(ApiException.ParseError(e))
        } catch (e: HttpException) {
            // This catch is for exceptions thrown by Retrofit on non-2xx responses.
            val errorBody = e.response()?.errorBody()?.string() ?: e.message()
            // The code comes from the exception itself, so a 401 thrown this way ends up as
            // ServerError(401, ...) just as a non-2xx Response would.
            ApiResult.Error(ApiException.ServerError(
                    code = e.code(),
                    errorMessage = errorBody ?: "HTTP Error"
            ))
        } catch (e: Exception) {
            // Any other exception is kept whole inside UnknownError, so callers can still inspect
            // it.
            ApiResult.Error(ApiException.UnknownError(e))
        }
    }

    /**
     * Example: a 404 reply with body "not found" becomes ServerError(404, "not found") and comes
     * back as Response.error(404, that text). An unknown host becomes NetworkError and comes back
     * as a 500.
     */
    override suspend fun createRoomChat(agent: String): Response<CreateThreadResponse> {
        return when (val result = safeApiCall { api.createThread(agent) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                // Only ServerError carries a real HTTP status. Every other category is reduced to
                // a status and a text body, so callers looking at the Response cannot tell a
                // timeout from a parse error.
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        // Retrofit's Response.error only accepts codes of 400 or more; 500 meets
                        // this and marks failures that happened on the client side. The body is
                        // the exception's message, or "Unknown error" when that message is null.
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * Fetches the agent's settings and returns them in the same Response shape, with the same
     * mapping of errors to status codes.
     */
    override suspend fun fetchSettings(agent: String): Response<AgentsSettings> {
        return when (val result = safeApiCall { api.getSettings(agent) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * Named arguments tie agent and threadId to the API parameters of the same names, so the order
     * of the two strings cannot be swapped by mistake.
     */
    override suspend fun cancelMessage(agent: String, threadId: String): Response<ResponseBody> {
        return when (val result = safeApiCall { api.cancelMessage(
            agent = agent,
            threadId = threadId
        ) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                        exception.code,
                        exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                            500,
                            (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    override suspend fun sendRoomChat(
        agent: String,
        thread: String,
        request: SendBotMessageRequest
    ): Response<ResponseBody> {
        // agent is passed by position and the other two by name, so agent must stay the first
        // parameter of api.sendMessage.
        return when (val result = safeApiCall { api.sendMessage(agent,
            thread = thread,
            request = request
        ) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * The success type allows null, since the list is passed through exactly as safeApiCall
     * returned it.
     */
    override suspend fun getChatHistory(agent: String): Response<List<ChatHistoryItemResponse>?> {
        return when (val result = safeApiCall { api.getChatHistory(agent) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads every message of one thread. The arguments are positional, so their order must match
     * api.getAllMessages.
     */
    override suspend fun getAllMessages(agent: String, threadId: String): Response<List<ChatItemResponse>?> {
        return when (val result = safeApiCall { api.getAllMessages(agent, threadId) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    override suspend fun updateRoomChatTitle(
        agent: String,
        threadId: String,
        thread: UpdateBotMessageRequest
    ): Response<ResponseBody> {
        // threadId comes before agent here, the reverse of the other calls. Because the arguments
        // are positional, this order has to match the parameter order of api.updateThread.
        return when (val result = safeApiCall { api.updateThread(threadId, agent, thread) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * Failures follow the same mapping as the other calls; a successful delete returns the raw
     * ResponseBody without parsing it.
     */
    override suspend fun deleteThread(agent: String, threadId: String, ): Response<ResponseBody> {
        return when (val result = safeApiCall { api.deleteThread(agent, threadId) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * Approves the leave identified by leaveId within one thread. The three strings are positional
     * and must keep the order used by api.approveLeave.
     */
    override suspend fun approveLeave(
        agent: String,
        threadId: String,
        leaveId: String,
    ): Response<LeaveResponse> {
        return when (val result = safeApiCall { api.approveLeave(agent, threadId, leaveId) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                            exception.code,
                            exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                                500,
                                (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    /**
     * Mirrors approveLeave but calls api.rejectLeave. A failure gives the same Response shapes as
     * approveLeave.
     */
    override suspend fun rejectleave(
        agent: String,
        threadId: String,
        leaveId: String
    ): Response<LeaveResponse> {
        return when (val result = safeApiCall { api.rejectLeave(agent, threadId, leaveId) }) {
            is ApiResult.Success -> Response.success(result.data)
            is ApiResult.Error -> {
                when (val exception = result.exception) {
                    is ApiException.ServerError -> Response.error(
                        exception.code,
                        exception.errorMessage.toResponseBody()
                    )
                    else -> {
                        Response.error(
                            500,
                            (exception.message ?: "Unknown error").toResponseBody()
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * 30 * 1000L is 30000 ms, so each call has 30 seconds in total before safeApiCall reports
         * a Timeout.
         */
        private const val DEFAULT_TIMEOUT_MS = 30 * 1000L
    }
}
