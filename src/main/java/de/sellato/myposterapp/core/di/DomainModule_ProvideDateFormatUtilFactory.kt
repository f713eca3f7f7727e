/*
 * Creates a DateFormatUtil bound to the injected Locale, so its formatting follows whichever
 * locale the graph supplies.
 */
package de.sellato.myposterapp.core.di

import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import java.util.Locale

class DomainModule_ProvideDateFormatUtilFactory {
  companion object {
    @JvmStatic
    fun provideDateFormatUtil(module: DomainModule, locale: Locale): DateFormatUtil =
        DateFormatUtil(locale)
  }
}
