/*
 * Pointer input handler that clears the current focus on each tap inside the area it is attached
 * to, and keeps listening until the pointer input block is cancelled.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ChatbotUIFocusClearHandler(
    private val focusManager: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { focusManager.clearFocus() })
    }
}
