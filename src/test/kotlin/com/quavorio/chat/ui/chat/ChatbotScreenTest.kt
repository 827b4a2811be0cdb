/*
 * Drives the ChatbotUI activity under Robolectric and the Compose test APIs against a
 * ChatStubServer on a free loopback port. Each test initialises the SDK with that server's base
 * URL and a fixed user. It then opens the screen from a plain host activity through
 * createChatBotWith and waits for a thread id before touching the UI. After each test, the
 * ChatbotUIManager listener and agent list are cleared, because that manager is reached statically
 * and its settings would otherwise carry into the next test. Every wait goes through until, which
 * idles Compose between checks, because replies reach the screen from the server's threads over
 * time.
 */
package com.quavorio.chat.ui.chat

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ChatBotParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.stubs.ChatStubServer
import com.quavorio.chat.ui.callback.ChatbotUIListener
import com.quavorio.chat.ui.callback.ChatbotUIManager
import com.quavorio.chat.ui.chat.mvi.Agent
import com.quavorio.chat.ui.createChatBotWith
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 2, 3, 7 and 15 on the chatbot screen, opened from a host activity against the stub back end. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatbotScreenTest {
    /**
     * An empty activity gives createChatBotWith a context from which to build the screen's launch
     * intent.
     */
    class HostActivity : ComponentActivity()

    /**
     * The empty rule launches no activity itself: Robolectric starts the screen in open, and the
     * rule only finds and drives its Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit makes a new instance per test, so each test gets a fresh server with its own threads
     * and leave requests; port 0 takes any free port, read back through baseUrl().
     */
    private val stub = ChatStubServer.start(0)
    /**
     * Records each listener callback as its component id and data, in the order the clicks
     * happened.
     */
    private val heard = mutableListOf<Pair<String, Any?>>()

    @Before
    fun initialise() {
        /**
         * The full name given here is the one the greeting in job3 shows.
         */
        JLChatSDK.initialize(RuntimeEnvironment.getApplication(), ClientType.Individual,
            stub.baseUrl() to false, AuthParameter("token", "user-ana", "Ana Lee"))
    }

    @After
    fun stop() {
        ChatbotUIManager.removeChatbotUIListener()
        ChatbotUIManager.setAvailableAgents(emptyList())
        // Stopping the server also marks any reply still streaming as cancelled, so no handler
        // keeps writing after the test.
        stub.stop()
    }

    private fun open(): ChatbotUI {
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(ChatbotUI::class.java,
            host.createChatBotWith(ChatBotParameter(title = "Assistant", model = "m1"))).setup().get()
        // open returns only once threadId is set, meaning the thread-creation request has been
        // answered, so every test starts on a created thread.
        until { screen.viewModel.uiState.value.threadId.isNotEmpty() }
        return screen
    }

    /** Waits for a condition, letting the main thread (the stub's answers) and the screen run meanwhile. */
    private fun until(condition: () -> Boolean) = compose.waitUntil(10_000) { compose.waitForIdle(); condition() }

    /**
     * Counts matching nodes instead of asserting, so it can be polled inside until without
     * throwing while the text is still absent.
     */
    private fun shown(text: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()

    private fun send(query: String) {
        compose.onNode(hasSetTextAction()).performTextInput(query)
        compose.onNodeWithText("Send").performClick()
    }

    @Test
    fun job2_theHostsListenerHearsTheScreensClicksAndItsAgentsAreOffered() {
        ChatbotUIManager.setChatbotUIListener(object : ChatbotUIListener {
            override fun onComponentClicked(componentId: String, data: Any?) { heard += componentId to data }
        })
        // Agent choice must be enabled before open for the agent name and picker to appear on the
        // screen.
        ChatbotUIManager.isAgentEnabled(true)
        val recruiter = Agent.Super("recruitmentaiagent")
        ChatbotUIManager.setAvailableAgents(listOf(Agent.Super(), recruiter))
        val screen = open()

        compose.onNode(hasText("New Chat") and !isSelectable()).performClick() // not the tab of that name
        // The listener gets the component id and, as data, the agent selected at that moment: here
        // still the default Agent.Super().
        assertEquals("new_chat" to Agent.Super(), heard.last())
        // Clicking the current agent's name opens the picker; the popup condition on the next line
        // picks the menu entry rather than other text of the same name.
        compose.onNodeWithText("superaiagent").performClick()
        compose.onNode(hasText("recruitmentaiagent") and hasAnyAncestor(isPopup())).performClick()
        assertEquals("change_agent" to recruiter, heard.last())
        // The click is reported to the listener at once, but selectedAgent changes only later,
        // hence until.
        until { screen.viewModel.uiState.value.selectedAgent == recruiter }
    }

    @Test
    fun job3_theScreenOpensOnANewThreadWithItsTitleGreetingAndSamplePrompts() {
        val screen = open()
        compose.onNodeWithText("Assistant").assertExists()
        compose.onNodeWithText("Hi Ana Lee, how can I help?").assertExists()
        // The sample queries show only after the settings request is answered.
        until { shown("Sample queries") }
        compose.onNodeWithText("Sample queries").performClick()
        // The first normal-user prompt the server gives for leave_module.
        compose.onNodeWithText("Show my leave requests").assertExists()
        assertTrue(screen.viewModel.uiState.value.threadId.matches(Regex("thread-\\d+"))) // as the server named it
    }

    @Test
    fun job7_theStreamedReplyGrowsOnScreen() {
        open()
        // The query has no "leave", so the server answers with the reply built from the words, a
        // table among its lines, sending a line every 150 ms.
        send("how many words are here")
        until { shown("You asked", substring = true) }
        assertTrue(shown("Cancel"))                         // still streaming...
        // The pending-leave note is the reply's last line, so its absence shows that earlier lines
        // appear before the stream ends.
        assertFalse(shown("leave request(s) wait", substring = true))
        until { shown("leave request(s) wait", substring = true) }
        // Send comes back in place of Cancel once the stream is done.
        until { shown("Send") }         // ...and done
        assertTrue(shown("Letters") && shown("words"))      // the table, cell by cell
    }

    @Test
    fun job15_longPressOffersCopyAndShareOfTheReply() {
        val screen = open()
        send("copy this")
        // Waits for the reply to finish so the copied text is the complete message.
        until { shown("Send") && shown("Letters") }

        compose.onNodeWithText("You asked", substring = true).performTouchInput { longClick() }
        compose.onNode(hasText("Copy") and hasAnyAncestor(isPopup())).performClick()
        val clip = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // The copied text starts with the reply's first line and holds the table in pipe form,
        // with no HTML tag left in it.
        assertTrue(clip, clip.startsWith("You asked: \"copy this\"") && "# | Word | Letters |" in clip && "<" !in clip)

        compose.onNodeWithText("You asked", substring = true).performTouchInput { longClick() }
        compose.onNode(hasText("Share") and hasAnyAncestor(isPopup())).performClick()
        // Share starts a chooser wrapping an ACTION_SEND intent whose text is exactly what Copy
        // put on the clipboard.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to clip, share.action to share.getStringExtra(Intent.EXTRA_TEXT))
    }

}
