/*
 * Looks up a drawable named "ic_" plus the lowercased country code (e.g. "DE" becomes ic_de) and
 * returns 0 when no such drawable exists.
 */
package de.sellato.myposterapp.feature.more.localeselection

import android.content.res.Resources

import java.util.Locale

fun getCountryIconResId(resources: Resources, countryCode: String) =
    resources.getIdentifier("ic_${countryCode.lowercase(Locale.ROOT)}", "drawable", "de.sellato.myposterapp")
