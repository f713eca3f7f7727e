/*
 * Marks a reorder's progress: not started, requested, or succeeded.
 */
package de.sellato.myposterapp.feature.account.order

enum class ReorderStatus {
    NONE, REQUESTED, SUCCESS
}
