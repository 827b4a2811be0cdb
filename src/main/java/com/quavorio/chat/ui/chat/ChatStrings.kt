/*
 * Holds the screen's fixed English texts in an enum; ChatStringsProvider.getString returns a key's
 * text unchanged.
 */
package com.quavorio.chat.ui.chat

/**
 * Texts of the chatbot screen.
 */
enum class ChatStringKey(val text: String) {
    NEW_CHAT("New Chat"),
    RENAME("Rename"),
    DELETE("Delete"),
    DELETING("Deleting…"),
    SAVE("Save"),
    CLOSE("Close"),
    CANCEL("Cancel"),
    CANCELLED("Reply cancelled"),
    COPY("Copy"),
    SHARE("Share"),
    APPROVE("Approve"),
    REJECT("Reject"),
    SAMPLE_QUERIES("Sample queries"),
    TYPE_MESSAGE("Type a message"),
    NO_HISTORY("No chats yet"),
    UNTITLED("Untitled chat"),
    /**
     * The one %s slot is filled by ChatbotUI through String.format with the user's full name.
     */
    GREETING("Hi %s, how can I help?")
}

object ChatStringsProvider {
    fun getString(key: ChatStringKey): String = key.text
}
