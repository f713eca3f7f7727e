/*
 * Contract for building a PhotobookTemplateDetailModule tied to the fragment it is given.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

interface PhotobookTemplateDetailModuleFactory {
    fun create(fragment: PhotobookTemplateDetailFragment): PhotobookTemplateDetailModule
}
