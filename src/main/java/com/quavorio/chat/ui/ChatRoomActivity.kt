/*
 * Shows one internal chat room and drives its view model through a chain of effects. onCreate
 * injects the factory, reads the ChatParameter, sets the Compose content and subscribes to effects
 * before sending FetchInitialData. From then on handleViewEffect answers each effect with the next
 * action. Every request reuses the room's company id, report id and PAGE_SIZE, and the composables
 * can call back into sendMessage and loadNextPage.
 */
package com.quavorio.chat.ui

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.ChatParameter
import com.quavorio.chat.data.parameter.CreateChatMemberRequest
import com.quavorio.chat.data.parameter.Reader
import com.quavorio.chat.data.parameter.SendMessageRequest
import com.quavorio.chat.data.parameter.UpdateMessageRead
import com.quavorio.chat.data.response.Message
import com.quavorio.chat.data.response.User
import com.quavorio.chat.module.ViewModelFactory
import com.quavorio.chat.ui.mvi.ChatAction
import com.quavorio.chat.ui.mvi.ChatViewEffect
import com.quavorio.chat.ui.mvi.ChatViewState
import com.quavorio.chat.ui.theme.QuavoRioAppTheme
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The internal chat room for the ChatParameter the host passes under "parameter_data".
 */
class ChatRoomActivity : ComponentActivity() {

    /**
     * Filled by the inject call at the start of onCreate; the view model lookup just after it
     * depends on it.
     */
    @Inject
    lateinit var vmFactory: ViewModelFactory

    private lateinit var viewModel: ChatRoomViewmodel
    /**
     * Read once from the Intent. Every action this activity sends takes its company id and report
     * id from here.
     */
    private lateinit var parameter: ChatParameter

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // JLChatSDK.initialize must have run first; otherwise the lateinit instance throws
        // UninitializedPropertyAccessException.
        JLChatSDK.instance.component.inject(this)
        super.onCreate(savedInstanceState)
        // The factory looks ChatRoomViewmodel up in its class-keyed map and throws
        // IllegalArgumentException if no provider is registered for it.
        viewModel = ViewModelProvider(this, vmFactory)[ChatRoomViewmodel::class.java]
        // getSerializableExtra(String) is deprecated from API 33, hence the suppression. The host
        // must pass a ChatParameter, because a missing extra makes this cast throw.
        parameter = intent.getSerializableExtra("parameter_data") as ChatParameter

