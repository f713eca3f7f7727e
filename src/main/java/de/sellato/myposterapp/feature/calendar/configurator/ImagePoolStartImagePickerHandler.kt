/*
 * Opens the image picker for the pool by calling the fragment directly, without dispatching any
 * store action.
 */
package de.sellato.myposterapp.feature.calendar.configurator

class ImagePoolStartImagePickerHandler(private val consumer: CalendarConfiguratorStateConsumer) :
    () -> Unit {
    override fun invoke() {
        consumer.fragment.startImagePickerForImagePool()
    }
}
