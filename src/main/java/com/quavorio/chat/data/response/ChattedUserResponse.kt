/*
 * Wraps one non-null String payload in a single data field.
 */
package com.quavorio.chat.data.response

data class ChattedUserResponse(

	val data: String,
)
