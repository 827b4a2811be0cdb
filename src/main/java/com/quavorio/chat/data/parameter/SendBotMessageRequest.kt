/*
 * Holds the query text and model string, both non-null.
 */
package com.quavorio.chat.data.parameter

data class SendBotMessageRequest(
    val query: String,
    val model: String
)
