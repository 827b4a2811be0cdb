package com.quavorio.chat.ui.mvi

/**
 * What the room is loading: INITIAL_LOAD hides the list behind a loader, LOAD_MORE shows a
 * spinner above it, SENDING disables the send button.
 */
enum class LoadType {
    NONE,
    INITIAL_LOAD,
    LOAD_MORE,
    SENDING
}
