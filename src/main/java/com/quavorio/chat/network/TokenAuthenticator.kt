package com.quavorio.chat.network

// Stand-in for sign-in: the real token refresh service can't be had here, so on a 401 this
// signs in again with the credentials the host app handed in (AuthParameter) and retries once.

import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.preference.AuthManagement
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val authManagement: AuthManagement,
    private val authParameter: AuthParameter
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        val token = authParameter.accessToken
        // The host's own token was already refused: there is nothing left to try.
        if (token.isEmpty() || response.request.header(AUTHORIZATION) == "$BEARER$token") return null
        authManagement.save(authParameter)
        return response.request.newBuilder().header(AUTHORIZATION, "$BEARER$token").build()
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
        const val BEARER = "Bearer "
    }
}
