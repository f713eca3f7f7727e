/*
 * Treats two country items as the same entry when their ids match, ignoring name and selection.
 */
package de.sellato.myposterapp.feature.more.localeselection

class CountrySelectionIdComparison :
    Function2<CountrySelectionAdapter.Item, CountrySelectionAdapter.Item, Boolean> {
    override fun invoke(
        first: CountrySelectionAdapter.Item,
        second: CountrySelectionAdapter.Item,
    ): Boolean {
        return first.id == second.id
    }
}
