/*
 * Screen that lists shared albums and turns navigation results into store actions. Setup, store
 * and both middlewares are getters over one module, built lazily from the injected factory on
 * first access. After the view exists, `onViewCreated` runs the setup. Only successful navigation
 * results are handled; they are routed by request code.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.databinding.SharedAlbumsOverviewFragmentBinding
import de.sellato.myposterapp.core.imagepicker.sharedalbums.SharedAlbumsNameDialog
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumsDetailFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import javax.inject.Inject

@AndroidEntryPoint
class SharedAlbumsOverviewFragment : Hilt_SharedAlbumsOverviewFragment<SharedAlbumsOverviewFragmentBinding>() {

	val args: SharedAlbumsOverviewFragmentArgs by navArgs()
	/**
	 * Each getter reads from the same lazily built module, so all of them share one store
	 * instance.
	 */
	private val setup: SharedAlbumsOverviewFragmentSetup get() = module.setup
	private val store: SharedAlbumsOverviewStore get() = module.sharedAlbumsStore
	private val loadMiddleware: SharedAlbumsOverviewLoadMiddleware get() = module.loadMiddleware
	private val createMiddleware: SharedAlbumsOverviewCreateMiddleware get() = module.createMiddleware

	var dialog: AlertDialog? = null

	@Inject
	lateinit var moduleFactory: SharedAlbumsOverviewModuleFactory
	/**
	 * This must not run before Hilt injects `moduleFactory`, or the `lateinit` access throws.
	 */
	private val module by lazy { moduleFactory.create(this@SharedAlbumsOverviewFragment) }

	override val showBottomNavigation: Boolean
		get() = false

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setup.run()
	}

	override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, result: Any?) {
		super.onNavigationResult(requestCode, resultCode, result)

		if (resultCode == ResultCode.SUCCESS) {
			when {
				// Code 1 needs a `SharedAlbumsDetailFragment.Result`. If the code matches but the
				// type does not, the result is silently ignored.
				requestCode == 1 && result is SharedAlbumsDetailFragment.Result -> store.dispatch(
					SharedAlbumsOverviewStore.Action.DetailResult(result.albumId, result.albumInfo)
				)
				// Code 2 starts album creation with the name entered in the dialog, for example
				// "Holiday".
				requestCode == 2 && result is SharedAlbumsNameDialog.Result -> {
					val parameters = SharedAlbumsOverviewCreateMiddleware.Parameters(result.name)
					store.dispatch(createMiddleware, parameters)
				}
				// Code 3 reloads the albums whatever the result holds.
				requestCode == 3 -> store.dispatch(loadMiddleware)
			}
		}
	}

	override fun createViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): SharedAlbumsOverviewFragmentBinding {
		// `false` keeps the inflated view detached, because the fragment framework attaches it to
		// its container itself.
		return SharedAlbumsOverviewFragmentBinding.inflate(layoutInflater, viewGroup, false)
	}
}
