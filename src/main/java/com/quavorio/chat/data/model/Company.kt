/*
 * Company settings: a chat enable flag plus sample prompts grouped by module.
 */
package com.quavorio.chat.data.model

data class Company(
    val enabled_chat: Boolean,
    val sample_prompts: SamplePrompts
)
