/*
 * Wraps content in MaterialTheme, using DarkColorScheme when darkTheme is true (by default the
 * system setting) and LightColorScheme otherwise, plus the shared Shapes and typography.
 */
package com.quavorio.chat.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun QuavoRioAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorScheme
    } else {
        LightColorScheme
    }

    MaterialTheme(
        colorScheme = colors,
        shapes = Shapes,
        typography = typography,
        content = content
    )
}
