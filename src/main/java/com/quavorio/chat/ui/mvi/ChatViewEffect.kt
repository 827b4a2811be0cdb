/*
 * Lists the one-time signals the chat room screen reacts to: three plain load or refresh triggers,
 * two carrying message text, and two naming a message id.
 */
package com.quavorio.chat.ui.mvi

/**
 * One-off effects for ChatRoomActivity. Effects without data are singletons.
 */
sealed class ChatViewEffect {
    object GetInitialMessage : ChatViewEffect()
    object RefreshMessageList : ChatViewEffect()
    object RefreshReadStatus : ChatViewEffect()
    data class ShowRetrySend(val message: String) : ChatViewEffect()
    data class ShowFailedFetch(val message: String) : ChatViewEffect()
    data class ShowDeleteAt(val messageId: String) : ChatViewEffect()
    data class UpdateMessageAt(val messageId: String) : ChatViewEffect()
}
