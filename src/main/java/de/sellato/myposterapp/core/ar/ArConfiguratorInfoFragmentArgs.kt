/*
 * Carries the chosen mode into ArConfiguratorInfoFragment as a parcelable argument.
 */
package de.sellato.myposterapp.core.ar

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ArConfiguratorInfoFragmentArgs(
    val mode: ArConfiguratorMode,
) : Parcelable
