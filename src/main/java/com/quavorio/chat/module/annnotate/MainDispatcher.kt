/*
 * Qualifier distinguishing one binding of a shared type; binary retention keeps it out of
 * reflection.
 */
package com.quavorio.chat.module.annnotate

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class MainDispatcher
