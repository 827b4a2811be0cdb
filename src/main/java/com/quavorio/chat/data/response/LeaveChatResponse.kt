package com.quavorio.chat.data.response

/**
 * One page of a room's messages, newest first.
 */
data class LeaveChatResponse(
    val totalPages: Int,
    val messages: List<Message>
)
