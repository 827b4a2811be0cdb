/*
 * User settings that hold only a list of modules as plain strings.
 */
package com.quavorio.chat.data.model

data class User(
    val modules: List<String>
)
