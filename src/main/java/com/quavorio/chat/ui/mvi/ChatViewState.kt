package com.quavorio.chat.ui.mvi

import com.quavorio.chat.data.response.Message
import com.quavorio.chat.utility.ThreadSafeDateFormatter

/**
 * Immutable snapshot of the chat room. groupedMessages is the room's messages grouped by date;
 * nextPage is the page the next scroll-up asks for; messageIds are the ids last marked read.
 */
data class ChatViewState(
    val loadType: LoadType,
    val groupedMessages: List<Pair<String, List<Message>>>,
    val currentPage: Int,
    val nextPage: Int,
    val isNextPageAvailable: Boolean,
    val messageIds: List<String>,
    val error: ErrorType?,
) {
    /**
     * The grouped messages flattened, newest first, so a reversed list shows the newest next to
     * the input.
     */
    val messages: List<Message> = groupedMessages.flatMap { it.second }
        .sortedByDescending { ThreadSafeDateFormatter.parseTimestampToMillis(it.created) }

    companion object {
        fun initialState(): ChatViewState = ChatViewState(
            loadType = LoadType.INITIAL_LOAD,
            groupedMessages = emptyList(),
            currentPage = 1,
            nextPage = 1,
            isNextPageAvailable = false,
            messageIds = emptyList(),
            error = null,
        )
    }
}
