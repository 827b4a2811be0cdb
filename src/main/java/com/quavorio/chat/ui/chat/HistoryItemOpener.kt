/*
 * Opens a chosen chat history by starting ChatbotUI again with that history's thread id. It also
 * passes along the parameter_data extra from the current activity's intent.
 */
package com.quavorio.chat.ui.chat

import android.content.Intent
import com.quavorio.chat.data.response.ChatHistoryItemResponse

class HistoryItemOpener(private val activity: ChatbotUI) : (ChatHistoryItemResponse) -> Unit {
    override fun invoke(selectedHistory: ChatHistoryItemResponse) {
        val intent = Intent(activity, ChatbotUI::class.java).apply {
            putExtra("thread_id", selectedHistory.threadId)
            putExtra("parameter_data", activity.intent.getSerializableExtra("parameter_data"))
            // With CLEAR_TOP, any activities above an existing ChatbotUI in the task are finished
            // rather than another copy being stacked on top.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        activity.startActivity(intent)
    }
}
