/*
 * Pairs a Company, which holds the chat flag and sample prompts, with a User.
 */
package com.quavorio.chat.data.model

data class AgentsSettings(
    val company: Company,
    val user: User
)
