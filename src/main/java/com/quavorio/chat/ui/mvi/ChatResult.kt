/*
 * Models the outcome of each chat request as its own sealed family of Loading with a LoadType,
 * Success and Error, so the stages of one request cannot be mixed up with another's. Success
 * payloads differ by request: page data for message lists, a Boolean flag for writes, and the sent
 * request itself for read status.
 */
package com.quavorio.chat.ui.mvi

import com.quavorio.chat.data.parameter.UpdateReadStatusRequest
import com.quavorio.chat.data.response.Message

/**
 * Sealed, so reducerResult's `when` must name every subtype.
 */
sealed class ChatResult {

    /**
     * Success for the message list carries the page fetched, its messages, the total page count,
     * whether more pages exist and the number of the next page.
     */
    sealed class LoadAllUserResult : ChatResult() {
        data class Loading(val loadType: LoadType) : LoadAllUserResult()
        data class Success(
            val currentPage: Int,
            val lstUserModel: List<Message>,
            val totalPages: Int,
            val hasNext: Boolean,
            val nextNumber: Int,
        ) : LoadAllUserResult()
        data class Error(val error: Throwable) : LoadAllUserResult()
    }

    sealed class RegisterNotification : ChatResult() {
        data class Loading(val loadType: LoadType) : RegisterNotification()
        /**
         * This Success has no payload, so it is a single object rather than a data class.
         */
        object Success : RegisterNotification()
        data class Error(val error: Throwable) : RegisterNotification()
    }

    sealed class CreateRoom : ChatResult() {
        data class Loading(val loadType: LoadType) : CreateRoom()
        data class Success(val isSuccess: Boolean) : CreateRoom()
        data class Error(val error: Throwable) : CreateRoom()
    }

    sealed class SendMessage : ChatResult() {
        data class Loading(val loadType: LoadType) : SendMessage()
        data class Success(val isSuccess: Boolean) : SendMessage()
        data class Error(val error: Throwable) : SendMessage()
    }

    sealed class UpdateMessage : ChatResult() {
        data class Loading(val loadType: LoadType) : UpdateMessage()
        data class Success(val isSuccess: Boolean) : UpdateMessage()
        /**
         * Besides the Throwable, UpdateMessage.Error adds messageId and DeleteMessage.Error adds a
         * String rowIndex, so a failure can be tied to one item.
         */
        data class Error(val error: Throwable, val messageId: String) : UpdateMessage()
    }

    sealed class DeleteMessage : ChatResult() {
        data class Loading(val loadType: LoadType) : DeleteMessage()
        data class Success(val isSuccess: Boolean) : DeleteMessage()
        data class Error(val error: Throwable, val rowIndex: String) : DeleteMessage()
    }

    sealed class ReadMessage : ChatResult() {
        data class Loading(val loadType: LoadType) : ReadMessage()
        /**
         * ReadMessage.Success hands back the request that was sent instead of a flag.
         */
        data class Success(val request: UpdateReadStatusRequest) : ReadMessage()
        data class Error(val error: Throwable) : ReadMessage()
    }

    sealed class RefreshResult : ChatResult() {
        data class Loading(val loadType: LoadType) : RefreshResult()
        /**
         * Holds the same page data as LoadAllUserResult.Success, but under different field names
         * and in a different order.
         */
        data class Success(
            val messages: List<Message>,
            val totalPages: Int,
            val currentPage: Int,
            val isNextPageAvailable: Boolean,
            val nextPage: Int,
        ) : RefreshResult()
        data class Error(val error: Throwable) : RefreshResult()
    }
}
