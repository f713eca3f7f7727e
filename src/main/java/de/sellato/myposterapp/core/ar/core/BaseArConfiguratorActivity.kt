/*
 * Runs the AR configurator screen that its subclasses share. onCreate inflates the layout, routes
 * the cancel, reset, help and enter buttons to finish, tracking, store actions or
 * sceneController.setWallPoint, and passes coreStore's state to an ArConfiguratorCoreStateConsumer
 * along with sceneController. Once the AR fragment has a view, taps on it also set a wall point
 * and the scene gets an update listener. A rotation-vector sensor listener reports device pitch to
 * one optional callback; it is registered while a callback is set, from
 * setDevicePitchChangeListener or onStart, and removed in onStop or when the callback is cleared.
 */
package de.sellato.myposterapp.core.ar.core

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener2
import android.hardware.SensorManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.ArConfiguratorMode
import de.sellato.myposterapp.core.ar.ArFragment
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.databinding.ArConfiguratorActivityBinding
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.function.util.toDegrees
import javax.inject.Inject

/**
 * Shared AR screen: floor detection and wall definition driven by the core store. Subclasses add
 * the scene content (sceneController) and the fragment shown in CONFIGURE mode.
 */
abstract class BaseArConfiguratorActivity : Hilt_BaseArConfiguratorActivity() {
    @Inject
    lateinit var translations: Translations

    @Inject
    lateinit var tracking: Tracking

    lateinit var binding: ArConfiguratorActivityBinding
        private set

    /**
     * The store comes from viewModels, so it is scoped to this activity and outlives configuration
     * changes; the buttons, the state consumer and subclasses all use the same instance.
     */
    val coreStore: ArConfiguratorCoreStore by viewModels()

    /**
     * The AR fragment is declared in the layout under the tag R.string.tag_ar_fragment.
     */
    val arFragment: ArFragment
        get() = supportFragmentManager.findFragmentByTag(getString(R.string.tag_ar_fragment)) as ArFragment

    abstract val sceneController: BaseArSceneController

    abstract fun createConfigurateFragment(): Fragment

    /**
     * Null means no pitch updates are wanted; onStart registers the sensor listener only when this
     * is set.
     */
    private var devicePitchChangeListener: ((Float) -> Unit)? = null
    /**
     * getSystemService may return null, in which case the safe calls below make registering and
     * unregistering do nothing.
     */
    private val sensorManager by lazy { ContextCompat.getSystemService(this, SensorManager::class.java) }
    /**
     * These scratch arrays are reused for every sensor event: a 3x3 rotation matrix, and azimuth,
     * pitch and roll.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    private val rotationVectorListener = RotationVectorListener()

    fun setDevicePitchChangeListener(listener: ((Float) -> Unit)?) {
        devicePitchChangeListener = listener
        // isRegistered keeps a second non-null callback from registering the listener twice.
        if (listener == null) unregisterRotationVectorListener()
        else if (!rotationVectorListener.isRegistered) registerRotationVectorListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ArConfiguratorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cancelButton.setOnClickListener { finish() }
        binding.resetButton.setOnClickListener {
            // Every mode other than CONFIGURE reports the wall-definition restart event.
            tracking.tools.event(
                if (coreStore.currentState.mode == ArConfiguratorMode.CONFIGURE) "ar_configuratorRestart"
                else "ar_guideDefineWallRestart",
                null
            )
            coreStore.dispatch(ArConfiguratorCoreStore.Action.ResetButtonClicked)
        }
        binding.helpButton.setOnClickListener { coreStore.dispatch(ArConfiguratorCoreStore.Action.HelpButtonClicked) }
        binding.enterButton.setOnClickListener { sceneController.setWallPoint() }
        binding.warning.text = translations["configurator.ar.guideErrorCameraNotPointingToCorner"]

        // The scene exists only once the AR fragment has its view; tapping it also sets a wall point.
        arFragment.viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner != null) {
                arFragment.requireView().setOnClickListener { sceneController.setWallPoint() }
                sceneController.getScene().addOnUpdateListener(BaseArSceneControllerUpdateListener(sceneController))
            }
        }

        ArConfiguratorCoreStateConsumer(this, coreStore, sceneController, translations, tracking)
            .subscribeTo(this, coreStore.state)
    }

    override fun onStart() {
        super.onStart()
        if (devicePitchChangeListener != null) registerRotationVectorListener()
    }

    override fun onStop() {
        super.onStop()
        // The listener is always removed when the activity stops; onStart adds it back if a
        // callback is still set.
        unregisterRotationVectorListener()
    }

    private fun registerRotationVectorListener() {
        // The flag is set before registering, even with no sensor manager, so it reflects the last
        // register or unregister call.
        rotationVectorListener.isRegistered = true
        val rotationVectorSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        // 100 is the requested sampling period in microseconds; onSensorChanged then limits
        // delivered pitch to about ten updates a second.
        sensorManager?.registerListener(rotationVectorListener, rotationVectorSensor, 100)
    }

    private fun unregisterRotationVectorListener() {
        rotationVectorListener.isRegistered = false
        sensorManager?.unregisterListener(rotationVectorListener)
    }

    private inner class RotationVectorListener : SensorEventListener2 {
        var isRegistered = false
        /**
         * It starts at 0, so the first event always passes the throttle.
         */
        private var lastDevicePitchUpdate = 0L

        override fun onSensorChanged(event: SensorEvent) {
            // Throttle pitch updates to at most one per 100 ms
            if (System.currentTimeMillis() - lastDevicePitchUpdate > 100) {
                SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
                SensorManager.getOrientation(rotationMatrix, orientation)
                // Index 1 of getOrientation is pitch, in radians from -π/2 to π/2.
                lastDevicePitchUpdate = System.currentTimeMillis()
                // The callback gets the pitch after toDegrees. With no callback set, the sample is
                // still computed and the throttle time still moves on.
                devicePitchChangeListener?.invoke(toDegrees(orientation[1]))
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

        override fun onFlushCompleted(sensor: Sensor?) {}
    }
}
