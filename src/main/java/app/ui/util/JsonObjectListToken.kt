/*
 * Subclassing TypeToken keeps ArrayList<JsonObject> as a runtime Type for Gson.
 */
package app.ui.util

import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

class JsonObjectListToken : TypeToken<ArrayList<JsonObject>>()
