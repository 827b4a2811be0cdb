/*
 * Suspending use case that passes the company GUID, report id and both paging numbers straight to
 * the repository's getMessages; its constructor has no @Inject.
 */
package com.quavorio.chat.domain.chatinternal

import com.quavorio.chat.data.repository.chatinternal.ChatRepository

class GetMessages(private val repository: ChatRepository) {
    suspend operator fun invoke(companyGUID: String, reportId : String, currentPage: Int, noOfPage: Int) = repository.getMessages(companyGUID, reportId, currentPage, noOfPage)
}
