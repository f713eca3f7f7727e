/*
 * Builds the main screen's setup helper lazily, on first access of setup, taking translations,
 * tracking and the feature handler from the activity.
 */
package de.sellato.myposterapp.feature.main

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage

class MainModule(
  activity: MainActivity,
  initialDataManager: InitialDataManager,
  settingsStorage: SettingsStorage
) {
  val setup by lazy {
    MainActivitySetup(
      activity = activity,
      initialDataManager = initialDataManager,
      translationsLazy = activity.translationsLazy,
      trackingLazy = activity.tracking,
      settingsStorage = settingsStorage,
      appFeatureHandlerLazy = activity.appFeatureHandlerLazy
    )
  }
}
