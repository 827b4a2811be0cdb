package com.quavorio.chat.utility

import com.quavorio.chat.data.response.Message
import java.util.Collections

/**
 *  Message list that keeps insertion order, drops duplicate message ids and caches its date grouping
 */
public class OptimizedMessageList {

    /**
     * Equality and hash use only messageId, so the set rejects a second message with a known id
     * even if its time or content differs.
     */
    private data class MessageCacheEntry(
        val messageId: String,
        val message: Message,
        val timestamp: Long
    ) : Comparable<MessageCacheEntry> {
        /**
         * Orders by parsed time, then by id, so entries with equal times still get a fixed order.
         */
        override fun compareTo(other: MessageCacheEntry): Int {
            val timeCompare = timestamp.compareTo(other.timestamp)
            return if (timeCompare != 0) timeCompare else messageId.compareTo(other.messageId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageCacheEntry) return false
            return messageId == other.messageId
        }

        override fun hashCode(): Int {
            return messageId.hashCode()
        }
    }

    /**
     * mutableSetOf keeps insertion order. The wrapper guards single calls only, so iteration takes
     * the set's lock explicitly.
     */
    private val messages = Collections.synchronizedSet(mutableSetOf<MessageCacheEntry>())
    private var cachedGrouped: List<Pair<String, List<Message>>>? = null
    private var isDirty = true


    fun add(message: Message): Boolean {
        val entry = MessageCacheEntry(
            messageId = message.messageId,
            message = message,
            timestamp = ThreadSafeDateFormatter.parseTimestampToMillis(message.created)
        )

        // Only a new id marks the cached grouping stale.
        val added = messages.add(entry)
        if (added) {
            isDirty = true
        }
        return added
    }

    /**
     * Add multiple messages efficiently
     */
    fun addAll(newMessages: List<Message>): Int {
        var addedCount = 0
        newMessages.forEach { message ->
            if (add(message)) {
                addedCount++
            }
        }
        return addedCount
    }

    /**
     * Get grouped messages with caching
     */
    fun getGroupedByDate(): List<Pair<String, List<Message>>> {
        // The cache is reused until an add succeeds or clear runs.
        if (!isDirty && cachedGrouped != null) {
            return cachedGrouped!!
        }

        // The copy is in time order (MessageCacheEntry.compareTo), whatever order the pages came in.
        // The flag is reset before the copy, so an add that the copy misses marks the cache stale.
        val sortedMessages = synchronized(messages) {
            isDirty = false
            messages.sorted().map { it.message }
        }

        // Group by date using thread-safe formatter
        val grouped = sortedMessages.groupBy { message ->
            ThreadSafeDateFormatter.formatDate(
                ThreadSafeDateFormatter.parseTimestampToMillis(message.created)
            )
        }

        // showImage is set on the last message of each sender run within a day. For example,
        // senders A, A, B give false, true, true. The stored Message objects themselves are
        // changed.
        val result = grouped.map { (date, msgs) ->
            date to msgs.mapIndexed { index, message ->
                val isLast = index == msgs.size - 1 ||
                        msgs[index + 1].user.userGuid != message.user.userGuid
                message.also { it.showImage = isLast }
            }
        }

        cachedGrouped = result
        return result
    }

    fun toList(): List<Message> {
        return synchronized(messages) {
            messages.map { it.message }
        }
    }

    fun clear() {
        messages.clear()
        cachedGrouped = null
        isDirty = true
    }

    fun size(): Int = messages.size

    fun isEmpty(): Boolean = messages.isEmpty()
}
