/*
 * Orders photos newest first by comparing image timestamps in reverse; any element that is not a
 * PhotoboxPhoto makes the cast throw.
 */
package de.sellato.myposterapp.feature.photobox.store

import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxPhoto

class ImagePickerResultComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues(
        (o2 as PhotoboxPhoto).image.timestamp,
        (o1 as PhotoboxPhoto).image.timestamp
    )
}
