package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult

// Suspend adapter that forwards each result to ChatRoomViewmodel.viewEffect.
class ViewEffectRef(private val receiver: ChatRoomViewmodel) : suspend (ChatResult) -> Unit {
    override suspend fun invoke(result: ChatResult) {
        // Each result reaches viewEffect unchanged. Nothing is buffered, dropped or reordered
        // here.
        receiver.viewEffect(result)
    }
}
