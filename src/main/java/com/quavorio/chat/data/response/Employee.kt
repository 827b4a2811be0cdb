/*
 * Holds one employee's identifiers, name, email and profile as strings, with Gson keys matching
 * the property names exactly.
 */
package com.quavorio.chat.data.response

import com.google.gson.annotations.SerializedName

data class Employee(
    @SerializedName("userGuid") val userGuid: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("fullName") val fullName: String,
    @SerializedName("workEmail") val workEmail: String,
    @SerializedName("userProfile") val userProfile: String
)
