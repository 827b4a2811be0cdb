/*
 * Provides the three standard dispatchers under qualifiers, so a constructor picks one with
 * @IoDispatcher and the like. An unqualified CoroutineDispatcher request does not resolve to these
 * bindings.
 */
package com.quavorio.chat.module

import com.quavorio.chat.module.annnotate.DefaultDispatcher
import com.quavorio.chat.module.annnotate.IoDispatcher
import com.quavorio.chat.module.annnotate.MainDispatcher
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
class CoroutinesModule {
    @DefaultDispatcher
    @Provides
    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @MainDispatcher
    @Provides
    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main
}
