/*
 * Single-method interface that supplies translations as a string map and can be written as a
 * lambda.
 */
package de.sellato.myposterapp.core.util

fun interface TranslationsDataProvider {

  fun getTranslations(): Map<String, String>
}
