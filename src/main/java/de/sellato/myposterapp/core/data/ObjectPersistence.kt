/*
 * Stores keyed byte blobs as files in a folder under the app's files directory, and moves an older
 * folder from the data directory there at construction. persist writes through AndroidX
 * AtomicFile, so a base file can have .new and .bak siblings. getStream renames a leftover .bak
 * over the base file and drops a stale .new before decoding, and delete removes all three files.
 * Reads and writes for a key lock on the key string.
 */
package de.sellato.myposterapp.core.data

import android.content.Context
import android.util.Log

import androidx.core.util.AtomicFile

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

import timber.log.Timber

class ObjectPersistence(private val context: Context) : ObjectStorage {

    /**
     * Created on first access; migrate and every file helper go through here.
     */
    private val baseDirectory: File by lazy {
        val baseDirectory = File(context.filesDir, "OBJECT_PERSISTANCE")
        if (!baseDirectory.exists()) {
            baseDirectory.mkdir()
        }
        baseDirectory
    }

    // Moves objects from the old location in the data directory into the files directory.
    private fun migrate() {
        // Reading baseDirectory creates the target first; the old folder is removed only if the
        // copy returns true, and any exception is logged instead of aborting construction.
        val newDirectory = baseDirectory
        val oldDataDirectory = File(context.applicationInfo.dataDir, "OBJECT_PERSISTANCE")
        if (oldDataDirectory.exists()) {
            try {
                if (oldDataDirectory.copyRecursively(newDirectory)) {
                    oldDataDirectory.deleteRecursively()
                }
            } catch (throwable: Throwable) {
                Timber.e(throwable, "ObjectPersistence could not migrate to new directory.")
            }
        }
    }

    /**
     * Must stay below the baseDirectory declaration, since its lazy delegate is not yet assigned
     * while earlier initializers run; the migration does blocking IO on the constructing thread.
     */
    init {
        migrate()
    }

    private fun getBaseFile(key: String) = File(baseDirectory, key)
    private fun getNewFile(key: String) = File(getBaseFile(key).path + ".new")
    private fun getBackupFile(key: String) = File(getBaseFile(key).path + ".bak")

    /**
     * Checks if there is existing data for product draft persistence key.
     */
    override fun contains(): Boolean {
        // Ignores any key and checks only the PRODUCT_DRAFT file; an empty file counts as absent.
        val existingFile = File(baseDirectory, "PRODUCT_DRAFT")
        return existingFile.exists() && existingFile.length() > 0L
    }

    override fun delete(key: String) {
        val file = getBaseFile(key)
        val newFile = getNewFile(key)
        val backupFile = getBackupFile(key)
        file.delete()
        newFile.delete()
        backupFile.delete()
    }

    override fun <T> getStream(key: String, deleteAfterRead: Boolean, decoder: (InputStream) -> T): T? {
        // Locks the key String object, so calls exclude each other only when they pass the same
        // instance.
        synchronized(key) {
            if (key.isBlank()) {
                return null
            }
            val file = getBaseFile(key)
            if (!file.exists() && !getBackupFile(key).exists()) {
                return null
            }
            try {
                val newFile = getNewFile(key)
                val backupFile = getBackupFile(key)

                // A leftover backup is taken as the valid copy and renamed over the base file;
                // rename failures are only logged.
                if (backupFile.exists()) {
                    rename(backupFile, file)
                }

                if (newFile.exists() && file.exists()) {
                    // more determinism: new files are for partially written state.
                    // if both exist we didn't manage to finish the write,
                    // therefore we are interested in the "file" even if it exists.
                    if (!newFile.delete()) {
                        Log.e("AtomicFile", "Failed to delete outdated new file $newFile")
                    }
                }

                // A decoder exception gives null but still triggers deleteAfterRead; an
                // IOException while opening is logged and the method falls through to null.
                return file.inputStream().use {
                    try {
                        decoder(it)
                    } catch (throwable: Throwable) {
                        Timber.e(throwable, "ObjectPersistence could not decode file with key $key.")
                        null
                    }
                }.also {
                    if (deleteAfterRead) {
                        file.delete()
                        newFile.delete()
                        backupFile.delete()
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
        return null
    }

    override fun <T> persist(key: String, value: T?, writer: (OutputStream) -> Unit) {
        // A null value deletes the base, .new and .bak files instead of writing.
        if (value == null) {
            delete(key)
        } else {
            synchronized(key) {
            val file = getBaseFile(key)
            val atomicFile = AtomicFile(file)
            val outputStream = atomicFile.startWrite()
            try {
                writer.invoke(outputStream)
                atomicFile.finishWrite(outputStream)
            } catch (throwable: Throwable) {
                atomicFile.failWrite(outputStream)
                throw throwable
            }
            }
        }
    }
}

/**
 * What AndroidX AtomicFile does (privately) to restore a backup: a directory in the way is deleted
 * first, and failures are only logged.
 */
private fun rename(source: File, target: File) {
    if (target.isDirectory && !target.delete()) {
        Log.e("AtomicFile", "Failed to delete file which is a directory $target")
    }
    if (!source.renameTo(target)) {
        Log.e("AtomicFile", "Failed to rename $source to $target")
    }
}
