/*
 * Declares a contract with paired saveState and restoreState operations.
 */
package de.sellato.myposterapp.core

interface Interactor {
  fun saveState()
  fun restoreState()
}
