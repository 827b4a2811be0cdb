/*
 * Builds the result flow for one message update: a loading result comes first, then whatever the
 * update body emits, with failures passed to the catch handler.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.domain.chatinternal.UpdateMessage
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.LoadType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class ChatRoomViewmodelUpdateMessageFlow(
    private val viewmodel: ChatRoomViewmodel,
    private val invokeUpdateMessage: UpdateMessage,
) {

    /**
     * Order matters: catch only sees failures from the body above it, and flowOn runs the body and
     * onStart on the view model's dispatcher.
     */
    suspend operator fun invoke(action: ChatAction.UpdateMessage): Flow<ChatResult.UpdateMessage> =
        flow { updateMessageBody(invokeUpdateMessage, action) }
            .catch { err -> updateMessageCatch(err, action) }
            // Emit a loading state before the update starts.
            .onStart { emit(ChatResult.UpdateMessage.Loading(LoadType.INITIAL_LOAD)) }
            .flowOn(viewmodel.dispatcher)
}
