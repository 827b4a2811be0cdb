/*
 * Pairs a list of message IDs with one Reader value.
 */
package com.quavorio.chat.data.parameter

data class UpdateMessageRead(
    val messageIds: List<String>,
    val read: Reader
)
