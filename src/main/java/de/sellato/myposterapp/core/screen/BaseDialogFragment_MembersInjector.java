/*
 * Gives a BaseDialogFragment its initial data manager, translations and tracking object, each
 * taken from a Dagger provider when injectMembers runs. create and the constructor only hold the
 * three providers. The static setters assign the fields directly and can also be called one by
 * one.
 */
package de.sellato.myposterapp.core.screen;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseDialogFragment_MembersInjector implements MembersInjector<BaseDialogFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  // Keeps the providers as given without checks; a null one only fails when injectMembers calls
  // get() on it.
  public BaseDialogFragment_MembersInjector(Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
  }

  public static MembersInjector<BaseDialogFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider) {
    return new BaseDialogFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment instance) {
    // Fetches anew on every call, in this order: initial data, translations, tracking. An
    // exception from a later provider leaves the earlier fields already set.
    injectInitialDataManager(instance, initialDataManagerProvider.get());
    injectTranslations(instance, translationsProvider.get());
    injectTracking(instance, trackingProvider.get());
  }

  public static void injectInitialDataManager(BaseDialogFragment instance,
      InitialDataManager initialDataManager) {
    instance.initialDataManager = initialDataManager;
  }

  public static void injectTranslations(BaseDialogFragment instance, Translations translations) {
    instance.translations = translations;
  }

  // Assigns the tracking field directly, so the field must stay non-private and visible from this
  // package.
  public static void injectTracking(BaseDialogFragment instance, Tracking tracking) {
    instance.tracking = tracking;
  }
}
