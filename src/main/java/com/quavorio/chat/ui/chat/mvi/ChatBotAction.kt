/*
 * Defines the closed set of chat bot actions as a sealed class, where each data class case carries
 * the inputs for one request: agent strings, thread IDs, a SendBotMessageRequest or a selected
 * history item.
 */
package com.quavorio.chat.ui.chat.mvi

import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.response.ChatHistoryItemResponse

/**
 * Because the class is sealed, every subclass is declared here, so a when expression over
 * ChatBotAction can cover all cases without an else branch, and adding a case breaks such
 * exhaustive whens until it is handled.
 */
sealed class ChatBotAction{
    /**
     * The item is nullable, so this action can be sent with no history entry selected.
     */
    data class SelectHistory(val item: ChatHistoryItemResponse?): ChatBotAction()
    data class CreateThread(val agents: String): ChatBotAction()
    data class CancelMessage(val agent: String, val threadId: String): ChatBotAction()
    data class ChangeAgent(val agent: Agent): ChatBotAction()
    data class UpdateAgent(val agent: Agent): ChatBotAction()
    data class FetchSettings(val agent: String): ChatBotAction()
    /**
     * InitialMessage, RefreshPage, EditMessage and UpdateMessage have identical fields, so only
     * the subclass type tells them apart.
     */
    data class InitialMessage(val isInitial: Boolean, val threadId: String, val request: SendBotMessageRequest): ChatBotAction()
    data class RefreshPage(val isInitial: Boolean, val threadId: String, val request: SendBotMessageRequest): ChatBotAction()
    /**
     * This is the only action that also carries a ChatBotViewState snapshot, alongside the agent
     * and request.
     */
    data class SendMessage(val isInitial: Boolean, val threadId: String, val agent: String,val request: SendBotMessageRequest, val currentState: ChatBotViewState): ChatBotAction()
    data class EditMessage(val isInitial: Boolean, val threadId: String, val request: SendBotMessageRequest): ChatBotAction()
    data class FetchMessageByThreadID(val agents: String, val threadId: String): ChatBotAction()
    data class FetchChatHistory(val agents: String): ChatBotAction()
    data class UpdateTitleChat(val agents: String, val threadId: String, val threadTitle: String): ChatBotAction()
    data class UpdateMessage(val isInitial: Boolean, val threadId: String ,val request: SendBotMessageRequest): ChatBotAction()
    /**
     * This action is keyed by reportId and messageId rather than by an agent and thread.
     */
    data class DeleteMessage(val reportId: String, val messageId: String) : ChatBotAction()
    data class DeleteThread(val agent: String, val threadId: String) : ChatBotAction()
}
