package com.quavorio.chat.ui.chat.mvi

/**
 * One bubble of the chatbot conversation; role is "user" or "agent".
 */
data class ChatBotMessageItem(
    val role: String,
    val message: String,
    val isAnswer: Boolean,
    val messageState: MessageState
)
