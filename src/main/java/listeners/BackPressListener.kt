/*
 * A single callback with no result, so an implementer cannot report whether it consumed the press.
 */
package listeners

/** A screen part that has its own handling of the back press. */
interface BackPressListener {
    fun onBackPressed()
}
