/*
 * Checks that OptimizedMessageList drops repeated ids, groups messages by day and flags the end of
 * each sender's run. Also checks that ThreadSafeDateFormatter reads UTC timestamps with or without
 * millis, including from many threads at once.
 */
package com.quavorio.chat.utility

import com.quavorio.chat.data.response.Message
import com.quavorio.chat.data.response.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.time.Instant

class MessageListRulesTest {
    /**
     * The sender's guid and name are the same string.
     */
    private fun message(id: String, from: String, created: String) = Message(id, "text $id", created, User(from, from))

    @Test
    fun listDropsRepeatedIdsGroupsByDayAndMarksTheLastOfEachSendersRun() {
        val list = OptimizedMessageList()
        // one page as the server sends it, newest first
        val page = listOf(
            message("b2", "ben", "2024-03-05T12:03:00.000Z"), message("b1", "ben", "2024-03-05T12:02:00.000Z"),
            message("a2", "ana", "2024-03-05T12:01:00Z"), message("a1", "ana", "2024-03-04T12:00:00.000Z"))
        // addAll returns how many it added; a repeated id is refused even with a new time, and add
        // then returns false.
        assertEquals(4, list.addAll(page))
        assertFalse(list.add(message("a2", "ana", "2024-03-05T12:09:00.000Z")))

        val grouped = list.getGroupedByDate()
        // Days come oldest first and so do the messages within each day, though the page arrived
        // newest first.
        assertEquals(listOf("2024-03-04" to listOf("a1"), "2024-03-05" to listOf("a2", "b1", "b2")),
            grouped.map { (day, messages) -> day to messages.map { it.messageId } })
        // showImage marks the last message of each run by one sender in time order. a1 is set
        // because runs end at a day's edge; b1 is not, since b2 follows it.
        assertEquals(listOf(true, true, false, true), grouped.flatMap { it.second }.map { it.showImage })

        list.add(message("b3", "ben", "2024-03-05T12:04:00.000Z"))
        // A later message added on its own lands at the end of its day's group.
        assertEquals(listOf("a2", "b1", "b2", "b3"), list.getGroupedByDate().last().second.map { it.messageId })
    }

    @Test
    fun timestampsAreReadAsUtcWithOrWithoutMillisOnAnyThread() {
        assertEquals(1709640930123L, ThreadSafeDateFormatter.parseTimestampToMillis("2024-03-05T12:15:30.123Z"))
        assertEquals(1709640930000L, ThreadSafeDateFormatter.parseTimestampToMillis("2024-03-05T12:15:30Z"))
        // Text that is not a timestamp yields 0 instead of throwing.
        assertEquals(0L, ThreadSafeDateFormatter.parseTimestampToMillis("yesterday"))
        assertEquals("2024-03-05", ThreadSafeDateFormatter.formatDate(1709640930123L))

        // Four hundred distinct stamps, the index in the millis, parsed from a parallel stream,
        // must match Instant.parse one for one, so concurrent calls do not mix their results.
        val stamps = (0 until 400).map { "2024-03-%02dT12:%02d:%02d.%03dZ".format(1 + it % 28, it % 60, it % 59, it) }
        val parsed = stamps.parallelStream().map { ThreadSafeDateFormatter.parseTimestampToMillis(it) }.toList()
        assertEquals(stamps.map { Instant.parse(it).toEpochMilli() }, parsed)
    }
}
