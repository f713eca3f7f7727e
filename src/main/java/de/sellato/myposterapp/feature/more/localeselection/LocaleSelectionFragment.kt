/*
 * Lets the user pick a country and a language, then applies that pair as the app locale once a
 * confirmation dialog succeeds. State from LocaleSelectionStore goes into render, which rebuilds
 * both lists. List taps send actions back to the store, so the selection lives only in the store
 * and not in the adapters. The button opens the confirmation dialog. On a success result, the
 * selected codes are joined into a language tag, and the screen either closes, when that locale is
 * already active, or applies the tag through AppCompatDelegate.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.core.ui.compose.toggleOverlayProgressBar
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GenericDiffItemCallback
import de.sellato.myposterapp.databinding.LocaleSelectionFragmentBinding
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LocaleSelectionFragment : Hilt_LocaleSelectionFragment<LocaleSelectionFragmentBinding>() {
    companion object {
        /**
         * Matches the confirmation dialog's result to this screen in onNavigationResult.
         */
        private const val REQ_CONFIRMATION_DIALOG = 1
    }

    @Inject
    lateinit var appRestarter: AppRestarter

    @Inject
    lateinit var settingsStorage: SettingsStorage

    private val store: LocaleSelectionStore by viewModels()

    /**
     * Rows count as the same item when their ids match, so a change in selection updates the row
     * in place.
     */
    private val countrySelectionAdapter = CountrySelectionAdapter(
        GenericDiffItemCallback { left: CountrySelectionAdapter.Item, right: CountrySelectionAdapter.Item ->
            left.id == right.id
        }
    )

    /**
     * Rows are matched by languageCode, so each language should appear once per list.
     */
    private val languageSelectionAdapter = LanguageSelectionAdapter(
        GenericDiffItemCallback { left: LanguageSelectionAdapter.Item, right: LanguageSelectionAdapter.Item ->
            left.languageCode == right.languageCode
        }
    ).apply {
        // Stable ids let the RecyclerView keep each row's identity across submitList calls.
        setHasStableIds(true)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): LocaleSelectionFragmentBinding {
        return LocaleSelectionFragmentBinding.inflate(inflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout(
            title = translations.get("more.country.title")
        )

        setupCountriesRecyclerView()
        setupLanguagesRecyclerView()

        binding.apply {
            changeCountryInfo.text = translations.get("more.country.info")
            changeCountryButton.text = translations.get("more.country.ctaButton")
            changeCountryButton.setOnClickListener {
                changeCountryButtonClicked()
            }
        }

        applyBottomNavigationInsetPadding(binding.scrollView)
        applyBottomNavigationInsetMargin(binding.changeCountryButtonContainer)

        // Collecting on the view lifecycle ends collection when the view is destroyed, and
        // flowWithLifecycle pauses it below STARTED, so render never touches a stopped view.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            store.state.flowWithLifecycle(lifecycleOwner.lifecycle).collect {
                render(it)
            }
        }
    }

    private fun changeCountryButtonClicked() {
        val direction =
            LocaleSelectionFragmentDirections.actionLocaleSelectionFragmentToLocaleConfirmationDialog()
        navigateWithResult(direction, REQ_CONFIRMATION_DIALOG)
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)

        // Any other request code, or any result other than success, is ignored, so cancelling the
        // dialog leaves the locale as it was.
        if (requestCode == REQ_CONFIRMATION_DIALOG && resultCode == ResultCode.SUCCESS) {
            onConfirmDialogResult()
        }
    }

    private fun onConfirmDialogResult() {
        val state = store.currentState
        val currentLocale = state.currentLocale

        // For example, language "de" and country "AT" give "de-AT", which matches the hyphenated
        // form that toLanguageTag returns for that locale.
        val newLocaleString = with(state) {
            "$selectedLanguageCode-$selectedCountryCode"
        }

        if (newLocaleString == currentLocale.toLanguageTag()) {
            // The new locale is already active, so the screen is just closed.
            viewLifecycleOwner.lifecycleScope.launch {
                // The pop runs only once this screen's back stack entry is resumed. If
                // backStackEntry is null, nothing is popped.
                backStackEntry?.lifecycle?.withResumed {
                    findNavController().popBackStack()
                }
            }
        } else {
            applySelectedLocale(locale = newLocaleString)
        }
    }

    private fun applySelectedLocale(locale: String) {
        val activity = requireActivity()

        // The overlay is not hidden in this method.
        activity.getContentView().toggleOverlayProgressBar(true)

        // A single tag gives a list with one locale.
        val localeList = LocaleListCompat.forLanguageTags(locale)

        AppCompatDelegate.setApplicationLocales(localeList)
    }

    private fun render(state: LocaleSelectionState) {
        renderCountriesRecyclerView(state)
        renderLanguagesRecyclerView(state)
    }

    private fun renderCountriesRecyclerView(state: LocaleSelectionState) {
        // getValue throws if a code in countryCodes has no entry in countryNames, so the store
        // must supply a name for every listed code.
        val availableItems = state.countryCodes.map { countryCode ->
            val isSelected = countryCode == state.selectedCountryCode
            CountrySelectionAdapter.Item.Country(
                countryCode = countryCode,
                countryName = state.countryNames.getValue(countryCode),
                isSelected = isSelected
            )
        }

        // GB is always added after a spacer row, whatever countryCodes holds. If countryCodes also
        // contains "GB", it appears twice.
        val externalItems = listOf(
            CountrySelectionAdapter.Item.Space(),
            CountrySelectionAdapter.Item.Country(
                countryCode = "GB",
                countryName = translations.get("account.address.countryEN"),
                isSelected = "GB" == state.selectedCountryCode
            )
        )

        countrySelectionAdapter.submitList(availableItems + externalItems)
    }

    private fun renderLanguagesRecyclerView(state: LocaleSelectionState) {
        // Choosing GB limits the language list to English, as the comment below says.
        val isEnInternational = state.selectedCountryCode == "GB"
        val selectedCountryCode = state.selectedCountryCode

        val languages = if (isEnInternational) {
            // Only English is offered for GB
            listOf("en")
        } else {
            // The other countries offer the languages of the locales whose country matches the
            // selection. For example, de-CH, fr-CH and it-CH with CH selected give de, fr and it.
            // When no locale matches, the list is empty.
            state.locales
                .filter { locale -> locale.country == selectedCountryCode}
                .map { locale -> locale.language }
        }

        languageSelectionAdapter.submitList(
            languages.map { language ->
                LanguageSelectionAdapter.Item(
                    languageCode = language,
                    languageName = Locale(
                        language,
                        selectedCountryCode
                    ).getDisplayLanguage(state.currentLocale),
                    isSelected = language == state.selectedLanguageCode
                )
            }
        )
    }

    private fun setupCountriesRecyclerView() {
        binding.countriesHeader.text = translations.get("more.country.countrySelectionHeadline")

        binding.countriesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = countrySelectionAdapter
            setEnableChangeAnimations()
            addItemDecoration(
                MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                    // The last row gets no divider below it.
                    isLastItemDecorated = false
                }
            )
        }

        // A tap only dispatches an action. The highlight moves when the store emits new state and
        // render runs again.
        countrySelectionAdapter.itemClickListener = { countryCode ->
            store.dispatch(LocaleSelectionStore.Action.CountrySelected(countryCode))
        }
    }

    private fun setupLanguagesRecyclerView() {
        binding.languagesHeader.text = translations.get("more.country.languageSelectionHeadline")

        binding.languagesRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = languageSelectionAdapter
            setEnableChangeAnimations()
            addItemDecoration(
                MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                    isLastItemDecorated = false
                }
            )
        }

        // As with countries, the selected language changes on screen only after the store emits
        // the updated state.
        languageSelectionAdapter.itemClickListener = { languageCode ->
            store.dispatch(LocaleSelectionStore.Action.LanguageSelected(languageCode))
        }
    }
}
