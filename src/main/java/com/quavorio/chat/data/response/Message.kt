/*
 * One message from a room page; showImage is the only field that can change after parsing.
 */
package com.quavorio.chat.data.response

data class Message(
    val messageId: String,
    val messageBody: String,
    val created: String,
    val user: User,
    var showImage: Boolean = false
)
