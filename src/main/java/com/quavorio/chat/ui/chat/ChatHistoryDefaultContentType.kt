package com.quavorio.chat.ui.chat

/**
 * Returns null for every item, so every item gets the same content type.
 */
internal object ChatHistoryDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
