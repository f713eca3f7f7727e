/*
 * Gives a BaseBottomSheetDialogFragment its initial data manager and translations, taking both
 * from providers only when injectMembers runs. Its two static setters are also called by
 * BaseBottomSheetComposeDialogFragment_MembersInjector to fill the same fields on that subtype.
 */
package de.sellato.myposterapp.core.screen;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.util.Translations;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
  }

  public static MembersInjector<BaseBottomSheetDialogFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider) {
    return new BaseBottomSheetDialogFragment_MembersInjector(initialDataManagerProvider, translationsProvider);
  }

  // Fetches each value once per call and assigns it, initial data first; calling it again
  // overwrites both fields with whatever the providers return then.
  @Override
  public void injectMembers(BaseBottomSheetDialogFragment instance) {
    injectInitialDataManager(instance, initialDataManagerProvider.get());
    injectTranslations(instance, translationsProvider.get());
  }

  // Changing this signature or its field also changes injection for the compose bottom sheet,
  // which calls this setter with its own instance.
  public static void injectInitialDataManager(BaseBottomSheetDialogFragment instance,
      InitialDataManager initialDataManager) {
    instance.initialDataManager = initialDataManager;
  }

  public static void injectTranslations(BaseBottomSheetDialogFragment instance,
      Translations translations) {
    instance.translations = translations;
  }
}
