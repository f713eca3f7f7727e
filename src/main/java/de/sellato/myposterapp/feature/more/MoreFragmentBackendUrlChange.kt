/*
 * Persists the given backend URL through the fragment, then clears its stored customer data.
 */
package de.sellato.myposterapp.feature.more

internal class MoreFragmentBackendUrlChange(private val fragment: MoreFragment, private val backendUrl: String) {
  suspend operator fun invoke() {
    fragment.backendUrlProvider.persistBackendUrl(backendUrl)
    fragment.customerDataStorage.clear()
  }
}
