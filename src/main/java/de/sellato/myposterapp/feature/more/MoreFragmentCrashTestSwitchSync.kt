/*
 * Copies the fragment's stored crash test button setting into the binding's switch; it must run in
 * a coroutine.
 */
package de.sellato.myposterapp.feature.more

import de.sellato.myposterapp.databinding.MoreTestingSectionBinding

internal class MoreFragmentCrashTestSwitchSync(private val binding: MoreTestingSectionBinding, private val fragment: MoreFragment) {
  suspend operator fun invoke() {
    binding.crashTestButtonSwitch.isChecked = fragment.settingsStorage.isCrashTestButtonEnabled()
  }
}
