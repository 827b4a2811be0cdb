package com.quavorio.chat.ui.chat

/**
 * Returns null for every item, so no item gets a custom key.
 */
internal object ChatHistoryDefaultKey : (Any?) -> Void? {
    override fun invoke(it: Any?): Void? {
        return null
    }
}
