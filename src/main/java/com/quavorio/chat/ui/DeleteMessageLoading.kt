/*
 * Supplies the onStart block that emits an initial-load Loading result before the delete request
 * runs.
 */
package com.quavorio.chat.ui

import com.quavorio.chat.ui.mvi.ChatResult
import com.quavorio.chat.ui.mvi.LoadType
import kotlinx.coroutines.flow.FlowCollector

internal fun deleteMessageLoading(): suspend FlowCollector<ChatResult.DeleteMessage>.() -> Unit = {
    emit(ChatResult.DeleteMessage.Loading(loadType = LoadType.INITIAL_LOAD))
}
