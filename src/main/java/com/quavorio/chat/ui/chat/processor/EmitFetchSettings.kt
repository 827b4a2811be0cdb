/*
 * Produces the settings result for a FetchSettings action as one emitted value. For any agent
 * other than the recruitment agent path, it asks the processor for settings and emits Success with
 * the response body, or Error if the response is unsuccessful. For the recruitment path, it makes
 * no call and emits AgentsSettings built in place. Any exception becomes Error.
 */
package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.model.Company
import com.quavorio.chat.data.model.ModulePrompts
import com.quavorio.chat.data.model.Prompt
import com.quavorio.chat.data.model.SamplePrompts
import com.quavorio.chat.data.model.User
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<ChatBotResult>.emitFetchSettings(
    processor: ChatBotActionProcessor,
    action: ChatBotAction.FetchSettings
) {
    emitAll(flow {
        try {
            // This is a plain string comparison with agentPath, so only an exact match takes the
            // local branch below.
            if (action.agent != ClientType.Recruitment.agentPath) {
                val result = processor.invokeFetchSettings(agent = action.agent)
                // The body is passed along unchecked, with no empty fallback, unlike the message
                // fetch.
                emit(if (result.isSuccessful) ChatBotResult.FetchSettings.Success(result.body()) else ChatBotResult.FetchSettings.Error)
                return@flow
            }
            // Recruitment agent uses locally built mock settings
            val emptyPrompt = ModulePrompts(listOf(), listOf())
            val normalUserPrompts = listOf(
                Prompt("Show my applied jobs"),
                Prompt("What is the status of my application?"),
                Prompt("Schedule interview for this candidate"),
                Prompt("List open positions"),
                Prompt("Find candidates for Android Developer role")
            )
            // These lists go into recruitment_module by position, with the normal-user prompts
            // first and then these admin prompts.
            val adminUserPrompts = listOf(
                Prompt("Show recruitment pipeline summary"),
                Prompt("List candidates by stage"),
                Prompt("Create new job opening"),
                Prompt("Assign interviewer to candidate"),
                Prompt("Generate hiring report for this month")
            )
            // Chat is enabled at company level, while the user gets an empty module list.
            val mockJson = AgentsSettings(
                company = Company(
                    enabled_chat = true,
                    sample_prompts = SamplePrompts(
                        leave_module = emptyPrompt,
                        payroll_module = emptyPrompt,
                        attendance_module = emptyPrompt,
                        people_module=emptyPrompt,
                        recruitment_module=ModulePrompts(normalUserPrompts,adminUserPrompts),
                        master_data=emptyPrompt
                    )
                ),
                user = User(modules = listOf())
            )
            emit(ChatBotResult.FetchSettings.Success(mockJson))
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Error carries no cause, so a failed call and a thrown exception look the same
            // downstream.
            emit(ChatBotResult.FetchSettings.Error)
        }
    })
}
