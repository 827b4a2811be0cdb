/*
 * Gives the graph one private SharedPreferences file and one AuthManagement on it. JLChatSDK, the
 * token interceptor and the view model therefore all read the same stored token and user.
 */
package com.quavorio.chat.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.quavorio.chat.data.preference.AuthManagement
import com.quavorio.chat.module.annnotate.AppScope
import dagger.Module
import dagger.Provides

@Module
class SharedPreferencesModule {
    @Provides
    @AppScope
    fun provideSharedPreferences(application: Application): SharedPreferences =
        application.getSharedPreferences("jl_chat_sdk", Context.MODE_PRIVATE)

    @Provides
    @AppScope
    fun provideAuthManagement(sharedPreferences: SharedPreferences): AuthManagement =
        AuthManagement(sharedPreferences)
}
