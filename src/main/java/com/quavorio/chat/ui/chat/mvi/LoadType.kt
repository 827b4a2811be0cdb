/*
 * Five load kinds stored in ChatBotViewState.loadType; initialState starts at INITIAL_LOAD.
 */
package com.quavorio.chat.ui.chat.mvi

enum class LoadType {
    NONE,
    LOAD_MORE,
    INITIAL_LOAD,
    DELETING,
    SENDING
}
