/*
 * Defines the transition for animated content keyed by a String: the incoming content fades in
 * while the outgoing content fades out.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith

val HistoryContentTransform: (AnimatedContentTransitionScope<String>) -> ContentTransform =
    {
        fadeIn(animationSpec = tween(300)) togetherWith fadeOut(animationSpec = tween(300))
    }
