/*
 * Wraps a Resources object so code without a Context can look up strings by id.
 */
package com.dornerio.tbapp.repo.repositories

import android.content.res.Resources

/** The app's texts, for view models that have no context. */
class ResourceRepository(private val resources: Resources) {
    fun getString(id: Int): String = resources.getString(id)
}
