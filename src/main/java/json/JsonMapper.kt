/*
 * Parses JSON into a given Type with the Gson it was built with, so generic types keep their type
 * arguments.
 */
package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** Maps JSON text to the app's models. */
class JsonMapper(private val gson: Gson) {
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
