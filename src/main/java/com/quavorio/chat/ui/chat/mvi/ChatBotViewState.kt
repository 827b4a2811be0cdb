/*
 * Holds the chat bot screen's whole state as one immutable value: messages, thread ids, history
 * items, agents, menus, load type, optional agent configuration, title, read-status ids,
 * selections and an optional error. initialState builds the starting value with empty lists, no
 * error and INITIAL_LOAD.
 */
package com.quavorio.chat.ui.chat.mvi

import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.response.ChatHistoryItemResponse

data class ChatBotViewState(
    val messages: List<ChatBotMessageItem>,
    val isRendering: Boolean,
    val currentThreadId: String,
    val deleteThreadId: String,
    val histories: List<ChatHistoryItemResponse>,
    val agents: List<Agent> = listOf(Agent.Super()),
    val menus: List<String> = listOf("New Chat", "History"),
    val threadId: String = "",
    val loadType: LoadType,
    val agentConfiguration: AgentsSettings?,
    val title: String = "",
    val readMessageStatusUpdated: List<String>,
    val selectedAgent: Agent? = null,
    val selectedHistory: ChatHistoryItemResponse? = null,
    val error: ErrorType?,
) {
    companion object {
        /**
         * The constructor default is Agent.Super() with no arguments; this instead passes
         * defaultAgentPath as configPath. Menus, threadId, title and selectedHistory keep their
         * declared defaults, so menus starts as New Chat then History.
         */
        fun initialState(defaultAgentPath: String = "superaiagent"): ChatBotViewState {
            return ChatBotViewState(
                messages = emptyList(),
                isRendering = false,
                currentThreadId = "",
                deleteThreadId = "",
                histories = emptyList(),
                agents = listOf(Agent.Super(configPath = defaultAgentPath)),
                loadType = LoadType.INITIAL_LOAD,
                agentConfiguration = null,
                readMessageStatusUpdated = emptyList(),
                selectedAgent = null,
                error = null,
            )
        }
    }
}
