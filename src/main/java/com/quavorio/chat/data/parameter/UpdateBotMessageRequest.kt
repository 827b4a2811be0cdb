/*
 * Pairs a thread ID with a thread title, both non-null strings.
 */
package com.quavorio.chat.data.parameter

data class UpdateBotMessageRequest(
    val threadId: String,
    val threadTitle: String
)
