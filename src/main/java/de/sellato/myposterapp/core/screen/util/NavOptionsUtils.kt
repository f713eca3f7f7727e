/*
 * Builds the app's default slide animations for navigation. Each of the four transitions picks
 * either the material animator or the plain anim resource based on a Firebase Remote Config flag.
 */
package de.sellato.myposterapp.core.screen.util

import androidx.navigation.NavOptions
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import de.sellato.myposterapp.R

fun NavOptions.Builder.setDefaultAnims() {
    setEnterAnim(
        if (enableMaterialTransitions) R.animator.slide_in_towards_left_material else R.anim.slide_in_towards_left
    )
    setExitAnim(
        if (enableMaterialTransitions) R.animator.slide_out_towards_left_material else R.anim.slide_out_towards_left
    )
    setPopEnterAnim(
        if (enableMaterialTransitions) R.animator.slide_in_towards_right_material else R.anim.slide_in_towards_right
    )
    setPopExitAnim(
        if (enableMaterialTransitions) R.animator.slide_out_towards_right_material else R.anim.slide_out_towards_right
    )
}

/**
 * A new NavOptions is built on each call, so the flag is read again every time.
 */
fun defaultNavOptions(): NavOptions = NavOptions.Builder()
    .apply { setDefaultAnims() }
    .build()

/**
 * Not cached, so each access returns the currently active Remote Config value.
 */
val enableMaterialTransitions: Boolean
    get() = Firebase.remoteConfig.getBoolean("enable_material_transitions")

@JvmName("enableMaterialTransitionsOf")
fun getEnableMaterialTransitions(): Boolean = enableMaterialTransitions
