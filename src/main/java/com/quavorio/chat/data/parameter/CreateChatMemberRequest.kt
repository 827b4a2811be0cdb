/*
 * Carries a notification key, member identifiers and untyped additional data together.
 */
package com.quavorio.chat.data.parameter

data class CreateChatMemberRequest(
    val notificationKey: String,
    val chatMembers: List<String>,
    val additionalData: Any,
)
