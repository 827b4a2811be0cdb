package com.quavorio.chat.data.parameter

import java.io.Serializable

/**
 * What the host passes to open an internal chat room (Intent extra "parameter_data"). chatMembers
 * and additionalData go into the room's CreateChatMemberRequest; its notificationKey comes from
 * the SDK's ClientType.
 */
data class ChatParameter(
    val companyGUID: String,
    val reportId: String,
    val chatMembers: List<String>,
    val additionalData: Map<String, String> = emptyMap(),
) : Serializable
