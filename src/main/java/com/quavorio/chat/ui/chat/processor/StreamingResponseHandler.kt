package com.quavorio.chat.ui.chat.processor

import android.util.Log
import com.quavorio.chat.common.containsHtml
import com.quavorio.chat.common.isCompleteHtml
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.domain.chatbot.SendChatBotMessage
import com.quavorio.chat.module.annnotate.IoDispatcher
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotResult
import com.quavorio.chat.ui.chat.mvi.LoadType
import com.quavorio.chat.ui.chat.mvi.MessageState
import java.io.BufferedReader
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Handles the processing of streaming responses from the chatbot
 */
class StreamingResponseHandler @Inject constructor(
    val invokeSendMessage: SendChatBotMessage,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {
    // State for HTML fragment handling
    private var isReceivingHtml = false
    /**
     * Holds HTML fragments withheld from the message until they form a complete block.
     */
    private val htmlBuffer = StringBuilder()

    // Public property to store the last received action JSON data
    var lastActionJsonData: String? = null
        /**
         * Only processActionJson writes this, and only the latest action_json payload is kept.
         */
        private set

    // Job for cancellation support
    private var activeStreamJob: Job? = null

    // Stream input reader reference for proper cleanup
    private var currentReader: BufferedReader? = null

    // Retry configuration
    private val maxRetryAttempts = 3
    /**
     * These defaults apply only when callers of retryWithBackoff omit the arguments.
     */
    private val initialRetryDelay = 1000L // 1 second
    /**
     * This caps each single sleep, not the total wait.
     */
    private val maxRetryDelay = 10000L // 10 seconds

    /**
     * Executes a block of code with exponential backoff retry on specific exceptions
     */
    suspend fun <T> retryWithBackoff(
        maxRetries: Int = maxRetryAttempts,
        initialDelayMs: Long = initialRetryDelay,
        retryFactor: Double = 2.0,
        retryOn: List<Class<out Throwable>> = listOf(
            IOException::class.java,
            SocketTimeoutException::class.java
        ),
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelayMs
        var lastError: Throwable? = null

        // The return inside repeat leaves retryWithBackoff with the first successful result. With
        // maxRetries of 0 or less, no attempt runs and the IllegalStateException below is thrown.
        repeat(maxRetries) { attempt ->
            try {
                return block()
            } catch (e: Throwable) {
                lastError = e

                // Check if coroutine is still active
                if (!currentCoroutineContext().isActive) throw e

                // Check if we should retry this exception type
                if (!retryOn.any { it.isInstance(e) }) {
                    // Exceptions not listed in retryOn are rethrown on the first attempt with no
                    // delay.
                    throw e
                }

                // Don't sleep if this was the last attempt
                if (attempt < maxRetries - 1) {
                    Timber.w("Retry attempt ${attempt + 1}/$maxRetries failed: ${e.message}")
                    // With the defaults, the sleeps are 1000 ms and then 2000 ms. No sleep follows
                    // the third attempt, and each sleep is capped at maxRetryDelay even though
                    // currentDelay keeps growing.
                    delay(currentDelay.coerceAtMost(maxRetryDelay))
                    currentDelay = (currentDelay * retryFactor).toLong()
                }
            }
        }

        // This is reached only when every attempt failed with a retryable exception.
        throw lastError ?: IllegalStateException("Retry failed but no error was captured")
    }

    /**
     * Processes a streaming chatbot message and returns a Flow of results
     */
    fun processStreamingMessage(
        agent: String,
        threadId: String,
        request: SendBotMessageRequest,
        currentMessages: List<ChatBotMessageItem>
    ): Flow<ChatBotResult> = flow {
        // Errors are reported as an emitted Error item rather than thrown, so the collector sees
        // one final Error and the flow completes normally.
        try {
            // Call the API to get the streaming response with retry
            val input = try {
                val response = retryWithBackoff(
                    maxRetries = 3,
                    initialDelayMs = 1000L,
                    retryFactor = 2.0
                ) {
                    invokeSendMessage.invoke(agent, threadId, request)
                }

                // Only 200 is accepted. Any other code is thrown here and reported by the catch
                // below.
                if (response.code() == 200) {
                    // A null body yields a null reader, which is handled as its own error just
                    // below.
                    response.body()?.byteStream()?.bufferedReader(Charsets.UTF_8)
                } else {
                    val errorBody = response.errorBody()
                    throw Exception("Error: ${errorBody?.string()}")
                }
            } catch (e: Exception) {
                Timber.e(e, "ChatBot, Exception during streaming")
                val messagesWithoutLoading =
                    currentMessages.map { it.copy(messageState = MessageState.NONE) }
                emit(ChatBotResult.SendMessage.Error(e, messagesWithoutLoading))
                return@flow
            }

            if (input == null) {
                Timber.e("ChatBot, Failed to get input stream from response")
                Log.e("chatbot action_errpr", "Failed to get input stream from response")
                val messagesWithoutLoading =
                    currentMessages.map { it.copy(messageState = MessageState.NONE) }
                emit(
                    ChatBotResult.SendMessage.Error(
                        Exception("Failed to process streaming response"),
                        messagesWithoutLoading
                    )
                )
                return@flow
            }

            // Kept so cancelActiveStream can close the reader from outside this flow.
            currentReader = input

            // For tracking the message being built incrementally
            val workingMessages = currentMessages.toMutableList()
            val agentMessageBuilder = StringBuilder()
            // -1 means no agent message slot has been chosen for this stream yet.
            var agentMessageIndex = -1

            // Store reference to current job for cancellation
            activeStreamJob = currentCoroutineContext()[Job]

            // Reset HTML processing state
            isReceivingHtml = false
            htmlBuffer.clear()

            try {
                Log.e(
                    "chatbot action_streaming",
                    "processStreamingMessage - ${currentCoroutineContext().isActive}"
                )
                // Cancellation is checked only between lines, because readLine blocks until a line
                // or end of stream arrives.
                while (currentCoroutineContext().isActive) {
                    // A null line marks end of stream.
                    val line = input.readLine() ?: break

                    if (line.isEmpty()) continue

                    try {
                        // Each non-empty line is parsed as a standalone JSON object.
                        val jsonObject = JSONObject(line)
                        if (jsonObject.has("text")) {
                            // Extract text content and optional type from the JSON object
                            val text = jsonObject.getString("text")

                            // Check for the type field to determine how to handle this message
                            val messageType = if (jsonObject.has("type")) {
                                jsonObject.getString("type")
                            } else {
                                "content" // Default type if not specified
                            }

                            // Skip debug and tool status messages
                            if (messageType == "debug" || messageType == "tool_status") {
                                Log.d("ChatBot", "Skipping $messageType message: $text")
                                // Skipped lines add nothing to the message and emit nothing.
                                continue // Skip to the next line
                            }

                            // Process the message based on its type
                            val processedContent = when (messageType) {
                                "action_json" -> {
                                    // Store the JSON content for later processing
                                    Log.e("chatbot action_json", text)
                                    // action_json contributes an empty string, so the visible
                                    // message is unchanged.
                                    processActionJson(text)
                                }

                                "action_display" -> {
                                    Log.e("chatbot action_display", text)
                                    processActionDisplay(text)
                                }

                                else -> {
                                    Log.e("chatbot action_regular", text)
                                    // Regular content
                                    processHtmlContent(text) {
                                        // Once a buffered HTML block is complete, it is returned
                                        // whole and the buffer is reset so the next fragment
                                        // starts fresh.
                                        isReceivingHtml = false
                                        htmlBuffer.clear()
                                    }
                                }
                            }

                            // Update agent response text incrementally using StringBuilder
                            agentMessageBuilder.append(processedContent)
                            // Each emit carries the whole accumulated text, not just the new
                            // fragment.
                            val currentFullMessage = agentMessageBuilder.toString()

                            // Create or update the agent message in our working list
                            if (agentMessageIndex == -1 || agentMessageIndex >= workingMessages.size) {
                                // Find the last message from the user
                                val lastUserMessageIndex =
                                    workingMessages.indexOfLast { it.role == "user" }

                                // Check if there's already an agent message after the last user message
                                if (lastUserMessageIndex >= 0 && lastUserMessageIndex < workingMessages.size - 1 &&
                                    workingMessages[lastUserMessageIndex + 1].role == "agent"
                                ) {
                                    // Use the existing agent message placeholder
                                    agentMessageIndex = lastUserMessageIndex + 1
                                } else {
                                    // Insert a new agent message right after the user message
                                    // or at the end if no user message found
                                    agentMessageIndex = if (lastUserMessageIndex >= 0) {
                                        // For [user, agent] the existing slot 1 is reused above.
                                        // For [agent, user] the index is 2, which equals size, so
                                        // the add below appends.
                                        lastUserMessageIndex + 1
                                    } else {
                                        // With no user message, the agent message is appended at
                                        // the end.
                                        workingMessages.size
                                    }

                                    if (agentMessageIndex <= workingMessages.size) {
                                        workingMessages.add(
                                            agentMessageIndex,
                                            ChatBotMessageItem(
                                                "agent",
                                                "",
                                                true,
                                                MessageState.NONE
                                            )
                                        )
                                    } else {
                                        workingMessages.add(
                                            ChatBotMessageItem(
                                                "agent",
                                                "",
                                                true,
                                                MessageState.NONE
                                            )
                                        )
                                        agentMessageIndex = workingMessages.size - 1
                                    }
                                }
                            }

                            // The full text replaces the slot's message on every line.
                            if (agentMessageIndex in workingMessages.indices) {
                                workingMessages[agentMessageIndex] =
                                    workingMessages[agentMessageIndex].copy(
                                        message = currentFullMessage,
                                        messageState = MessageState.NONE
                                    )
                            }

                            // A block still held in the HTML buffer keeps the message incomplete.
                            if (htmlBuffer.isEmpty() && currentFullMessage.isCompleteHtml()) {
                                // Mark as complete and clear HTML buffer
                                isReceivingHtml = false
                                htmlBuffer.clear()

                                if (agentMessageIndex in workingMessages.indices) {
                                    workingMessages[agentMessageIndex] =
                                        workingMessages[agentMessageIndex].copy(
                                            messageState = MessageState.NONE
                                        )
                                }

                                Log.e("chatbot post processed", "completed")
                            } else {
                                // Determine state based on buffer content
                                val state = if (htmlBuffer.toString()
                                        .containsHtml()
                                ) MessageState.RENDERING else MessageState.NONE

                                if (agentMessageIndex in workingMessages.indices) {
                                    workingMessages[agentMessageIndex] =
                                        workingMessages[agentMessageIndex].copy(
                                            messageState = state
                                        )
                                }
                                Log.e(
                                    "chatbot post processed", "streaming : ${state.name}-$htmlBuffer"
                                )
                            }

                            Log.e(
                                "chatbot processed",
                                "isHTML = ${htmlBuffer.isNotEmpty()}\nisJSON = ${lastActionJsonData != null}"
                            )

                            // Emit the update
                            emit(
                                ChatBotResult.SendMessage.Success(
                                    request.query,
                                    workingMessages.toList(),
                                    LoadType.SENDING
                                )
                            )
                        } else {
                            // A line without text is either a usage-limit notice, which aborts the
                            // stream, or is logged and ignored.
                            if (jsonObject.has("detail")) {
                                // Extract the usage limit message from the detail object
                                val detailObj = jsonObject.optJSONObject("detail")
                                if (detailObj != null && detailObj.has("usageLimitMessage")) {
                                    val errorMessage = detailObj.getString("usageLimitMessage")
                                    Timber.e("ChatBot Usage Limit: $errorMessage")

                                    // Throw exception with the usage limit message
                                    throw Exception("Usage Limit: $errorMessage")
                                }
                            }
                            Timber.d("ChatBot \"No text content found in line: $line\"")
                        }
                    } catch (jsonEx: JSONException) {
                        // The usage-limit Exception isn't a JSONException, so it passes this catch.
                        Timber.e("ChatBot, JSON parsing error: ${jsonEx.message} for line: $line")

                        // Try to extract the text field manually if JSON parsing fails
                        try {
                            if (line.contains("\"text\":")) {
                                // Adding 7 (the length of "text":) lands on the opening quote,
                                // assuming no space after the colon. For {"text":"hi" the marker
                                // is at 1, start is 8, the closing quote is at 11, and
                                // substring(9, 11) gives "hi".
                                val startIndex = line.indexOf("\"text\":", 0) + 7
                                // The text ends at the next quote character, so escape sequences
                                // are not decoded.
                                val endIndex = line.indexOf("\"", startIndex + 1)
                                // With no closing quote, endIndex is -1 and the line is dropped
                                // without an emit.
                                if (endIndex > startIndex) {
                                    val extractedText = line.substring(startIndex + 1, endIndex)
                                    Timber.d("ChatBot, Extracted text using fallback method")

                                    val processedContent =
                                        processHtmlContent(extractedText) { _ ->
                                            // Reset HTML receiving state when complete
                                            isReceivingHtml = false
                                            htmlBuffer.clear()
                                        }

                                    // Update agent response text incrementally using StringBuilder
                                    agentMessageBuilder.append(processedContent)
                                    val currentFullMessage = agentMessageBuilder.toString()
                                    // Update working messages
                                    val lastAgentIndex =
                                        workingMessages.indexOfLast { it.role == "agent" }
                                    // The fallback writes into the last agent message, ignoring
                                    // agentMessageIndex, and emits LoadType.NONE where the main
                                    // path emits SENDING.
                                    if (lastAgentIndex >= 0) {
                                        workingMessages[lastAgentIndex] =
                                            workingMessages[lastAgentIndex].copy(
                                                message = currentFullMessage
                                            )
                                    } else {
                                        workingMessages.add(
                                            ChatBotMessageItem(
                                                "agent",
                                                currentFullMessage,
                                                true,
                                                MessageState.NONE
                                            )
                                        )
                                    }

                                    // Emit with LoadType.NONE
                                    emit(
                                        ChatBotResult.SendMessage.Success(
                                            request.query,
                                            workingMessages.toList(),
                                            LoadType.NONE
                                        )
                                    )
                                }
                            }
                        } catch (fallbackEx: Exception) {
                            Timber.e("ChatBot, Fallback extraction failed: ${fallbackEx.message}")
                        }
                    }
                }
            } catch (e: IOException) {
                // An IOException from reading is wrapped so the outer catch reports it as an
                // Error.
                Timber.e("ChatBot, IO Exception: ${e.message}")
                Log.e("chatbot action_errpr", e.message.toString())
                // Wrap the IOException and rethrow
                throw Exception(e)
            } finally {
                // Handle any remaining HTML content in the buffer
                if (isReceivingHtml && htmlBuffer.isNotEmpty() && agentMessageIndex in workingMessages.indices) {
                    // Get any content that might have been missed due to an interrupted stream
                    val finalContent = htmlBuffer.toString()
                    // HTML withheld while waiting for completion is appended here, so an
                    // interrupted stream still shows what arrived.
                    agentMessageBuilder.append(finalContent)
                    workingMessages[agentMessageIndex] = workingMessages[agentMessageIndex].copy(
                        message = agentMessageBuilder.toString(),
                        messageState = MessageState.NONE
                    )

                    emit(
                        ChatBotResult.SendMessage.Success(
                            request.query,
                            workingMessages.toList(),
                            LoadType.SENDING
                        )
                    )
                    Log.e("chatbot post processed", "flushed incomplete HTML buffer")
                }
                Log.e("chatbot action_completed", "completed")
                // The reader is closed on every exit path from the read loop.
                input.close()

                // The job reference is cleared only if the job is still active and not cancelled.
                if (activeStreamJob?.isActive == true && activeStreamJob?.isCancelled == false) {
                    // Job is still running and not cancelled, drop the reference
                    activeStreamJob = null
                }
                // Ensure we clean up streaming-related state
                isReceivingHtml = false
                // Buffer state lives in the handler and is shared across calls, so it is reset for
                // the next stream.
                htmlBuffer.clear()
            }

        } catch (e: Exception) {
            // The Error carries currentMessages with every state reset to NONE, so text streamed
            // into workingMessages before the failure is not part of it.
            Timber.e(e, "ChatBot, Exception during streaming")
            val messagesWithoutLoading = currentMessages.map { it.copy(messageState = MessageState.NONE) }
            emit(ChatBotResult.SendMessage.Error(e, messagesWithoutLoading))
        }
    }.flowOn(dispatcher)

    /**
     * Checks if there is an active streaming job
     */
    fun isStillActive(): Boolean? {
        // Returns null when no stream has started since the handler was created.
        return activeStreamJob?.isActive
    }

    /**
     * Cancels any active streaming job and closes the current reader
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    fun cancelActiveStream() {
        // First cancel the coroutine Job if it exists
        activeStreamJob?.let { job ->
            if (job.isActive) {
                Timber.d("ChatBot,Cancelling active stream job")
                // The job is cancelled first so the read loop stops at its next isActive check.
                job.cancel()
            }
        }

        // Then close the reader directly if it exists
        try {
            currentReader?.let { reader ->
                Timber.d("ChatBot,Force closing input stream reader")
                try {
                    // Closing the reader ends the stream even while readLine is blocked.
                    reader.close()
                } catch (e: Exception) {
                    Timber.e(e, "ChatBot,Error closing reader")
                } finally {
                    // The reference is cleared even when close throws.
                    currentReader = null
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "ChatBot,Error in stream cleanup")
        }

        // Reset HTML processing state
        isReceivingHtml = false
        // Leftover fragments must not carry into the next stream.
        htmlBuffer.clear()
    }

    /**
     * Buffers HTML fragments from the stream until a complete HTML block is available
     */
    private fun processHtmlContent(text: String, completed: (String) -> Unit): String {
        // If text doesn't contain any HTML indicators, it's not HTML content
        if (!text.contains("<") && !isReceivingHtml) {
            // Text with no '<' passes through unless an HTML block is already being buffered.
            return text
        }

        // If already receiving HTML or this starts an HTML fragment
        if (isReceivingHtml || text.contains("<")) {
            // Start receiving HTML if not already
            if (!isReceivingHtml) {
                // The first '<' starts buffering, and later fragments are withheld until the block
                // is complete.
                isReceivingHtml = true
                htmlBuffer.clear()
            }

            // Add to buffer
            htmlBuffer.append(text)

            // Force flush when the buffer grows too large
            if (htmlBuffer.length > 10000) {
                // Past 10000 characters, the raw buffer is returned as-is and state is reset
                // without calling completed.
                Timber.w("ChatBot, HTML buffer exceeded limit. Force flushing.")
                val content = htmlBuffer.toString()
                htmlBuffer.clear()
                isReceivingHtml = false
                return content
            }

            // Check if we have a complete HTML block
            val bufferedContent = htmlBuffer.toString()
            // The buffer is released only when isCompleteHtml accepts it.
            val completeHtmlContent = if (bufferedContent.isCompleteHtml()) {
                bufferedContent
            } else {
                null
            }

            // If we have a complete HTML block, return it and reset state
            if (completeHtmlContent != null) {
                // The callback must reset the buffer, or the next fragment would be appended to a
                // block already returned.
                completed(completeHtmlContent)
                return completeHtmlContent
            }

            // If not complete, return empty string for now (keep buffering)
            return ""
        }

        // Not HTML content, return as is
        return text
    }

    /**
     * Processes JSON content from the stream for action type messages
     */
    private fun processActionJson(jsonText: String): String {
        // Store the JSON content for later processing by the calling component
        lastActionJsonData = jsonText

        // Don't display raw JSON to the user
        return ""
    }

    /**
     * Processes display action messages and renders HTML
     */
    private fun processActionDisplay(htmlContent: String): String {
        // Process the HTML to ensure it has click handlers attached properly
        // If the HTML contains (click)="approveRequest('...')", replace it with onclick handler
        var processedHtml = htmlContent
            .replace(
                "\\(click\\)=\"approveRequest\\('([^']+)'\\)\"".toRegex(),
                "onclick=\"leaveAction.approveLeaveRequest('$1')\""
            )
            .replace(
                "\\(click\\)=\"rejectRequest\\('([^']+)'\\)\"".toRegex(),
                "onclick=\"leaveAction.rejectLeaveRequest('$1')\""
            )

        // Add a fallback Base64 encoded SVG avatar for when the img src fails to load
        processedHtml = processedHtml.replace(
            "<img class=\"message-avatar\" src=\"([^\"]+)\" alt=\"\">".toRegex(),
            "<img class=\"message-avatar\" src=\"$1\" alt=\"User Avatar\" " +
                    "onerror=\"this.onerror=null; this.src='data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSI1MCIgaGVpZ2h0PSI1MCIgdmlld0JveD0iMCAwIDI0IDI0IiBmaWxsPSJub25lIiBzdHJva2U9IiM2YjZiNmIiIHN0cm9rZS13aWR0aD0iMiIgc3Ryb2tlLWxpbmVjYXA9InJvdW5kIiBzdHJva2UtbGluZWpvaW49InJvdW5kIiBjbGFzcz0iZmVhdGhlciBmZWF0aGVyLXVzZXIiPjxwYXRoIGQ9Ik0yMCAyMXYtMmE0IDQgMCAwIDAtNC00SDhhNCA0IDAgMCAwLTQgNHYyIj48L3BhdGg+PGNpcmNsZSBjeD0iMTIiIGN5PSI3IiByPSI0Ij48L2NpcmNsZT48L3N2Zz4=';\">"
        )

        // trimIndent drops leading and trailing blank lines and any common indent from the HTML.
        processedHtml = """$processedHtml""".trimIndent()

        return processedHtml
    }
}
