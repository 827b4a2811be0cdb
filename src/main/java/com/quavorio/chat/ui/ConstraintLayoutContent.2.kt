package com.quavorio.chat.ui

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.quavorio.chat.ui.mvi.ChatViewState
import com.quavorio.chat.ui.mvi.LoadType
import kotlin.jvm.internal.Ref

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val uiState: State<ChatViewState>,
    private val activity: ChatRoomActivity,
    private val listState: LazyListState,
    private val isFirstMessage: Ref.ObjectRef<MutableState<Boolean>>,
    private val inputHeight: Ref.ObjectRef<Dp?>,
    private val rememberText: MutableState<String>,
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Bit pair 0b10 means no argument changed, so an unchanged pass can reuse the previous
        // output when the composer allows skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1200550679, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)")
            }
            contentTracker.value = Unit
            // Captured before reset so the comparison after the body can tell whether redeclaring
            // the constraints changed the helpers.
            val scopeHelpersHashCode = scope.helpersHashCode
            // Clears the previous pass's declarations; every constrainAs below declares them
            // again.
            scope.reset()
            composer.startReplaceGroup(-345011776)
            with(scope) {
                // Five references are always created, even when some of their composables are not
                // emitted on this pass.
                val (items, firstLoad, placeholder, loadMore, input) = createRefs()
                // Keeps the optional spinner in its own group so the slot positions of later
                // content are the same whether or not it is emitted.
                composer.startReplaceGroup(-842418386)
                if (uiState.value.loadType == LoadType.LOAD_MORE) {
                    Column(Modifier.wrapContentWidth().wrapContentHeight().constrainAs(loadMore, LoadMoreReferenceBlock)) {
                        CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).padding(16.dp))
                    }
                }
                composer.endReplaceGroup()
                // INITIAL_LOAD shows only the loader in place of both the list and the empty
                // placeholder.
                if (uiState.value.loadType == LoadType.INITIAL_LOAD) {
                    composer.startReplaceGroup(-343924266)
                    activity.showLoading(Modifier.constrainAs(firstLoad, InitialLoadReferenceBlock))
                    composer.endReplaceGroup()
                } else {
                    if (uiState.value.messages.isEmpty()) {
                        composer.startReplaceGroup(-343222705)
                        // The placeholder is laid out relative to the input row, which is emitted
                        // on every pass.
                        Column(Modifier.constrainAs(placeholder, PlaceholderReferenceBlock(input)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            activity.showNoMessage(Modifier.fillMaxWidth())
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-342120500)
                        // Only reads the state; the returned modifier is not used.
                        if (isFirstMessage.element.value) {
                            Modifier.wrapContentHeight(Alignment.Top)
                        }
                        // With reverseLayout the first item sits at the bottom, next to the input
                        // row.
                        LazyColumn(Modifier.constrainAs(items, ItemsReferenceBlock(isFirstMessage, input))
                            .padding(top = 40.dp, bottom = 25.dp),
                            state = listState,
                            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                            reverseLayout = true,
                            content = MessageListBuilder(uiState, activity))

                        // Paging is wired only while the list is shown, so neither the loader nor
                        // the placeholder can trigger a next-page load.
                        activity.InfiniteListHandler(listState,
                            isNextPageAvailable = uiState.value.isNextPageAvailable,
                            onLoadMore = LoadNextPageCallback(activity, uiState))
                        composer.endReplaceGroup()
                    }
                }
                // Stores the row's measured height in inputHeight each time it is positioned.
                Row(
                    Modifier.constrainAs(input, InputReferenceBlock)
                        .padding(8.dp).onGloballyPositioned(InputHeightCallback(inputHeight)),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(value = rememberText.value,
                        onValueChange = InputTextChangeCallback(rememberText),
                        modifier = Modifier.weight(1f),
                        label = { Text("Input your message") })
                    // Sending is allowed only for non-blank text with no load in progress.
                    Button(
                        modifier = Modifier.height(50.dp).padding(start = 8.dp).align(Alignment.CenterVertically),
                        onClick = ButtonClickCallback(activity, rememberText),
                        enabled = rememberText.value.isNotBlank() && uiState.value.loadType == LoadType.NONE,
                        content = ButtonLabelContent(uiState))
                }
            }
            composer.endReplaceGroup()
            // SideEffect runs onHelpersChanged only after this composition is applied.
            if (scope.helpersHashCode != scopeHelpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
