/*
 * Process-wide singleton that holds one click listener plus agent settings. Clicks are forwarded
 * to the listener if one is set and dropped otherwise. The listener stays held until it is cleared
 * or replaced.
 */
package com.quavorio.chat.ui.callback

import com.quavorio.chat.ui.chat.mvi.Agent

object ChatbotUIManager {

    var chatbotUIListener: ChatbotUIListener? = null
        private set

    private var agentEnabled: Boolean = false
    private var agents : List<Agent> = emptyList()


    fun setChatbotUIListener(listener: ChatbotUIListener) {
        this.chatbotUIListener = listener
    }

    fun isAgentEnabled(enabled: Boolean) {
        agentEnabled = enabled
    }


    fun setAvailableAgents(list: List<Agent>) {
        this.agents = list
    }

    /**
     * Returns the list as last set, which is empty until setAvailableAgents is called.
     */
    fun allAgents(): List<Agent> {
        return agents
    }


    fun notifyComponentClicked(componentId: String, data: Any?= null) {
        chatbotUIListener?.onComponentClicked(componentId, data)
    }

    fun removeChatbotUIListener() {
        chatbotUIListener = null
    }

}
