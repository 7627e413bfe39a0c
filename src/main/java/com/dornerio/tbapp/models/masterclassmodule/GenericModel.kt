/*
 * getMutableList returns data as a List, or null for non-list data.
 */
package com.dornerio.tbapp.models.masterclassmodule

/** A named list for a section of the home screen. */
class GenericModel<T>(val name: String, val data: T) {
    fun getMutableList(): List<*>? = data as? List<*>
}
