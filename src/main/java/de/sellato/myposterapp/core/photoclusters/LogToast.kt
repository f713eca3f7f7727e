/*
 * Shows the text as a long-duration toast using the repository's context.
 */
package de.sellato.myposterapp.core.photoclusters

import android.widget.Toast

import de.sellato.myposterapp.core.common.util.functions.toast

fun PhotoClustersRepositoryImpl.logToast(text: String) = context.toast(Toast.LENGTH_LONG, text)
