/*
 * Stores any object as a JSON file named by its key, in one directory under the app's data
 * directory, and reads it back with Gson. The directory is created lazily on first use. Reads give
 * null when the key is blank, the file is missing or Gson throws JsonParseException, and can
 * delete the file after reading.
 */
package de.sellato.myposterapp.core.data

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.File
import java.io.Reader
import java.lang.reflect.Type

class ObjectPersistance(
    private val context: Context,
    private val gson: Gson
) : ObjectStorage {
    private val baseDirectory by lazy {
        val directory = File(context.applicationInfo.dataDir, "OBJECT_PERSISTANCE")
        if (!directory.exists()) {
            directory.mkdir()
        }
        directory
    }

    override fun <T> persist(key: String, o: T) {
        val file = getFile(key)
        file.bufferedWriter().use {
            gson.toJson(o, it)
        }
    }

    override fun <T : Any> get(key: String, klass: Class<T>, deleteAfterRead: Boolean): T? {
        return get(key, deleteAfterRead, reader = { gson.fromJson(it, klass) })
    }

    override fun <T : Any> get(key: String, type: Type, deleteAfterRead: Boolean): T? {
        return get(key, deleteAfterRead, reader = { gson.fromJson(it, type) })
    }

    /**
     * Backs both public get overloads, which differ only in whether Gson is given a Class or a
     * reflective Type.
     */
    private fun<T : Any> get(fileKey: String, deleteAfterRead: Boolean, reader: (Reader) -> T?): T? {
        if (fileKey.isBlank()) return null

        val file = getFile(fileKey)
        if (!file.exists()) return null

        return file.bufferedReader().use {
            try {
                reader(it)
            } catch (e: JsonParseException) {
                null
            }
        }.also {
            // Runs after the reader is closed, so with deleteAfterRead the file is removed even
            // when parsing failed and null was returned.
            if (deleteAfterRead) file.delete()
        }
    }

    override fun delete(key: String) {
        getFile(key).delete()
    }

    /**
     * The selector sees bare file names, which are the keys given to persist; if listFiles returns
     * null, nothing is deleted.
     */
    fun delete(selector: (filename: String) -> Boolean) {
        baseDirectory.listFiles()?.forEach { file ->
            val filename = file.name
            if (selector(filename)) {
                file.delete()
            }
        }
    }

    override fun contains(key: String): Boolean {
        val file = getFile(key)
        // An empty file counts as absent, so contains can be false while the file still exists.
        return file.exists() && file.length() > 0
    }

    private fun getFile(fileKey: String): File {
        return File(baseDirectory, fileKey)
    }
}
