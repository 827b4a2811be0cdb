/*
 * Qualifier separating this binding from others sharing its type; not readable through runtime
 * reflection.
 */
package com.quavorio.chat.module.annnotate

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher
