/*
 * A single nullable field holding the deeplink, null until it is set.
 */
package com.dornerio.tbapp.models.params

/** What a Super pitch opens: an app deeplink. */
class SuperPitchDeeplinkParams {
    var deeplink: String? = null
}
