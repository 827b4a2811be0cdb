/*
 * Bundles a message body string with a response-package User value.
 */
package com.quavorio.chat.data.parameter

import com.quavorio.chat.data.response.User

data class SendMessageRequest(
    val messageBody: String,
    val user: User
)
