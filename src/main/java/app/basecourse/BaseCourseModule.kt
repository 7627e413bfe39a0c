/*
 * Holds one shared unbuffered channel of pairs, and each call to initBaseCourseModuleChannel sends
 * its pair from a new IO coroutine, which suspends until something receives it.
 */
package app.basecourse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

object BaseCourseModule {
    val channel = Channel<Pair<Any, Any>>()

    fun initBaseCourseModuleChannel(
        baseCourseModuleChannelData: Pair<Any, Any>
    ) {
        val baseCourseScope = CoroutineScope(Dispatchers.IO)

        baseCourseScope.launch {
            channel.send(baseCourseModuleChannelData)
        }
    }
}
