/*
 * Shows the photobook template detail screen and keeps the chosen template id across state
 * recreation. The id comes from saved state when present, otherwise from the navigation args, and
 * screen wiring is handed to a setup object from a lazily built module. Each start outside
 * return-result mode records a tracking user flow.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateDetailFragmentBinding
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import javax.inject.Inject

@AndroidEntryPoint
class PhotobookTemplateDetailFragment : Hilt_PhotobookTemplateDetailFragment<PhotobookTemplateDetailFragmentBinding>() {
    @Inject
    lateinit var moduleFactory: PhotobookTemplateDetailModuleFactory

    val args by navArgs<PhotobookTemplateDetailFragmentArgs>()

    /**
     * This is built on first access through setup in onViewCreated, after Hilt has injected
     * moduleFactory.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val setup: PhotobookTemplateDetailFragmentSetup
        get() = module.setup

    /**
     * It holds 0 until onViewCreated assigns it, and onSaveInstanceState writes it under
     * KEY_TEMPLATE_ID.
     */
    var templateId: Long = 0L

    override val showBottomNavigation = false
    override val screenName: String
        get() = getString(R.string.screen_photobook_template_detail)

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = PhotobookTemplateDetailFragmentBinding.inflate(inflater, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong(KEY_TEMPLATE_ID, templateId)
    }

    override fun onStart() {
        super.onStart()

        // Return-result mode tracks nothing. Otherwise the action is TEMPLATE when no photobookId
        // was passed and TYPE when one was.
        if (!args.data.isReturnResultMode) {
            val action = if (args.data.photobookId == null) PhotobookEntryType.TEMPLATE else PhotobookEntryType.TYPE
            tracking.tools.userFlow(getString(R.string.screen_photobook_template_detail), action.trackingName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Long.MIN_VALUE marks a missing saved id
        templateId = savedInstanceState
            ?.getLong(KEY_TEMPLATE_ID, Long.MIN_VALUE)
            ?.takeIf { it != Long.MIN_VALUE }
            ?: args.data.templateId

        // templateId is already assigned here. A saved value of exactly Long.MIN_VALUE falls back
        // to the argument id, the same as a missing key.
        setup.run()
    }

    companion object {
        const val KEY_TEMPLATE_ID = "KEY_TEMPLATE_ID"
    }
}
