/*
 * Emits a single Thread loading result, tagged as an initial load, to the calling collector.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ChatBotResult.Thread>.emitCreateThreadLoading() {
    emit(ChatBotResult.Thread.Loading(LoadType.INITIAL_LOAD))
}
