/*
 * Defines the closed set of outcomes that chat operations report, one nested group per operation.
 * Most groups follow a Loading, Success, Error pattern: Loading is tagged with a LoadType and
 * Error usually wraps a Throwable. SelectHistory and UpdateAgent have only a Success case, and
 * four groups have no Loading case. Because every level is sealed, a Kotlin when over
 * ChatBotResult or any nested group can be exhaustive without an else branch, so adding a subclass
 * makes every such when handle it.
 */
package com.quavorio.chat.ui.chat.mvi

import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.data.response.ChatItemResponse
import com.quavorio.chat.data.response.Message

sealed class ChatBotResult {

    sealed class CreateRoom : ChatBotResult() {
        data class Loading(val loadType: LoadType) : CreateRoom()
        data class Success(val isSuccess: Boolean) : CreateRoom()
        data class Error(val error: Throwable) : CreateRoom()
    }

    sealed class SelectHistory : ChatBotResult() {
        data class Success(val thread: ChatHistoryItemResponse?) : SelectHistory()
    }

    sealed class UpdateAgent : ChatBotResult() {
        data class Success(val selectedAgent: Agent) : UpdateAgent()
    }

    sealed class CancelMessage : ChatBotResult() {
        /**
         * Both cases are payload-free singletons, so they are matched by identity and carry no
         * reason for the outcome.
         */
        object Success : CancelMessage()
        object Error : CancelMessage()
    }

    sealed class FetchSettings : ChatBotResult() {
        data class Success(val config: AgentsSettings?) : FetchSettings()
        /**
         * Unlike most Error cases, this one holds no Throwable, so the cause of a failed settings
         * fetch is not available to consumers.
         */
        object Error : FetchSettings()
    }

    sealed class AgentChanged : ChatBotResult() {
        data class Loading(val agent: Agent) : AgentChanged()
        /**
         * threadId is nullable and is kept separate from hasExistingThread; nothing here ties the
         * two together, so a true flag does not guarantee a non-null id.
         */
        data class Success(val agent: Agent, val threadId: String?, val hasExistingThread: Boolean) : AgentChanged()
        data class Error(val error: Throwable) : AgentChanged()
    }

    sealed class RegisterNotification : ChatBotResult() {
        data class Loading(val loadType: LoadType) : RegisterNotification()
        object Success : RegisterNotification()
        data class Error(val error: Throwable) : RegisterNotification()
    }

    sealed class Thread : ChatBotResult() {
        data class Loading(val loadType: LoadType) : Thread()
        data class Success(val threadId: String, val messages: List<ChatBotMessageItem>) : Thread()
        data class Error(val error: Throwable) : Thread()
    }

    sealed class LoadAllUserResult : ChatBotResult() {
        data class Loading(val loadType: LoadType) : LoadAllUserResult()
        /**
         * The paging fields are independent values with no checks between them, so consistency
         * among currentPage, nextPage, totalPages and isNextPageAvailable rests on whoever builds
         * the result.
         */
        data class Success(val currentPage: Int, val messages: List<Message>, val totalPages: Int, val isNextPageAvailable: Boolean, val nextPage: Int) : LoadAllUserResult()
        data class Error(val error: Throwable) : LoadAllUserResult()
    }

    sealed class SendMessage : ChatBotResult() {
        data class Loading(val loadType: LoadType, val title: String) : SendMessage()
        data class Success(
            val title: String,
            val finalMessages: List<ChatBotMessageItem>,
            val loadType: LoadType
        ) : SendMessage()

        /**
         * messages defaults to an empty list, so an error can be raised without any message
         * snapshot, and consumers see an empty list rather than null.
         */
        data class Error(
            val error: Throwable,
            val messages: List<ChatBotMessageItem> = emptyList()
        ) : SendMessage()
    }

    sealed class HistoryMessage : ChatBotResult() {
        data class Loading(val loadType: LoadType) : HistoryMessage()
        data class Success(val histories: List<ChatHistoryItemResponse>) : HistoryMessage()
        data class Error(val error: Throwable) : HistoryMessage()
    }

    sealed class DeleteMessage : ChatBotResult() {
        data class Loading(val loadType: LoadType) : DeleteMessage()
        data class Success(val isSuccess: Boolean) : DeleteMessage()
        /**
         * Only the Error case names the message, which lets a failure be tied to the one message
         * whose deletion failed.
         */
        data class Error(val error: Throwable, val messageId: String) : DeleteMessage()
    }

    sealed class DeleteThread : ChatBotResult() {
        /**
         * Each DeleteThread stage carries threadId, so every stage can be matched to the specific
         * thread it concerns.
         */
        data class Loading(val loadType: LoadType, val threadId: String) : DeleteThread()
        data class Success(val isSuccess: Boolean, val threadId: String) : DeleteThread()
        data class Error(val error: Throwable, val threadId: String) : DeleteThread()
    }

    sealed class UpdateMessage : ChatBotResult() {
        data class Loading(val loadType: LoadType) : UpdateMessage()
        data class Success(val isSuccess: Boolean) : UpdateMessage()
        data class Error(val error: Throwable, val messageId: String) : UpdateMessage()
    }

    sealed class UpdateChatTitle : ChatBotResult() {
        data class Loading(val loadType: LoadType) : UpdateChatTitle()
        data class Success(val isSuccess: Boolean, val newTitle: String, val threadId: String) : UpdateChatTitle()
        data class Error(val error: Throwable, val threadId: String) : UpdateChatTitle()
    }

    sealed class LoadAllMessage : ChatBotResult() {
        data class Loading(val loadType: LoadType) : LoadAllMessage()
        /**
         * Carries raw ChatItemResponse items keyed by threadId, whereas Thread.Success carries
         * ChatBotMessageItem.
         */
        data class Success(val threadId : String,val datas: List<ChatItemResponse>) : LoadAllMessage()
        data class Error(val error: Throwable, val messageId: String) : LoadAllMessage()
    }
}
