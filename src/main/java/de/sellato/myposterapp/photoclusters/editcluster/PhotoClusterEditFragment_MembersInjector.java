/*
 * Fills a PhotoClusterEditFragment's injected fields from eight providers. The constructor and
 * create() only keep the providers. injectMembers later calls get() on each one once and passes
 * the values to three sets of setters: BaseBottomSheetDialogFragment_MembersInjector's (two
 * fields), BaseBottomSheetComposeDialogFragment_MembersInjector's (five fields) and this class's
 * own injectMainDispatcher (one field).
 */
package de.sellato.myposterapp.photoclusters.editcluster;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.image.ImageStorage;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.screen.BaseBottomSheetComposeDialogFragment_MembersInjector;
import de.sellato.myposterapp.core.screen.BaseBottomSheetDialogFragment_MembersInjector;
import de.sellato.myposterapp.core.util.NetUtils;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PhotoClusterEditFragment_MembersInjector implements MembersInjector<PhotoClusterEditFragment> {
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<DateFormatUtil> dateFormatUtilProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<ImageStorage> imageStorageProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  private final Provider<NetUtils> netUtilsProvider;

  /**
   * The only provider whose value lands in a field declared on PhotoClusterEditFragment itself;
   * the other seven feed inherited fields.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  /**
   * Arguments are stored without null checks, so a null provider surfaces as a
   * NullPointerException only when injectMembers calls get() on it.
   */
  public PhotoClusterEditFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<DateFormatUtil> dateFormatUtilProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.dateFormatUtilProvider = dateFormatUtilProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.imageStorageProvider = imageStorageProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.netUtilsProvider = netUtilsProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Returns the injector through the MembersInjector interface. Unlike the detail fragment's
   * injector, every parameter here has its own type, so a swapped argument fails to compile.
   */
  public static MembersInjector<PhotoClusterEditFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<DateFormatUtil> dateFormatUtilProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<ImageStorage> imageStorageProvider,
      Provider<PriceFormatter> priceFormatterProvider, Provider<NetUtils> netUtilsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new PhotoClusterEditFragment_MembersInjector(initialDataManagerProvider, translationsProvider, dateFormatUtilProvider, imagePathsProvider, imageStorageProvider, priceFormatterProvider, netUtilsProvider, mainDispatcherProvider);
  }

  /**
   * Sets inherited members before the fragment's own, mirroring the class hierarchy. Each setter
   * writes a separate field, so no later step reads a value set by an earlier one.
   */
  @Override
  public void injectMembers(PhotoClusterEditFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseBottomSheetDialogFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    // The five compose-dialog fields are assigned by reusing that base class's injector rather
    // than writing them here.
    BaseBottomSheetComposeDialogFragment_MembersInjector.injectDateFormatUtil(instance, dateFormatUtilProvider.get());
    BaseBottomSheetComposeDialogFragment_MembersInjector.injectImagePaths(instance, imagePathsProvider.get());
    BaseBottomSheetComposeDialogFragment_MembersInjector.injectImageStorage(instance, imageStorageProvider.get());
    BaseBottomSheetComposeDialogFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    BaseBottomSheetComposeDialogFragment_MembersInjector.injectNetUtils(instance, netUtilsProvider.get());
    injectMainDispatcher(instance, mainDispatcherProvider.get());
  }

  /**
   * Public and static so the dispatcher can be set on its own, the way this class calls the base
   * classes' setters. It assigns the field directly, with no null check.
   */
  public static void injectMainDispatcher(PhotoClusterEditFragment instance,
      CoroutineDispatcher mainDispatcher) {
    instance.mainDispatcher = mainDispatcher;
  }
}
