package com.quavorio.chat.ui.chat.processor

import com.quavorio.chat.ui.chat.mvi.ChatBotAction
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import com.quavorio.chat.ui.chat.mvi.MessageState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Creates a flow for sending messages to the agent
 */
internal fun ChatBotActionProcessor.sendMessageFlow(
    action: ChatBotAction.SendMessage,
): Flow<ChatBotResult> = channelFlow {
    // A copy, so adding the user message and placeholder leaves the state's own list untouched.
    val currentMsgs = action.currentState.messages.toMutableList()
    
    // Use the shared conversationId to store active requests
    val sharedConversationId = action.threadId
    
    // Emit loading state
    send(
        ChatBotResult.SendMessage.Loading(
            LoadType.SENDING, action.request.query
        )
    )
    
    try {
        // Add user message first
        val userMessage = ChatBotMessageItem(
            role = "user",
            message = action.request.query,
            isAnswer = false,
            messageState = MessageState.NONE
        )
        currentMsgs.add(userMessage)
        
        // Add a placeholder for the agent's response with PROCESSING state
        // This will show the loading bubble
        val initialAgentMessage = ChatBotMessageItem(
            role = "agent",
            message = "",  
            isAnswer = true,
            messageState = MessageState.PROCESSING
        )
        currentMsgs.add(initialAgentMessage)
        
        // Emit success state with the user message and the placeholder added
        send(
            ChatBotResult.SendMessage.Success(
                action.request.query,
                currentMsgs,
                LoadType.SENDING
            )
        )
        
        // Cancel any existing job for this conversation
        val existingJob = activeRequests[sharedConversationId]
        // At most one streaming request per thread: a newer send cancels the older one.
        if (existingJob != null) {
            existingJob.cancel()
        }
        
        // Create a new job that can be cancelled if needed
        val requestJob = Job()
        // Registered before launching so a later send on the same thread finds and cancels this
        // request.
        activeRequests[sharedConversationId] = requestJob
        
        // Process streaming response asynchronously to allow for cancellation
        launch(requestJob) {
            // Track the message list to allow for cancellation
            // Seeded with the user message and placeholder so the cancel and error paths have a
            // list even if no Success arrives.
            var updatedMessages: List<ChatBotMessageItem> = currentMsgs.toList()
            
            try {
                try {
                    // Get the streaming response flow
                    val streamingFlow = streamingResponseHandler.processStreamingMessage(
                        action.agent,
                        action.threadId,
                        action.request,
                        currentMsgs
                    )
                    
                    streamingFlow.collect { result ->
                        // Keep track of the updated message list for proper cancellation handling
                        if (result is ChatBotResult.SendMessage.Success) {
                            // Only Success results carry a message list; other results are
                            // forwarded without changing this snapshot.
                            updatedMessages = result.finalMessages
                        }
                        
                        // Send the update to the UI
                        send(result)
                    }
                    
                    // Update the final result to remove PROCESSING state
                    val finalMessages = updatedMessages.map { message ->
                        message.copy(messageState = MessageState.NONE)
                    }
                    
                    // Emit final result with the streaming response
                    send(
                        ChatBotResult.SendMessage.Success(
                            action.request.query,
                            finalMessages,
                            LoadType.NONE
                        )
                    )
                    
                } catch (e: CancellationException) {
                    // Make sure we clean up any partial responses
                    val cleanedMessages = updatedMessages.map { 
                        // For agent messages that were in process, indicate they were cancelled
                        if (it.isAnswer && it.messageState == MessageState.PROCESSING) {
                            // Only an agent reply still PROCESSING gets the marker, e.g. partial
                            // text "Hel" becomes "Hel\n[Request cancelled]".
                            it.copy(
                                message = it.message + "\n[Request cancelled]",
                                messageState = MessageState.NONE
                            )
                        } else {
                            // Every other message is reset too, so no bubble is left showing the
                            // loading state.
                            it.copy(messageState = MessageState.NONE)
                        }
                    }
                    
                    send(
                        ChatBotResult.SendMessage.Success(
                            action.request.query,
                            cleanedMessages,
                            LoadType.NONE
                        )
                    )
                } catch (e: Exception) {
                    // Ensure final messages with PROCESSING state are updated
                    val finalMessages = updatedMessages.map { it.copy(messageState = MessageState.NONE) }
                    send(ChatBotResult.SendMessage.Error(e, finalMessages))
                }
            } finally {
                // Runs after success, error and cancellation alike, so the thread's entry is
                // dropped once this request ends, unless a newer send has already replaced it.
                // Closing the channel lets the flow complete after its final result.
                activeRequests.remove(sharedConversationId, requestJob)
                channel.close()
            }
        }
        
        // Ensure we clean up the job when the Flow completes or is cancelled
        awaitClose {
            // The launched coroutine's parent is requestJob, not this producer, so closing the
            // flow does not cancel it by itself; awaitClose keeps the channel open for its sends
            // and cancels it here.
            requestJob.cancel()
            activeRequests.remove(sharedConversationId, requestJob)
        }
        
    } catch (e: Exception) {
        // Handle errors
        Timber.e("ChatBot, Exception: ${e.message}")
        
        // Ensure final messages with PROCESSING state are updated
        val finalMessages = currentMsgs.map { it.copy(messageState = MessageState.NONE) }
        // Falls back to the list built before streaming, with PROCESSING cleared.
        send(ChatBotResult.SendMessage.Error(e, finalMessages))
        activeRequests.remove(sharedConversationId)
    }
}
