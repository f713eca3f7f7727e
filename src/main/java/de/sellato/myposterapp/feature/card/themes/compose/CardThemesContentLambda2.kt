/*
 * Stores every argument of one CardThemesContent call, including its composer flag words, and
 * replays that call when invoked with a Composer, so the content can be recomposed on its own. The
 * captured values are fixed at construction. A replay therefore always uses the inputs of the call
 * that created the instance, and new inputs only arrive through a new instance.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.feature.card.themes.CardThemeFilter
import de.sellato.myposterapp.feature.card.themes.CardThemesGroup
import de.sellato.myposterapp.feature.card.themes.CardThemesGroupItem

/**
 * Runs CardThemesContent again with the captured arguments when its scope recomposes.
 */
class CardThemesContentLambda2(
    private val title: String,
    private val themeGroups: List<CardThemesGroup>,
    private val appliedFiltersLoadingState: LoadingState,
    private val selectedFiltersLoadingState: LoadingState,
    private val appliedFiltersResultCount: Long,
    private val themesAvailable: Boolean,
    private val appliedFilters: CardThemeFilter,
    private val selectedFilters: CardThemeFilter,
    private val availableFilters: CardThemeFilter,
    private val selectedFiltersResultCount: Int,
    private val onResetClick: () -> Unit,
    private val onApplyClick: () -> Unit,
    private val onCloseClick: () -> Unit,
    private val onGroupItemClick: (CardThemesGroup, CardThemesGroupItem) -> Unit,
    private val onGroupClick: (CardThemesGroup, String) -> Unit,
    private val onRemoveFilterClick: (CardThemeFilterValue) -> Unit,
    private val onAddFilterClick: (CardThemeFilterValue) -> Unit,
    private val onEmptyFilterClick: () -> Unit,
    private val onShowSelectionClick: () -> Unit,
    private val onClearAllClick: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming Int is not used. Forcing comes from setting the lowest bit of the first flag
     * word below. The second flag word goes through updateChangedFlags as captured, and the
     * default-parameter mask is forwarded unchanged.
     */
    override fun invoke(composer: Composer, force: Int) {
        // The argument order must match CardThemesContent exactly. Several neighbours share a
        // type, such as three CardThemeFilter values and several () -> Unit callbacks, so a swap
        // would still compile.
        CardThemesContent(
            title,
            themeGroups,
            appliedFiltersLoadingState,
            selectedFiltersLoadingState,
            appliedFiltersResultCount,
            themesAvailable,
            appliedFilters,
            selectedFilters,
            availableFilters,
            selectedFiltersResultCount,
            onResetClick,
            onApplyClick,
            onCloseClick,
            onGroupItemClick,
            onGroupClick,
            onRemoveFilterClick,
            onAddFilterClick,
            onEmptyFilterClick,
            onShowSelectionClick,
            onClearAllClick,
            composer,
            updateChangedFlags(changed or 0b0001),
            updateChangedFlags(changed1),
            defaultFlags
        )
    }
}
