/*
 * Pass reply wrapper; @JvmField makes success and data plain Java fields, with data null by
 * default.
 */
package com.dornerio.tbapp.models.events

import com.dornerio.tbapp.models.tbpass.TBPassData

/** The server's answer with the user's pass, posted on the event bus. */
class EventGsonTBPass {
    @JvmField var success: Boolean = false
    @JvmField var data: TBPassData? = null
}
