/*
 * Converts an org.json object into a kotlinx JsonObject by printing it and parsing the text again
 * with the default Json instance.
 */
package de.sellato.myposterapp.core.common.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

fun JSONObject.toJsonObject(): JsonObject = Json.decodeFromString(JsonObject.serializer(), toString())
