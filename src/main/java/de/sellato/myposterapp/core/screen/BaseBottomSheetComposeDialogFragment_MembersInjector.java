/*
 * Fills the seven dependency fields of a BaseBottomSheetComposeDialogFragment from Dagger
 * providers. The create factory and the constructor only store the providers, and nothing is
 * fetched until injectMembers runs. That method calls get() on each provider once and writes the
 * result straight into the fragment's field. The first two values, the initial data manager and
 * translations, go through the static setters of BaseBottomSheetDialogFragment_MembersInjector,
 * which compiles only because this fragment type is a subtype of BaseBottomSheetDialogFragment.
 * The remaining five use this class's own static setters.
 */
package de.sellato.myposterapp.core.screen;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseBottomSheetComposeDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetComposeDialogFragment> {
  // Providers are held rather than values, so each injectMembers call asks them again; whether
  // that yields a shared or a new object depends on how each provider is bound.
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  // Stores each provider as given without a null check; a null provider only fails, with a
  // NullPointerException, when injectMembers calls get() on it.
  public BaseBottomSheetComposeDialogFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.dateFormatUtilProvider = dateFormatUtilProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.netUtilsProvider = netUtilsProvider;
  }

  // Arguments follow the constructor's parameter order; because all seven types differ, passing
  // them in the wrong order fails to compile instead of filling the wrong field.
  public static MembersInjector<BaseBottomSheetComposeDialogFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider,
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider) {
    return new BaseBottomSheetComposeDialogFragment_MembersInjector(initialDataManagerProvider, translationsProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetComposeDialogFragment instance) {
    // Reusing the parent injector's setters means the two inherited fields are written by the same
    // code that fills a plain BaseBottomSheetDialogFragment, so a change to those setters affects
    // both fragment types.
    BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
  }

  // Public and static so any injector can set this one field on an existing instance; it assigns
  // the field directly, so the field must be visible from this package.
  public static void injectDateFormatUtil(BaseBottomSheetComposeDialogFragment instance,
      DateFormatUtil dateFormatUtil) {
    instance.dateFormatUtil = dateFormatUtil;
  }

  public static void injectImagePaths(BaseBottomSheetComposeDialogFragment instance,
      ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  public static void injectImageStorage(BaseBottomSheetComposeDialogFragment instance,
      ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  public static void injectPriceFormatter(BaseBottomSheetComposeDialogFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectNetUtils(BaseBottomSheetComposeDialogFragment instance,
      NetUtils netUtils) {
    instance.netUtils = netUtils;
  }
}
