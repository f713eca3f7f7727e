/*
 * Configures the Sceneform AR fragment's ARCore session for horizontal plane finding with ambient
 * light estimation. Face tracking and cloud anchors are turned off, and AR is required.
 * Session-creation errors are only logged. A `FatalException` while resuming shows a translated
 * toast and finishes the hosting activity. The hosting activity must be a
 * `BaseArConfiguratorActivity`, because `translations` and the finish call go through that cast.
 */
package de.sellato.myposterapp.core.ar

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.FatalException
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.sceneform.ux.BaseArFragment
import de.sellato.myposterapp.core.ar.core.BaseArConfiguratorActivity
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.util.Translations
import timber.log.Timber

class ArFragment : BaseArFragment() {
    /**
     * Throws if the fragment is detached or hosted by any other activity type.
     */
    private val arActivity get() = requireActivity() as BaseArConfiguratorActivity
    private val translations: Translations
        get() = arActivity.translations

    /**
     * Requests no permissions beyond those the base fragment asks for itself.
     */
    override fun getAdditionalPermissions() = arrayOf<String>()

    override fun getSessionConfiguration(session: Session): Config {
        val config = Config(session)

        config.augmentedFaceMode = Config.AugmentedFaceMode.DISABLED
        config.cloudAnchorMode = Config.CloudAnchorMode.DISABLED
        config.lightEstimationMode = Config.LightEstimationMode.AMBIENT_INTENSITY
        config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL

        return config
    }

    override fun getSessionFeatures() = mutableSetOf<Session.Feature>()

    override fun handleSessionException(sessionException: UnavailableException) {
        // The message only goes to the log; the user is not shown it here.
        val message: String = when (sessionException) {
            is UnavailableArcoreNotInstalledException -> "Please install ARCore"
            is UnavailableApkTooOldException -> "Please update ARCore"
            is UnavailableSdkTooOldException -> "Please update this app"
            is UnavailableDeviceNotCompatibleException -> "This device does not support AR"
            else -> "Failed to create AR session"
        }
        Timber.e(sessionException, "ARCore session exception: $message")
    }

    override fun isArRequired() = true

    override fun onResume() {
        try {
            // The base resume sets up and resumes the ARCore session, so a failure there leaves
            // the AR screen unusable.
            super.onResume()
        } catch (e: FatalException) {
            Timber.e(e, "AR session could not be resumed.")
            toast(Toast.LENGTH_LONG, requireContext(), translations.get("configurator.ar.trackingNotAvailable"))
            arActivity.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Hides the base fragment's built-in plane discovery guidance and removes its instruction
        // view.
        planeDiscoveryController.hide()
        planeDiscoveryController.setInstructionView(null)
    }
}
