/*
 * Maps the strings content, debug and agent to enum constants, both for Gson parsing and for
 * manual lookup.
 */
package com.quavorio.chat.data.response

import com.google.gson.annotations.SerializedName

enum class DataType(val value: String) {
    @SerializedName("content")
    CONTENT("content"),

    @SerializedName("debug")
    DEBUG("debug"),

    @SerializedName("agent")
    AGENT("agent");

    companion object {
        fun fromString(value: String): DataType? {
            // Returns null for any unmatched string, and matching is exact and case-sensitive, so
            // "Content" gives null.
            return DataType.entries.find { it.value == value }
        }
    }
}
