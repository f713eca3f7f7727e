/*
 * Groups the tracking tools with ecommerce and account tracking, plus setup and an on/off switch.
 */
package de.sellato.myposterapp.core.data.tracking

import androidx.fragment.app.FragmentActivity

interface Tracking {
    val tools: TrackingTools
    val ecommerce: EcommerceTracking
    val account: AccountTracking

    fun init(activity: FragmentActivity)
    fun setEnabled(isEnabled: Boolean)
}
