/*
 * Fills the injectable fields of a GiftVoucherDetailFragment from fourteen Providers, acting as
 * its Dagger MembersInjector. The constructor or create keeps the providers. Each injectMembers
 * call pulls one value from every provider and assigns it. Nine BaseFragment fields are handed to
 * BaseFragment_MembersInjector and the price formatter to
 * BaseProductDetailContentFragment_MembersInjector. The four fields declared on the voucher
 * fragment (price adapter, design adapter, image paths, order manager) are set by this class's
 * static helpers in that order.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers;

import dagger.MembersInjector;

import de.sellato.myposterapp.core.data.appapi.AppApiClient;
import de.sellato.myposterapp.core.data.appstate.AppState;
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager;
import de.sellato.myposterapp.core.data.order.OrderManager;
import de.sellato.myposterapp.core.data.payment.PaymentManager;
import de.sellato.myposterapp.core.data.tracking.Tracking;
import de.sellato.myposterapp.core.screen.BaseFragment_MembersInjector;
import de.sellato.myposterapp.core.util.PriceFormatter;
import de.sellato.myposterapp.core.util.Translations;
import de.sellato.myposterapp.core.util.image.file.ImagePaths;
import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment_MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GiftVoucherDetailFragment_MembersInjector implements MembersInjector<GiftVoucherDetailFragment> {
  // The providers are kept unresolved; a value is first obtained when injectMembers calls get().
  private final Provider<InitialDataManager> initialDataManagerProvider;

  private final Provider<Translations> translationsProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<AppApiClient> appApiClientProvider;

  private final Provider<AppState> appStateProvider;

  private final Provider<PaymentManager> paymentManagerProvider;

  // main, default and io dispatchers all have the type Provider<CoroutineDispatcher>, so the
  // constructor's parameter order alone decides which one lands in which field.
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<PriceFormatter> priceFormatterProvider;

  // Feeds the fragment's priceAdapter field. Together with the design adapter and order manager,
  // it is specific to this fragment and has no base-class injector.
  private final Provider<GiftVoucherPriceAdapter> priceAdapterProvider;

  private final Provider<GiftVoucherDesignAdapter> designAdapterProvider;

  private final Provider<ImagePaths> imagePathsProvider;

  private final Provider<OrderManager> orderManagerProvider;

  // Copies each provider into its field without validation. A null provider only shows up as a
  // NullPointerException once injectMembers runs.
  public GiftVoucherDetailFragment_MembersInjector(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<GiftVoucherPriceAdapter> priceAdapterProvider,
      Provider<GiftVoucherDesignAdapter> designAdapterProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<OrderManager> orderManagerProvider) {
    this.initialDataManagerProvider = initialDataManagerProvider;
    this.translationsProvider = translationsProvider;
    this.trackingProvider = trackingProvider;
    this.appApiClientProvider = appApiClientProvider;
    this.appStateProvider = appStateProvider;
    this.paymentManagerProvider = paymentManagerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.priceFormatterProvider = priceFormatterProvider;
    this.priceAdapterProvider = priceAdapterProvider;
    this.designAdapterProvider = designAdapterProvider;
    this.imagePathsProvider = imagePathsProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  // Builds the injector by forwarding all fourteen providers, in constructor order, and hides the
  // concrete class behind the MembersInjector type.
  public static MembersInjector<GiftVoucherDetailFragment> create(
      Provider<InitialDataManager> initialDataManagerProvider,
      Provider<Translations> translationsProvider, Provider<Tracking> trackingProvider,
      Provider<AppApiClient> appApiClientProvider, Provider<AppState> appStateProvider,
      Provider<PaymentManager> paymentManagerProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<PriceFormatter> priceFormatterProvider,
      Provider<GiftVoucherPriceAdapter> priceAdapterProvider,
      Provider<GiftVoucherDesignAdapter> designAdapterProvider,
      Provider<ImagePaths> imagePathsProvider, Provider<OrderManager> orderManagerProvider) {
    return new GiftVoucherDetailFragment_MembersInjector(initialDataManagerProvider, translationsProvider, trackingProvider, appApiClientProvider, appStateProvider, paymentManagerProvider, mainDispatcherProvider, defaultDispatcherProvider, ioDispatcherProvider, priceFormatterProvider, priceAdapterProvider, designAdapterProvider, imagePathsProvider, orderManagerProvider);
  }

  // Sets the inherited fields before the fragment's own ones. Each provider is queried anew on
  // every call, so repeated injection may yield new or shared objects depending on each provider's
  // binding.
  @Override
  public void injectMembers(GiftVoucherDetailFragment instance) {
    BaseFragment_MembersInjector.injectInitialDataManager(instance, initialDataManagerProvider.get());
    BaseFragment_MembersInjector.injectTranslations(instance, translationsProvider.get());
    BaseFragment_MembersInjector.injectTracking(instance, trackingProvider.get());
    BaseFragment_MembersInjector.injectAppApiClient(instance, appApiClientProvider.get());
    BaseFragment_MembersInjector.injectAppState(instance, appStateProvider.get());
    BaseFragment_MembersInjector.injectPaymentManager(instance, paymentManagerProvider.get());
    BaseFragment_MembersInjector.injectMainDispatcher(instance, mainDispatcherProvider.get());
    BaseFragment_MembersInjector.injectDefaultDispatcher(instance, defaultDispatcherProvider.get());
    BaseFragment_MembersInjector.injectIoDispatcher(instance, ioDispatcherProvider.get());
    // The price formatter belongs to BaseProductDetailContentFragment, whose injector owns that
    // assignment.
    BaseProductDetailContentFragment_MembersInjector.injectPriceFormatter(instance, priceFormatterProvider.get());
    // The remaining four fields are declared on GiftVoucherDetailFragment and are written by the
    // helpers below.
    injectPriceAdapter(instance, priceAdapterProvider.get());
    injectDesignAdapter(instance, designAdapterProvider.get());
    injectImagePaths(instance, imagePathsProvider.get());
    injectOrderManager(instance, orderManagerProvider.get());
  }

  // Writes the field directly, without a null check, so a null adapter is stored unchanged. Being
  // public and static, it can be used to set just this field.
  public static void injectPriceAdapter(GiftVoucherDetailFragment instance,
      GiftVoucherPriceAdapter priceAdapter) {
    instance.priceAdapter = priceAdapter;
  }

  public static void injectDesignAdapter(GiftVoucherDetailFragment instance,
      GiftVoucherDesignAdapter designAdapter) {
    instance.designAdapter = designAdapter;
  }

  public static void injectImagePaths(GiftVoucherDetailFragment instance, ImagePaths imagePaths) {
    instance.imagePaths = imagePaths;
  }

  // Follows the same pattern; the fragment holds whatever OrderManager the provider returned.
  public static void injectOrderManager(GiftVoucherDetailFragment instance,
      OrderManager orderManager) {
    instance.orderManager = orderManager;
  }
}
