/*
 * Holds one chat history entry whose fields are all nullable Strings.
 */
package com.quavorio.chat.data.response

data class ChatHistoryItemResponse(
	val id: String?,
	val userGuid: String?,
	val companyGuid: String?,
	val threadId: String?,
	val threadTitle: String?,
	val title: String?,
	val createdOn: String?
)
