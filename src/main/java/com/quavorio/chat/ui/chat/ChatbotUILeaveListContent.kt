/*
 * Fills a lazy list with one approval row per Leave and wires each row's reject and approve
 * callbacks to the view model with that leave's ID.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.foundation.lazy.LazyListScope
import com.quavorio.chat.data.response.Leave

internal class ChatbotUILeaveListContent(
    private val leaveList: List<Leave>,
    private val ui: ChatbotUI,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // No key is given, so rows are tracked by position; an empty leaveList yields no rows, and
        // each lambda captures its own leave.
        lazyListScope.items(
            count = leaveList.size,
            itemContent = { index ->
                val leave = leaveList[index]

                ui.AgentApprovalItem(
                    leave,
                    { ui.viewModel.rejectLeaveRequest(leave.leaveID) },
                    { ui.viewModel.approveLeaveRequest(leave.leaveID) },
                )
            },
        )
    }
}
