/*
 * Scope annotation, kept at runtime, for bindings that share one instance per scoped component.
 */
package com.quavorio.chat.module.annnotate

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
