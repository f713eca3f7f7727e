/*
 * Sets the testing section's transaction size logging switch to the value read from settings
 * storage.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.databinding.MoreTestingSectionBinding

suspend fun MoreFragment.syncTransactionSizeLoggingSwitch(binding: MoreTestingSectionBinding) = with(binding) {
    transactionSizeLoggingSwitch.isChecked = settingsStorage.isTransactionSizeLoggingEnabled()
}
