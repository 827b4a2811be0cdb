/*
 * Defines the closed set of actions the chat MVI layer accepts, each a data class holding only the
 * values that action needs. Because the base is sealed, a when over ChatBotIntent can cover every
 * subtype without an else branch, and adding a subtype makes such whens fail to compile until they
 * handle it.
 */
package com.quavorio.chat.ui.chat.mvi

import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.response.ChatHistoryItemResponse

sealed class ChatBotIntent {
    /**
     * InitialMessage, RefreshPage, EditMessage and UpdateMessage have identical fields, so a
     * handler tells them apart only by subtype, never by payload.
     */
    data class InitialMessage(
        val isInitial: Boolean,
        val threadId: String,
        val request: SendBotMessageRequest,
    ): ChatBotIntent()

    /**
     * ChangeAgent and UpdateAgent carry an Agent value, while the other agent-aware intents take a
     * String field named agent or agents.
     */
    data class ChangeAgent(val agent: Agent) : ChatBotIntent()

    data class UpdateAgent(val agent: Agent) : ChatBotIntent()

    data class RefreshPage(
        val isInitial: Boolean,
        val threadId: String,
        val request: SendBotMessageRequest,
    ): ChatBotIntent()

    /**
     * SendMessage is the only intent with a request that also carries an agent string.
     */
    data class SendMessage(
        val isInitial: Boolean,
        val threadId: String,
        val agent: String,
        val request: SendBotMessageRequest
    ): ChatBotIntent()

    data class EditMessage(
        val isInitial: Boolean,
        val threadId: String,
        val request: SendBotMessageRequest
    ): ChatBotIntent()

    data class FetchMessageByThreadID(
        val agents: String,
        val threadId: String,
    ): ChatBotIntent()

    data class CreateThread(val agents: String): ChatBotIntent()

    data class FetchChatHistory(
        val agents: String,
    ): ChatBotIntent()

    data class CancelMessage(
        val agent: String,
        val threadId: String,
    ): ChatBotIntent()

    data class FetchSettings(
        val agent: String,
    ): ChatBotIntent()

    data class UpdateTitleChat(
        val agents: String,
        val threadId: String,
        val threadTitle: String
    ): ChatBotIntent()

    data class UpdateMessage(
        val isInitial: Boolean,
        val threadId: String,
        val request: SendBotMessageRequest
    ): ChatBotIntent()

    /**
     * DeleteMessage is identified by reportId and messageId alone, with no thread or agent.
     */
    data class DeleteMessage(
        val reportId: String,
        val messageId: String,
    ): ChatBotIntent()

    data class DeleteThread(
        val agent: String,
        val threadId: String,
    ): ChatBotIntent()

    /**
     * item is nullable, so SelectHistory(null) is a valid intent.
     */
    data class SelectHistory(val item: ChatHistoryItemResponse?): ChatBotIntent()
}
