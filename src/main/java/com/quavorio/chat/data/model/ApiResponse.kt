/*
 * Generic result wrapper: data stays null unless given, and message and errorCode default to
 * empty.
 */
package com.quavorio.chat.data.model

data class ApiResponse<T>(
    val isSuccessful: Boolean,
    val data: T? = null,
    val message: String = "",
    val errorCode: String = ""
)
