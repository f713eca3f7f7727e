/*
 * Shows one account question with two answer buttons, A and B, whose colour, icons and texts come
 * from SimpleAccountQuestionArgs in the fragment arguments. Once the activity is created, each
 * button click stores the answer in CustomerDataStorage, notifies the parent's AccountEventHandler
 * and restyles both buttons. Any stored answer is then restored. setButtonState treats selection
 * as three states: true is highlighted, false is dimmed, and null is the neutral look before any
 * answer. Both views are looked up through requireView, so these calls only work while the view
 * exists.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.type.domain.account.AccountQuestion
import de.sellato.myposterapp.core.util.bindThemeColor
import de.sellato.myposterapp.core.util.extension.setTint
import de.sellato.myposterapp.feature.account.R

class SimpleAccountQuestionFragment : AccountQuestionFragment() {

    companion object {
        private const val ANSWER_A = "A"
        private const val ANSWER_B = "B"
    }

    private val args by lazy {
        // Keyed by the args class's canonical name. It is read once on first use, and a missing
        // entry throws.
        arguments!!.getParcelable<SimpleAccountQuestionArgs>(SimpleAccountQuestionArgs::class.java.canonicalName)!!
    }

    private val activeColor: Int by bindThemeColor(android.R.attr.textColorPrimary)
    private val inactiveColor: Int by bindThemeColor(android.R.attr.textColorTertiary)

    /**
     * The cast fails unless this fragment is hosted inside an AccountFragment.
     */
    private val module: AccountModule
        get() = (requireParentFragment() as AccountFragment).module

    private val eventHandler: AccountEventHandler
        get() = module.accountEventHandler

    private val customerDataStorage: CustomerDataStorage
        get() = appModule.storageModule.customerDataStorage

    /**
     * One-based position in the enum's declaration order; the third constant gives 3, so the
     * headline key becomes account.questions.question3Headline.
     */
    private val number: Int
        get() = AccountQuestion.values().indexOf(args.question) + 1

    override val backgroundColor: Int
        get() = ContextCompat.getColor(requireContext(), args.backgroundColorRes)

    override val text: String
        get() = appModule.domainModule.translations["account.questions.question${number}Headline"]

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_simple_account_question, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Steps run in order: persist, notify, then restyle, so the stored answer already matches
        // what is shown.
        requireView().findViewById<View>(R.id.answerButtonA).setOnClickListener {
            customerDataStorage.persistAnswer(args.question, ANSWER_A)
            eventHandler.answerButtonAClicked(args.question)
            selectAnswerButtonA()
        }
        requireView().findViewById<View>(R.id.answerButtonB).setOnClickListener {
            customerDataStorage.persistAnswer(args.question, ANSWER_B)
            eventHandler.answerButtonBClicked(args.question)
            selectAnswerButtonB()
        }

        // Only the exact strings "A" and "B" restore a selection. Null or any other value leaves
        // both buttons in the neutral null state.
        when (customerDataStorage.getAnswer(args.question)) {
            ANSWER_A -> selectAnswerButtonA()
            ANSWER_B -> selectAnswerButtonB()
            else -> setButtonState(
                requireView().findViewById(R.id.answerButtonA),
                args.answerAIconRes,
                args.answerAText,
                null
            )
                .also {
                    setButtonState(
                        requireView().findViewById(R.id.answerButtonB),
                        args.answerBIconRes,
                        args.answerBText,
                        null
                    )
                }
        }
    }

    // selected == null means no answer has been given yet; only false dims the button
    private fun setButtonState(
        view: View,
        @DrawableRes iconRes: Int?,
        text: String?,
        selected: Boolean?
    ) {
        // An icon takes precedence: when present, the text is cleared, so a button never shows
        // both.
        if (iconRes != null) {
            view.findViewById<ImageView>(R.id.answerButtonIcon).setImageResource(iconRes)
            view.findViewById<TextView>(R.id.answerButtonText).text = null
        } else {
            view.findViewById<ImageView>(R.id.answerButtonIcon).setImageDrawable(null)
            view.findViewById<TextView>(R.id.answerButtonText).text = text
        }

        // Null and false both leave the view unselected; they differ only in colour below.
        view.isSelected = selected ?: false
        view.findViewById<TextView>(R.id.answerButtonText)
            .setTextColor(if (selected != false) activeColor else inactiveColor)

        // Only an explicit false tints the icon with the inactive colour. True and null clear any
        // earlier tint, so switching answers undoes the dimming.
        if (selected != false) {
            view.findViewById<ImageView>(R.id.answerButtonIcon).clearColorFilter()
        } else {
            view.findViewById<ImageView>(R.id.answerButtonIcon).setTint(inactiveColor)
        }
    }

    /**
     * Selecting one answer always passes false for the other, which dims it rather than returning
     * it to neutral.
     */
    private fun selectAnswerButtonA() {
        setButtonState(
            requireView().findViewById(R.id.answerButtonA),
            args.answerAIconRes,
            args.answerAText,
            true
        )
        setButtonState(
            requireView().findViewById(R.id.answerButtonB),
            args.answerBIconRes,
            args.answerBText,
            false
        )
    }

    private fun selectAnswerButtonB() {
        setButtonState(
            requireView().findViewById(R.id.answerButtonA),
            args.answerAIconRes,
            args.answerAText,
            false
        )
        setButtonState(
            requireView().findViewById(R.id.answerButtonB),
            args.answerBIconRes,
            args.answerBText,
            true
        )
    }
}
