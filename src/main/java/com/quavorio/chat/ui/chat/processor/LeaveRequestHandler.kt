/*
 * Sends an approve or reject decision for a leave request to the chat repository inside a
 * coroutine on the caller's scope, then reports the outcome as a toast on the caller's view-effect
 * flow. Both methods build the same ApproveLeaveRequest, call the same repository method and
 * differ only in the status string and toast text. The refresh callback runs only on a successful
 * response; an unsuccessful response or a thrown exception yields an error toast instead. The
 * handler holds no state of its own, so the scope and flow passed in decide where results go.
 */
package com.quavorio.chat.ui.chat.processor

import android.util.Log
import com.quavorio.chat.data.model.ApproveLeaveRequest
import com.quavorio.chat.data.repository.chatinternal.ChatRepository
import com.quavorio.chat.ui.chat.mvi.ChatBotViewEffect
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shared by both methods so the numbered steps of one action can be filtered together in logcat.
 */
private const val TAG = "LEAVE_ACTION_TIMELINE"

open class LeaveRequestHandler @Inject constructor(
    private val chatRepository: ChatRepository
) {

    /**
     * Returns at once and does its work in a coroutine launched on the given scope, so that scope
     * must outlive the network call for the toast and callback to happen.
     */
    fun approveLeaveRequest(
        leaveId: String,
        threadId: String,
        viewEffectFlow: MutableSharedFlow<ChatBotViewEffect>,
        scope: CoroutineScope,
        onSuccess: (String) -> Unit
    ) {
        Log.d(TAG, "[3/6] Handler.approveLeaveRequest | leaveId=$leaveId threadId=$threadId")
        scope.launch {
            try {
                val request = ApproveLeaveRequest(
                    leaveId,
                    threadId,
                    "APPROVED"
                )
                Log.d(TAG, "[4/6] API call start | approveLeaveRequest leaveId=$leaveId")
                // Suspends until the repository answers, and isSuccessful alone picks the branch
                // below.
                val response = chatRepository.approveLeaveRequest(request)
                Log.d(TAG, "[5/6] API response | success=${response.isSuccessful} message=${response.message}")

                if (response.isSuccessful) {
                    viewEffectFlow.emit(ChatBotViewEffect.ShowToast("Leave request approved successfully"))

                    // Messages are refreshed only after a successful action
                    Log.d(TAG, "[6/6] Refreshing messages for threadId=$threadId")
                    // Passes back the same threadId it was given, so the caller can reload that
                    // thread's messages.
                    onSuccess(threadId)
                } else {
                    viewEffectFlow.emit(ChatBotViewEffect.ShowToast("Failed to approve leave request: ${response.message}"))
                }
            } catch (e: Exception) {
                // Any exception from building the request or calling the repository lands here,
                // and onSuccess is not called.
                Timber.e("LeaveRequestHandler, Error approving leave request $e")
                Log.e(TAG, "[5/6] Exception during approve | leaveId=$leaveId error=${e.message}")
                viewEffectFlow.emit(ChatBotViewEffect.ShowToast("Error processing approval: ${e.message}"))
            }
        }
    }

    /**
     * Same flow as approveLeaveRequest; only the status value "REJECTED" and the messages differ.
     */
    fun rejectLeaveRequest(
        leaveId: String,
        threadId: String,
        viewEffectFlow: MutableSharedFlow<ChatBotViewEffect>,
        scope: CoroutineScope,
        onSuccess: (String) -> Unit
    ) {
        Log.d(TAG, "[3/6] Handler.rejectLeaveRequest | leaveId=$leaveId threadId=$threadId")
        scope.launch {
            try {
                val request = ApproveLeaveRequest(
                    leaveId,
                    threadId,
                    "REJECTED"
                )
                Log.d(TAG, "[4/6] API call start | rejectLeaveRequest leaveId=$leaveId")
                // Rejection goes through the approve endpoint as well, with the status field
                // carrying the decision.
                val response = chatRepository.approveLeaveRequest(request)
                Log.d(TAG, "[5/6] API response | success=${response.isSuccessful} message=${response.message}")

                if (response.isSuccessful) {
                    viewEffectFlow.emit(ChatBotViewEffect.ShowToast("Leave request rejected"))

                    // Messages are refreshed only after a successful action
                    Log.d(TAG, "[6/6] Refreshing messages for threadId=$threadId")
                    onSuccess(threadId)
                } else {
                    viewEffectFlow.emit(ChatBotViewEffect.ShowToast("Failed to reject leave request: ${response.message}"))
                }
            } catch (e: Exception) {
                Timber.e("LeaveRequestHandler, Error rejecting leave request $e")
                Log.e(TAG, "[5/6] Exception during reject | leaveId=$leaveId error=${e.message}")
                viewEffectFlow.emit(ChatBotViewEffect.ShowToast("Error processing rejection: ${e.message}"))
            }
        }
    }
}
