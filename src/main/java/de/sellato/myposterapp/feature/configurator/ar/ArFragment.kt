/*
 * Sets up a Sceneform AR fragment that requires AR, asks for no extra permissions or session
 * features, and configures sessions for horizontal plane finding with ambient light estimation. It
 * hides the built-in plane-discovery prompt. If resuming the session throws a FatalException, it
 * shows a translated toast and closes the hosting configurator activity. Exceptions that make the
 * session unavailable are mapped to a short message, which is then logged.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.os.Bundle
import android.view.View
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.FatalException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.sceneform.ux.BaseArFragment
import de.sellato.myposterapp.core.util.extension.toast
import timber.log.Timber

class ArFragment : BaseArFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hides the plane-discovery prompt and clears its instruction view, so no hint appears
        // over the camera.
        planeDiscoveryController.hide()
        planeDiscoveryController.setInstructionView(null)
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: FatalException) {
            Timber.e(e, "AR session could not be resumed.")

            // This cast assumes the host is ArConfiguratorActivity; any other host throws here.
            val configuratorActivity = requireActivity() as ArConfiguratorActivity

            val translations = configuratorActivity.appModule.domainModule.translations

            val context = requireContext()

            // The toast text is looked up by key in the app's translations.
            context.toast(translations["configurator.ar.trackingNotAvailable"])
            configuratorActivity.finish()
        }
    }

    override fun getSessionConfiguration(session: Session): Config {
        val config = Config(session)
        // Face tracking and cloud anchors are off, and only horizontal planes are tracked, so
        // walls are not detected.
        config.augmentedFaceMode = Config.AugmentedFaceMode.DISABLED
        config.cloudAnchorMode = Config.CloudAnchorMode.DISABLED
        config.lightEstimationMode = Config.LightEstimationMode.AMBIENT_INTENSITY
        config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL

        return config
    }

    override fun getSessionFeatures(): MutableSet<Session.Feature> {
        return mutableSetOf()
    }

    override fun handleSessionException(sessionException: UnavailableException) {
        // The message depends on the exception subtype; any other subtype gets the generic text.
        val message = when (sessionException) {
            is UnavailableArcoreNotInstalledException -> "Please install ARCore"
            is UnavailableApkTooOldException -> "Please update ARCore"
            is UnavailableSdkTooOldException -> "Please update this app"
            is UnavailableDeviceNotCompatibleException -> "This device does not support AR"
            else -> "Failed to create AR session"
        }

        Timber.e(sessionException, "ARCore session exception: $message")
    }

    override fun getAdditionalPermissions(): Array<String> {
        return emptyArray()
    }

    override fun isArRequired() = true
}
