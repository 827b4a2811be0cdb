/*
 * Draws one Tab per title and keeps the selected index in the caller's MutableState. A click
 * writes the tab's index there, and each tab recomputes its selected flag when it recomposes.
 */
package com.quavorio.chat.ui.chat

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun HistoryTabs(tabs: List<String>, selectedTabIndex: MutableState<Int>) {
    tabs.forEachIndexed { index, title ->
        val isSelected = index == selectedTabIndex.value
        Tab(
            selected = isSelected,
            onClick = remember(index) { { selectedTabIndex.value = index } },
            text = { ChatHistoryTabLabel(title) }
        )
    }
}
