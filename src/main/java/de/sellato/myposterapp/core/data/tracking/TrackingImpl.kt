/*
 * Holds the three injected tracking parts and forwards both init and setEnabled to tools alone,
 * while ecommerce and account are just exposed.
 */
package de.sellato.myposterapp.core.data.tracking

import androidx.fragment.app.FragmentActivity

class TrackingImpl(
    override val tools: TrackingTools,
    override val ecommerce: EcommerceTracking,
    override val account: AccountTracking
) : Tracking {

    override fun init(activity: FragmentActivity) {
        tools.init(activity)
    }

    override fun setEnabled(isEnabled: Boolean) {
        tools.setEnabled(isEnabled)
    }

}
