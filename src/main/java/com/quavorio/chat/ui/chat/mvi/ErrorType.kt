/*
 * Two sealed error kinds, each carrying an optional, possibly null Throwable cause.
 */
package com.quavorio.chat.ui.chat.mvi

sealed class ErrorType {
    data class MessageFail(val error: Throwable?) : ErrorType() {}
    data class CommonError(val error: Throwable?) : ErrorType()
}
