/*
 * Describes one leave record as Gson parses it, with a nested Employee and with dates and times
 * kept as unparsed strings.
 */
package com.quavorio.chat.data.response

import com.google.gson.annotations.SerializedName

/**
 * leaveType and leaveStatus are integer codes with no mapping here, and leaveDay is a Float, so
 * fractional day counts such as 0.5 fit.
 */
data class Leave(
    @SerializedName("leaveID") val leaveID: String,
    @SerializedName("transactionID") val transactionID: String,
    @SerializedName("leaveType") val leaveType: Int,
    @SerializedName("leaveName") val leaveName: String,
    @SerializedName("employee") val employee: Employee,
    @SerializedName("leaveDay") val leaveDay: Float,
    @SerializedName("leaveStatus") val leaveStatus: Int,
    @SerializedName("leaveFromDate") val leaveFromDate: String,
    @SerializedName("leaveToDate") val leaveToDate: String,
    @SerializedName("leaveFromTime") val leaveFromTime: String,
    @SerializedName("leaveToTime") val leaveToTime: String,
    @SerializedName("myRole") val myRole: String,
    @SerializedName("userReason") val userReason: String,
    @SerializedName("submitDate") val submitDate: String
)
