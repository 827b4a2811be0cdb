/*
 * Qualifier that tells apart injected bindings of the same type; retained in class files only.
 */
package com.quavorio.chat.module.annnotate

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class DefaultDispatcher
