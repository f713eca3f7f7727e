/*
 * Returns a new list of order overviews sorted by date, latest first.
 */
package de.sellato.myposterapp.feature.account.orders

import de.sellato.myposterapp.core.model.domain.account.CustomerOrderOverview

// Newest orders first
internal fun List<CustomerOrderOverview>.sortOrders(): List<CustomerOrderOverview> {
    // Passing rhs before lhs reverses the natural order. sortedWith is stable, so orders with
    // equal dates keep their input order.
    return sortedWith(Comparator { lhs, rhs -> compareValues(rhs.date, lhs.date) })
}
