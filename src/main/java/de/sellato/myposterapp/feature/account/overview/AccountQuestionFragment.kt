/*
 * Base fragment for an account question card. Subclasses supply the question text and card color,
 * and onViewCreated applies both to the views of whatever layout the subclass inflates.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.google.android.material.card.MaterialCardView
import de.sellato.myposterapp.core.screen.BaseFragment
import de.sellato.myposterapp.feature.account.R

abstract class AccountQuestionFragment : BaseFragment() {
    abstract val text: String

    @get:ColorInt
    abstract val backgroundColor: Int

    /**
     * Both properties are read only here, after the view exists, so subclasses can compute them
     * from context or arguments. The layout needs views with ids card and question.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialCardView>(R.id.card).setCardBackgroundColor(backgroundColor)
        view.findViewById<TextView>(R.id.question).text = text
    }
}
