/*
 * Defines a closed set of chat bot effect values: singleton objects for signals that carry no
 * data, and data classes holding the agent paths, thread or message ids, titles or texts an effect
 * needs.
 */
package com.quavorio.chat.ui.chat.mvi

/**
 * Being sealed, a when over these subclasses can be exhaustive without an else branch.
 */
sealed class ChatBotViewEffect {
    object CancelMessage : ChatBotViewEffect()
    object RefreshMessageList : ChatBotViewEffect()
    object FocusedLast : ChatBotViewEffect()
    object ShowSelectedMessage : ChatBotViewEffect()
    /**
     * Data classes compare by value, so two effects with equal agentPath and threadId are equal.
     */
    data class FetchThreadMessages(val agentPath: String, val threadId: String) : ChatBotViewEffect()
    data class CreateNewThread(val agentPath: String) : ChatBotViewEffect()
    data class ShowRetrySend(val message: String) : ChatBotViewEffect()
    data class ShowDeleteAt(val messageId: String) : ChatBotViewEffect()
    data class ShowFailedFetch(val message: String) : ChatBotViewEffect()
    data class UpdateMessageTitle(val title: String) : ChatBotViewEffect()
    data class UpdateMessageAt(val messageId: String) : ChatBotViewEffect()
    data class ShowToast(val message: String) : ChatBotViewEffect()
    data class ErrorAgent(val message: String) : ChatBotViewEffect()
}
