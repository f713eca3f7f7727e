/*
 * Fills seven fields of a BaseComposeDialogFragment from Dagger providers: date formatting, image
 * paths, image storage, price formatting, network helper, initial data manager and translations.
 * The constructor and create only keep the providers. injectMembers later calls get() on each and
 * passes the value to a matching public static setter that assigns the field directly. Unlike the
 * bottom-sheet compose injector, it writes the initial data manager and translations through its
 * own setters rather than through another injector's.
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
public final class BaseComposeDialogFragment_MembersInjector implements MembersInjector<BaseComposeDialogFragment> {
  // One provider per injected field; each is read once per injectMembers call.
  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  // Parameter order here starts with the date format provider and ends with initial data and
  // translations, unlike the bottom-sheet compose injector, so callers must follow this class's
  // own order.
  public BaseComposeDialogFragment_MembersInjector(Provider<DateFormatUtil> dateFormatUtilProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider,
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider) {
    this.dateFormatUtilProvider = dateFormatUtilProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.netUtilsProvider = netUtilsProvider;
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
  }

  // Forwards its arguments unchanged to the constructor in the same order; no provider is called
  // yet.
  public static MembersInjector<BaseComposeDialogFragment> create(
      Provider<DateFormatUtil> dateFormatUtilProvider, Provider<ImagePaths> imagePathsProvider,
      Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider,
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider) {
    return new BaseComposeDialogFragment_MembersInjector(dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, initialDataManagerProvider, translationsProvider);
  }

  @Override
  public void injectMembers(BaseComposeDialogFragment instance) {
    // Values are requested in statement order, date formatting first and translations last. If one
    // provider's get() throws, the fields set before it stay assigned and the later ones stay
    // unset.
    injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectImageStorage(instance, imageStorageProvider.get());
    injectPriceFormatter(instance, priceFormatterProvider.get());
    injectNetUtils(instance, netUtilsProvider.get());
    injectInitialDataManager(instance, initialDataManagerProvider.get());
    injectTranslations(instance, translationsProvider.get());
  }

  public static void injectDateFormatUtil(BaseComposeDialogFragment instance,
      DateFormatUtil dateFormatUtil) {
    instance.dateFormatUtil = dateFormatUtil;
  }

  // Each setter writes one field and can be called alone, for example to put a different
  // ImagePaths into an already built fragment.
  public static void injectImagePaths(BaseComposeDialogFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  public static void injectImageStorage(BaseComposeDialogFragment instance,
      ImageStorage imageStorage) {
    instance.imageStorage = imageStorage;
  }

  public static void injectPriceFormatter(BaseComposeDialogFragment instance,
      PriceFormatter priceFormatter) {
    instance.priceFormatter = priceFormatter;
  }

  public static void injectNetUtils(BaseComposeDialogFragment instance, NetUtils netUtils) {
    instance.netUtils = netUtils;
  }

  // Writes the field through a BaseComposeDialogFragment reference, so it only compiles while that
  // field is reachable from this package on that type.
  public static void injectInitialDataManager(BaseComposeDialogFragment instance,
      InitialDataManager initialDataManager) {
    instance.initialDataManager = initialDataManager;
  }

  public static void injectTranslations(BaseComposeDialogFragment instance,
      Translations translations) {
    instance.translations = translations;
  }
}
