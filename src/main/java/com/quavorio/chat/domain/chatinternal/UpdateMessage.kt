/*
 * Suspending use case that sends a report id and an UpdateMessageRequest to the repository's
 * updateMessage; its constructor has no @Inject.
 */
package com.quavorio.chat.domain.chatinternal

import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.repository.chatinternal.ChatRepository

class UpdateMessage(private val repository: ChatRepository) {
    suspend operator fun invoke(reportId:String,request:UpdateMessageRequest) =  repository.updateMessage(reportId,request)
}
