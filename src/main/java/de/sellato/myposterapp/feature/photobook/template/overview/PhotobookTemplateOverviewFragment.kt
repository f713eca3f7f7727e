/*
 * A screen whose content is built by a module that is created lazily from an injected factory and
 * the navigation arguments, and that module's setup runs once the view exists. When a template
 * detail screen returns a successful result, that result is passed on to this screen's caller and
 * this screen pops itself off the back stack. If the screen is removed without such a result, a
 * tracking event is sent and CANCEL is reported instead. The templateResultSet flag connects these
 * two paths.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.setResult
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.feature.photobook.databinding.PhotobookTemplateOverviewFragmentBinding
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import javax.inject.Inject

class PhotobookTemplateOverviewFragment : Hilt_PhotobookTemplateOverviewFragment<PhotobookTemplateOverviewFragmentBinding>() {

    @Inject
    lateinit var moduleFactory: PhotobookTemplateOverviewModuleFactory

    private val args: PhotobookTemplateOverviewFragmentArgs by navArgs()

    /**
     * Created on first access, which happens through setup in onViewCreated, so injection and the
     * arguments are both available by then.
     */
    private val module by lazy { moduleFactory.create(this@PhotobookTemplateOverviewFragment, args.data) }
    private val setup get() = module.setup

    /**
     * Set once a SUCCESS result has been forwarded, so that onDestroy does not overwrite it with
     * CANCEL.
     */
    private var templateResultSet = false

    val color by lazy { initialDataManager.initialData.getColorForProductTile { it.isPhotobookCategory() } }

    override val screenName get() = getString(R.string.screen_photobook_template_list)
    override val showBottomNavigation get() = false

    override fun onDestroy() {
        super.onDestroy()

        // isRemoving is false when the fragment is only recreated, for example on rotation, so no
        // cancel is reported in that case.
        if (isRemoving && !templateResultSet) {
            tracking.tools.event("photobook_templateSelection", mapOf("option" to "currentTemplate"))
            setResult(ResultCode.CANCEL, null)
        }
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
        super.onNavigationResult(requestCode, resultCode, result)

        // Any other request code, a non-success code or an unexpected payload type is ignored
        // here.
        if (requestCode == REQ_TEMPLATE_DETAIL && resultCode == ResultCode.SUCCESS && result is PhotobookTemplateDetailFragmentArgsData) {
            // Set before popBackStack because the pop leads to onDestroy, which must already see
            // the flag.
            templateResultSet = true
            setResult(ResultCode.SUCCESS, result)
            findNavController().popBackStack()
        }
    }

    override fun onStart() {
        super.onStart()
        tracking.tools.userFlow(
            getString(R.string.screen_photobook_template_list),
            (if (args.data.entryModePhotobookId == null) PhotobookEntryType.TEMPLATE else PhotobookEntryType.TYPE).trackingName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PhotobookTemplateOverviewFragmentBinding {
        return PhotobookTemplateOverviewFragmentBinding.inflate(inflater, container, false)
    }

    companion object {
        /**
         * The request code the detail screen's result must carry to be accepted in
         * onNavigationResult.
         */
        const val REQ_TEMPLATE_DETAIL = 1
    }
}
