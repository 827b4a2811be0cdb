package com.quavorio.chat.ui.chat

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class SampleQueriesDialogContent(
    private val onDismissRequest: () -> Unit
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The button only dismisses the dialog; its label comes from the shared lambda22 content.
        TextButton(
            onClick = { onDismissRequest() },
            content = ComposableSingletonsChatbotUIKt.lambda22
        )
    }
}
