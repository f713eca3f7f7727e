/*
 * Hosts the wall-picture AR configurator. The intent's parcelled args feed an injected factory,
 * which lazily builds a module holding the scene controller and a setup bundle with the store,
 * core store, state consumer and tracking. onCreate logs a screen view, wires the done button and
 * subscribes the state consumer to the store's state. Pressing done packs the chosen format, frame
 * type, mat and mat size into an ArConfiguratorResult, returns it with RESULT_OK and finishes. It
 * then reports which AR step the user was in.
 */
package de.sellato.myposterapp.core.ar

import android.os.Bundle

import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ar.core.BaseArSceneController

import javax.inject.Inject

@AndroidEntryPoint
class ArConfiguratorActivity :
    Hilt_ArConfiguratorActivity() {

    @Inject
    lateinit var moduleFactory: ArConfiguratorModuleFactory

    /**
     * Read on first access and keyed by the args class name. A missing extra throws instead of
     * leaving args null.
     */
    private val args by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            ArConfiguratorActivityArgs::class.java.name,
            ArConfiguratorActivityArgs::class.java
        ) ?: throw IllegalStateException("Args must be set on intent.")
    }

    /**
     * Built once, on first use, by onCreate or sceneController. Using it before moduleFactory is
     * injected throws, since that field is lateinit.
     */
    val module by lazy {
        moduleFactory.create(this, args)
    }

    override fun createConfigurateFragment(): Fragment {
        return WallPictureArConfigurateFragment()
    }

    override val sceneController: BaseArSceneController
        get() = module.sceneController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tracking.tools.event(
            "screen_view",
            mapOf(
                "screen_name" to getString(R.string.screen_wall_art_ar_designer),
                "screen_class" to "ArConfiguratorActivity"
            )
        )

        val setup = module.setup

        setup.activity.binding.doneButton.setOnClickListener {
            val storeState = setup.store.currentState
            // The result rides on the activity's own starting intent under the result class name,
            // and that same intent is passed to setResult.
            setup.activity.intent.putExtra(
                ArConfiguratorResult::class.java.name, ArConfiguratorResult(
                    storeState.selectedFormat,
                    storeState.selectedFrameType,
                    storeState.selectedMat,
                    storeState.selectedMatSize
                )
            )
            setup.activity.setResult(RESULT_OK, setup.activity.intent)
            setup.activity.finish()

            // Reports the AR step the user was in when closing
            val coreState = setup.coreStore.currentState
            // This runs after finish(), which only schedules the close, so the core store can
            // still be read here.
            setup.tracking.tools.event(
                "ar_close",
                mapOf(
                    "option" to when (coreState.mode) {
                        // Maps each mode to one letter code. The when is used as a value without
                        // an else branch, so it must cover every ArConfiguratorMode constant, and
                        // a new constant needs a letter here.
                        ArConfiguratorMode.DEFINE_WALL_FIRST_POINT,
                        ArConfiguratorMode.DEFINE_WALL_FIRST_POINT_SUCCESS,
                        ArConfiguratorMode.DEFINE_WALL_SECOND_POINT,
                        ArConfiguratorMode.DEFINE_WALL_SECOND_POINT_SUCCESS -> "E"
                        ArConfiguratorMode.DETECT_FLOOR,
                        ArConfiguratorMode.DETECT_FLOOR_SUCCESS -> "C"
                        ArConfiguratorMode.DETECT_FLOOR_INFO -> "B"
                        ArConfiguratorMode.CONFIGURE,
                        ArConfiguratorMode.TRACKING_PAUSED -> "A"
                        ArConfiguratorMode.DEFINE_WALL_INFO -> "D"
                    }
                )
            )
        }

        setup.stateConsumer.subscribeTo(setup.activity, setup.store.state)
    }
}
