/*
 * Carries a thread's id, creation time, message, role and title as strings.
 */
package com.quavorio.chat.data.response

data class CreateThreadResponse(
    val id: String,
    val created_at: String,
    val message: String,
    val role: String,
    val title: String
)
