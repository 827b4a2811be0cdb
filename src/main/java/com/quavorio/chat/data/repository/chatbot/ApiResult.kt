/*
 * Holds either a value or an ApiException; because Error is typed ApiResult<Nothing>, it fits any
 * ApiResult<T>.
 */
package com.quavorio.chat.data.repository.chatbot

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Error(val exception: ApiException) : ApiResult<Nothing>()
}
