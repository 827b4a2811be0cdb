/*
 * Suspending use case that passes a company id, a report id and a CreateChatMemberRequest to the
 * chat repository's initMessaging and returns its result.
 */
package com.quavorio.chat.domain.chatinternal

import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.repository.chatinternal.ChatRepository
import javax.inject.Inject

class CreateRoomChat @Inject constructor(private val repositoryImpl: ChatRepository) {
    suspend operator fun invoke(companyId: String, reportId : String,request: CreateChatMemberRequest) =
        repositoryImpl.initMessaging(companyId, reportId, request)
}
