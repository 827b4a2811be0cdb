/*
 * Sets success to true only when the painter's current state is Success, and to false otherwise.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.runtime.MutableState

import coil.compose.AsyncImagePainter

fun syncCircularAvatarSuccess(
    painter: AsyncImagePainter,
    success: MutableState<Boolean>
): Unit {
    success.value = painter.state is AsyncImagePainter.State.Success
}
