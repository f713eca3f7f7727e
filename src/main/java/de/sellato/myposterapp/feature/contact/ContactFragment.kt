/*
 * Builds the contact screen: it fills headline, info, phone and email texts from translation keys
 * and wires the phone and email containers to handlers that pass work to ShareUtils. onViewCreated
 * sets the texts first, then attaches click listeners, then passes both containers to
 * alignViewWidths.
 */
package de.sellato.myposterapp.feature.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.sellato.myposterapp.core.screen.ViewBindingBaseFragment
import de.sellato.myposterapp.core.util.function.util.alignViewWidths
import de.sellato.myposterapp.core.util.ShareUtils
import de.sellato.myposterapp.databinding.ContactFragmentBinding

class ContactFragment : ViewBindingBaseFragment<ContactFragmentBinding>() {

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) =
        ContactFragmentBinding.inflate(inflater, container, false)

    /**
     * Texts are assigned before alignViewWidths is called, so both containers already hold their
     * final content when that call runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTranslations()
        setClickListeners()
        alignViewWidths(listOf(binding.emailContainer, binding.phoneContainer))
    }

    private fun setTranslations() {
        binding.apply {
            headline.text = translations.get("account.contact.headline")
            info.text = translations.get("account.contact.info")

            phoneTitle.text = translations.get("account.contact.phoneTitle")
            phoneNumber.text = translations.get("account.contact.phoneInfo")

            emailTitle.text = translations.get("account.contact.mailTitle")
            // This key is also the recipient that onEmailClicked passes, so the address shown and
            // the address used always match.
            emailAddress.text = translations.get("more.support.email")
        }
    }

    private fun setClickListeners() = binding.apply {
        phoneContainer.setOnClickListener { onPhoneClicked() }
        emailContainer.setOnClickListener { onEmailClicked() }
    }

    private fun onPhoneClicked() = with(requireContext()) {
        // The whole translations object is handed over instead of the text shown in phoneNumber.
        ShareUtils.startPhoneIntent(this, translations)
    }

    private fun onEmailClicked() = with(requireContext()) {
        // Subject and body are passed as empty strings, so only the recipient is filled in.
        ShareUtils.sendEmail(this, translations.get("more.support.email"), "", "")
    }
}
