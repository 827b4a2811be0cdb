/*
 * Deletes a message by passing the report id and message id unchanged to
 * ChatRepository.deleteMessage.
 */
package com.quavorio.chat.domain.chatinternal

import com.quavorio.chat.data.repository.chatinternal.ChatRepository

class DeleteMessage(private val repository: ChatRepository){
    suspend operator fun invoke(reportId: String, messageId: String) = repository.deleteMessage(reportId, messageId)
}
