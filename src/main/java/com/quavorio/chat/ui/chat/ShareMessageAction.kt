/*
 * Shares a message's htmlToMarkdown text through the system chooser as a plain-text ACTION_SEND
 * intent.
 */
package com.quavorio.chat.ui.chat

import android.content.Context
import android.content.Intent
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem

/**
 * Action to share message
 */
class ShareMessageAction(
    private val context: Context,
    private val item: ChatBotMessageItem
) : () -> Unit {
    override fun invoke() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, item.message.htmlToMarkdown())
            type = "text/plain"
        }

        // Wrapping the intent in a chooser shows the system app picker titled Share message
        // instead of launching a default handler.
        val shareIntent = Intent.createChooser(sendIntent, "Share message")
        context.startActivity(shareIntent)
    }
}
