/*
 * Supplies translations straight from the initial data, asking InitialDataManager again on every
 * getTranslations call, so later changes to the initial data are seen.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.util.TranslationsDataProvider

class InitialDataTranslationsProvider(private val initialDataManager: InitialDataManager) :
      TranslationsDataProvider {
  override fun getTranslations(): Map<String, String> =
    initialDataManager.initialData.translations
}
