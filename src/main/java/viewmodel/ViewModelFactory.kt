/*
 * Builds a view model through a supplied lambda for ViewModelProvider, after checking the
 * requested class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/** Makes the view model of [kClass] with [creator]. */
class ViewModelFactory<VM : ViewModel>(private val kClass: KClass<VM>, private val creator: () -> VM) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when the requested class is VM or one of its supertypes, such as ViewModel; any
        // other class throws IllegalArgumentException. The creator runs anew on each request that
        // passes.
        require(modelClass.isAssignableFrom(kClass.java)) { "Unknown view model $modelClass" }
        return creator() as T
    }
}
