/*
 * Maps a lazy-list index to the key that the supplied function derives from the Leave at that
 * position.
 */
package com.quavorio.chat.ui.chat

import com.quavorio.chat.data.response.Leave

private class ChatbotUIItemKey(
    private val key: (Leave) -> Any?,
    private val items: List<Leave>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
