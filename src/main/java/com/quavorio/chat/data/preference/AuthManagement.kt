/*
 * Stores the three AuthParameter values under fixed keys and reads them back on every access, so
 * the next read sees a later save.
 */
package com.quavorio.chat.data.preference

import android.content.SharedPreferences
import com.quavorio.chat.data.parameter.AuthParameter

/**
 * The signed-in user and the token the network layer sends, kept in SharedPreferences.
 */
class AuthManagement(private val preferences: SharedPreferences) {

    /**
     * Read fresh on each call; a missing key yields an empty string rather than null.
     */
    val accessToken: String
        get() = preferences.getString(KEY_ACCESS_TOKEN, "") ?: ""

    val userGuid: String
        get() = preferences.getString(KEY_USER_GUID, "") ?: ""

    val fullName: String
        get() = preferences.getString(KEY_FULL_NAME, "") ?: ""

    fun save(authParameter: AuthParameter) {
        // One editor writes all three keys. apply() updates memory at once and writes to disk in
        // the background.
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, authParameter.accessToken)
            .putString(KEY_USER_GUID, authParameter.userGuid)
            .putString(KEY_FULL_NAME, authParameter.fullName)
            .apply()
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_USER_GUID = "user_guid"
        const val KEY_FULL_NAME = "full_name"
    }
}
