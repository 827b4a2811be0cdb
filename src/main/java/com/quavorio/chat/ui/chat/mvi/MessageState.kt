/*
 * Four plain constants: NONE, RENDERING, FAILURE and PROCESSING, with no extra data.
 */
package com.quavorio.chat.ui.chat.mvi

enum class MessageState {
    NONE,
    RENDERING,
    FAILURE,
    PROCESSING
}
