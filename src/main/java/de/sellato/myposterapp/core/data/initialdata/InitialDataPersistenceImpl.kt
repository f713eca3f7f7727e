/*
 * Stores the initial-data fallback object as JSON through ObjectStorage, and keeps two locale
 * strings in a preferences DataStore. Creating an instance removes a leftover file from filesDir.
 * Reading the fallback turns every error into null. Writing it retries until it succeeds. The
 * locale getters block the calling thread until the DataStore emits.
 */
package de.sellato.myposterapp.core.data.initialdata

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.util.serialization.json
import java.io.File
import java.io.FileNotFoundException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import timber.log.Timber

class InitialDataPersistenceImpl(
  private val context: Context,
  private val objectStorage: ObjectStorage,
) : InitialDataPersistence {

  /**
   * This runs once per instance. A failed delete is only logged, so this block never makes
   * construction throw.
   */
  init {
    try {
      File(context.filesDir, "INITIAL_DATA_FALLBACK").let {
        if (it.exists()) it.delete()
      }
    } catch (e: Throwable) {
      Timber.e(e, "Old initial data fallback file could not be deleted.")
    }
  }

  override val initialDataFallback: InitialData? get() {
    return runCatching {
      try {
        // A missing stored object is logged and read as null. Any other read or decode failure is
        // printed by onFailure and also becomes null.
        objectStorage.getStream(KEY_INITIAL_DATA_FALLBACK) {
          json.decodeFromStream<InitialData?>(it)
        }
      } catch (e: FileNotFoundException) {
        Timber.e(e, "ObjectPersistence could not find file with key $KEY_INITIAL_DATA_FALLBACK.")
        null
      }
    }.onFailure { it.printStackTrace() }.getOrDefault(null)
  }

  override suspend fun persistInitialDataFallback(initialData: InitialData) {
    try {
      withContext(Dispatchers.IO) {
        objectStorage.persist(KEY_INITIAL_DATA_FALLBACK, initialData) {
          return@persist json.encodeToStream(initialData, it)
        }
      }
    } catch (e: Throwable) {
      Timber.e(e, "Initial data could not be persisted.")
      // Each failure waits five seconds and then calls this method again, with no retry limit, so
      // the call returns only after a write succeeds.
      delay(INITIAL_DATA_FALLBACK_PERSIST_RETRY_DELAY)
      persistInitialDataFallback(initialData)
    }
  }

  override suspend fun persistInitialDataLocale(locale: String) {
    context.dataStore.edit { it[KEY_INITIAL_DATA_LOCALE] = locale }
  }

  override val initialDataLocale: String get() {
    // Only the first emitted snapshot is taken, and an absent key reads as an empty string.
    return runBlocking { context.dataStore.data.map { it[KEY_INITIAL_DATA_LOCALE] ?: "" }.first() }
  }

  override suspend fun deleteInitialDataLocale() {
    context.dataStore.edit { it.remove(KEY_INITIAL_DATA_LOCALE) }
  }

  override suspend fun persistInitialDataRequestLocale(locale: String) {
    context.dataStore.edit { it[KEY_DEVICE_LOCALE] = locale }
  }

  /**
   * This is the same blocking read as initialDataLocale, but for the key written by
   * persistInitialDataRequestLocale.
   */
  override val initialDataRequestLocale: String get() {
    return runBlocking { context.dataStore.data.map { it[KEY_DEVICE_LOCALE] ?: "" }.first() }
  }

  companion object {
    private const val KEY_INITIAL_DATA_FALLBACK = "KEY_INITIAL_DATA_FALLBACK"
    val KEY_INITIAL_DATA_LOCALE = stringPreferencesKey("X-Locale")
    val KEY_DEVICE_LOCALE = stringPreferencesKey("KEY_DEVICE_LOCALE")
    val INITIAL_DATA_FALLBACK_PERSIST_RETRY_DELAY = 5.toDuration(DurationUnit.SECONDS)
  }
}
