/*
 * Contract for creating a PhotobookTemplateOptionsModule bound to a given fragment instance.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

interface PhotobookTemplateOptionsModuleFactory {
    fun create(fragment: PhotobookTemplateOptionsFragment): PhotobookTemplateOptionsModule
}
