package com.quavorio.chat.ui.chat.mvi

/**
 * An agent the chatbot talks to; agent_path is the first segment of every ChatBotAPI path.
 */
sealed class Agent(val agent_path: String) {
    data class Super(val configPath: String = "superaiagent") : Agent(configPath)
}
