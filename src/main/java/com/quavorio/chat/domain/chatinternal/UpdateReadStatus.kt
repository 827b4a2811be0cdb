/*
 * Suspending use case that passes a company id, report id and UpdateReadStatusRequest to the
 * repository's updateReadMessage; its constructor has no @Inject.
 */
package com.quavorio.chat.domain.chatinternal

import com.quavorio.chat.data.parameter.UpdateReadStatusRequest
import com.quavorio.chat.data.repository.chatinternal.ChatRepository

class UpdateReadStatus(private val repository: ChatRepository) {
    suspend operator fun invoke(
        companyId: String,
        reportId: String,
        request: UpdateReadStatusRequest,
    ) = repository.updateReadMessage(companyId, reportId, request)
}
