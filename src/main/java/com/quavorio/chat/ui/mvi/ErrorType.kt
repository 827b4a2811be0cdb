package com.quavorio.chat.ui.mvi

/**
 * MessageFail is a failed send; CommonError is any other failed request.
 */
sealed class ErrorType {
    data class MessageFail(val error: Throwable?) : ErrorType()
    data class CommonError(val error: Throwable?) : ErrorType()
}
