/*
 * Copies a message's htmlToMarkdown text to the clipboard, then clears the shared tooltip state
 * and confirms with a short toast.
 */
package com.quavorio.chat.ui.chat

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem

/**
 * Action to copy message to clipboard and hide tooltip
 */
class CopyAndHideTooltipAction(
    private val clipboardManager: ClipboardManager,
    private val item: ChatBotMessageItem,
    private val context: Context,
    private val showTooltip: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        clipboardManager.setText(AnnotatedString(item.message.htmlToMarkdown()))

        // Writes -1, the same value DismissTooltipAction writes, replacing the message index that
        // TooltipPositionHandler stored on long press.
        showTooltip.value = -1
        Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show()
    }
}
