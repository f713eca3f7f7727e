/*
 * Reducers for the image picker store each take the current state and one action and return a copy
 * with one field replaced. The map reducers copy the map before writing, so the previous state's
 * map stays unchanged, and an existing entry for the same provider is overwritten.
 */
package de.sellato.myposterapp.core.imagepicker

fun permissionChangedReducer(
    state: ImagePickerState,
    action: ImagePickerStore.Action.PermissionChanged
): ImagePickerState {
    return state.copy(
        permissions = state.permissions
            .toMutableMap()
            .apply { this[action.providerType] = action.granted }
    )
}

fun selectedAlbumChangedReducer(
    state: ImagePickerState,
    action: ImagePickerStore.Action.SelectedAlbumChanged
): ImagePickerState {
    return state.copy(selectedAlbum = action.selectedAlbum)
}

fun totalNumSelectedImagesChanged(
    state: ImagePickerState,
    action: ImagePickerStore.Action.NumSelectedImagesChanged
): ImagePickerState {
    return state.copy(
        numSelectedImages = state.numSelectedImages
            .toMutableMap()
            .apply { this[action.imageProviderType] = action.numSelectedImages }
    )
}

fun largeImageChanged(
    state: ImagePickerState,
    action: ImagePickerStore.Action.LargeImageChanged
): ImagePickerState {
    return state.copy(largeImage = action.largeImage)
}
