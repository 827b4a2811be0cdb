/*
 * Copies a message's htmlToMarkdown text to the clipboard and shows a toast, leaving the tooltip
 * state untouched, unlike CopyAndHideTooltipAction.
 */
package com.quavorio.chat.ui.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem

/**
 * Action to copy message to clipboard
 */
class CopyMessageAction(
    private val clipboardManager: ClipboardManager,
    private val item: ChatBotMessageItem,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        // The converted text is wrapped in an AnnotatedString because the Compose clipboard takes
        // one; no styling is attached.
        clipboardManager.setText(AnnotatedString(item.message.htmlToMarkdown()))
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }
}
