/*
 * Body of ChatAPI.updateMessage: which message to edit and its new text.
 */
package com.quavorio.chat.data.parameter

data class UpdateMessageRequest(
    val messageId: String,
    val messageBody: String
)
