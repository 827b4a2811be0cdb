/*
 * Hosts the chatbot screen as one Compose activity. onCreate reads the launch extras, gets
 * ChatBotViewmodel from the SDK's factory and, on first creation only, starts loading settings,
 * history and a thread. ChatbotScreen collects uiState for drawing and viewEffect for one-off
 * toasts, reloads, scrolls and dialog flags. A tab row switches between the chat (message rows,
 * input, send or cancel) and the history list, whose rows route rename and delete back through
 * onRenameChat and onDeleteChat. Replies with HTML go through FormattedText, whose leave buttons
 * become links handled by onLeaveLink.
 */
package com.quavorio.chat.ui.chat

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import coil.compose.rememberAsyncImagePainter
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.R
import com.quavorio.chat.common.containsHtml
import com.quavorio.chat.common.parse
import com.quavorio.chat.data.model.AgentsSettings
import com.quavorio.chat.data.model.Prompt
import com.quavorio.chat.data.parameter.ChatBotParameter
import com.quavorio.chat.data.parameter.SendBotMessageRequest
import com.quavorio.chat.data.response.ChatHistoryItemResponse
import com.quavorio.chat.data.response.Leave
import com.quavorio.chat.ui.callback.ChatbotUIManager
import com.quavorio.chat.ui.chat.mvi.Agent
import com.quavorio.chat.ui.chat.mvi.ChatBotMessageItem
import com.quavorio.chat.ui.chat.mvi.ChatBotViewEffect
import com.quavorio.chat.ui.chat.mvi.ChatBotViewState
import com.quavorio.chat.ui.chat.mvi.LoadType
import com.quavorio.chat.ui.chat.mvi.MessageState
import com.quavorio.chat.ui.theme.QuavoRioAppTheme
import com.quavorio.chat.ui.theme.almostBlack
import com.quavorio.chat.ui.theme.colorDivider
import com.quavorio.chat.ui.theme.colorPurple
import com.quavorio.chat.ui.theme.colorPurpleLight
import kotlinx.coroutines.launch

/**
 * The chatbot screen. Started by createChatBotWith (Intent extra "parameter_data", a
 * ChatBotParameter) or by HistoryItemOpener (extra "thread_id": that thread's messages are
 * loaded instead of a new thread being created). Every click it offers is also reported to
 * ChatbotUIManager's listener.
 */
class ChatbotUI : ComponentActivity() {

    /**
     * Set once in onCreate; reading it earlier throws, as for any lateinit property, and the
     * private setter lets helper actions such as ChatHistoryDismissAction read it through
     * ui.viewModel without replacing it.
     */
    lateinit var viewModel: ChatBotViewmodel
        private set

    /**
     * Supplies the model for each sent query, the header title and the avatar URL.
     */
    private var parameter = ChatBotParameter()

    /**
     * The history entry whose rename dialog is open.
     */
    private val renameTarget = mutableStateOf<ChatHistoryItemResponse?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? turns a missing extra, or one of another type, into null, so the default
        // ChatBotParameter is kept instead of a cast exception being thrown.
        parameter = intent.getSerializableExtra("parameter_data") as? ChatBotParameter ?: ChatBotParameter()
        val threadId = intent.getStringExtra("thread_id")
        // ViewModelProvider scopes the view model to this activity, so it and its state outlive
        // configuration changes.
        viewModel = ViewModelProvider(this, JLChatSDK.instance.vmFactory)[ChatBotViewmodel::class.java]

        // A non-null savedInstanceState means the activity was recreated; the retained view model
        // already holds its data, so these loads run only on first creation.
        if (savedInstanceState == null) {
            // The first agent registered with ChatbotUIManager wins; the view model's own agent
            // list is used only when none is registered.
            val agent = ChatbotUIManager.allAgents().firstOrNull() ?: viewModel.uiState.value.agents.first()
            viewModel.updateSelectedPath(agent)
            viewModel.getSettings()
            viewModel.getAllHistory()
            // An empty thread_id is treated like a missing one, so it also leads to a new thread
            // for the chosen agent.
            if (threadId.isNullOrEmpty()) {
                viewModel.createNewThread(agent)
            } else {
                viewModel.getAllMessage(threadId)
            }
        }

