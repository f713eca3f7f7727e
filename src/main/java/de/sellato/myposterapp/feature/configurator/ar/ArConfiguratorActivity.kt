/*
 * Runs the AR configurator screen. It builds an ArConfiguratorModule from the app module, this
 * activity and the launch args, runs its setup, and writes the store state into the saved-instance
 * bundle. It also reads the rotation-vector sensor, turns each reading into a pitch in degrees and
 * passes it to the optional devicePitchChangeListener. Setting that listener starts or stops the
 * sensor. onStart and onStop do the same over the lifecycle, and onStop also sends a reset action
 * to the store.
 */
package de.sellato.myposterapp.feature.configurator.ar

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener2
import android.hardware.SensorManager
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.util.extension.cancelAnimation
import de.sellato.myposterapp.core.util.extension.flash
import de.sellato.myposterapp.core.util.function.util.toDegrees
import de.sellato.myposterapp.feature.configurator.R

class ArConfiguratorActivity : BaseActivity() {
  /**
   * Setting null stops sensor updates. Setting a listener starts them unless they are already
   * registered, so readings only flow while a listener is set.
   */
  var devicePitchChangeListener: ((Float) -> Unit)? = null
    set(value) {
      field = value
      if (value == null) unregisterRotationVectorListener()
      else if (!rotationVectorListener.isRegistered) registerRotationVectorListener()
    }

  private var devicePitch = 0f

  /**
   * Assigned in onCreate, so store and setup must not be read before then.
   */
  lateinit var module: ArConfiguratorModule
    private set
  private val store get() = module.store
  private val setup get() = module.setup

  private val args by lazy {
    // The extra is keyed by the args class's canonical name. If it is missing, the first access
    // throws.
    intent.getParcelableExtra<ArConfiguratorActivityArgs>(ArConfiguratorActivityArgs::class.java.canonicalName)!!
  }

  private val sensorManager by lazy { ContextCompat.getSystemService(this, SensorManager::class.java) }
  /**
   * Reused buffers: a 3x3 rotation matrix, then azimuth, pitch and roll in radians, refilled on
   * each accepted reading.
   */
  private val rotationMatrix = FloatArray(9)
  private val orientation = FloatArray(3)
  private val rotationVectorListener = RotationVectorListener()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_ar_configurator)

    module = ArConfiguratorModule(appModule, this, args)
    setup.run()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    saveState(store.state, outState)
  }

  override fun onStart() {
    super.onStart()
    if (devicePitchChangeListener != null) registerRotationVectorListener()
  }

  override fun onStop() {
    super.onStop()
    unregisterRotationVectorListener()
    store.dispatch(ArConfiguratorStore.Action.ResetButtonClicked)
  }

  private fun registerRotationVectorListener() {
    // The flag is set even when there is no SensorManager or no rotation-vector sensor.
    rotationVectorListener.isRegistered = true
    val rotationVectorSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    // The int argument is the sampling period in microseconds. The 100 ms throttle in
    // onSensorChanged limits updates separately.
    sensorManager?.registerListener(rotationVectorListener, rotationVectorSensor, 100)
  }

  private fun unregisterRotationVectorListener() {
    rotationVectorListener.isRegistered = false
    sensorManager?.unregisterListener(rotationVectorListener)
  }

  fun showFrameRenderErrorWarning() {
    // The running animation is cancelled before flash, so repeated errors restart the flash.
    findViewById<TextView>(R.id.warning).text = translations["error.noConnectionText"]
    findViewById<TextView>(R.id.warning).apply {
      cancelAnimation()
      flash()
    }
  }

  private inner class RotationVectorListener : SensorEventListener2 {
    var isRegistered = false
    private var lastDevicePitchUpdate = 0L

    override fun onSensorChanged(event: SensorEvent) {
      // Throttle pitch updates to at most one per 100 ms
      if (System.currentTimeMillis() - lastDevicePitchUpdate > 100) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // Index 1 is pitch. For example, a device lying flat gives about 0 and one held upright
        // gives about -90.
        devicePitch = orientation[1].toDegrees()
        lastDevicePitchUpdate = System.currentTimeMillis()
        // Called only for readings that pass the throttle, and skipped while no listener is set.
        devicePitchChangeListener?.invoke(devicePitch)
      }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onFlushCompleted(sensor: Sensor?) {}
  }
}
