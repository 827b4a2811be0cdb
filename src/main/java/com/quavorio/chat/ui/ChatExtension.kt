/*
 * Builds Intents that open the chat room or the chatbot screen, attaching the given parameter.
 */
package com.quavorio.chat.ui

import android.app.Activity
import android.content.Intent

import com.quavorio.chat.data.parameter.ChatBotParameter
import com.quavorio.chat.data.parameter.ChatParameter
import com.quavorio.chat.ui.chat.ChatbotUI

/**
 * Only creates the Intent; the caller must still start it.
 */
fun Activity.createChatInternalWith(parameter: ChatParameter): Intent {
    val intent = Intent(this, ChatRoomActivity::class.java)
    intent.apply {
        // Both builders use the same extra key, so each receiving screen reads it back under
        // "parameter_data".
        putExtra("parameter_data", parameter)
    }
    return intent
}

fun Activity.createChatBotWith(parameter: ChatBotParameter): Intent {
    val intent = Intent(this, ChatbotUI::class.java)
    intent.apply {
        putExtra("parameter_data", parameter)
    }
    return intent
}
