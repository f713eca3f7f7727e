/*
 * Builds the login screen's objects for one fragment. The store is a ViewModel fetched lazily from
 * the fragment's ViewModelStore using its default factory and creation extras. The setup object is
 * also created on first access and shares that same store.
 */
package de.sellato.myposterapp.feature.account.login

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import de.sellato.myposterapp.core.util.Translations
import kotlin.LazyThreadSafetyMode

class LoginModule(fragment: LoginFragment, translations: Translations) {
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { fragment }

    val loginStore: LoginStore by
        ViewModelLazy(
            LoginStore::class,
            { owner.value.viewModelStore },
            {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: fragment.defaultViewModelProviderFactory
            },
            { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        )

    val loginSetup: LoginFragmentSetup by lazy { LoginFragmentSetup(fragment, translations, loginStore) }
}
