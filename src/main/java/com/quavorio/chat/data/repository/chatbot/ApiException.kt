/*
 * Models a closed set of API failure kinds, so a when over ApiException can be exhaustive with no
 * else branch.
 */
package com.quavorio.chat.data.repository.chatbot

sealed class ApiException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    object NetworkError : ApiException("No network connection available")
    data class ServerError(val code: Int, val errorMessage: String) : ApiException("Server error: $code - $errorMessage")
    object Timeout : ApiException("Request timed out")
    /**
     * ParseError and UnknownError keep the wrapped throwable as the exception cause.
     */
    data class ParseError(val originalError: Throwable) : ApiException("Failed to parse response", originalError)
    data class UnknownError(val originalError: Throwable) : ApiException("Unknown error occurred", originalError)
}
