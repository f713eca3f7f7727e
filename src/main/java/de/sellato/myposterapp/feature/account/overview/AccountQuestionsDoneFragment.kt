/*
 * Shows the closing card after the account questions. onCreateView inflates the layout.
 * onActivityCreated then tints the card with the color resource from the arguments and fills the
 * headline and info views with translated texts.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import de.sellato.myposterapp.core.screen.BaseFragment
import de.sellato.myposterapp.feature.account.R

class AccountQuestionsDoneFragment : BaseFragment() {
    /**
     * Read lazily from the arguments bundle, keyed by this class's canonical name. It throws if
     * the arguments or that entry are missing, so whoever creates the fragment must store the args
     * under that key.
     */
    private val args: AccountQuestionsDoneArgs by lazy {
        arguments!!.getParcelable<AccountQuestionsDoneArgs>(AccountQuestionsDoneArgs::class.java.canonicalName)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account_questions_done, container, false)
    }

    /**
     * Runs after onCreateView, so view is set here. The resource id from the args is resolved to a
     * color int through the current context.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<MaterialCardView>(R.id.card)
            .setCardBackgroundColor(ContextCompat.getColor(requireContext(), args.backgroundColorRes))
        view!!.findViewById<TextView>(R.id.headline).text = translations["account.questions.doneHeadline"]
        view!!.findViewById<TextView>(R.id.info).text = translations["account.questions.doneInfo"]
    }
}
