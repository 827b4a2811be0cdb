/*
 * Builds a chat room screen inside a caller's ConstraintLayout scope. A progress indicator appears
 * at the top while older messages load. Below it the screen shows exactly one of three things: a
 * centered first-load indicator, an empty-state placeholder, or a reversed message list. An input
 * row is always anchored to the bottom. Screen state is read from the held State of ChatViewState,
 * and user actions go out through the activity's sendMessage and loadNextPage. The input row's
 * measured height and the draft text are written to MutableState objects owned by the caller, so
 * both outlive this object, and invoke must run inside the ConstraintLayout content that owns the
 * scope.
 */
package com.quavorio.chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.quavorio.chat.R
import com.quavorio.chat.ui.mvi.ChatViewState
import com.quavorio.chat.ui.mvi.LoadType

/**
 * Holds no state of its own: every value it reads or writes belongs to the caller, so recreating
 * this object loses nothing.
 */
class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val uiState: State<ChatViewState>,
    private val activity: ChatRoomActivity,
    private val listState: LazyListState,
    private val isFirstMessage: MutableState<Boolean>,
    private val inputHeight: MutableState<Int>,
    private val rememberTextDelegate: MutableState<String>
) {

    /**
     * The content of the screen's ConstraintLayout; the layout itself resets the scope before
     * each pass, so createRefs hands back the same five references in the same order each time.
     * Not restartable: a state change recomposes the layout's content, never this body alone.
     */
    @Composable
    @NonRestartableComposable
    operator fun invoke() {
            // All five references are created on every pass, but only those whose composable is
            // emitted get constraints. For example, loadMore is attached only while loadType is
            // LOAD_MORE.
            val (items, firstLoad, placeholder, loadMore, input) = scope.createRefs()
            // Checked separately from the when below, so during LOAD_MORE this indicator overlays
            // the top of the message list, which the when still shows.
            if (uiState.value.loadType == LoadType.LOAD_MORE) {
                // Load more indicator at the top
                Column(
                    modifier = with(scope) {
                        Modifier.wrapContentWidth().wrapContentHeight().constrainAs(loadMore) {
                            top.linkTo(parent.top)
                            centerHorizontallyTo(parent)
                        }
                    }
                ) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
                }
            }

            when {
                // Ordered before the empty-messages check, so an empty list during the first load
                // shows the spinner and not the placeholder.
                uiState.value.loadType == LoadType.INITIAL_LOAD-> {
                    // Show loading indicator
                    activity.showLoading(
                        modifier = with(scope) {
                            Modifier.constrainAs(firstLoad) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        }
                    )
                }
                uiState.value.messages.isEmpty() -> {
                    Column(
                        modifier = with(scope) {
                            // Links its bottom to input.top so the placeholder centers in the
                            // space above the input row rather than in the whole screen.
                            Modifier.constrainAs(placeholder) {
                                top.linkTo(parent.top)
                                bottom.linkTo(input.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                            }
                        },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        activity.showNoMessage(Modifier.fillMaxWidth())
                    }
                }
                else -> {
                    // Show content
                    LazyColumn(
                        modifier = with(scope) {
                            // Must use the same isFirstMessage test as the height below. When it
                            // is true, the list wraps its items and aligns to the top instead of
                            // stretching to fill the space above the input row.
                            Modifier.run {
                                if (isFirstMessage.value) wrapContentHeight(Alignment.Top) else this
                            }.constrainAs(items) {
                                top.linkTo(parent.top)
                                bottom.linkTo(input.top)
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // fillToConstraints gives the list the whole gap between the
                                // parent top and the input row so it can scroll. wrapContent sizes
                                // it to its items, for example a single short bubble.
                                height = if (isFirstMessage.value) {
                                    Dimension.wrapContent
                                } else {
                                    Dimension.fillToConstraints
                                }
                            }
                        }.padding(top = 40.dp, bottom = 25.dp),
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        reverseLayout = true,
                    ) {
                        // With reverseLayout, item 0 is drawn at the bottom next to the input row,
                        // so the messages list is read as newest-first.
                        items(uiState.value.messages) { message ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 4.dp),
                                contentAlignment = if (message.isFromUser) {
                                    // The user's own messages sit against the end edge, and all
                                    // others against the start edge.
                                    Alignment.CenterEnd
                                } else {
                                    Alignment.CenterStart
                                }
                            ) {
                                ChatMessageBubble(message = message)
                            }
                        }
                    }
                    // Track when more items are being loaded
                    activity.InfiniteListHandler(
                        listState = listState,
                        isNextPageAvailable = uiState.value.isNextPageAvailable
                    ) {
                        // The lambda reads uiState.value when the handler fires, so loadNextPage
                        // gets the state current at that moment, not the state from composition.
                        activity.loadNextPage(uiState.value)
                    }
                }
            }

            Row(
                modifier = with(scope) {
                    Modifier.constrainAs(input) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                }
                    .padding(8.dp)
                    .onGloballyPositioned {
                        // Rewritten every time the row is positioned, so the shared height follows
                        // the row as the text field grows or shrinks.
                        inputHeight.value = it.size.height
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Delegates to the caller's MutableState, so each keystroke writes that state and
                // recomposes, and the draft survives as long as the caller keeps it.
                var text by rememberTextDelegate
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.weight(1f),
                    label = { Text("Message") }
                )

                // The send action passes the current text out and then clears it. Because the
                // field reads the same state, the field empties too.
                Button(
                    onClick = {
                        activity.sendMessage(text)
                        text = ""
                    },
                    modifier = Modifier
                        .height(50.dp)
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically),
                    enabled = text.isNotBlank() && uiState.value.loadType == LoadType.NONE
                ) {
                    // Shows the loading label only during INITIAL_LOAD. During LOAD_MORE the
                    // button stays disabled but still reads as send.
                    Text(stringResource(
                        when (uiState.value.loadType) {
                            LoadType.INITIAL_LOAD -> R.string.loading
                            else -> R.string.send
                        }
                    ))
                }
            }
        }
}
