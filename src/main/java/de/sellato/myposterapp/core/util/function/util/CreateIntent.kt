/*
 * Builds an explicit Intent for a class name in the context's package. An optional Parcelable
 * extra is keyed by its class's canonical name.
 */
package de.sellato.myposterapp.core.util.function.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Parcelable

fun createIntent(context: Context, className: String, parcelable: Parcelable? = null): Intent {
    val intent = Intent()
    intent.component = ComponentName(context, className)
    if (parcelable != null) {
        intent.putExtra(parcelable::class.java.canonicalName, parcelable)
    }
    return intent
}
