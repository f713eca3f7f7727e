/*
 * Fills a PhotowallFilterFragment's injectable fields from three providers. injectMembers pulls
 * one value from each provider per call and writes the two inherited base-sheet fields through
 * BaseBottomSheetDialogFragment_MembersInjector before it sets moduleFactory directly. The
 * providers are held from construction onward, so every fragment injected by one instance draws
 * from the same three sources.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.screen.BaseBottomSheetDialogFragment_MembersInjector;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

public final class PhotowallFilterFragment_MembersInjector implements MembersInjector<PhotowallFilterFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<PhotowallFilterModuleFactory> moduleFactoryProvider;

  public PhotowallFilterFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider,
      Provider<PhotowallFilterModuleFactory> moduleFactoryProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.moduleFactoryProvider = moduleFactoryProvider;
  }

  /**
   * Static factory with the same effect as the constructor, returning the injector typed as a
   * MembersInjector.
   */
  public static MembersInjector<PhotowallFilterFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider,
      Provider<PhotowallFilterModuleFactory> moduleFactoryProvider) {
    return new PhotowallFilterFragment_MembersInjector(initialDataManagerProvider, translationsProvider, moduleFactoryProvider);
  }

  @Override
  public void injectMembers(PhotowallFilterFragment instance) {
    // Inherited fields are written before the subclass's own field; whether each get() yields a
    // fresh or a shared instance depends on how that provider is bound.
    BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    injectModuleFactory(instance, moduleFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so moduleFactory must be visible from this package; no null check
   * is made on the value.
   */
  public static void injectModuleFactory(PhotowallFilterFragment instance,
      PhotowallFilterModuleFactory moduleFactory) {
    instance.moduleFactory = moduleFactory;
  }
}
