/*
 * Reports whether text holds a common HTML opening tag, caching each exact string's answer in a
 * 20-entry least-recently-used cache.
 */
package com.quavorio.chat.common

import java.util.LinkedHashMap

object HtmlDetector {
    /**
     * The \b after the tag name means "<p>" or "< DIV class=x>" match but "<pre>" does not.
     */
    private val HTML_TAG_PATTERN = Regex(
        pattern = "<\\s*(table|div|span|p|img|ul|ol|li|a|h[1-6])\\b.*?>",
        option = RegexOption.IGNORE_CASE
    )

    private class LruCache<K, V>(private val maxSize: Int) {
        // Access order makes reads move entries to the end, so the first iterated entry is the
        // least recently used one and is evicted.
        private val map = LinkedHashMap<K, V>(maxSize, 0.75f, true)

        fun get(key: K): V? = map[key]

        fun put(key: K, value: V) {
            map[key] = value
            if (map.size > maxSize) {
                val eldest = map.entries.iterator().next()
                map.remove(eldest.key)
            }
        }
    }

    private val resultCache = LruCache<String, Boolean>(20)

    fun containsHtmlTags(text: String): Boolean {
        val cached = resultCache.get(text)
        if (cached != null) return cached

        val result = HTML_TAG_PATTERN.containsMatchIn(text)
        resultCache.put(text, result)
        return result
    }
}
