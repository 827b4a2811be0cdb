/*
 * The SDK's Dagger graph, built once by JLChatSDK.initialize from three runtime values. @AppScope
 * bindings live as long as this component does.
 */
package com.quavorio.chat.module

import android.app.Application
import com.quavorio.chat.JLChatSDK
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.module.annnotate.AppScope
import com.quavorio.chat.ui.ChatRoomActivity
import dagger.BindsInstance
import dagger.Component

@AppScope
@Component(
    modules = [SharedPreferencesModule::class, NetworkModule::class, CoroutinesModule::class,
        DomainModule::class, ChatBotDomainModule::class, ChatBotModule::class]
)
interface JLComponent {
    fun inject(app: JLChatSDK)
    /**
     * ChatRoomActivity calls this at the start of onCreate, before it reads vmFactory.
     */
    fun inject(chatRoomActivity: ChatRoomActivity)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun authenticator(authenticator: AuthParameter): Builder

        @BindsInstance
        fun application(application: Application): Builder

        // Bound without a qualifier, so every Pair<String, Boolean> request in the graph receives
        // the server config.
        @BindsInstance
        fun serverConfig(serverConfig: Pair<String, Boolean>): Builder

        fun build(): JLComponent
    }
}
