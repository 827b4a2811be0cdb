/*
 * Returns the key for the item at a given list index.
 */
package com.quavorio.chat.ui.chat

internal class ChatHistoryKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
