package com.quavorio.chat

import android.app.Application
import com.quavorio.chat.data.parameter.AuthParameter
import com.quavorio.chat.data.parameter.ClientType
import com.quavorio.chat.data.preference.AuthManagement
import com.quavorio.chat.module.DaggerJLComponent
import com.quavorio.chat.module.JLComponent
import com.quavorio.chat.module.ViewModelFactory
import javax.inject.Inject

/**
 * The SDK's entry: the host app calls [initialize] once, then opens the screens with
 * createChatBotWith / createChatInternalWith.
 */
class JLChatSDK private constructor(val clientType: ClientType) {

    @Inject
    lateinit var vmFactory: ViewModelFactory

    @Inject
    lateinit var authManagement: AuthManagement

    lateinit var component: JLComponent
        private set

    companion object {
        lateinit var instance: JLChatSDK
            private set

        /**
         * serverConfig is the back end's base URL and whether HTTP traffic is logged.
         */
        fun initialize(
            application: Application,
            clientType: ClientType,
            serverConfig: Pair<String, Boolean>,
            authParameter: AuthParameter
        ): JLChatSDK {
            val sdk = JLChatSDK(clientType)
            sdk.component = DaggerJLComponent.builder()
                .application(application)
                .serverConfig(serverConfig)
                .authenticator(authParameter)
                .build()
            sdk.component.inject(sdk)
            sdk.authManagement.save(authParameter)
            instance = sdk
            return sdk
        }
    }
}
