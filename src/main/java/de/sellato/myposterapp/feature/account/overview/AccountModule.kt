/*
 * Builds the account screen's objects for one fragment. The store comes from the fragment's view
 * models, so it survives configuration changes. Every other object is created lazily on first
 * access, so it does not matter that some refer to properties declared later.
 */
package de.sellato.myposterapp.feature.account.overview

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.util.Translations
import java.text.DateFormat

class AccountModule(
  fragment: AccountFragment,
  translations: Translations,
  appApiClient: AppApiClient,
  customerDataStorage: CustomerDataStorage,
  dateFormat: DateFormat,
) {
  /**
   * The store is scoped to the fragment, and every lazy object here shares this one instance.
   */
  val accountStore by fragment.viewModels<AccountStore>()

  val accountStateConsumer by lazy {
    AccountStateConsumer(
      fragment,
      accountEventHandler,
      translations,
    )
  }

  val accountEventHandler by lazy {
    AccountEventHandler(
      accountStore,
      accountRouter,
      accountApiInteractor,
      customerDataStorage,
      fragment.tracking,
      dateFormat,
    )
  }

  val accountRouter by lazy {
    AccountRouter(fragment)
  }

  val accountSetup by lazy {
    AccountFragmentSetup(
      fragment,
      accountEventHandler,
      accountStore,
      accountStateConsumer,
      accountApiInteractor,
      fragment.translations,
    )
  }

  val accountApiInteractor by lazy {
    AccountApiInteractor(
      accountStore,
      appApiClient,
      customerDataStorage,
    )
  }
}
