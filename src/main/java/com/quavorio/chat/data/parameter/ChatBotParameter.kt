package com.quavorio.chat.data.parameter

import java.io.Serializable

/**
 * What the host passes to open the chatbot screen (Intent extra "parameter_data").
 * title heads the screen, model goes with every message sent, avatarUrl is the picture shown
 * beside the agent's replies (the agent's initial is shown until it loads).
 */
data class ChatBotParameter(
    val title: String = "",
    val model: String = "",
    val avatarUrl: String? = null
) : Serializable
