/*
 * Pairs a role with message content; both are non-null Strings.
 */
package com.quavorio.chat.data.response

data class ChatItemResponse(

	val role: String,

	val content: String

)
