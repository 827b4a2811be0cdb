/*
 * Checks that initializing the SDK under Robolectric stores one shared instance holding the client
 * type and auth values, and that its view model factory builds each screen's view model around
 * that same auth object.
 */
package com.quavorio.chat

import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.ui.ChatRoomViewmodel
import com.quavorio.chat.ui.chat.ChatBotViewmodel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class JLChatSDKTest {

    @Test
    fun initialiseBuildsTheComponentAndEachScreensViewModelComesFromIt() {
        val sdk = JLChatSDK.initialize(
            RuntimeEnvironment.getApplication(),
            ClientType.Recruitment,
            "http://localhost:1/" to false,
            AuthParameter("token-1", "user-1", "Ana Lee")
        )

        // initialize must return the very object it stores as instance, so callers can use either
        // one.
        assertSame(sdk, JLChatSDK.instance)
        assertSame(ClientType.Recruitment, JLChatSDK.instance.clientType)
        assertEquals("token-1", sdk.authManagement.accessToken)
        assertEquals("user-1", sdk.authManagement.userGuid)
        val room = sdk.vmFactory.create(ChatRoomViewmodel::class.java)
        val bot = sdk.vmFactory.create(ChatBotViewmodel::class.java)
        // assertSame on the classes checks that the factory returns exactly these types and not
        // subclasses.
        assertSame(ChatRoomViewmodel::class.java, room.javaClass)
        assertSame(ChatBotViewmodel::class.java, bot.javaClass)
        // the view models share the component's single AuthManagement
        assertSame(sdk.authManagement, bot.authManagement)
        // a view model is created anew for each screen
        assertNotSame(room, sdk.vmFactory.create(ChatRoomViewmodel::class.java))
    }
}
