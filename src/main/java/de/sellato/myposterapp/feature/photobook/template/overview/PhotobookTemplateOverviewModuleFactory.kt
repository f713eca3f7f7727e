/*
 * Declares how a template overview module is built from a fragment and its arguments data, leaving
 * construction to implementations.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData

interface PhotobookTemplateOverviewModuleFactory {
    fun create(
        fragment: PhotobookTemplateOverviewFragment,
        argsData: PhotobookTemplateOverviewFragmentArgsData
    ): PhotobookTemplateOverviewModule
}
