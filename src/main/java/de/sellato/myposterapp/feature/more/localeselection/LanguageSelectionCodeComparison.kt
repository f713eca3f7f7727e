/*
 * Matches language items by code alone: two "de" items still match when their names or selection
 * states differ.
 */
package de.sellato.myposterapp.feature.more.localeselection

class LanguageSelectionCodeComparison :
    Function2<LanguageSelectionAdapter.Item, LanguageSelectionAdapter.Item, Boolean> {
    override fun invoke(
        first: LanguageSelectionAdapter.Item,
        second: LanguageSelectionAdapter.Item,
    ): Boolean {
        return first.languageCode == second.languageCode
    }
}
