/*
 * Builds fragments and reads back their arguments. One Parcelable is stored in the arguments
 * Bundle, keyed by its class's canonical name. The readers look it up by the requested type's
 * name, so both sides must use the same class.
 */
package de.sellato.myposterapp.core.util.function.util

import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

inline fun <reified F : Fragment> createFragment(parcelable: Parcelable? = null): F {
    return F::class.java.newInstance().apply {
        if (parcelable != null) {
            arguments = createFragmentArgsBundle(parcelable)
        }
    }
}

fun createFragmentArgsBundle(args: Parcelable): Bundle {
    val key = args::class.java.canonicalName ?: ""
    return bundleOf(key to args)
}

inline fun <reified A : Parcelable> Fragment.getArgs(): A {
    val key = A::class.java.canonicalName
    // Throws if the arguments or the entry are missing.
    return arguments!!.getParcelable(key)!!
}

inline fun <reified A : Parcelable> Fragment.getOptionalArgs(): A? {
    val key = A::class.java.canonicalName
    return arguments?.getParcelable<A>(key)
}
