/*
 * Holds a reader's user GUID and full name as strings.
 */
package com.quavorio.chat.data.parameter

data class Reader(
    val userGuid: String,
    val fullName: String,
)
