/*
 * Pairs an expense ID with a message ID, both strings.
 */
package com.quavorio.chat.data.parameter

data class RemoveMessage(
    val expenseId: String,
    val messageId: String
)