        // setContent runs on every creation, recreations included, so the UI always rebuilds from
        // the view model's current uiState.
        setContent {
            QuavoRioAppTheme {
                ChatbotScreen()
            }
        }
    }

    /**
     * Reports the click first, then asks the view model to delete the thread; no confirmation is
     * asked here.
     */
    fun onDeleteChat(item: ChatHistoryItemResponse) {
        ChatbotUIManager.notifyComponentClicked("delete_chat", item)
        viewModel.deleteChat(item)
    }

    /**
     * Only sets renameTarget; because it is Compose state, ChatbotScreen recomposes and opens
     * RenameDialog for this item.
     */
    fun onRenameChat(item: ChatHistoryItemResponse) {
        ChatbotUIManager.notifyComponentClicked("rename_chat", item)
        renameTarget.value = item
    }

    private fun toast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The send button trims and checks for blank text before calling this, while sample queries
     * arrive as they are; the model always comes from the launch parameter.
     */
    private fun sendQuery(query: String) {
        ChatbotUIManager.notifyComponentClicked("send", query)
        viewModel.sendMessage(SendBotMessageRequest(query = query, model = parameter.model))
    }

    @Composable
    private fun ChatbotScreen() {
        // collectAsState recomposes the screen on each uiState change; the remembered flags below
        // survive recomposition but start over when the activity is recreated.
        val uiState by viewModel.uiState.collectAsState()
        val focusManager = LocalFocusManager.current
        val listState = rememberLazyListState()
        // Index into uiState.menus; changing agent and starting a new chat both set it back to 0.
        val selectedTab = remember { mutableStateOf(0) }
        val showRenameDeleteDialog = remember { mutableStateOf(false) }
        // One offset shared by every history row and its menu actions.
        val dropdownOffset = remember { mutableStateOf(DpOffset.Zero) }
        val showSampleQueries = remember { mutableStateOf(false) }
        // Written only by the loadType effect below; ChatContent reads it to show the loading row.
        val showLoading = remember { mutableStateOf(false) }
        // Recomputed on every recomposition, so agents registered later with ChatbotUIManager
        // replace the view model's list.
        val agents = ChatbotUIManager.allAgents().ifEmpty { uiState.agents }

        // Keyed on Unit, so one collector runs for as long as the screen is in composition and is
        // not restarted when uiState changes.
        LaunchedEffect(Unit) {
            // Four kinds of effect only show their own message as a toast; a title update runs in
            // its own child coroutine so the collector is not held up; the thread effects call
            // back into the view model. CreateNewThread reuses the selected agent when its
            // agent_path matches the effect's path, otherwise it wraps the path in Agent.Super.
            viewModel.viewEffect.collect { effect ->
                when (effect) {
                    is ChatBotViewEffect.ShowToast -> toast(effect.message)
                    is ChatBotViewEffect.ErrorAgent -> toast(effect.message)
                    is ChatBotViewEffect.ShowRetrySend -> toast(effect.message)
                    is ChatBotViewEffect.ShowFailedFetch -> toast(effect.message)
                    is ChatBotViewEffect.UpdateMessageTitle ->
                        launch(block = ChatbotUIUpdateTitleEffect(this@ChatbotUI, effect))
                    is ChatBotViewEffect.FetchThreadMessages -> viewModel.getAllMessage(effect.threadId)
                    is ChatBotViewEffect.CreateNewThread -> viewModel.createNewThread(
                        viewModel.uiState.value.selectedAgent?.takeIf { it.agent_path == effect.agentPath }
                            ?: Agent.Super(effect.agentPath)
                    )
                    // Reads threadId from the view model at handling time, not the value captured
                    // by the last recomposition.
                    ChatBotViewEffect.RefreshMessageList -> viewModel.getAllMessage(viewModel.uiState.value.threadId)
                    ChatBotViewEffect.FocusedLast -> {
                        // The size is read from the view model so the scroll targets the newest
                        // list; with 0 messages nothing scrolls, since index -1 would be invalid.
                        // animateScrollToItem suspends, so the next effect waits until the
                        // animation ends.
                        val count = viewModel.uiState.value.messages.size
                        if (count > 0) listState.animateScrollToItem(count - 1)
                    }
                    // Raises the flag that the history rows read to show their rename/delete menu.
                    ChatBotViewEffect.ShowSelectedMessage -> showRenameDeleteDialog.value = true
                    // CancelMessage carries no text, so the fixed cancelled text is shown.
                    ChatBotViewEffect.CancelMessage -> toast(ChatStringsProvider.getString(ChatStringKey.CANCELLED))
                    is ChatBotViewEffect.ShowDeleteAt, is ChatBotViewEffect.UpdateMessageAt -> Unit
                }
            }
        }

        // Restarts on every loadType change: the flag is on only for INITIAL_LOAD, and in that
        // case ChatbotUIDelayedLoadingReset runs in this effect's scope, so a new loadType cancels
        // it along with the effect.
        LaunchedEffect(uiState.loadType) {
            showLoading.value = uiState.loadType == LoadType.INITIAL_LOAD
            if (showLoading.value) ChatbotUIDelayedLoadingReset(showLoading)(this)
        }

        // Each switch to tab 1 reports a history click and refetches the history; switching to tab
        // 0 does nothing, and reselecting the current tab does not restart the effect.
        LaunchedEffect(selectedTab.value) {
            if (selectedTab.value == 1) {
                ChatbotUIManager.notifyComponentClicked("history")
                viewModel.getAllHistory()
            }
        }

        // Pointer input on the whole column goes to ChatbotUIFocusClearHandler, built once per
        // focusManager.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .pointerInput(Unit, remember(focusManager) { ChatbotUIFocusClearHandler(focusManager) })
        ) {
            // Gets selectedTab so that changing agent or starting a new chat can jump back to the
            // chat tab.
            ChatbotHeader(uiState, agents, selectedTab)
            TabRow(selectedTabIndex = selectedTab.value) {
                HistoryTabs(uiState.menus, selectedTab)
            }
            // selectedTab indexes uiState.menus directly, so it must stay within the list; the
            // last entry shows history and any other the chat. With two menus, index 1 is both the
            // history content here and the index the effect above refetches for.
            AnimatedContent(
                targetState = uiState.menus[selectedTab.value],
                transitionSpec = HistoryContentTransform,
                modifier = Modifier.weight(1f),
                label = "chatbot_tab"
            ) { tab ->
                if (tab == uiState.menus.last()) {
                    HistoryContent(uiState, dropdownOffset, showRenameDeleteDialog)
                } else {
                    ChatContent(uiState, listState, showLoading, showSampleQueries)
                }
            }
        }

        // Both dialogs sit outside the tab content, so they stay open across tab switches; each
        // closes by clearing its own state.
        if (showSampleQueries.value) {
            SampleQueriesDialog(uiState.agentConfiguration) { showSampleQueries.value = false }
        }
        // renameTarget is activity-level state set by onRenameChat; any non-null value shows the
        // dialog.
        renameTarget.value?.let { RenameDialog(it) }
    }

    @Composable
    private fun ChatbotHeader(uiState: ChatBotViewState, agents: List<Agent>, selectedTab: MutableState<Int>) {
        // Uses the view model's selected agent, otherwise the first of the agents ChatbotScreen
        // passed in.
        val selectedAgent = uiState.selectedAgent ?: agents.first()
        val showAgents = remember { mutableStateOf(false) }
        Box(modifier = Modifier.fillMaxWidth()) {
            Image(
                painter = painterResource(JLChatSDK.instance.clientType.imageBackround),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.matchParentSize()
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AgentAvatar()
                Column(modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp)) {
                    // A launch title, when given, always wins over the agent's path.
                    Text(
                        text = parameter.title.ifEmpty { selectedAgent.agent_path },
                        style = MaterialTheme.typography.titleMedium,
                        color = Color.White,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The second line appears only for a non-empty uiState.title.
                    if (uiState.title.isNotEmpty()) {
                        Text(text = uiState.title, style = MaterialTheme.typography.labelSmall, color = Color.White, maxLines = 1)
                    }
                }
                // The agent picker appears only with more than one agent; a choice closes the
                // menu, reports it, returns to the chat tab and leaves the switch to
                // viewModel.changeAgent.
                if (agents.size > 1) {
                    Box {
                        TextButton(onClick = { showAgents.value = true }) {
                            Text(text = selectedAgent.agent_path, color = Color.White)
                        }
                        DropdownMenu(expanded = showAgents.value, onDismissRequest = { showAgents.value = false }) {
                            agents.forEach { agent ->
                                DropdownMenuItem(
                                    text = { Text(agent.agent_path) },
                                    onClick = {
                                        showAgents.value = false
                                        ChatbotUIManager.notifyComponentClicked("change_agent", agent)
                                        selectedTab.value = 0
                                        viewModel.changeAgent(agent)
                                    }
                                )
                            }
                        }
                    }
                }
                // Creates a thread for the agent shown in the header and returns to tab 0, even
                // when pressed from the history tab.
                TextButton(onClick = {
                    ChatbotUIManager.notifyComponentClicked("new_chat", selectedAgent)
                    selectedTab.value = 0
                    viewModel.createNewThread(selectedAgent)
                }) {
                    Text(text = ChatStringsProvider.getString(ChatStringKey.NEW_CHAT), color = Color.White)
                }
            }
        }
    }

    @Composable
    private fun ChatContent(
        uiState: ChatBotViewState,
        listState: androidx.compose.foundation.lazy.LazyListState,
        showLoading: MutableState<Boolean>,
        showSampleQueries: MutableState<Boolean>
    ) {
        // The draft lives in this composable's remembered state, so it is lost when the history
        // tab replaces the chat inside AnimatedContent.
        val input = remember { mutableStateOf("") }
        val tooltipPosition = remember { mutableStateOf(Offset.Zero) }
        // Index of the message whose copy/share menu is open; -1 means none, and each row compares
        // its own index against it.
        val showTooltip = remember { mutableStateOf(-1) }
        // Remembered so the same nested scroll connection is kept across recompositions.
        val scrollConnection = remember { ScrollDebugConnection() }

        // Keyed on listState, so the logging starts once for this list state.
        LaunchedEffect(listState) { logScrollProgress(listState) }
        // Keyed on both the message count and the last message's length, so it also fires while a
        // streamed reply grows. Example: 5 messages with the last growing from 10 to 40 characters
        // jumps, without animation, to index 4 on each change.
        LaunchedEffect(uiState.messages.size, uiState.messages.lastOrNull()?.message?.length) {
            if (uiState.messages.isNotEmpty()) listState.scrollToItem(uiState.messages.size - 1)
        }

        Column(modifier = Modifier.fillMaxSize()) {
            // True only while ChatbotScreen sees LoadType.INITIAL_LOAD.
            if (showLoading.value) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                    Text(text = stringResource(R.string.loading), modifier = Modifier.padding(start = 8.dp))
                }
            }
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .nestedScroll(scrollConnection),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
            ) {
                // With no messages the greeting, filled with the user's full name, is the list's
                // only item.
                if (uiState.messages.isEmpty()) {
                    item {
                        Text(
                            text = ChatStringsProvider.getString(ChatStringKey.GREETING).format(viewModel.authManagement.fullName),
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(8.dp)
                        )
                    }
                }
                // Rows are addressed by index with no key, so any remembered state inside a row
                // follows its position, not its message.
                items(count = uiState.messages.size) { index ->
                    MessageRow(index, uiState.messages[index], tooltipPosition, showTooltip)
                }
            }
            // The sample queries button appears only once agent settings exist.
            if (uiState.agentConfiguration != null) {
                TextButton(
                    onClick = {
                        ChatbotUIManager.notifyComponentClicked("sample_queries")
                        showSampleQueries.value = true
                    },
                    modifier = Modifier.padding(horizontal = 8.dp)
                ) {
                    Text(ChatStringsProvider.getString(ChatStringKey.SAMPLE_QUERIES))
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text(ChatStringsProvider.getString(ChatStringKey.TYPE_MESSAGE)) }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // While sending, Cancel replaces the send button, so no second message can be sent
                // until loadType leaves SENDING.
                if (uiState.loadType == LoadType.SENDING) {
                    OutlinedButton(onClick = {
                        ChatbotUIManager.notifyComponentClicked("cancel")
                        viewModel.cancelMessage()
                    }) {
                        Text(ChatStringsProvider.getString(ChatStringKey.CANCEL))
                    }
                } else {
                    // Sending needs a thread and non-blank text; the text is trimmed and the field
                    // cleared at once, without waiting for the reply.
                    Button(
                        enabled = uiState.threadId.isNotEmpty() && input.value.isNotBlank(),
                        onClick = {
                            sendQuery(input.value.trim())
                            input.value = ""
                        }
                    ) {
                        Text(stringResource(R.string.send))
                    }
                }
            }
        }
    }

    @Composable
    private fun MessageRow(
        index: Int,
        item: ChatBotMessageItem,
        tooltipPosition: MutableState<Offset>,
        showTooltip: MutableState<Int>
    ) {
        val context = LocalContext.current
        val clipboardManager = LocalClipboardManager.current
        val density = LocalDensity.current
        // Answers align to the start and the user's own messages to the end; both kinds share one
        // copy/share menu, open when showTooltip equals this row's index.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            contentAlignment = if (item.isAnswer) Alignment.CenterStart else Alignment.CenterEnd
        ) {
            Column(horizontalAlignment = if (item.isAnswer) Alignment.Start else Alignment.End) {
                if (item.isAnswer) {
                    // Answers are drawn by MessageItemContent, given this activity, the row index,
                    // this Column scope and the shared tooltip state.
                    MessageItemContent(item, this@ChatbotUI, index, this, tooltipPosition, showTooltip)()
                    // The inline Copy button is offered only when messageState is NONE and the
                    // text is non-empty.
                    if (item.messageState == MessageState.NONE && item.message.isNotEmpty()) {
                        TextButton(onClick = {
                            ChatbotUIManager.notifyComponentClicked("copy", item.message)
                            CopyMessageAction(clipboardManager, item, context)()
                        }) {
                            Text(ChatStringsProvider.getString(ChatStringKey.COPY), style = MaterialTheme.typography.labelSmall)
                        }
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .widthIn(max = 300.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color.parse(JLChatSDK.instance.clientType.senderChatBackground))
                    ) {
                        TooltipTextContent(index, item, this@ChatbotUI, tooltipPosition, showTooltip)()
                    }
                }
                // Only the row whose index equals showTooltip opens the menu; tooltipPosition's x
                // is converted from pixels to dp for the horizontal offset, and the vertical
                // offset is always zero.
                DropdownMenu(
                    expanded = showTooltip.value == index,
                    onDismissRequest = DismissTooltipAction(showTooltip),
                    offset = with(density) { DpOffset(tooltipPosition.value.x.toDp(), 0.dp) }
                ) {
                    DropdownMenuItem(
                        text = { Text(ChatStringsProvider.getString(ChatStringKey.COPY)) },
                        onClick = {
                            ChatbotUIManager.notifyComponentClicked("copy", item.message)
                            CopyAndHideTooltipAction(clipboardManager, item, context, showTooltip)()
                        }
                    )
                    // Share first sets showTooltip back to -1 to close the menu, then runs the
                    // share action.
                    DropdownMenuItem(
                        text = { Text(ChatStringsProvider.getString(ChatStringKey.SHARE)) },
                        onClick = {
                            ChatbotUIManager.notifyComponentClicked("share", item.message)
                            showTooltip.value = -1
                            ShareMessageAction(context, item)()
                        }
                    )
                }
            }
        }
    }

    @Composable
    fun AgentMessageItem(modifier: Modifier, item: ChatBotMessageItem) {
        // The caller's modifier goes to the inner text or spinner, not the whole row; the bubble
        // is capped at 300 dp wide.
        Row(verticalAlignment = Alignment.Top) {
            AgentAvatar()
            Column(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .widthIn(max = 300.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.parse(JLChatSDK.instance.clientType.receiverChatBackground))
            ) {
                // An empty processing answer shows a spinner with the loading text; once text
                // arrives it is rendered by FormattedText, with a progress bar under it while the
                // state is RENDERING.
                if (item.messageState == MessageState.PROCESSING && item.message.isEmpty()) {
                    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                        CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp)
                        Text(text = stringResource(R.string.loading), modifier = Modifier.padding(start = 8.dp))
                    }
                } else {
                    FormattedText(item.message, modifier, almostBlack, 15.sp)
                    if (item.messageState == MessageState.RENDERING) {
                        LinearProgressIndicator(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp, vertical = 4.dp))
                    }
                }
            }
        }
    }

    @Composable
    fun AgentApprovalItem(leave: Leave, onReject: () -> Unit, onApprove: () -> Unit) {
        Card(
            modifier = Modifier
                .padding(end = 8.dp)
                .width(260.dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                // Every field goes through a string template, so a null value is shown as the text
                // null rather than failing.
                Text(text = "${leave.employee?.fullName}", style = MaterialTheme.typography.titleMedium)
                Text(text = "${leave.leaveName}", style = MaterialTheme.typography.bodyMedium)
                Text(
                    text = "${leave.leaveFromDate} - ${leave.leaveToDate} (${leave.leaveDay})",
                    style = MaterialTheme.typography.labelSmall
                )
                Text(text = "${leave.userReason}", style = MaterialTheme.typography.bodyMedium)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    OutlinedButton(onClick = {
                        ChatbotUIManager.notifyComponentClicked("reject_leave", leave)
                        onReject()
                    }) {
                        Text(ChatStringsProvider.getString(ChatStringKey.REJECT))
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    Button(onClick = {
                        ChatbotUIManager.notifyComponentClicked("approve_leave", leave)
                        onApprove()
                    }) {
                        Text(ChatStringsProvider.getString(ChatStringKey.APPROVE))
                    }
                }
            }
        }
    }

    /**
     * Plain text as it is. HTML is drawn as Compose text: tables as rows of cells, the rest
     * through AnnotatedString.fromHtml, with the approve/reject buttons of an action_display
     * reply (leaveAction handlers) turned into links that approve or reject the leave request.
     */
    @Composable
    fun FormattedText(text: String, modifier: Modifier, color: Color, fontSize: TextUnit) {
        // Text without HTML is drawn as it is and the function returns early, so none of the regex
        // work below runs for it.
        if (!text.containsHtml()) {
            Text(text = text, modifier = modifier, color = color, fontSize = fontSize)
            return
        }
        // Remembered per text. Each leave button becomes a link whose URL is leave, the action and
        // the id joined by colons, labelled with the button's inner HTML, and img tags are
        // removed. Example: a button calling approveLeaveRequest with id 42 and label OK becomes a
        // link to leave:approve:42 labelled OK.
        val html = remember(text) {
            text.replace(LEAVE_BUTTON, "<a href=\"leave:$1:$2\">$3</a>")
                .replace(IMAGE, "")
        }
        // One listener, remembered across recompositions, passes the URL of any clicked link in
        // this text to onLeaveLink.
        val onLink = remember { LinkInteractionListener { link -> onLeaveLink((link as LinkAnnotation.Url).url) } }
        Column(modifier = modifier) {
            // last marks the end of the previous table, so text and tables come out in their
            // original order. Example: text, a table, then more text gives the leading text, the
            // table's rows, and the tail drawn after the loop.
            var last = 0
            TABLE.findAll(html).forEach { table ->
                html.substring(last, table.range.first).takeIf { it.isNotBlank() }?.let { HtmlText(it, color, fontSize, onLink) }
                TABLE_ROW.findAll(table.value).forEach { row ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Each cell takes an equal share of the row through weight(1f), so 3 cells
                        // get a third each whatever their content; a th cell is wrapped in bold.
                        TABLE_CELL.findAll(row.groupValues[1]).forEach { cell ->
                            val header = cell.groupValues[1].equals("h", ignoreCase = true)
                            HtmlText(
                                if (header) "<b>${cell.groupValues[2]}</b>" else cell.groupValues[2],
                                color,
                                fontSize,
                                onLink,
                                Modifier
                                    .weight(1f)
                                    .border(0.5.dp, colorDivider)
                                    .padding(4.dp)
                            )
                        }
                    }
                }
                // range.last is inclusive, so adding 1 moves just past the closing table tag.
                last = table.range.last + 1
            }
            // Whatever follows the last table, or the whole text when there is none, is drawn
            // last.
            html.substring(last).takeIf { it.isNotBlank() }?.let { HtmlText(it, color, fontSize, onLink) }
        }
    }

    @Composable
    private fun HtmlText(
        html: String,
        color: Color,
        fontSize: TextUnit,
        onLink: LinkInteractionListener,
        modifier: Modifier = Modifier
    ) {
        // Surrounding whitespace is trimmed and raw newlines become line breaks, since HTML
        // parsing would otherwise fold them into spaces.
        Text(
            text = AnnotatedString.fromHtml(html.trim().replace("\n", "<br>"), linkInteractionListener = onLink),
            modifier = modifier,
            color = color,
            fontSize = fontSize
        )
    }

    private fun onLeaveLink(url: String) {
        // Splits at the first colon after the prefix, so leave:approve:42 gives approve and 42; a
        // URL with no second part yields an empty id. Any action other than approve is sent as a
        // rejection.
        val (action, leaveId) = url.removePrefix("leave:").split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        ChatbotUIManager.notifyComponentClicked("${action}_leave", leaveId)
        if (action == "approve") viewModel.approveLeaveRequest(leaveId) else viewModel.rejectLeaveRequest(leaveId)
    }

    @Composable
    fun HistoryItem(
        response: ChatHistoryItemResponse,
        modifier: Modifier,
        onSelect: (ChatHistoryItemResponse) -> Unit,
        onMore: (DpOffset, ChatHistoryItemResponse) -> Unit,
        content: @Composable (ChatHistoryItemResponse) -> Unit
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            // Tap opens the entry; a long press opens its menu at the press position converted to
            // dp. The gesture detector is keyed on response, so it restarts when the row shows a
            // different entry.
            Box(modifier = Modifier
                .weight(1f)
                .pointerInput(response) {
                    detectTapGestures(
                        onTap = {
                            ChatbotUIManager.notifyComponentClicked("history_item", response)
                            onSelect(response)
                        },
                        onLongPress = { offset ->
                            ChatbotUIManager.notifyComponentClicked("history_menu", response)
                            onMore(DpOffset(offset.x.toDp(), offset.y.toDp()), response)
                        }
                    )
                }) {
                content(response)
            }
            // Opens the same menu as a long press, but with DpOffset.Zero instead of a press
            // position.
            TextButton(onClick = {
                ChatbotUIManager.notifyComponentClicked("history_menu", response)
                onMore(DpOffset.Zero, response)
            }) {
                Text("⋮")
            }
        }
    }

    @Composable
    private fun HistoryContent(
        uiState: ChatBotViewState,
        dropdownOffset: MutableState<DpOffset>,
        showRenameDeleteDialog: MutableState<Boolean>
    ) {
        val histories = uiState.histories
        // Logs each time a new histories list arrives.
        LaunchedEffect(histories) { logHistoriesUpdated(uiState) }
        // The empty note is drawn alongside the LazyColumn, which then has no items.
        if (histories.isEmpty()) {
            Text(
                text = ChatStringsProvider.getString(ChatStringKey.NO_HISTORY),
                modifier = Modifier.padding(16.dp)
            )
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
        ) {
            // contentType comes from ChatHistoryContentTypeLookup wrapped around the default that
            // returns null for every item; each row builds a new ChatHistoryDrawerItem and invokes
            // it with the item scope and index.
            items(
                count = histories.size,
                contentType = ChatHistoryContentTypeLookup(ChatHistoryDefaultContentType, histories)
            ) { index ->
                ChatHistoryDrawerItem(
                    histories,
                    this@ChatbotUI,
                    dropdownOffset,
                    uiState,
                    colorPurple,
                    showRenameDeleteDialog
                )(this, index)
            }
        }
    }

    @Composable
    private fun SampleQueriesDialog(config: AgentsSettings?, onDismissRequest: () -> Unit) {
        // Recomputed on each composition from the agent settings.
        val prompts = samplePrompts(config)
        // Picking a query closes the dialog and reports it; it is sent only when a thread exists,
        // otherwise the choice is dropped without notice.
        val onQuerySelected: (String) -> Unit = { query ->
            onDismissRequest()
            ChatbotUIManager.notifyComponentClicked("sample_query", query)
            if (viewModel.uiState.value.threadId.isNotEmpty()) sendQuery(query)
        }
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = { SampleQueriesDialogContent(onDismissRequest)() },
            title = { Text(ChatStringsProvider.getString(ChatStringKey.SAMPLE_QUERIES)) },
            text = {
                LazyColumn {
                    items(
                        count = prompts.size,
                        contentType = SampleQueriesContentTypeLookup(SampleQueriesDefaultContentType, prompts)
                    ) { index ->
                        TextButton(onClick = SampleQueryClick(onQuerySelected, prompts[index].query)) {
                            Text(prompts[index].query)
                        }
                    }
                }
            }
        )
    }

    @Composable
    private fun RenameDialog(item: ChatHistoryItemResponse) {
        // Keyed on item, so opening the dialog for another entry resets the field to that entry's
        // title, then threadTitle, then empty.
        val title = remember(item) { mutableStateOf(item.title ?: item.threadTitle ?: "") }
        // Dismissing or cancelling only clears renameTarget; Save, enabled only for non-blank
        // text, closes the dialog first and then sends the trimmed title with the entry's
        // threadId.
        AlertDialog(
            onDismissRequest = { renameTarget.value = null },
            confirmButton = {
                TextButton(
                    enabled = title.value.isNotBlank(),
                    onClick = {
                        ChatbotUIManager.notifyComponentClicked("rename_save", title.value)
                        renameTarget.value = null
                        viewModel.updateTitleMessage(title.value.trim(), item.threadId)
                    }
                ) {
                    Text(ChatStringsProvider.getString(ChatStringKey.SAVE))
                }
            },
            dismissButton = {
                TextButton(onClick = { renameTarget.value = null }) {
                    Text(ChatStringsProvider.getString(ChatStringKey.CANCEL))
                }
            },
            title = { Text(ChatStringsProvider.getString(ChatStringKey.RENAME)) },
            text = {
                OutlinedTextField(value = title.value, onValueChange = { title.value = it }, singleLine = true)
            }
        )
    }

    /**
     * The agent's picture from ChatBotParameter.avatarUrl, over the title's initial until it has
     * loaded.
     */
    @Composable
    private fun AgentAvatar() {
        // Starts false, so the initial shows until syncCircularAvatarSuccess marks the load as
        // done; the image is drawn over the letter in both cases.
        val success = remember { mutableStateOf(false) }
        val painter = rememberAsyncImagePainter(parameter.avatarUrl)
        // Keyed on painter.state, so it runs again on each change of load state.
        LaunchedEffect(painter.state) { syncCircularAvatarSuccess(painter, success) }
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(colorPurpleLight),
            contentAlignment = Alignment.Center
        ) {
            if (!success.value) {
                // An empty title falls back to A; only the first character is shown, uppercased.
                Text(text = parameter.title.ifEmpty { "A" }.take(1).uppercase(), color = colorPurple)
            }
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    /**
     * The prompts of the user's modules (every module when the settings name none).
     */
    private fun samplePrompts(config: AgentsSettings?): List<Prompt> {
        // No settings, or no sample_prompts in them, give an empty list.
        val prompts = config?.company?.sample_prompts ?: return emptyList()
        // Keys are the module names matched against the user's module list; a module with null
        // prompts is dropped later by filterNotNull.
        val modules = mapOf(
            "leave_module" to prompts.leave_module,
            "payroll_module" to prompts.payroll_module,
            "attendance_module" to prompts.attendance_module,
            "people_module" to prompts.people_module,
            "recruitment_module" to prompts.recruitment_module,
            "master_data" to prompts.master_data
        )
        val userModules = config.user?.modules.orEmpty()
        // Example: user modules holding only leave_module keep just the leave prompts. Within a
        // module normal_user prompts come before admin_user ones, and a query repeated across
        // modules or roles is kept once, at its first position.
        return modules
            .filterKeys { userModules.isEmpty() || it in userModules }
            .values
            .filterNotNull()
            .flatMap { it.normal_user.orEmpty() + it.admin_user.orEmpty() }
            .distinctBy { it.query }
    }

    /**
     * Compiled once and shared by every FormattedText call.
     */
    private companion object {
        /**
         * Group 1 is approve or reject, group 2 the quoted id, group 3 the button's label; (?is)
         * ignores case and lets the dot match newlines, so labels may span lines.
         */
        val LEAVE_BUTTON = Regex("(?is)<button[^>]*onclick=\"leaveAction\\.(approve|reject)LeaveRequest\\('([^']+)'\\)\"[^>]*>(.*?)</button>")
        val IMAGE = Regex("(?i)<img[^>]*>")
        /**
         * Non-greedy, so each table ends at its first closing tag.
         */
        val TABLE = Regex("(?is)<table[^>]*>.*?</table>")
        val TABLE_ROW = Regex("(?is)<tr[^>]*>(.*?)</tr>")
        /**
         * Group 1 is d or h and tells data cells from header cells; group 2 is the cell's inner
         * HTML.
         */
        val TABLE_CELL = Regex("(?is)<t([dh])[^>]*>(.*?)</t[dh]>")
    }
}
