/*
 * A click handler that passes its fixed query text to onQuerySelected.
 */
package com.quavorio.chat.ui.chat

class SampleQueryClick(
    private val onQuerySelected: (String) -> Unit,
    private val text: String
) : () -> Unit {
    override fun invoke() = onQuerySelected(text)
}
