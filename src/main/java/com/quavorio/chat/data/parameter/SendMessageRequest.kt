package com.quavorio.chat.data.parameter

/**
 * Pairs the message text with the user it is sent as.
 */
data class SendMessageRequest(
    val messageBody: String,
    val user: User
)
