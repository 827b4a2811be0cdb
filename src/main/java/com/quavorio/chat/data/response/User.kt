package com.quavorio.chat.data.response

/**
 * The author of an internal chat message.
 */
data class User(
    val userGuid: String,
    val fullName: String
)
