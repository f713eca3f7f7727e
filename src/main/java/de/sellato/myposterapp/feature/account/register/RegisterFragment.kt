/*
 * Hosts the registration screen: Hilt injects a module factory, the fragment lazily builds one
 * module from itself, and `setup` reads `registerSetup` from that module. After the view is
 * created, `onViewCreated` finds the password-rules arrow, wraps it in an `IconSwitcher` and then
 * runs the setup. Whether the bottom navigation shows depends on the `redirectToAccountOverview`
 * navigation argument.
 */
package de.sellato.myposterapp.feature.account.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.util.requireViewRoot
import de.sellato.myposterapp.core.ui.util.animation.IconSwitcher
import de.sellato.myposterapp.feature.account.databinding.RegisterFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class RegisterFragment : Hilt_RegisterFragment<RegisterFragmentBinding>() {
    /**
     * Injected by Hilt, so it must be set before `module` is first read.
     */
    @Inject
    lateinit var moduleFactory: RegisterModuleFactory

    /**
     * Lazy, so the module is built on first use, after injection, and that single instance serves
     * every later `setup` read.
     */
    private val module by lazy { moduleFactory.create(this) }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): RegisterFragmentBinding =
        RegisterFragmentBinding.inflate(inflater, container, false)

    private val setup: RegisterFragmentSetup
        get() = module.registerSetup

    override val screenName: String
        get() = getString(R.string.screen_register)

    /**
     * Shown only when this screen was opened with `redirectToAccountOverview` set to true.
     */
    override val showBottomNavigation: Boolean
        get() = args.redirectToAccountOverview

    /**
     * Parsed from the fragment's arguments on first access through
     * `RegisterFragmentArgs.fromBundle`, which throws if a required key is missing.
     */
    val args: RegisterFragmentArgs by navArgs()

    /**
     * Assigned in `onViewCreated`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var passwordRulesExpandCollapseArrow: IconSwitcher


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        val passwordRulesExpandCollapseArrowView = requireViewRoot().findViewById<ImageView>(
            R.id.passwordRulesExpandCollapseArrow
        )
        passwordRulesExpandCollapseArrow =
            IconSwitcher(passwordRulesExpandCollapseArrowView, R.drawable.asl_expand_collapse)
        // Runs last, once the view exists and `passwordRulesExpandCollapseArrow` is assigned.
        setup.run()
    }
}
