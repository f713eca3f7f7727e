/*
 * Builds the locale picker's state from InitialDataManager and updates it in response to user
 * actions. The initial state lists the distinct countries found in the available locales and names
 * each one in the current locale's language. reduce returns a modified copy for each action and
 * never changes the state it is given.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import java.util.Locale

class LocaleSelectionStore(
    val initialDataManager: InitialDataManager,
    savedStateHandle: SavedStateHandle
) : Store<LocaleSelectionState, LocaleSelectionStore.Action, Store.Event>(savedStateHandle) {

    /**
     * A getter, so the state is rebuilt from InitialDataManager each time it is read.
     */
    override val initialState: LocaleSelectionState get() {
        val initialData = initialDataManager.initialData
        val currentLocale = initialData.locale
        val locales = initialData.locales

        // For example, de_DE, de_AT and en_GB give DE, AT and GB; the list is sorted to AT, DE, GB
        // below, while the name map keeps the unsorted order.
        val countryCodes = locales.map { it.country }.distinct()
        val countryNames = countryCodes.associateWith {
            Locale(currentLocale.language, it).getDisplayCountry(currentLocale)
        }
        val selectedLanguageCode = initialData.language
        val selectedCountryCode = initialData.country
        return LocaleSelectionState(
                locales,
                currentLocale,
                countryCodes.sorted(),
                countryNames,
                selectedLanguageCode,
                selectedCountryCode
        )
    }

    override fun reduce(
        state: LocaleSelectionState,
        action: Action
    ): LocaleSelectionState {
        return when (action) {
            is Action.CountrySelected -> {
                // GB always uses the language "en"
                val newLanguage = if (action.country == "GB") "en"
                else {
                    // Takes the language of the first locale for that country; first throws
                    // NoSuchElementException if no locale has the country.
                    state.locales.first { it.country == action.country }.language
                }
                state.copy(
                    selectedLanguageCode = newLanguage,
                    selectedCountryCode = action.country
                )
            }
            is Action.LanguageSelected -> {
                // Only the language changes; the country stays the same, and nothing checks that
                // the language fits it.
                state.copy(selectedLanguageCode = action.language)
            }
        }
    }

    sealed class Action : Store.Action {
        class CountrySelected(val country: String) : Action()
        class LanguageSelected(val language: String) : Action()
    }

}
