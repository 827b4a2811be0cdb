/*
 * Runs under Robolectric with native graphics so the SDK's two screens can be laid out and drawn
 * off-device. The test starts or reuses the stub, initialises the SDK and launches a plain host
 * activity that supplies each screen's Intent. show builds the activity that Intent names, pumps
 * the main looper, draws the window to a PNG and prints the visible texts found in the Compose
 * semantics tree.
 */
package com.quavorio.chat.example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ChatBotParameter
import com.quavorio.chat.data.parameter.ChatParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.stubs.ChatStubServer
import com.quavorio.chat.ui.createChatBotWith
import com.quavorio.chat.ui.createChatInternalWith
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The example host app: initialises the SDK against the stub back end and opens both screens,
 * writing a PNG of each under target/example/. Run it with
 *   mvn test -Dtest=ExampleHostApp -Dsurefire.failIfNoSpecifiedTests=false
 * (-Dstub.url=http://127.0.0.1:PORT/ uses a stub server already running; otherwise one is started.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleHostApp {

    /** The host app's own screen, from which it opens the SDK's. */
    class HostActivity : ComponentActivity()

    @Test
    fun openBothScreens() {
        /**
         * Port 0 lets the stub pick a free port, and its base URL is then handed to the SDK.
         */
        val url = System.getProperty("stub.url") ?: ChatStubServer.start(0).baseUrl()
        JLChatSDK.initialize(
            RuntimeEnvironment.getApplication(),
            ClientType.Individual,
            url to true,
            AuthParameter("demo-token", "user-ana", "Ana Lee")
        )
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        /**
         * Both screens are opened from the same host activity, and the screen classes are learned
         * only from the returned Intents.
         */
        show("chatbot", host.createChatBotWith(ChatBotParameter(title = "Assistant", model = "default")))
        show("chat-room", host.createChatInternalWith(ChatParameter("company-1", "report-1", listOf("user-ana", "user-ben"))))
    }

    private fun show(name: String, intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        // let the stub answer and the screen settle
        repeat(40) {
            // Real sleeps let the stub's threads answer, while idleFor advances the main looper so
            // posted UI work runs; 40 rounds give about four seconds.
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val view = activity.window.decorView
        // createBitmap throws for a zero size, so this relies on setup() having measured and laid
        // out the window.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/example/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name (${screen.simpleName}): $file")
        println("  shows: " + texts(view).joinToString(" | "))
    }

    /**
     * Descends through ordinary views until it meets a Compose root, then reads that root's
     * unmerged semantics so each text node is listed on its own.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Takes a node's own text and editable text, drops blank ones, then adds its children's texts
     * depth-first, so the output follows tree order.
     */
    private fun collect(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).filter { it.isNotBlank() } +
            node.children.flatMap { collect(it) }
}
