/*
 * Shows the email login screen: it inflates its view binding and, once the view exists, runs the
 * setup taken from a module that the injected factory builds for this fragment. The navigation
 * arguments decide whether the bottom navigation is shown.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.R
import de.sellato.myposterapp.feature.account.databinding.EmailLoginFragmentBinding
import javax.inject.Inject

public class EmailLoginFragment :
    Hilt_EmailLoginFragment<EmailLoginFragmentBinding>() {

    @Inject
    public lateinit var moduleFactory: EmailLoginModuleFactory

    /**
     * Built on first use, so moduleFactory must be injected before setup is first read in
     * onViewCreated.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val setup: EmailLoginFragmentSetup
        get() = module.emailLoginSetup

    val args by navArgs<EmailLoginFragmentArgs>()

    override val showBottomNavigation: Boolean
        get() = args.redirectToAccountOverview

    override val screenName: String
        get() = getString(R.string.screen_email_login)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): EmailLoginFragmentBinding =
        EmailLoginFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }
}
