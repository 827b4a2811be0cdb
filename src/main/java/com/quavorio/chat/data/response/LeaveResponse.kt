package com.quavorio.chat.data.response

/**
 * The chatbot API's answer to approving or rejecting a leave request.
 */
data class LeaveResponse(
    val leaveId: String,
    val status: String,
    val message: String
)
