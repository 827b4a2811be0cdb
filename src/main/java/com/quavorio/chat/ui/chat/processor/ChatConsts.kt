/*
 * Three compile-time string constants shared across the chat processor package.
 */
package com.quavorio.chat.ui.chat.processor

object ChatConsts {
    const val ASSISTANT = "assistant"
    const val USER = "user"
    const val AGENT = "agent"
}
