/*
 * Request body for approving a leave; SerializedName keeps its JSON keys fixed even if the
 * properties are renamed.
 */
package com.quavorio.chat.data.model

import com.google.gson.annotations.SerializedName

data class ApproveLeaveRequest(
    @SerializedName("leaveId")
    val leaveId: String,
    @SerializedName("threadId")
    val threadId: String,
    @SerializedName("status")
    val status: String
)
