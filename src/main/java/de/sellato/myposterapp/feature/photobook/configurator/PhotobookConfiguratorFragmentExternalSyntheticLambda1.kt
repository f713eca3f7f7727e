/*
 * Holds a configuration, the fragment and two lists, so that a later callback receiving a template
 * and an error can forward all six values to onTemplateLoaded.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookTemplate

class PhotobookConfiguratorFragmentExternalSyntheticLambda1(
    val configuration: PhotobookConfiguration,
    val fragment: PhotobookConfiguratorFragment,
    val list: ArrayList<*>,
    val secondList: ArrayList<*>
) : Function2<PhotobookTemplate?, Throwable?, Any?> {
    /**
     * Either argument may be null, and onTemplateLoaded decides which one applies.
     */
    override fun invoke(template: PhotobookTemplate?, error: Throwable?): Any? {
        return PhotobookConfiguratorFragment.onTemplateLoaded(configuration, fragment, list, secondList, template, error)
    }
}
