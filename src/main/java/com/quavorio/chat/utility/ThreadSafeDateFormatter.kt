/*
 * Converts between timestamp strings and epoch milliseconds, and formats milliseconds as date or
 * time text. SimpleDateFormat holds mutable state, so each pattern gets one instance per thread,
 * kept in a ThreadLocal. Each accessor builds its thread's instance on first use and reuses it
 * afterwards. Parsing tries the pattern with milliseconds first and falls back to the one without;
 * both use UTC.
 */
package com.quavorio.chat.utility

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Thread-safe date formatter utility
 */
object ThreadSafeDateFormatter {
    private const val FORMAT_WITH_MILLIS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val FORMAT_WITHOUT_MILLIS = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    private const val FORMAT_DATE_ONLY = "yyyy-MM-dd"
    private const val FORMAT_TIME_ONLY = "hh:mm a"

    // Thread-local formatters for thread safety
    private val formatterWithMillis = ThreadLocal<SimpleDateFormat>()
    private val formatterWithoutMillis = ThreadLocal<SimpleDateFormat>()
    private val formatterDateOnly = ThreadLocal<SimpleDateFormat>()
    private val formatterTimeOnly = ThreadLocal<SimpleDateFormat>()

    fun withMillis(): SimpleDateFormat {
        if (formatterWithMillis.get() == null) {
            formatterWithMillis.set(
                SimpleDateFormat(FORMAT_WITH_MILLIS, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            )
        }
        return formatterWithMillis.get()!!
    }

    fun withoutMillis(): SimpleDateFormat {
        if (formatterWithoutMillis.get() == null) {
            formatterWithoutMillis.set(
                SimpleDateFormat(FORMAT_WITHOUT_MILLIS, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            )
        }
        return formatterWithoutMillis.get()!!
    }

    /**
     * The locale is applied only when this thread has no instance yet, so later calls with another
     * locale still get the first one. No time zone is set, so dates follow the JVM default zone.
     */
    fun dateOnly(locale: Locale = Locale.getDefault()): SimpleDateFormat {
        if (formatterDateOnly.get() == null) {
            formatterDateOnly.set(SimpleDateFormat(FORMAT_DATE_ONLY, locale))
        }
        return formatterDateOnly.get()!!
    }

    fun timeOnly(locale: Locale = Locale.getDefault()): SimpleDateFormat {
        if (formatterTimeOnly.get() == null) {
            formatterTimeOnly.set(SimpleDateFormat(FORMAT_TIME_ONLY, locale))
        }
        return formatterTimeOnly.get()!!
    }

    /**
     * Parse timestamp to milliseconds for efficient comparison
     */
    fun parseTimestampToMillis(timestamp: String): Long {
        return try {
            // Input without fractional seconds makes this throw, which leads to the second
            // pattern.
            withMillis().parse(timestamp)?.time ?: 0L
        } catch (e: Exception) {
            try {
                withoutMillis().parse(timestamp)?.time ?: 0L
            } catch (e: Exception) {
                // If neither pattern matches, the result is 0, so formatDate would put the message
                // on the epoch day.
                0L
            }
        }
    }

    /**
     * Format date for grouping
     */
    fun formatDate(millis: Long, locale: Locale = Locale.getDefault()): String {
        return dateOnly(locale).format(Date(millis))
    }

    /**
     * Format time for display
     */
    fun formatTime(millis: Long, locale: Locale = Locale.getDefault()): String {
        return timeOnly(locale).format(Date(millis))
    }

    /**
     * Clear thread-local formatters
     */
    fun clear() {
        // This affects only the calling thread; its next call to an accessor builds a new
        // instance.
        formatterWithMillis.remove()
        formatterWithoutMillis.remove()
        formatterDateOnly.remove()
        formatterTimeOnly.remove()
    }
}
