/*
 * Drives the product configurator screen. It renders the material and option selectors, the
 * delivery text, the price overview and the poster preview, and forwards each user choice to the
 * presenter, which answers through the ConfiguratorView callbacks. An image arrives in one of two
 * ways: from the picker, where it is loaded with Picasso, scaled and stored, or from a saved
 * product selection, where it is decoded from the image store and cropped to the stored
 * coordinates. Both paths end in a PreviewLoader that composes the framed preview. The working
 * bitmaps, image key, scales and screen width sit in static fields, click listeners are cleared
 * before another screen is launched and rebound in onResume, and sub-screens report back through
 * request codes 0 to 3.
 */
package de.sellato.myposterapp.features.configurator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.cart.CartActivity;
import de.sellato.myposterapp.features.editor.EditorActivity;
import de.sellato.myposterapp.features.frames.FramesActivity;
import de.sellato.myposterapp.features.image_picker.ImagePickerActivity;
import de.sellato.myposterapp.features.recommended_accessories.RecommendedAccessoriesActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.ImageStore;
import de.sellato.myposterapp.shared.data.ImageUrlBuilder;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.data.cart.CartManager;
import de.sellato.myposterapp.shared.function.AnimationEndCallback;
import de.sellato.myposterapp.shared.function.BiFilter;
import de.sellato.myposterapp.shared.image.BitmapUtils;
import de.sellato.myposterapp.shared.image.BitmapUtils.ScaledSize;
import de.sellato.myposterapp.shared.image.FitCalculator;
import de.sellato.myposterapp.shared.image.FitOverlayHelper;
import de.sellato.myposterapp.shared.model.Accessory;
import de.sellato.myposterapp.shared.model.CartItem2;
import de.sellato.myposterapp.shared.model.CartSummary;
import de.sellato.myposterapp.shared.model.CropCoordinates;
import de.sellato.myposterapp.shared.model.Format;
import de.sellato.myposterapp.shared.model.FormatGroup;
import de.sellato.myposterapp.shared.model.Frame;
import de.sellato.myposterapp.shared.model.FrameType;
import de.sellato.myposterapp.shared.model.ImageOrientation;
import de.sellato.myposterapp.shared.model.Mat;
import de.sellato.myposterapp.shared.model.Material;
import de.sellato.myposterapp.shared.model.MaterialOption;
import de.sellato.myposterapp.shared.model.ProductSelection;
import de.sellato.myposterapp.shared.model.api.overview.OverviewItem;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.AnimationUtils;
import de.sellato.myposterapp.shared.util.ImageFitResult;
import de.sellato.myposterapp.shared.util.KeyboardUtils;
import de.sellato.myposterapp.shared.util.PreviewLoader;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.util.ViewUtils;
import de.sellato.myposterapp.shared.widget.selector.SelectorView;
import de.sellato.myposterapp.shared.widget.selector.image.ImageSource;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ConfiguratorActivity extends BaseActivity implements ConfiguratorView {
	@Inject AppComponent appComponent;
	@Inject ConfiguratorPresenter presenter;
	@Inject StringProvider strings;
	@Inject Tracker tracker;
	@Inject Picasso imageLoader;
	@Inject ImageUrlBuilder imageUrlBuilder;
	@Inject ImageStore imageStore;
	@Inject CartManager cartManager;

	@BindView(R.id.configurator_container) FrameLayout contentContainer;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.toolbar_title) Toolbar titleToolbar;

	@BindView(R.id.configurator_preview_container) View previewContainer;

	@BindView(R.id.configurator_preview_image) View previewImageViewContainer;
	@BindView(R.id.configurator_preview_image_view) ImageView previewImageView;
	@BindView(R.id.configurator_preview_crop_container) View previewImageContainer;

	@BindView(R.id.configurator_frame_preview) ImageView framePreview;

	@BindView(R.id.configurator_import_overlay) FrameLayout importContainer;
	@BindView(R.id.configurator_button_import) FloatingActionButton importButton;
	@BindView(R.id.configurator_button_import_container) View importButtonContainer;

	@BindView(R.id.configurator_import_text) TextView importText;

	@BindView(R.id.configurator_button_change_size) FloatingActionButton changeSizeButton;
	@BindView(R.id.configurator_change_size_container) View changeSizeContainer;
	@BindView(R.id.change_size_text) TextView changeSizeText;

	@BindView(R.id.configurator_button_swap) View swapContainer;
	@BindView(R.id.configurator_button_swap_text) TextView swapText;

	@BindView(R.id.configurator_material_information_arrow) ImageView materialInformationArrow;
	@BindView(R.id.configurator_material_information_text) TextView materialInformationText;
	@BindView(R.id.configurator_material_option_container) View materialOptionContainer;

	@BindView(R.id.configurator_material_information_list) ViewGroup materialInformationList;
	@BindView(R.id.configurator_material_information) View materialInformationContainer;

	@BindView(R.id.configurator_frame_button_container) View frameButtonContainer;
	@BindView(R.id.configurator_delivery_duration) TextView deliveryDurationText;
	@BindView(R.id.configurator_overview) FrameLayout overviewContainer;

	@BindView(R.id.price_total_container) FrameLayout priceTotalContainer;

	@BindView(R.id.configurator_button_cart) Button cartButton;

	/**
	 * Collapsed height of the material information list in pixels, read in onCreate.
	 * toggleMaterialInformation treats the list as collapsed only when its current height equals
	 * this value exactly, so any other height counts as expanded.
	 */
	private int materialInfoMinHeight;

	@BindView(R.id.image_fit_overlay_icon) ImageView imageFitIcon;
	@BindView(R.id.image_fit_overlay_text) TextView imageFitText;
	@BindView(R.id.image_fit_overlay) View imageFitOverlay;
	@BindView(R.id.configurator_animation_overlay) View animationOverlay;

	/**
	 * Animated arrow drawables are only loaded on Lollipop and later and stay null below it;
	 * toggleMaterialInformation reads them only behind the same version check.
	 */
	private Drawable arrowDownDrawable;
	private Drawable arrowUpDrawable;

	private SelectorView<Material> materialSelector;
	private SelectorView<MaterialOption> materialOptionSelector;

	/**
	 * Working copy of the imported image, as left by scaleImage or as decoded from the image store
	 * in onImageDecoded. It is static so that getImageSize can be called without an instance, and
	 * onDestroy sets it back to null.
	 */
	public static Bitmap imageBitmap;
	/**
	 * Crop of the working image that is fed to PreviewLoader. loadPreviewFromEditor reuses it, so
	 * it must be set before that call.
	 */
	public static Bitmap previewBitmap;
	/**
	 * Most recent composed preview (framed, plain or placeholder). It is shown in the preview
	 * views, sized by setPreviewSize and framePreviewVisible, and scaled into the cart thumbnail
	 * by createProductSelection.
	 */
	public static Bitmap framePreviewBitmap;
	public static String imageKey;
	/**
	 * Scale stored alongside the working image. getScaledImageSize multiplies the bitmap
	 * dimensions by it, and showImageFit measures fit against that scaled size.
	 */
	public static float imageScale;
	/**
	 * Written by cropBitmap and cropToCoordinates from the scale that the BitmapUtils crop helpers
	 * return.
	 */
	public static float cropScale;
	/**
	 * Crop of the working image expressed relative to its size. It stays null until a crop, a
	 * product selection or openEditor sets it, and showImageFit and createProductSelection
	 * dereference it without a check.
	 */
	private CropCoordinates cropCoordinates;
	/**
	 * Display width in pixels, measured in onCreate. It is the width budget for the preview sizes
	 * and for the placeholder bitmap.
	 */
	public static int screenWidth;
	/**
	 * The single preview composition currently in flight. replacePending disposes the previous one
	 * before storing a new one, so a late result from an older request never reaches its callback
	 * and cannot overwrite the newer preview.
	 */
	private Disposable pendingLoad;

	/**
	 * Returns null while no working image exists. openEditor relies on this to send the user to
	 * the image picker instead of the editor.
	 */
	public static Point getImageSize() {
		if (imageBitmap != null) {
			return new Point(imageBitmap.getWidth(), imageBitmap.getHeight());
		}

		return null;
	}

	/**
	 * Worked example: a 2048x1536 working bitmap with imageScale 2.0 gives 4096x3072. The int
	 * casts truncate any fraction.
	 */
	public static Point getScaledImageSize() {
		if (imageBitmap != null) {
			return new Point((int) (imageBitmap.getWidth() * imageScale), (int) (imageBitmap.getHeight() * imageScale));
		}

		return null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configurator);
		// Binding must follow setContentView so that the bound views exist; the injection below
		// must come before presenter.isResultMode is first called.
		ButterKnife.bind(this);

		DaggerConfiguratorComponent.builder()
			.appComponent(((SellatoApp) getApplication()).getAppComponent())
			.configuratorModule(new ConfiguratorModule(this))
			.build()
			.inject(this);

		setSupportActionBar(toolbar);
		final ActionBar actionBar = getSupportActionBar();

		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);

			// In result mode the up button shows a close icon, the status bar styling further down
			// is skipped, and onCreateOptionsMenu adds a done item.
			if (presenter.isResultMode()) {
				actionBar.setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);
			}
		}

		setupTexts();
		setupSelectors();

		if (!presenter.isResultMode()) {
			ViewUtils.applyStatusBarStyle(this, toolbar, ((SellatoApp) getApplication()).getAppComponent().getConfigStore().getConfig().getThemeColor());
		}

		// The display size is read once here. The preview widths computed later do not follow a
		// later rotation unless the activity is recreated.
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		screenWidth = size.x;
		materialInfoMinHeight = getResources().getDimensionPixelSize(R.dimen.configurator_material_information_panel_min_height);

		// AnimatedVectorDrawable needs API 21. Older devices keep the static arrow from the
		// layout, and toggleMaterialInformation sets static resources for them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			arrowDownDrawable = getDrawable(R.drawable.ic_anim_keyboard_arrow_down_to_up_24dp);
			arrowUpDrawable = getDrawable(R.drawable.ic_anim_keyboard_arrow_up_to_down_24dp);
			materialInformationArrow.setImageDrawable(arrowDownDrawable);
		}

		// The view is attached only after the selectors and texts exist, because the presenter
		// starts calling showMaterials and similar methods once it is attached.
		presenter.attachView(this);
		tracker.trackScreen(getString(R.string.screen_configurator));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Listeners are rebound on every resume because each launch of another screen cleared them
		// first.
		bindClickListeners();

		// The cart summary is rebuilt from scratch each time. It is shown only when a summary
		// exists, contains items and the cart manager is not in the middle of an update; lockCart
		// is handed over as the summary's callback.
		ViewUtils.clearChildren(contentContainer);
		CartSummary cartSummary = appComponent.getCartSummary();

		if (cartSummary != null && !cartSummary.getItems().isEmpty() && !cartManager.isUpdating()) {
			ViewUtils.showSummary(contentContainer, cartSummary.getItems(), cartSummary.getAccessories(), cartSummary.getShipping(), false, this::lockCart, strings);
		}
	}

	/**
	 * Callback passed to ViewUtils.showSummary in onResume; it marks the cart as locked through
	 * the cart manager.
	 */
	void lockCart() {
		cartManager.setLocked(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		presenter.detachView();

		// Clearing the static bitmaps releases them with the screen, and the next instance starts
		// with getImageSize returning null until an image is loaded.
		imageBitmap = null;
		previewBitmap = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The done menu exists only in result mode, and its single item takes its title from the
		// string provider's button texts.
		if (presenter.isResultMode()) {
			getMenuInflater().inflate(R.menu.done, menu);
			menu.getItem(0).setTitle(strings.getButtonText("ok"));
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				handled = true;
				break;
			case R.id.action_done:
				// Listeners are cleared before presenter.onDone so that a second tap cannot start
				// another action while the presenter finishes.
				clearClickListeners();
				presenter.onDone();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and results without data are ignored. The request codes match the
		// launchers: 2 for the image picker, 0 for frames, 1 for the editor and 3 for accessories.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
				case 2:
					handleImageResult(data);
					break;
				case 0:
					handleFrameResult(data);
					break;
				case 1:
					handleFormatResult(data);
					break;
				case 3:
					handleAccessoryResult(data);
					break;
			}
		}
	}

	@Override
	public void showMaterials(@NonNull List<Material> materials) {
		// A new adapter replaces the whole list on each call. The selectors start with empty
		// adapters from setupSelectors.
		MaterialListAdapter adapter = new MaterialListAdapter(materials, strings, imageUrlBuilder);
		materialSelector.setAdapter(adapter);
	}

	@Override
	public void showMaterialOptions(@NonNull List<MaterialOption> materialOptions) {
		MaterialOptionListAdapter adapter = new MaterialOptionListAdapter(materialOptions, strings, imageUrlBuilder);
		materialOptionSelector.setAdapter(adapter);
	}

	@Override
	public void filterMaterials(@NonNull BiFilter<Material, Boolean> visible) {
		materialSelector.setFilter(visible);
	}

	@Override
	public void selectMaterial(@NonNull Material material) {
		materialSelector.select(material);
	}

	@Override
	public void selectMaterialOptionAt(int position) {
		materialOptionSelector.selectIndex(position);
	}

	@Override
	public void selectMaterialOption(@NonNull MaterialOption option) {
		materialOptionSelector.select(option);
	}

	@Override
	public void showMaterialInformation(@NonNull Material material, @NonNull MaterialOption option) {
		materialInformationList.removeAllViews();

		// Default and standard options fall back to the material's standard description
		String materialKey = (option.getId().equals("default") || option.getId().contains("standard"))
			? material.getId() + "-standard"
			: option.getId();

		// Worked key example: for material "m1" with option "default" or "a-standard-b", the key
		// is "m1-standard"; any other option id, such as "matte", is used directly as the key.
		String[] materialInfo = appComponent.getProductInfo().getMaterialInfo(materialKey);
		ViewGroup item;
		TextView itemText;

		// One row is inflated per info string, and the text goes into the row's second child at
		// index 1, so the item layout must keep a TextView at that position.
		for (int i = 0; i < materialInfo.length; i++) {
			item = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.configurator_material_information_item, materialInformationList, false);
			itemText = (TextView) item.getChildAt(1);
			itemText.setText(materialInfo[i]);
			materialInformationList.addView(item);
		}

		// getHeight still reflects the last layout pass. A list that is currently taller than the
		// collapsed height is treated as expanded and switched to wrap_content so the new rows
		// fit, while a collapsed list keeps its fixed height.
		if (materialInformationList.getHeight() > materialInfoMinHeight) {
			materialInformationList.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
		}
	}

	@Override
	public void showDeliveryDuration(int duration, boolean express) {
		// The duration chooses the plural form of the text key and fills its DURATION placeholder.
		// For duration 3 with express true, the result is that filled text followed by ", " and
		// the express notice.
		String durationText = StringProvider.fillPlaceholders(strings.getText(StringProvider.pluralKey("shipping.productionTime", duration)), new String[]{"DURATION"}, new String[]{String.valueOf(duration)});
		String expressText = express ? ", " + strings.getText("shipping.expressAvailable") : "";
		deliveryDurationText.setText(String.format("%s%s", durationText, expressText));
	}

	@Override
	public void setMaterialOptionVisible(boolean visible) {
		ViewUtils.setVisible(materialOptionContainer, visible);
	}

	@Override
	public void setFrameButtonVisible(boolean visible) {
		ViewUtils.setVisible(frameButtonContainer, visible);
	}

	@Override
	public void showFrameSelection(@NonNull Frame frame, @NonNull FrameType frameType, @Nullable Mat mat, int matSize) {
		// Without a mat only the frame name is shown; with a mat the text is the frame name and
		// the mat name joined by a comma.
		String frameText = mat == null
			? strings.getFrameName(frame, frameType)
			: String.format("%s, %s", strings.getFrameName(frame, frameType), strings.getMatName(mat, matSize));
		((TextView) frameButtonContainer.findViewById(R.id.add_button_selected)).setText(frameText);
	}

	@Override
	public void clearFrameSelection() {
		((TextView) frameButtonContainer.findViewById(R.id.add_button_selected)).setText("");
	}

	@Override
	public void showOverview(@NonNull List<OverviewItem> items, @NonNull Format format, @Nullable FrameType frameType, int matSize) {
		// The overview rows are rebuilt from scratch on every call into the inner item container.
		LayoutInflater inflater = LayoutInflater.from(this);
		ViewGroup overview = (ViewGroup) overviewContainer.findViewById(R.id.configurator_overview_item_container);
		overview.removeAllViews();

		OverviewItem item;
		String sizeText;
		View view;

		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);

			// The outside frame size row is special only when a frame type is present. It shows
			// the label and the outer size from BorderSizeCalculator with an empty price column;
			// without a frame type it falls through to the priced row.
			if (item.getId().equals("frame-size-outside") && frameType != null) {
				Pair<Float, Float> frameSize = BorderSizeCalculator.calculate(format, frameType, matSize);
				String value = overviewItemText(item);

				sizeText = String.format("%s %s", value, strings.getSizeText(frameSize.first, frameSize.second));
				view = ViewUtils.createOverviewItem(inflater, overview, sizeText, "");
			} else {
				String text = overviewItemText(item);
				sizeText = PriceFormatter.formatOverviewPrice(item.getPrice(), strings.getCurrency());
				view = ViewUtils.createOverviewItem(inflater, overview, text, sizeText);
			}

			overview.addView(view);
		}
	}

	@Override
	public void setOverviewVisible(boolean visible) {
		// Both containers follow the flag. onOverviewReady is reported only for
		// true, and only after the keyboard has been hidden.
		ViewUtils.setVisible(overviewContainer, visible);
		ViewUtils.setVisible(priceTotalContainer, visible);

		if (visible) {
			KeyboardUtils.runAfterKeyboardHidden(this, this::onOverviewReady);
		}
	}

	/**
	 * Listener for the closing circular reveal in animateToCart. Only the end of the animation
	 * matters.
	 */
	private class CartRevealListener implements Animator.AnimatorListener {
		@NonNull
		private final View view;

		CartRevealListener(@NonNull View view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Once the reveal has shrunk to nothing, the container is hidden and the activity
			// finishes with no exit transition, so the reveal is the last thing shown.
			view.setVisibility(View.INVISIBLE);
			finish();
			overridePendingTransition(0, 0);
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	void onOverviewReady() {
		presenter.onOverviewReady();
	}

	@Override
	public void setPriceTotal(float price, float taxStrike) {
		String formattedPrice = PriceFormatter.formatPrice(price, strings.getCurrency());
		String subtitle = String.format("%s: %s", strings.getText("order.total"), formattedPrice);
		titleToolbar.setSubtitle(subtitle);

		((TextView) priceTotalContainer.findViewById(R.id.price_total)).setText(formattedPrice);

		// The crossed-out price appears only when the price is below taxStrike. For example, a
		// price of 20 and a taxStrike of 24 shows 24 struck through; otherwise the field is
		// emptied.
		String strikePrice = (price < taxStrike) ? PriceFormatter.formatPrice(taxStrike, strings.getCurrency()) : "";
		((TextView) priceTotalContainer.findViewById(R.id.price_total_strike)).setText(strikePrice);
	}

	@Override
	public void loadPreview(@NonNull final Format format, final boolean flipped, @Nullable final FrameType frameType, @Nullable Mat mat, int matSize) {
		// First stage of the preview chain: a centre crop in the format's proportions on the
		// computation thread, then framing in onFormatPreviewLoaded on the main thread.
		final Disposable load = createFormatBitmap(format, flipped)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe((bitmap, error) -> onFormatPreviewLoaded(format, flipped, frameType, mat, matSize, bitmap, error));

		addDisposable(load);
	}

	/**
	 * On a crop error nothing changes. On success the crop becomes previewBitmap and is sent to
	 * PreviewLoader with the frame settings.
	 */
	void onFormatPreviewLoaded(@NonNull Format format, boolean flipped, @Nullable FrameType frameType, @Nullable Mat mat, int matSize, Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			previewBitmap = bitmap;

			final PreviewLoader load = new PreviewLoader(this, imageLoader, imageUrlBuilder, bitmap, format, flipped, frameType, mat, matSize);
			final Disposable previewLoad = load.load()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((result, loadError) -> onFramePreviewLoaded(frameType, bitmap, format, flipped, result, loadError));

			// Tracked as the pending load, so a newer preview request disposes this one.
			replacePending(previewLoad);
		}
	}

	/**
	 * A framed result is shown with frame padding. If framing fails, the same crop is composed
	 * again without frame type or mat, and onGuidePreviewLoaded shows it unpadded.
	 */
	void onFramePreviewLoaded(@Nullable FrameType frameType, final Bitmap sourceBitmap, @NonNull Format format, boolean flipped, Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			framePreviewBitmap = bitmap;
			setPreviewSize(frameType != null, true);
			showPreviewContent();
			cancelPending();
		} else {
			// Fallback composition: frame type and mat are null and the mat size is 0.
			final PreviewLoader load = new PreviewLoader(this, imageLoader, imageUrlBuilder, sourceBitmap, format, flipped, null, null, 0);
			final Disposable previewLoad = load.load()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onGuidePreviewLoaded);
			replacePending(previewLoad);
		}
	}

	void onGuidePreviewLoaded(Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			framePreviewBitmap = bitmap;
			setPreviewSize(false, true);
			showPreviewContent();
			cancelPending();
		}
	}

	@Override
	public void onProductSelected(@NonNull ProductSelection selection, @NonNull final Format format, final int imageUrlSize, @Nullable final FrameType frameType, @Nullable final Mat mat, final int matSize) {
		// Restores a saved selection: the image key selects the stored image, and the saved crop
		// rectangle becomes the current crop coordinates.
		imageKey = selection.article;
		cropCoordinates = CropCoordinates.create(selection.x, selection.y, selection.width, selection.height);

		final Pair<File, Float> original = imageStore.loadImage(imageKey);

		// Decoding runs on the io thread. RxJava 2 rejects a null result from fromCallable, so a
		// file that decodeFile cannot read arrives as an error and is reported through
		// showImageError.
		final Disposable decode = Single.fromCallable(() -> BitmapFactory.decodeFile(original.first.getAbsolutePath()))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe((bitmap, error) -> onImageDecoded(original, imageUrlSize, format, selection, frameType, mat, matSize, bitmap, error));

		addDisposable(decode);
	}

	void onImageDecoded(Pair<File, Float> original, int imageUrlSize, @NonNull final Format format, @NonNull final ProductSelection selection, @Nullable final FrameType frameType, @Nullable final Mat mat, final int matSize, Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			imageBitmap = bitmap;
			// The scale saved with the image in onImageLoaded is restored, so that scaled sizes
			// match those of the original import.
			imageScale = original.second;

			// The stored crop is applied on the computation thread, and the result is then framed
			// in onCroppedImageReady.
			final Disposable crop = cropBitmapAsync(imageBitmap, cropCoordinates, imageUrlSize)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(croppedBitmap -> onCroppedImageReady(format, selection, frameType, mat, matSize, croppedBitmap));

			addDisposable(crop);
		} else {
			showImageError(original.first.getAbsolutePath());
		}
	}

	void onCroppedImageReady(@NonNull Format format, @NonNull ProductSelection selection, @Nullable FrameType frameType, @Nullable Mat mat, int matSize, Bitmap croppedBitmap) throws Exception {
		// The crop becomes previewBitmap, and it is framed with the selection's flip flag rather
		// than a separately passed one.
		previewBitmap = croppedBitmap;

		final PreviewLoader load = new PreviewLoader(this, imageLoader, imageUrlBuilder, croppedBitmap, format, selection.flipped, frameType, mat, matSize);
		final Disposable previewLoad = load.load()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe((bitmap, error) -> onFrameImageLoaded(frameType, bitmap, error));

		replacePending(previewLoad);
	}

	/**
	 * Unlike onFramePreviewLoaded, a failure here has no fallback; the preview simply stays as it
	 * was.
	 */
	void onFrameImageLoaded(@Nullable FrameType frameType, Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			framePreviewBitmap = bitmap;
			setPreviewSize(frameType != null, true);
			showPreviewContent();
			cancelPending();
		}
	}

	@Override
	public void openFrames(@Nullable Format format, boolean flipped, @Nullable Frame selectedFrame, @Nullable FrameType selectedFrameType, @Nullable Mat selectedMat, int selectedMatSize, @NonNull MaterialOption option) {
		clearClickListeners();
		// With no format chosen yet, the frames screen gets Format.defaultFormat(). The current
		// crop coordinates are passed along as well.
		Intent intent = FramesActivity.createIntent(this, format != null ? format : Format.defaultFormat(), flipped, selectedFrame, selectedFrameType, selectedMat, selectedMatSize, option, cropCoordinates);
		startActivityForResult(intent, 0);
		ViewUtils.clearOverlays(this);
	}

	@Override
	public void openEditor(@NonNull List<FormatGroup> formatGroups, @NonNull Material material, @NonNull MaterialOption option, @NonNull FormatGroup selectedFormatGroup, @NonNull Format selectedFormat, @Nullable FrameType selectedFrameType, @Nullable Mat selectedMat, int selectedMatSize, int rotations, boolean flipped) {
		clearClickListeners();

		// Without a working image there is nothing to edit, so the image picker opens instead.
		final Point size = getImageSize();

		if (size == null) {
			openImagePicker();
		} else {
			// With no crop set yet, zero coordinates are created so that toRect has values to
			// convert against the image size.
			if (cropCoordinates == null) {
				cropCoordinates = CropCoordinates.create(0, 0, 0, 0);
			}

			// The cast requires the presenter to supply an ArrayList; any other List type throws
			// ClassCastException. The editor reports back under request code 1.
			Intent intent = EditorActivity.createIntent(this, cropCoordinates.toRect(size), rotations, flipped, (ArrayList<FormatGroup>) formatGroups, material, option, selectedFormatGroup, selectedFormat, selectedFrameType, selectedMat, selectedMatSize, size);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void openAccessories(@NonNull ArrayList<Accessory> accessories, @NonNull Format format) {
		clearClickListeners();
		Intent intent = RecommendedAccessoriesActivity.createIntent(this, accessories);
		startActivityForResult(intent, 3);
		// The accessories screen opens with no transition animation.
		overridePendingTransition(0, 0);
	}

	@Override
	public void onOrderComplete() {
		clearClickListeners();
		Toast.makeText(this, strings.getMessage("content.orderComplete"), Toast.LENGTH_LONG).show();

		// The reveal animation needs API 21; older devices finish right away after the toast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			animateToCart();
		} else {
			finish();
		}
	}

	@Override
	public void onOrderFinished() {
		clearClickListeners();
		// The activity returns RESULT_OK with the intent it was started with.
		setResult(RESULT_OK, getIntent());
		finish();
	}

	@Override
	public void onImportRequested() {
		openImagePicker();
	}

	@Override
	public void showImageFit(@NonNull Format format, int rotations, boolean flipped, @NonNull ImageOrientation frameImageOrientation, boolean showChangeImageDialog) {
		// Fit is measured on the crop of the scaled image size. An odd rotation count swaps the
		// sides, so a 300x200 crop with one rotation is measured as 200x300.
		final Point imageSize = getScaledImageSize();
		final Rect imageRect = cropCoordinates.toRect(imageSize);
		final Point imageDimensions = (rotations % 2 == 0)
			? new Point(imageRect.width(), imageRect.height())
			: new Point(imageRect.height(), imageRect.width());

		final float fit = FitCalculator.calculateFit(imageDimensions, format, flipped, frameImageOrientation);
		final int width = previewImageView.getWidth();
		final int height = previewImageView.getHeight();

		// The overlay is sized from the smaller side of the preview image view, which must already
		// have been laid out for these sizes to be non-zero.
		FitOverlayHelper.setOverlaySize(imageFitOverlay, Math.min(width, height), 1.0F);
		FitOverlayHelper.updateFitIcon(fit, imageFitIcon, imageFitText, strings);

		imageFitOverlay.setVisibility(View.VISIBLE);
		fadeImageFitOverlay(1, () -> scheduleImageFitHide(fit));

		// Below a fit of 0.2, a non-cancelable dialog can offer a swap, and scheduleImageFitHide
		// leaves the overlay visible. For example, a fit of 0.15 keeps the warning on screen.
		if (showChangeImageDialog && fit < 0.2F) {
			new AlertDialog.Builder(this)
				.setTitle(strings.getText("imageSuitability.popupTitle"))
				.setMessage(strings.getText("imageSuitability.change"))
				.setPositiveButton(strings.getButtonText("swap"), this::onSwapConfirmed)
				.setNegativeButton(strings.getButtonText("no"), null)
				.setCancelable(false)
				.create().show();
		}
	}

	/**
	 * Only an acceptable fit fades out on its own, after the duration set in resources. The timer
	 * is registered as a disposable.
	 */
	void scheduleImageFitHide(float fit) {
		if (fit >= 0.2F) {
			addDisposable(Completable.timer(getResources().getInteger(R.integer.image_fit_overlay_duration), TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::fadeOutImageFit));
		}
	}

	void fadeOutImageFit() throws Exception {
		fadeImageFitOverlay(0, this::hideImageFitOverlayView);
	}

	void hideImageFitOverlayView() {
		imageFitOverlay.setVisibility(View.GONE);
	}

	void onSwapConfirmed(DialogInterface dialog, int which) {
		presenter.swapImage();
	}

	@Override
	public Single<ProductSelection> loadProductSelection(final int width, final boolean hasPatches) {
		// Building the selection writes the thumbnail to storage, so it is moved to the io thread.
		return Single.fromCallable(() -> createProductSelection(width, hasPatches))
			.subscribeOn(Schedulers.io());
	}

	ProductSelection createProductSelection(int width, boolean hasPatches) throws Exception {
		// framePreviewBitmap is scaled to the cart image height and saved as the thumbnail, and
		// Picasso's cache for the image file is invalidated so the new thumbnail is loaded rather
		// than a cached one.
		final int imageHeight = getResources().getDimensionPixelSize(R.dimen.cart_image_height);
		final Bitmap image = (Bitmap) BitmapUtils.scaleToHeight(framePreviewBitmap, imageHeight).first;
		imageStore.saveThumbnail(imageKey, image);
		imageLoader.invalidate(imageStore.getFile(imageKey));

		final Rect cropRect = cropCoordinates.toRect(getImageSize());
		// The ratio comes from the crop in working image pixels; a 1200x800 crop gives 1.5.
		final float ratio = (float) cropRect.width() / (float) cropRect.height();

		return new ProductSelection(imageKey, cropCoordinates.getX(), cropCoordinates.getWidth(), cropCoordinates.getY(), cropCoordinates.getHeight() , ratio, width, hasPatches);
	}

	@Override
	public void setProductInformationVisible(boolean visible) {
		ViewUtils.setVisible(findViewById(R.id.configurator_product_information), visible);
	}

	@Override
	public void setCartVisible(boolean visible) {
		// To show the button, it is first moved to the bottom of the container and then animated
		// back to offset 0. With a container 1800 tall and the button's top at 1600, the starting
		// translation is 200.
		final int height = findViewById(R.id.configurator_container).getHeight();

		if (visible) {
			final int[] location = new int[2];
			cartButton.getLocationOnScreen(location);
			cartButton.setTranslationY(height - location[1]);
			AnimationUtils.animateView(this, cartButton, 0, new DecelerateInterpolator(), this::showCartButton, null);
		} else {
			// Hiding slides the button below the container's bottom edge, and hideCartButton then
			// resets the offset.
			AnimationUtils.animateView(this, cartButton, height + cartButton.getHeight(), new AccelerateInterpolator(), null, this::hideCartButton);
		}
	}

	void showCartButton() {
		cartButton.setVisibility(View.VISIBLE);
	}

	/**
	 * The translation is reset after hiding, so the button rests at its layout position until
	 * setCartVisible sets a new start offset.
	 */
	void hideCartButton() {
		cartButton.setVisibility(View.GONE);
		cartButton.setTranslationY(0.0F);
	}

	@Override
	public void hideImportArea() {
		// Hides both the import overlay and the cart button immediately, without animation.
		importContainer.setVisibility(View.GONE);
		cartButton.setVisibility(View.GONE);
	}

	@Override
	public void openImagePicker() {
		clearClickListeners();
		// Listeners are cleared before the picker opens; its result comes back under request code
		// 2 and is handled by handleImageResult.
		startActivityForResult(ImagePickerActivity.createIntent(this), 2);
	}

	@Override
	public void onImageUriSelected(@NonNull Uri imageUri) {
		// The URI is wrapped in the same extra key the picker uses, so a direct selection follows
		// the picker's result path.
		Intent intent = new Intent();
		intent.putExtra(getString(R.string.key_selected_image), imageUri.toString());
		handleImageResult(intent);
	}

	@Override
	public void scrollToPreview() {
		final View previewContainer = findViewById(R.id.configurator_preview_container);
		final View scrollView = findViewById(R.id.configurator_scroll_view);
		final int top = previewContainer.getTop();
		// The preview is centred in the scroll view. With a scroll height of 1000, a preview
		// height of 600 and a top of 800, fill is 200 and the target scrollY is 600.
		final int fill = (scrollView.getHeight() - previewContainer.getHeight()) / 2;
		final ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", top - fill).setDuration(250);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
	}

	@Override
	public void loadPreviewFromEditor(@NonNull Format format, boolean flipped, @Nullable FrameType frameType, @Nullable Mat mat, int matSize) {
		// Composes from the existing previewBitmap and does not crop again, so the editor flow
		// must have set that bitmap first.
		final PreviewLoader load = new PreviewLoader(this, imageLoader, imageUrlBuilder, previewBitmap, format, flipped, frameType, mat, matSize);
		final Disposable previewLoad = load.load()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe((bitmap, error) -> onPlaceholderPreviewLoaded(frameType, bitmap, error));

		replacePending(previewLoad);
	}

	void onPlaceholderPreviewLoaded(@Nullable FrameType frameType, Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			framePreviewBitmap = bitmap;
			// With notify false, presenter.onPreviewReady is called at once instead of waiting for
			// layout and onPreviewShown.
			setPreviewSize(frameType != null, false);
			showPreviewContent();

			cancelPending();
		}
	}

	@Override
	public void showPlaceholderPreview(@NonNull FrameType frameType, @Nullable Mat mat, int matSize) {
		// A flat background bitmap in a fixed 1.34 ratio: on a 1080 pixel wide screen it is
		// 1080x805, since 1080 / 1.34 is about 805.97 and the cast truncates it. RGB_565 stores no
		// alpha.
		final float PLACEHOLDER_RATIO = 1.34F;
		final Bitmap placeholder = Bitmap.createBitmap(screenWidth, (int) (screenWidth / PLACEHOLDER_RATIO), Bitmap.Config.RGB_565);
		placeholder.eraseColor(ContextCompat.getColor(this, R.color.preview_placeholder_background));

		// The placeholder is always framed as the default format and never flipped.
		final Format placeholderFormat = Format.defaultFormat();
		final PreviewLoader load = new PreviewLoader(this, imageLoader, imageUrlBuilder, placeholder, placeholderFormat, false, frameType, mat, matSize);
		final Disposable previewLoad = load.load()
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(this::onFramePreviewReady);

		replacePending(previewLoad);
	}

	void onFramePreviewReady(Bitmap bitmap, Throwable error) throws Exception {
		if (error == null) {
			framePreviewBitmap = bitmap;
			// The result goes into the separate framePreview view, which framePreviewVisible sizes
			// with the frame margin.
			framePreviewVisible();
			framePreview.setVisibility(View.VISIBLE);

			cancelPending();
		}
	}

	@Override
	public void hideFramePreview() {
		framePreview.setVisibility(View.GONE);
	}

	@Override
	public void showPriceUpdating() {
		// While a price is recalculated, the toolbar subtitle shows the short updating text in
		// place of the amount.
		final String subtitle = String.format("%s: %s", strings.getText("order.total"), strings.getButtonText("priceUpdatingShort"));
		titleToolbar.setSubtitle(subtitle);
	}

	/**
	 * All visible labels come from the string provider at runtime rather than from layout
	 * resources.
	 */
	private void setupTexts() {
		titleToolbar.setTitle(strings.getText("page.title"));

		materialInformationText.setText(strings.getText("product.info"));
		((TextView) frameButtonContainer.findViewById(R.id.add_button_label)).setText(strings.getTitle("page.title"));
		importText.setText(strings.getText("editImage.add"));

		swapText.setText(strings.getButtonText("swap"));
		changeSizeText.setText(strings.getButtonText("edit"));

		((TextView) overviewContainer.findViewById(R.id.configurator_overview_text)).setText(strings.getText("order.summary"));
		((TextView) priceTotalContainer.findViewById(R.id.price_total_sum_text)).setText(strings.getText("order.total"));
		((TextView) priceTotalContainer.findViewById(R.id.price_total_tax_text)).setText(strings.getText("order.footnote"));

		cartButton.setText(strings.getButtonText("cart"));
	}

	private void setupSelectors() {
		// Both selectors start with empty adapters; showMaterials and showMaterialOptions later
		// swap in the real lists.
		materialSelector = new SelectorView.SelectorBuilder<>(this, R.layout.sushi_image_item, new ImageSource<Material>(imageLoader), (ViewGroup) findViewById(R.id.configurator_selector_material),
			new MaterialListAdapter(Collections.<Material>emptyList(), strings, imageUrlBuilder))
			.title(strings.getSelectorTitle("title"))
			.spacing(R.dimen.configurator_selector_item_spacing)
			.padding(R.dimen.configurator_selector_item_spacing)
			.build();
		// Each selection is forwarded to the presenter, which decides what changes next.
		materialSelector.setOnSelectListener(this::onMaterialSelected);

		materialOptionSelector = new SelectorView.SelectorBuilder<>(this, R.layout.sushi_image_item, new ImageSource<MaterialOption>(imageLoader), (ViewGroup) findViewById(R.id.configurator_selector_material_option),
			new MaterialOptionListAdapter(Collections.<MaterialOption>emptyList(), strings, imageUrlBuilder))
			.title(strings.getOptionText("title"))
			.spacing(R.dimen.configurator_selector_item_spacing)
			.padding(R.dimen.configurator_selector_item_spacing)
			.build();
		materialOptionSelector.setOnSelectListener(this::onMaterialOptionSelected);
	}

	void onMaterialSelected(Material item) {
		presenter.selectMaterial(item);
	}

	void onMaterialOptionSelected(MaterialOption option) {
		presenter.selectMaterialOption(option);
	}

	/**
	 * The wiring is by code, not by view names. Both toolbar cart views open the cart, the import
	 * button opens the picker, the info panel toggles, the frame button flips the image, the
	 * preview image changes size, the change size button opens the editor, and the cart button
	 * imports.
	 */
	private void bindClickListeners() {
		toolbar.findViewById(R.id.toolbar_cart_button_container).setOnClickListener(this::onImportButtonClick);
		toolbar.findViewById(R.id.toolbar_cart_button).setOnClickListener(this::onMaterialInfoClick);
		importButton.setOnClickListener(this::onFrameButtonClick);
		findViewById(R.id.configurator_material_information).setOnClickListener(this::onMaterialInfoToggleClick);
		frameButtonContainer.findViewById(R.id.configurator_frame_button).setOnClickListener(this::onFlipClick);
		swapContainer.setOnClickListener(this::onSwapClick);
		previewImageView.setOnClickListener(this::onChangeSizeClick);
		changeSizeButton.setOnClickListener(this::onPreviewClick);
		cartButton.setOnClickListener(this::onCartButtonClick);
	}

	void onImportButtonClick(View item) {
		openCart();
	}

	void onMaterialInfoClick(View item) {
		openCart();
	}

	void onFrameButtonClick(View item) {
		openImagePicker();
	}

	void onMaterialInfoToggleClick(View item) {
		toggleMaterialInformation();
	}

	void onFlipClick(View item) {
		presenter.flipImage();
	}

	void onSwapClick(View item) {
		presenter.swapImage();
	}

	void onChangeSizeClick(View item) {
		presenter.changeSize();
	}

	void onPreviewClick(View item) {
		presenter.openEditor();
	}

	void onCartButtonClick(View item) {
		// Listeners are cleared before importImage so that the action cannot be triggered twice.
		clearClickListeners();
		presenter.importImage();
	}

	/**
	 * Mirror of bindClickListeners; a listener added there needs a matching null here.
	 * showPreviewContent attaches a changeSizeButton listener independently of this pair.
	 */
	private void clearClickListeners() {
		toolbar.findViewById(R.id.toolbar_cart_button_container).setOnClickListener(null);
		toolbar.findViewById(R.id.toolbar_cart_button).setOnClickListener(null);
		importButton.setOnClickListener(null);
		findViewById(R.id.configurator_material_information).setOnClickListener(null);
		frameButtonContainer.findViewById(R.id.configurator_frame_button).setOnClickListener(null);
		swapContainer.setOnClickListener(null);
		previewImageView.setOnClickListener(null);
		swapContainer.setOnClickListener(null);
		changeSizeButton.setOnClickListener(null);
		cartButton.setOnClickListener(null);
	}

	private void openCart() {
		final Intent intent = CartActivity.createIntent(this);
		startActivity(intent);
	}

	private void handleFrameResult(@NonNull Intent data) {
		// Extras from the frames screen; a missing mat size defaults to 0, and the parcelables may
		// be null.
		final Frame frame = data.getParcelableExtra(getString(R.string.key_selected_frame));
		final FrameType frameType = data.getParcelableExtra(getString(R.string.key_selected_frame_type));
		final Mat mat = data.getParcelableExtra(getString(R.string.key_selected_mat));
		final int matSize = data.getIntExtra(getString(R.string.key_selected_mat_size), 0);

		presenter.selectFrame(frame, frameType, mat, matSize);
	}

	private void handleFormatResult(@NonNull Intent data) {
		// When the editor asks for a swap, the crop and format extras are ignored and the image
		// swap starts.
		boolean swapImage = data.getBooleanExtra(getString(R.string.key_swap_image), false);

		if (!swapImage) {
			final Rect rect = data.getParcelableExtra(getString(R.string.key_crop_rect));
			final int rotations = data.getIntExtra(getString(R.string.key_rotations), 0);
			final boolean flipped = data.getBooleanExtra(getString(R.string.key_flipped), false);

			final FormatGroup formatGroup = data.getParcelableExtra(getString(R.string.key_selected_format_group));
			final Format format = data.getParcelableExtra(getString(R.string.key_selected_format));

			// The new crop is stored before the presenter is told about the format, so it is in
			// place while the presenter runs. This requires a working image, since setCropRect
			// reads getImageSize.
			setCropRect(rect);
			presenter.selectFormat(formatGroup, format, rotations, flipped);
		} else {
			presenter.swapImage();
		}
	}

	private void handleAccessoryResult(@NonNull Intent data) {
		presenter.selectAccessory((Accessory) data.getParcelableExtra(getString(R.string.key_selected_accessory)));
	}

	private void toggleMaterialInformation() {
		// Expanded means any height other than the collapsed one, including a height that
		// wrap_content produced in showMaterialInformation.
		boolean expanded = materialInformationList.getHeight() != materialInfoMinHeight;
		int begin;
		int end;
		Drawable targetDrawable;

		if (expanded) {
			begin = materialInformationList.getHeight();
			end = materialInfoMinHeight;
			targetDrawable = arrowUpDrawable;
		} else {
			// A height spec of 0 is MeasureSpec.UNSPECIFIED, so the measured height is the list's
			// full content height and becomes the animation target.
			materialInformationList.measure(materialInformationContainer.getWidth(), 0);
			begin = materialInfoMinHeight;
			end = materialInformationList.getMeasuredHeight();
			targetDrawable = arrowDownDrawable;
		}

		final ViewGroup.LayoutParams layoutParams = materialInformationList.getLayoutParams();
		final ValueAnimator animator = ValueAnimator
			.ofInt(begin, end)
			.setDuration(getResources().getInteger(R.integer.material_information_panel_animation_duration));
		// Each animation frame writes a new fixed height into the list's layout params and
		// requests layout.
		animator.addUpdateListener(animation -> updateMaterialInformationHeight(layoutParams, animation));
		animator.start();

		// On API 21 and later the drawable that matches the new state is set and started. Older
		// devices swap between static arrow resources instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			materialInformationArrow.setImageDrawable(targetDrawable);
			((AnimatedVectorDrawable) targetDrawable).start();
		} else {
			final int resId = expanded
				? R.drawable.ic_keyboard_arrow_down_black_24dp
				: R.drawable.ic_keyboard_arrow_up_black_24dp;
			materialInformationArrow.setImageResource(resId);
		}
	}

	void updateMaterialInformationHeight(ViewGroup.LayoutParams layoutParams, ValueAnimator valueAnimator) {
		// The animated value is boxed, so it is unboxed from Integer. The last frame leaves a
		// fixed pixel height and not wrap_content.
		layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
		materialInformationList.requestLayout();
	}

	private String overviewItemText(@NonNull OverviewItem item) {
		final String id = item.getId();
		String text;

		// Maps an overview row id to its display label. Frame, format, material and option ids use
		// their own key families, and any other id is treated as a mat value.
		if (id.equals("frame-size-outside")) {
			text = strings.getTitle("materialOption.scale");
		} else if (id.equals("material")) {
			final String typeKey = id + ".type." + item.getValue();
			final String materialName = strings.getTypeName(typeKey);
			text = materialName.replace("\n", " ");
		} else if (id.equals("format")) {
			// The value is width and height joined by "x": "30x40" gives width 30 and height 40.
			// Non-numeric parts throw NumberFormatException.
			final String[] split = item.getValue().split("x");
			final int width = Integer.parseInt(split[0]);
			final int height = Integer.parseInt(split[1]);

			text = strings.getFormatName(width, height);
		} else if (id.equals("frame")) {
			// The frame value is expected to contain a dash, and the text before the first dash is
			// the material name. Molding ids use the molding title keys; all others use the type
			// and color keys.
			final String materialName = item.getValue().substring(0, item.getValue().indexOf("-"));
			final boolean isMolding = Frame.isMoldingId(item.getValue());

			text = isMolding
				? String.format("%s %s", strings.getTitle("moldingType." + materialName), strings.getTitle("moldingOption." + item.getValue()))
				: String.format("%s %s", strings.getTitle("type." + materialName), strings.getTitle("typeColor." + item.getValue()));
		} else if (id.equals("option")) {
			text = strings.getOptionText("type." + item.getValue());
		} else {
			// Mat values split at the last dash: "name-5" gives the name "name" and size 5, while
			// a non-numeric suffix such as "name-x" gives size 0.
			final int separator = item.getValue().lastIndexOf("-");
			final String materialName = item.getValue().substring(0, separator);
			int matSize;

			try {
				matSize = Integer.parseInt(item.getValue().substring(separator + 1));
			} catch (NumberFormatException nfe) {
				matSize = 0;
			}

			text = strings.getMatName(Mat.fromName(materialName), matSize);
		}

		return text;
	}

	public void setCropRect(@NonNull Rect rect) {
		// Converts a pixel rectangle into coordinates relative to the current image size; it needs
		// getImageSize to be non-null.
		cropCoordinates = CropCoordinates.fromRect(rect, getImageSize());
	}

	private void handleImageResult(@NonNull Intent data) {
		final String imageUriString = data.getStringExtra(getString(R.string.key_selected_image));

		// The preview and edit controls are hidden and a centred progress indicator is shown
		// inside the import overlay while the image loads.
		previewImageContainer.setVisibility(View.GONE);
		changeSizeContainer.setVisibility(View.GONE);
		importButtonContainer.setVisibility(View.GONE);
		importContainer.setVisibility(View.VISIBLE);
		ViewUtils.showProgress(importContainer, true, Gravity.CENTER, getResources().getDimensionPixelOffset(R.dimen.configurator_progress_bar_margin));

		// A new image key is created before loading, so that onImageLoaded stores both the scaled
		// and the original bitmap under it.
		imageKey = cartManager.createImageKey();

		// Picasso's get() blocks and may not be called on the main thread, so the load runs on io
		// and the result is delivered on the main thread.
		final Disposable load = Single.fromCallable(() -> loadImageBitmap(imageUriString))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe((bitmap, error) -> onImageLoaded(imageUriString, bitmap, error));

		addDisposable(load);
	}

	Bitmap loadImageBitmap(String imageUriString) throws Exception {
		return imageLoader.load(imageUriString).get();
	}

	void onImageLoaded(String imageUriString, Bitmap originalBitmap, Throwable error) throws Exception {
		if (error == null) {
			// scaleImage must run first because it sets imageBitmap and imageScale, which
			// saveImage stores; the presenter is notified only after both saves.
			scaleImage(originalBitmap);
			imageStore.saveImage(imageKey, imageBitmap, imageScale);
			imageStore.saveOriginal(imageKey, originalBitmap);
			presenter.onImageLoaded();
		} else {
			showImageError(imageUriString);
		}
	}

	private void showImageError(String imageUriString) {
		importButtonContainer.setVisibility(View.VISIBLE);
		ViewUtils.fadeVisible(importContainer, false);

		// In result mode the screen finishes on a failed image, but the toast is shown in both
		// cases.
		if (presenter.isResultMode()) {
			finish();
		}

		final String errorMessage = strings.getErrorText("upload.invalid");
		Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		com.d.a.b_2.a("Could not load image with URL " + imageUriString);
	}

	private void scaleImage(@NonNull Bitmap bitmap) {
		final int MAX_IMAGE_SIZE = 2048;
		// The working image is bounded by MAX_IMAGE_SIZE through ScaledSize.fit, and the scale
		// that fit reports is kept in imageScale.
		final ScaledSize scaledSize = new ScaledSize(MAX_IMAGE_SIZE, bitmap.getWidth(), bitmap.getHeight(), false).fit();
		imageBitmap = Bitmap.createScaledBitmap(bitmap, scaledSize.width(), scaledSize.height(), true);
		imageScale = scaledSize.scale();
	}

	private void setPreviewSize(boolean isFrame, boolean notify) {
		// Framed previews leave the frames margin on each side, so with a 1080 pixel screen and a
		// 24 pixel margin the width budget is 1032. Unframed previews use the full width and get
		// elevation instead.
		final int padding = isFrame
			? getResources().getDimensionPixelSize(R.dimen.frames_preview_margin)
			: 0;
		final ScaledSize scaledSize = new ScaledSize(screenWidth - (padding * 2), framePreviewBitmap.getWidth(), framePreviewBitmap.getHeight(), true).fit();
		final int elevation = getResources().getDimensionPixelSize(R.dimen.configurator_preview_elevation);
		ViewCompat.setElevation(previewImageViewContainer, isFrame ? 0 : elevation);

		// The layout callback is registered before the new size is applied, and requestLayout
		// below triggers that layout pass.
		if (notify) {
			ViewUtils.runAfterLayout(previewImageView, this::onPreviewShown);
		} else {
			presenter.onPreviewReady();
		}

		final ViewGroup.LayoutParams params = previewImageView.getLayoutParams();
		params.width = scaledSize.width();
		params.height = scaledSize.height();

		previewImageView.setImageBitmap(framePreviewBitmap);
		previewImageView.requestLayout();
	}

	void onPreviewShown() {
		presenter.onPreviewShown();
	}

	private void framePreviewVisible() {
		// Always uses the frame margin, because only framed placeholder previews reach this view.
		final int padding = getResources().getDimensionPixelSize(R.dimen.frames_preview_margin);
		final ScaledSize scaledSize = new ScaledSize(screenWidth - (padding * 2), framePreviewBitmap.getWidth(), framePreviewBitmap.getHeight(), true).fit();

		final ViewGroup.LayoutParams params = framePreview.getLayoutParams();
		params.width = scaledSize.width();
		params.height = scaledSize.height();

		framePreview.setImageBitmap(framePreviewBitmap);
		framePreview.requestLayout();
	}

	private void fadeImageFitOverlay(int targetAlpha, @NonNull AnimationEndCallback callback) {
		final Interpolator interpolator = new DecelerateInterpolator();
		final long duration = 250;
		final Animator.AnimatorListener listener = new AnimationUtils.AnimationEndListener(callback);

		// A 250 ms decelerating fade to the target alpha; the callback runs when the animation
		// ends.
		imageFitOverlay.animate()
			.alpha(targetAlpha)
			.setInterpolator(interpolator)
			.setDuration(duration)
			.setListener(listener)
			.start();
	}

	private Single<Bitmap> createFormatBitmap(@NonNull Format format, boolean flipped) {
		final int width;
		final int height;

		// A flipped format swaps its sides, so a 30x40 format is cropped as 40x30.
		if (!flipped) {
			width = format.getWidth();
			height = format.getHeight();
		} else {
			width = format.getHeight();
			height = format.getWidth();
		}

		return Single.fromCallable(() -> cropBitmap(width, height))
			.subscribeOn(Schedulers.computation());
	}

	Bitmap cropBitmap(int width, int height) throws Exception {
		final Rect cropRect = new Rect();
		// cropCenter fills cropRect with the area it used, and that rectangle becomes the new crop
		// coordinates. This runs on the computation thread through createFormatBitmap.
		final Pair<Bitmap, Float> croppedImage = BitmapUtils.cropCenter(imageBitmap, width, height, cropRect, getImageSize());
		cropScale = croppedImage.second;
		setCropRect(cropRect);

		return croppedImage.first;
	}

	private Single<Bitmap> cropBitmapAsync(@NonNull Bitmap bitmap, @NonNull CropCoordinates cropCoordinates, final int imageUrlSize) {
		return Single.fromCallable(() -> cropToCoordinates(bitmap, cropCoordinates, imageUrlSize)).subscribeOn(Schedulers.computation());
	}

	Bitmap cropToCoordinates(@NonNull Bitmap bitmap, @NonNull CropCoordinates cropCoordinates, int rotations) throws Exception {
		// Crops to the given coordinates, records the scale and resulting rectangle, then rotates
		// the crop by the third argument.
		final ImageFitResult<Bitmap, Float, Rect> croppedImage = BitmapUtils.cropWithCoordinates(bitmap, cropCoordinates);
		cropScale = croppedImage.scale();
		setCropRect(croppedImage.rect());

		return BitmapUtils.rotate(croppedImage.bitmap(), rotations);
	}

	private void showPreviewContent() {
		// Replaces the import overlay with the preview, import button and edit controls;
		// changeSizeButton is then wired to open the editor.
		ViewUtils.fadeVisible(importContainer, false);
		importContainer.setVisibility(View.GONE);

		importButtonContainer.setVisibility(View.VISIBLE);
		previewImageContainer.setVisibility(View.VISIBLE);
		changeSizeContainer.setVisibility(View.VISIBLE);

		changeSizeButton.setOnClickListener(this::onEditButtonClick);
	}

	void onEditButtonClick(View item) {
		presenter.openEditor();
	}

	private void replacePending(@NonNull Disposable disposable) {
		// Disposing the old load first means that at most one composition remains tracked at any
		// time.
		cancelPending();
		pendingLoad = disposable;
		addDisposable(pendingLoad);
	}

	private void cancelPending() {
		if (pendingLoad != null) {
			pendingLoad.dispose();
			pendingLoad = null;
		}
	}

	private void animateToCart() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			final View container = findViewById(R.id.configurator_container);
			final View cartButton = toolbar.findViewById(R.id.toolbar_cart_button_label);
			// The start radius is the container's diagonal, so the circle covers every corner; a
			// 1080x1920 container gives about 2203.
			final float finalRadius = (float) Math.hypot(container.getWidth(), container.getHeight());

			final int[] revealCenter = new int[2];
			cartButton.getLocationOnScreen(revealCenter);
			final float buttonRadius = getResources().getDimension(R.dimen.cart_button_label_size) / 2.0F;
			// The centre is shifted by half the label size: right of its left edge and below its
			// top edge.
			final int revealX = (int) (revealCenter[0] + buttonRadius);
			// Screen coordinates are used as the reveal centre, which assumes the container starts
			// at the screen origin.
			final int revealY = (int) (revealCenter[1] + buttonRadius);

			final int revealDuration = getResources().getInteger(R.integer.to_cart_reveal_duration);
			final int fadeDuration = getResources().getInteger(R.integer.to_cart_fade_duration);

			// The reveal runs from the full radius down to 0, so the screen shrinks into the
			// toolbar's cart label; the listener finishes the activity at the end.
			final Animator revealAnim = ViewAnimationUtils.createCircularReveal(container, revealX, revealY, finalRadius, 0.0F);
			revealAnim.addListener(new CartRevealListener(container));
			revealAnim.setDuration(revealDuration);
			container.setVisibility(View.VISIBLE);
			revealAnim.start();

			// At the same time, an overlay in the primary color fades in from transparent over the
			// fade duration.
			animationOverlay.setAlpha(0.0F);
			animationOverlay.setBackgroundColor(ContextCompat.getColor(this, R.color.primary));
			animationOverlay.setVisibility(View.VISIBLE);
			animationOverlay.animate().alpha(1.0F).setDuration(fadeDuration).start();
		}
	}

	/**
	 * Collects optional launch arguments for this screen and packs them into an intent; unset
	 * values are passed along as null or false.
	 */
	public static class ConfiguratorBuilder {
		@NonNull private final Context context;

		@Nullable private CartItem2 product;
		@Nullable private Material material;
		@Nullable private FormatGroup formatGroup;
		@Nullable private Format format;

		private boolean importImage;
		@Nullable private Uri importUri;

		public ConfiguratorBuilder(@NonNull Context context) {
			this.context = context;
		}

		@NonNull
		public Intent createIntent() {
			// Every extra is keyed by a string resource, so the receiving side must read the same
			// keys; null values are put into the intent unchanged.
			final Intent intent = new Intent(context, ConfiguratorActivity.class);

			intent.putExtra(context.getString(R.string.key_product_article), product);
			intent.putExtra(context.getString(R.string.key_selected_material), material);
			intent.putExtra(context.getString(R.string.key_configurator_import_image), importImage);
			intent.putExtra(context.getString(R.string.key_selected_format_group), formatGroup);
			intent.putExtra(context.getString(R.string.key_selected_format), format);
			intent.putExtra(context.getString(R.string.key_import_uri), importUri);

			return intent;
		}

		public ConfiguratorBuilder product(@Nullable CartItem2 product) {
			this.product = product;
			return this;
		}

		public ConfiguratorBuilder material(@Nullable Material material) {
			this.material = material;
			return this;
		}

		public ConfiguratorBuilder formatGroup(@Nullable FormatGroup formatGroup) {
			this.formatGroup = formatGroup;
			return this;
		}

		public ConfiguratorBuilder format(@Nullable Format format) {
			this.format = format;
			return this;
		}

		public ConfiguratorBuilder importUri(@Nullable Uri importUri) {
			this.importUri = importUri;
			return this;
		}
	}
}
