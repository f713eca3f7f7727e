package de.sellato.myposterapp.core.imagepicker

/**
 * Albums and images match by id, headers by id, and headlines by full equality. All SharedAlbum
 * items count as one, and so do all loading indicators. Items of different kinds never match.
 */
internal fun ImagePickerGridAdapter.Item.areItemsIdentical(other: ImagePickerGridAdapter.Item): Boolean {
    return if (this is ImagePickerGridAdapter.Item.Album && other is ImagePickerGridAdapter.Item.Album) {
        album.id == other.album.id
    } else if (this is ImagePickerGridAdapter.Item.Image && other is ImagePickerGridAdapter.Item.Image) {
        image.id == other.image.id
    } else if (this is ImagePickerGridAdapter.Item.Header && other is ImagePickerGridAdapter.Item.Header) {
        id == other.id
    } else if (this is ImagePickerGridAdapter.Item.SectionHeadline && other is ImagePickerGridAdapter.Item.SectionHeadline) {
        this == other
    } else if (this is ImagePickerGridAdapter.Item.SharedAlbum && other is ImagePickerGridAdapter.Item.SharedAlbum) {
        true
    } else {
        this is ImagePickerGridAdapter.Item.LoadingIndicator && other is ImagePickerGridAdapter.Item.LoadingIndicator
    }
}
