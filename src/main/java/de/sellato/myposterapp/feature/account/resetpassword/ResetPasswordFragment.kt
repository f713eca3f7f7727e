/*
 * Shows the reset-password screen. Hilt injects a module factory, the factory builds a module for
 * this fragment on first use, and once the view exists the module's setup object is run. The
 * navigation arguments decide whether the bottom navigation is shown.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.feature.account.databinding.ResetPasswordFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class ResetPasswordFragment : Hilt_ResetPasswordFragment<ResetPasswordFragmentBinding>() {

    @Inject
    lateinit var moduleFactory: ResetPasswordModuleFactory
    /**
     * Built lazily because moduleFactory is only set by injection; reading a lateinit property
     * before it is set throws UninitializedPropertyAccessException.
     */
    private val module by lazy { moduleFactory.create(this) }
    /**
     * Read through module on every access, so the first read of setup is what creates the module.
     */
    private val setup: ResetPasswordFragmentSetup
        get() = module.resetPasswordSetup

    val args: ResetPasswordFragmentArgs by navArgs()

    override val showBottomNavigation: Boolean
        get() = args.redirectToAccountOverview

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ResetPasswordFragmentBinding {
        return ResetPasswordFragmentBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs the setup only after the base class has handled view creation, so the setup works
        // on a view that already exists.
        setup.run()
    }
}
