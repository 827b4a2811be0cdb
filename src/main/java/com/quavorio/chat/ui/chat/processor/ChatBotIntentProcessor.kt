/*
 * Turns the chat screen's stream of intents into a stream of actions, one action for each intent
 * and in the same order. Most branches copy the intent's fields into the matching action
 * unchanged. SendMessage is the only branch that adds anything: a snapshot of the view state,
 * pulled from the caller at the moment that intent is mapped.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotIntent
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Declared open with an empty injectable constructor and no fields, so an instance keeps nothing
 * between calls to process.
 */
open class ChatBotIntentProcessor @Inject constructor() {
    /**
     * The state is passed as a function rather than a value so it is read lazily. For example, if
     * three intents pass through before a SendMessage, the action carries the state as it stands
     * when the SendMessage is mapped, not when process was called. No other branch calls it.
     */
    fun process(flow: Flow<ChatBotIntent>, currentState: () -> ChatBotViewState): Flow<ChatBotAction> {
        // The when is used as an expression with no else branch, so Kotlin requires it to cover
        // every ChatBotIntent case. A new intent type will not compile until it gets a branch
        // here.
        return flow.map { intent ->
            when (intent) {
                is ChatBotIntent.CreateThread -> ChatBotAction.CreateThread(intent.agents)
                is ChatBotIntent.SendMessage -> ChatBotAction.SendMessage(
                    intent.isInitial,
                    intent.threadId,
                    intent.agent,
                    intent.request,
                    currentState()
                )

                is ChatBotIntent.DeleteMessage -> ChatBotAction.DeleteMessage(
                    intent.reportId,
                    intent.messageId
                )

                is ChatBotIntent.EditMessage -> ChatBotAction.EditMessage(
                    intent.isInitial,
                    intent.threadId,
                    intent.request
                )

                is ChatBotIntent.FetchChatHistory -> ChatBotAction.FetchChatHistory(intent.agents)
                is ChatBotIntent.FetchMessageByThreadID -> ChatBotAction.FetchMessageByThreadID(
                    intent.agents,
                    intent.threadId
                )

                is ChatBotIntent.InitialMessage -> ChatBotAction.InitialMessage(
                    intent.isInitial,
                    intent.threadId,
                    intent.request
                )

                is ChatBotIntent.RefreshPage -> ChatBotAction.RefreshPage(
                    intent.isInitial,
                    intent.threadId,
                    intent.request
                )

                is ChatBotIntent.UpdateMessage -> ChatBotAction.UpdateMessage(
                    intent.isInitial,
                    intent.threadId,
                    intent.request
                )

                is ChatBotIntent.UpdateTitleChat -> ChatBotAction.UpdateTitleChat(
                    intent.agents,
                    intent.threadId,
                    intent.threadTitle
                )

                is ChatBotIntent.ChangeAgent -> ChatBotAction.ChangeAgent(intent.agent)
                is ChatBotIntent.UpdateAgent -> ChatBotAction.UpdateAgent(intent.agent)
                is ChatBotIntent.CancelMessage -> ChatBotAction.CancelMessage(
                    intent.agent,
                    intent.threadId
                )

                is ChatBotIntent.FetchSettings -> ChatBotAction.FetchSettings(intent.agent)
                is ChatBotIntent.DeleteThread -> ChatBotAction.DeleteThread(
                    intent.agent,
                    intent.threadId
                )

                is ChatBotIntent.SelectHistory -> ChatBotAction.SelectHistory(intent.item)

            }
        }.filterIsInstance<ChatBotAction>()
    }

}
