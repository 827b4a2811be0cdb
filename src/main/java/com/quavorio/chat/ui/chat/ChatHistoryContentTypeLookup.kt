/*
 * Maps an index to the content type of the item stored there.
 */
package com.quavorio.chat.ui.chat

internal class ChatHistoryContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
