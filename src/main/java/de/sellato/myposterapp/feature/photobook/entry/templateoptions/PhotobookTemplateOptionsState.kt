/*
 * Parcelable snapshot of the template options screen; selectedPosition indexes options, and a null
 * photobook makes the consumer skip subtitle and preview.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import android.os.Parcelable

import de.sellato.myposterapp.photobook.model.Photobook

import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotobookTemplateOptionsState(
        val photobook: Photobook?,
        val options: List<PhotobookTemplateOption>,
        val selectedPosition: Int,
        val isLoading: Boolean
) : Parcelable
