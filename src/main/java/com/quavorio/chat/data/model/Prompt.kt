/*
 * A single sample prompt that holds only its query text.
 */
package com.quavorio.chat.data.model

data class Prompt(
    val query: String
)
