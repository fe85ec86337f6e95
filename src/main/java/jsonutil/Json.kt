package jsonutil

import org.json.JSONObject

/** 0 when the key is missing. */
fun readInt(key: String, json: JSONObject) = json.optInt(key, 0)

/** "" when the key is missing. */
fun readString(key: String, json: JSONObject): String = json.optString(key, "")

/** Every key of the object with its value as text, e.g. the titles by language. */
fun readMap(json: JSONObject): Map<String, String> =
    json.keys().asSequence().associateWith { json.get(it).toString() }
