/*
 * Declares one no-argument callback, onAction, for implementers to handle.
 */
package filterdialog

interface ActionListener {
    fun onAction()
}
