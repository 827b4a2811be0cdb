package com.quavorio.chat.domain

import com.quavorio.chat.data.repository.ChatRepository

class DeleteMessage(private val repository: ChatRepository){
    suspend operator fun invoke(reportId: String, messageId: String) = repository.deleteMessage(reportId, messageId)
}
