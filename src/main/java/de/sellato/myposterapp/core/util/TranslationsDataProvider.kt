package de.sellato.myposterapp.core.util

/**
 * Supplies translations as a map from string key to string.
 */
interface TranslationsDataProvider {

  fun getTranslations(): Map<String, String>
}
