/*
 * Two-argument predicate that tells whether two strings are equal by content.
 */
package de.sellato.myposterapp.feature.account.order

class ButtonListAdapterItemsEqual : Function2<String, String, Boolean> {
    override fun invoke(first: String, second: String): Boolean {
        return first == second
    }
}
