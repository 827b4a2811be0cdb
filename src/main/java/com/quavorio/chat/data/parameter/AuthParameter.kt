package com.quavorio.chat.data.parameter

/**
 * What the host app hands in for sign-in: the user's access token and who the user is.
 */
data class AuthParameter(
    val accessToken: String,
    val userGuid: String,
    val fullName: String
)
