/*
 * Draws the text inside one chat history card: a title cut to one line that falls back from title
 * to threadTitle to the untitled text, and under it either the creation date or the deleting note.
 * ChatHistoryTabLabel shows a tab's title as plain text.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState

/**
 * A history card's text: its title (a rename updates title) and its date, or a deleting note
 * while its delete request runs.
 */
@Composable
internal fun ChatHistoryCardContent(history: ChatHistoryItemResponse, uiState: ChatBotViewState) {
    Column(modifier = Modifier.fillMaxWidth().padding(12.dp)) {
        Text(
            text = history.title ?: history.threadTitle ?: ChatStringsProvider.getString(ChatStringKey.UNTITLED),
            style = MaterialTheme.typography.titleMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Text(
            text = if (uiState.deleteThreadId.isNotEmpty() && uiState.deleteThreadId == history.threadId) {
                ChatStringsProvider.getString(ChatStringKey.DELETING)
            } else {
                // A null createdOn gives an empty label rather than the text null.
                history.createdOn.orEmpty()
            },
            style = MaterialTheme.typography.labelSmall
        )
    }
}

@Composable
internal fun ChatHistoryTabLabel(title: String) {
    Text(text = title)
}
