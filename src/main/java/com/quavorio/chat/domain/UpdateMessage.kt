package com.quavorio.chat.domain

import com.quavorio.chat.data.parameter.UpdateMessageRequest
import com.quavorio.chat.data.repository.ChatRepository

class UpdateMessage(private val repository: ChatRepository) {
    /**
     * Takes no company id, unlike SendMessage; only reportId and request go through.
     */
    suspend operator fun invoke(reportId:String,request:UpdateMessageRequest) =  repository.updateMessage(reportId,request)
}
