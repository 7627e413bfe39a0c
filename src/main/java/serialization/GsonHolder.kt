/*
 * One shared JsonMapper over a default Gson, created when the object is first accessed.
 */
package serialization

import com.google.gson.Gson
import json.JsonMapper

/** The one JSON mapper the app parses with. */
object GsonHolder {
    val jsonMapper = JsonMapper(Gson())
}