        setContent {
            QuavoRioAppTheme {
                Surface(modifier = Modifier.fillMaxSize()) {
                    val uiState = viewModel.uiState.collectAsState()
                    val listState = rememberLazyListState()
                    // remember keeps these values across recompositions but not across activity
                    // recreation, unlike the view model's state.
                    val isFirstMessage = remember { mutableStateOf(false) }
                    val inputHeight = remember { mutableStateOf(0) }
                    val text = remember { mutableStateOf("") }
                    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
                        // The layout receives the constraint scope, the state, this activity for
                        // its callbacks and the hoisted UI values; the trailing () invokes
                        // whatever the call returns.
                        ConstraintLayoutContent(this, uiState, this@ChatRoomActivity, listState, isFirstMessage, inputHeight, text)()
                    }
                }
            }
        }

        // Subscribed before the first action, so the effect that follows the room's creation is
        // not missed.
        lifecycleScope.launch {
            // Collected in lifecycleScope, so collection lasts until the activity is destroyed,
            // including while it is stopped.
            viewModel.viewEffects.collect { handleViewEffect(it) }
        }
        viewModel.processAction(
            ChatAction.FetchInitialData(
                companyGUID = parameter.companyGUID,
                reportId = parameter.reportId,
                request = CreateChatMemberRequest(
                    notificationKey = JLChatSDK.instance.clientType.notificationKey,
                    chatMembers = parameter.chatMembers,
                    additionalData = parameter.additionalData,
                ),
            )
        )
    }

    /**
     * Room created -> first page; sent -> refresh; refreshed -> read status; failures -> a toast.
     */
    private fun handleViewEffect(effect: ChatViewEffect) {
        when (effect) {
            // Asks for page 1 of PAGE_SIZE messages, which the view model marks as INITIAL_LOAD.
            ChatViewEffect.GetInitialMessage -> viewModel.processAction(
                ChatAction.FetchInitialMessage(parameter.companyGUID, parameter.reportId, 1, PAGE_SIZE)
            )

            ChatViewEffect.RefreshMessageList -> viewModel.processAction(
                ChatAction.RefreshData(parameter.companyGUID, parameter.reportId, 1, PAGE_SIZE)
            )

            // The ids come from the state at the moment the effect arrives: every message not
            // written by the signed-in user, marked as read by that user. For example, three
            // messages of which one is the user's own send two ids.
            ChatViewEffect.RefreshReadStatus -> viewModel.processAction(
                ChatAction.ReadMessage(
                    parameter.companyGUID,
                    parameter.reportId,
                    UpdateMessageRead(
                        messageIds = viewModel.uiState.value.messages.filter { !it.isFromUser }.map { it.messageId },
                        read = Reader(viewModel.authManagement.userGuid, viewModel.authManagement.fullName),
                    )
                )
            )

            is ChatViewEffect.ShowRetrySend -> Toast.makeText(this, effect.message, Toast.LENGTH_SHORT).show()
            is ChatViewEffect.ShowFailedFetch -> Toast.makeText(this, effect.message, Toast.LENGTH_SHORT).show()
            is ChatViewEffect.ShowDeleteAt, is ChatViewEffect.UpdateMessageAt -> {}
        }
    }

    /**
     * The author is the signed-in user from AuthManagement, not a value from the screen. The text
     * is sent as given, with no trimming or empty check here.
     */
    fun sendMessage(text: String) {
        viewModel.processAction(
            ChatAction.SendMessage(
                companyGuid = parameter.companyGUID,
                reportId = parameter.reportId,
                request = SendMessageRequest(
                    messageBody = text,
                    user = User(viewModel.authManagement.userGuid, viewModel.authManagement.fullName),
                ),
            )
        )
    }

    /**
     * Asks for the page after the last one loaded.
     */
    fun loadNextPage(state: ChatViewState) {
        // state.nextPage picks the page. Any page above 1 makes the view model emit a LOAD_MORE
        // loading state before the request.
        viewModel.processAction(
            ChatAction.FetchInitialMessage(parameter.companyGUID, parameter.reportId, state.nextPage, PAGE_SIZE)
        )
    }

    @Composable
    fun showLoading(modifier: Modifier) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    @Composable
    fun showNoMessage(modifier: Modifier) {
        Text(text = "No messages yet", modifier = modifier, textAlign = TextAlign.Center)
    }

    /**
     * Calls onLoadMore when the list is scrolled to within buffer items of its end (the top, as
     * the list is reversed) and another page is available.
     */
    @Composable
    fun InfiniteListHandler(
        listState: LazyListState,
        isNextPageAvailable: Boolean,
        buffer: Int = 2,
        onLoadMore: () -> Unit
    ) {
        // Lets the running effect call the latest lambda without restarting when a new one is
        // passed.
        val currentOnLoadMore by rememberUpdatedState(onLoadMore)
        // Restarts when the list state or page availability changes, so the isNextPageAvailable
        // read in collect is always the current key.
        LaunchedEffect(listState, isNextPageAvailable) {
            // Re-runs when the layout info it reads changes and emits a (reachedEnd, item count)
            // pair. Pairing with the count lets distinctUntilChanged pass a repeated true after a
            // page is appended: (true, 20) then (true, 40) fires onLoadMore twice.
            snapshotFlow {
                val layoutInfo = listState.layoutInfo
                // With nothing visible the index defaults to 0. With 20 items and buffer 2, the
                // end counts as reached once index 17 is visible.
                val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                (layoutInfo.totalItemsCount > 0 && lastVisible >= layoutInfo.totalItemsCount - 1 - buffer) to layoutInfo.totalItemsCount
            }
                .distinctUntilChanged()
                .collect { (reachedEnd, _) ->
                    if (reachedEnd && isNextPageAvailable) currentOnLoadMore()
                }
        }
    }

    companion object {
        /**
         * Size of every page request: the first fetch, each refresh and each further page.
         */
        private const val PAGE_SIZE = 20
    }
}

/**
 * A message is the user's own when its author is the signed-in user.
 */
internal val Message.isFromUser: Boolean
    get() = user.userGuid == JLChatSDK.instance.authManagement.userGuid

/**
 * One message: the user's own in the client's sender colour, others' in the receiver colour with
 * the author's name under the last of their run.
 */
@Composable
fun ChatMessageBubble(message: Message) {
    val clientType = JLChatSDK.instance.clientType
    // parseColor below throws IllegalArgumentException if the chosen colour string is not a form
    // it recognises, such as #RRGGBB.
    val background = if (message.isFromUser) clientType.senderChatBackground else clientType.receiverChatBackground
    // Own messages align to the end with white text; others' align to the start with black text.
    Column(horizontalAlignment = if (message.isFromUser) Alignment.End else Alignment.Start) {
        Text(
            text = message.messageBody,
            color = if (message.isFromUser) Color.White else Color.Black,
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(Color(android.graphics.Color.parseColor(background)), RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
        )
        // The author's name shows only under others' messages whose showImage is set; this
        // composable never sets the flag itself.
        if (!message.isFromUser && message.showImage) {
            Text(
                text = message.user.fullName,
                style = MaterialTheme.typography.labelSmall,
                modifier = Modifier.padding(top = 2.dp, start = 4.dp)
            )
        }
    }
}
