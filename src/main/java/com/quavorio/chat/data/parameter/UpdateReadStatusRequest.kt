package com.quavorio.chat.data.parameter

/**
 * The read-status request is the existing UpdateMessageRead (message ids and their reader).
 */
typealias UpdateReadStatusRequest = UpdateMessageRead
