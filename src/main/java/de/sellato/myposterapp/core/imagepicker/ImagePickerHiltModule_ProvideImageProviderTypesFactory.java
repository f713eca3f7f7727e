/*
 * Builds the set of image sources the picker offers: local images always, and Google Photos only
 * when a remote-config boolean is true. The flag is read on every get call, so the returned
 * ImageProviderTypes reflects the config at that moment.
 */
package de.sellato.myposterapp.core.imagepicker;

import androidx.work.impl.RemoteConfigExtKt;

import dagger.internal.Provider;

import de.sellato.myposterapp.core.model.domain.image.ImageProviderType;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ImagePickerHiltModule_ProvideImageProviderTypesFactory implements Provider<ImageProviderTypes> {
  private final ImagePickerHiltModule module;

  public ImagePickerHiltModule_ProvideImageProviderTypesFactory(ImagePickerHiltModule module) {
    this.module = module;
  }

  @Override
  public ImageProviderTypes get() {
    return provideImageProviderTypes(module);
  }

  public static ImageProviderTypes provideImageProviderTypes(ImagePickerHiltModule instance) {
    // Candidate order fixes the result order. For example, flag true gives [LOCAL, GOOGLE_PHOTOS]
    // and flag false gives [LOCAL].
    List<ImageProviderType> candidates =
        CollectionsKt.listOf(ImageProviderType.LOCAL, ImageProviderType.GOOGLE_PHOTOS);
    ArrayList<ImageProviderType> enabledTypes = new ArrayList<>();
    for (ImageProviderType type : candidates) {
      boolean enabled;
      switch (type) {
        case LOCAL:
          enabled = true;
          break;
        case GOOGLE_PHOTOS:
          // Google Photos is only offered when switched on in the remote config
          enabled = RemoteConfigExtKt.getRemoteConfig().getBoolean("image_picker_google_photos_enabled");
          break;
        // A type added to candidates without its own case lands here and is left out.
        default:
          enabled = false;
          break;
      }
      if (enabled) {
        enabledTypes.add(type);
      }
    }
    return new ImageProviderTypes(enabledTypes);
  }
}
