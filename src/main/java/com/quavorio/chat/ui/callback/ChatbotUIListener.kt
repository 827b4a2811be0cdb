/*
 * Callback for a clicked chatbot UI component, with optional extra data.
 */
package com.quavorio.chat.ui.callback

interface ChatbotUIListener {
    fun onComponentClicked(componentId: String, data: Any?= null)
}
