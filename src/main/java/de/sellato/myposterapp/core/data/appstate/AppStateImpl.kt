/*
 * Implements AppState on one Preferences DataStore, and backs the app ID up to BlockStore or
 * restores it from there. Information-bar dismissals are kept only in an in-memory StateFlow. The
 * app ID is created lazily the first time appIdFlow sees no stored value. The BlockStore exchange
 * then runs in the process lifecycle scope without delaying that emission. Suspend methods read
 * and edit the DataStore directly, while versionCode and the two non-suspend persist methods wrap
 * their DataStore access in runBlocking and so block the calling thread.
 */
package de.sellato.myposterapp.core.data.appstate

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore
import de.sellato.myposterapp.core.data.blockstore.BlockStoreWrapper
import de.sellato.myposterapp.core.model.domain.InformationBar
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

private const val DATASTORE_NAME = "AppStateImpl"

private val Context.dataStore by preferencesDataStore(
    name = DATASTORE_NAME,
    keys = setOf(
        "KEY_APP_ID",
        "KEY_LAUNCH_NUM",
        "KEY_APP_VERSION",
        "KEY_NEXT_ID",
        "KEY_RATE_BUTTON_IGNORED_LAUNCH_NUM"
    )
)

class AppStateImpl(
  private val context: Context,
  private val blockStoreWrapper: BlockStoreWrapper,
  private val processLifecycleScope: CoroutineScope
) : AppState {
  // Keys are InformationBar hash codes and values are only ever true; nothing here writes the map
  // to disk, so dismissals reset with each new instance.
  private val informationBarDismissed = MutableStateFlow(emptyMap<Int, Boolean>())

  override val appIdFlow: Flow<String> = context.dataStore.data.map { data ->
    data[KEY_APP_ID] ?: run {
      val generatedId = UUID.randomUUID().toString()
      // The edit writes generatedId only if no ID exists yet and returns the stored value, so when
      // another writer got in first its ID wins and the BlockStore step below is skipped.
      val appId = context.dataStore.edit {
        if (it[KEY_APP_ID] == null) it[KEY_APP_ID] = generatedId
      }[KEY_APP_ID] ?: generatedId
      if (appId != generatedId) return@run appId

      // Back the new ID up to BlockStore, or restore an earlier one from there
      processLifecycleScope.launch {
        val appIdFromBlockStore = blockStoreWrapper.readData()?.appId

        if (appIdFromBlockStore == null) {
          blockStoreWrapper.updateData { it.copy(appId = appId) }
        } else {
          // Overwriting the local ID makes the DataStore emit again, so appIdFlow first yields the
          // generated ID and then the restored one; getAppId, taking only the first emission, can
          // return the generated ID.
          context.dataStore.edit { it[KEY_APP_ID] = appIdFromBlockStore }
          Timber.i("App-ID was restored from BlockStore.")
        }
      }

      appId
    }
  }

  override suspend fun getAppId(): String = appIdFlow.first()

  override suspend fun getLaunchNum(): Int = context
    .dataStore.data.map { it[KEY_LAUNCH_NUM] ?: 0 }.first()

  override val versionCode: Int get() = runBlocking {
    context.dataStore.data.map { it[KEY_APP_VERSION] ?: 0 }.first()
  }

  // Reads the current count inside the edit, so an unset count becomes 1 and 4 becomes 5.
  override suspend fun incrementLaunchNum() {
    context.dataStore.edit { launchNum ->
      launchNum[KEY_LAUNCH_NUM] = getLaunchNum() + 1
    }
  }

  override fun isInformationBarDismissed(informationBar: InformationBar): Boolean =
    informationBarDismissed.value[informationBar.hashCode()] ?: false

  override fun isInformationBarDismissedStateFlow(
    informationBar: InformationBar
  ): Flow<Boolean> =
    informationBarDismissed.map { it[informationBar.hashCode()] ?: false }

  override fun persistRateButtonIgnoredLaunchNum(launch: Int) {
    runBlocking {
      context.dataStore.edit { it[KEY_RATE_BUTTON_IGNORED_LAUNCH_NUM] = launch }
    }
  }

  override fun persistInstagramToken(token: String) {
    runBlocking {
      context.dataStore.edit { it[KEY_INSTAGRAM_TOKEN] = token }
    }
  }

  override suspend fun persistVersionCode() {
    context.dataStore.edit { it[KEY_APP_VERSION] = 9801 }
  }

  override fun setInformationBarDismissed(informationBar: InformationBar) = informationBarDismissed
    .update { it + (informationBar.hashCode() to true) }

  companion object {
    private val KEY_APP_ID = stringPreferencesKey("KEY_APP_ID")
    private val KEY_LAUNCH_NUM = intPreferencesKey("KEY_LAUNCH_NUM")
    private val KEY_APP_VERSION = intPreferencesKey("KEY_APP_VERSION")
    private val KEY_RATE_BUTTON_IGNORED_LAUNCH_NUM =
      intPreferencesKey("KEY_RATE_BUTTON_IGNORED_LAUNCH_NUM")
    private val KEY_INSTAGRAM_TOKEN = stringPreferencesKey("KEY_INSTAGRAM_TOKEN")
  }
}
