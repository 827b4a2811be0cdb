/*
 * Supplies a dialog button labelled with the CLOSE string from ChatStringsProvider, which calls
 * the given dismiss callback when clicked.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

class SampleQueriesDialogContent(
    private val onDismissRequest: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The button only dismisses the dialog.
        TextButton(
            onClick = { onDismissRequest() },
            content = { Text(ChatStringsProvider.getString(ChatStringKey.CLOSE)) }
        )
    }
}
