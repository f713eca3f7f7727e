/*
 * Plain holder that exposes the translations as a public property.
 */
package de.sellato.myposterapp.feature.photobox.view

import de.sellato.myposterapp.core.util.Translations

class PhotoboxCompleteInfoBinder(val translations: Translations)
