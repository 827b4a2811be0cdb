/*
 * Sends a chat message for a report by passing the company guid, report id and request, in that
 * order, to ChatRepository.sendMessage and returning its result.
 */
package com.quavorio.chat.domain.chatinternal

import com.quavorio.chat.data.parameter.SendMessageRequest
import com.quavorio.chat.data.repository.chatinternal.ChatRepository

class SendMessage(private val repository: ChatRepository) {
    suspend operator fun invoke(
        companyGuid: String,
        reportId: String,
        request: SendMessageRequest,
    ) = repository.sendMessage(companyGuid, reportId,request)
}
