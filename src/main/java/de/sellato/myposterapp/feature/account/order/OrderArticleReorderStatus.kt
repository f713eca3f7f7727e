/*
 * Reorder state of one article row: none, requested or succeeded.
 */
package de.sellato.myposterapp.feature.account.order

enum class OrderArticleReorderStatus {
    NONE,
    REQUESTED,
    SUCCESS,
}
