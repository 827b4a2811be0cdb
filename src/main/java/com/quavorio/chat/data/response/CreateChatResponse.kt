/*
 * Holds a created message's id, body, creation string and its User.
 */
package com.quavorio.chat.data.response

data class CreateChatResponse(

    val messageId: String,

    val messageBody: String,

    val created: String,

    val user: User
)
