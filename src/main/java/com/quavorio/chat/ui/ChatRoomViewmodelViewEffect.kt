/*
 * Turns one finished chat result into a one-off view effect and emits it on the view model's
 * effect stream. A new instance is made per result, and invoke is called on it.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.ChatViewEffect

internal class ChatRoomViewmodelViewEffect(
    private val viewmodel: ChatRoomViewmodel,
    private val result: ChatResult,
    ) {
    
    suspend fun invoke() {
        // Only the listed success and error cases produce an effect. Loading states and every
        // other result fall to the else branch and emit nothing.
        when (result) {

            is ChatResult.SendMessage.Success -> {
                viewmodel._viewEffect.emit(ChatViewEffect.RefreshMessageList)
            }

            is ChatResult.SendMessage.Error -> {
                viewmodel._viewEffect.emit(ChatViewEffect.ShowRetrySend("Failed to send Message"))
            }

            is ChatResult.CreateRoom.Success -> {
                // A created room leads to asking for the initial messages, not to a list refresh.
                viewmodel._viewEffect.emit(ChatViewEffect.GetInitialMessage)
            }

            is ChatResult.CreateRoom.Error -> {
                viewmodel._viewEffect.emit(ChatViewEffect.ShowFailedFetch("Failed to get Conversation"))
            }

            is ChatResult.RefreshResult.Success -> {
                viewmodel._viewEffect.emit(ChatViewEffect.RefreshReadStatus)
            }

            is ChatResult.DeleteMessage.Error -> {
                viewmodel._viewEffect.emit(ChatViewEffect.ShowDeleteAt(""))
            }

            is ChatResult.UpdateMessage.Error -> {
                viewmodel._viewEffect.emit(ChatViewEffect.UpdateMessageAt(""))
            }

            else -> {}
        }
    }
  
}
