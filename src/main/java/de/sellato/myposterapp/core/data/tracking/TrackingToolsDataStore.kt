/*
 * Declares the preferences store named "TrackingTools" that TrackingToolsImpl reads and writes
 * user properties through, each under a key prefixed "USER_PROPERTY_".
 */
@file:JvmName("TrackingToolsImplKt")

package de.sellato.myposterapp.core.data.tracking

import android.content.Context
import de.sellato.myposterapp.core.common.util.functions.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(
    "TrackingTools",
    setOf(
        "USER_PROPERTY_locale",
        "USER_PROPERTY_purchase_count",
        "USER_PROPERTY_first_sale_timestamp",
        "USER_PROPERTY_tracking_id",
        "USER_PROPERTY_organic_source",
        "USER_PROPERTY_install_referrer"
    )
)
