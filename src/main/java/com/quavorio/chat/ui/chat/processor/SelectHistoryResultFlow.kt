/*
 * Builds a cold flow that emits one success result carrying the selected item each time it is
 * collected.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun selectHistoryResultFlow(action: ChatBotAction.SelectHistory): Flow<ChatBotResult> =
  flow { emit(ChatBotResult.SelectHistory.Success(action.item)) }
