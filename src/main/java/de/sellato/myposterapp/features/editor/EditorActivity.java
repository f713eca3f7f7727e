/*
 * Runs the poster image editor. It shows the original bitmap in a crop container that is rotated,
 * scaled and shifted as the format bottom sheet slides, and it passes rotate, flip, discard, save,
 * format choices and dialog answers to an injected EditorPresenter, which drives the screen back
 * through the EditorView methods. Start-up is ordered: views are bound, dependencies are injected,
 * the bottom sheet and selectors are wired, and layout callbacks then build the crop helper,
 * compute the layout offsets and attach the presenter. Bitmaps are shared through static fields of
 * ConfiguratorActivity. On save, the chosen region is cropped off the main thread and handed back
 * through setResult.
 */
package de.sellato.myposterapp.features.editor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.theartofdev.edmodo.cropper.CropImageView;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.configurator.ConfiguratorActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.functions.AnimationEndCallback;
import de.sellato.myposterapp.shared.image.BitmapUtils;
import de.sellato.myposterapp.shared.image.ImageFitHelper;
import de.sellato.myposterapp.shared.model.Format;
import de.sellato.myposterapp.shared.model.FormatGroup;
import de.sellato.myposterapp.shared.model.FrameType;
import de.sellato.myposterapp.shared.model.Mat;
import de.sellato.myposterapp.shared.model.Material;
import de.sellato.myposterapp.shared.model.MaterialOption;
import de.sellato.myposterapp.shared.services.DialogFactory;
import de.sellato.myposterapp.shared.services.StringProvider;
import de.sellato.myposterapp.shared.view.AnimationListeners.AnimationEndListener;
import de.sellato.myposterapp.shared.view.AnimationListeners.HideOnAnimationEnd;
import de.sellato.myposterapp.shared.view.ViewUtils;
import de.sellato.myposterapp.shared.widget.selector.SelectorView;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class EditorActivity extends BaseActivity implements EditorView {

	@BindView(R.id.editor_container)
	View contentContainer;
	@BindView(R.id.editor_toolbar)
	View toolbar;
	@BindView(R.id.editor_show_formats_button)
	FloatingActionButton showFormatsButton;
	@BindView(R.id.editor_hide_formats_button)
	FloatingActionButton hideFormatsButton;
	@BindView(R.id.editor_crop_image_container)
	View cropImageContainer;
	@BindView(R.id.editor_crop_image_view)
	CropImageView cropImageView;
	@BindView(R.id.image_fit_overlay)
	View imageFitOverlay;
	@BindView(R.id.image_fit_overlay_icon)
	ImageView imageFitIcon;
	@BindView(R.id.image_fit_overlay_text)
	TextView imageFitText;

	@Inject
	EditorPresenter presenter;
	@Inject
	StringProvider texts;
	@Inject
	com.e.a.u cropHelper2;
	@Inject
	DialogFactory dialogFactory;

	/**
	 * Created in setupCropImage, so every method that uses it needs that step to have run first;
	 * onResume checks for null because it can run before then.
	 */
	private CropHelper cropHelper;
	private SelectorView<FormatGroup> formatGroupSelector;
	private SelectorView<Format> formatSelector;
	/**
	 * Behavior of the toolbar view; its peek height and state decide how much vertical space the
	 * crop container gets.
	 */
	private BottomSheetBehavior bottomSheetBehavior;
	/**
	 * Low-resolution copy of the original, at most 256 by the downscale call, used only to render
	 * the container background in updateBackground.
	 */
	private Bitmap previewBitmap;

	/**
	 * Last offset reported by onSlide, with 0 when the sheet is collapsed and 1 when it is
	 * expanded; applyBottomSheetOffset interpolates between the two layouts with it.
	 */
	private float slideOffset;
	/**
	 * Result of computeScale for the collapsed layout: the fitted size and the scale factor
	 * applied to the crop container.
	 */
	private Pair<Point, Float> cropScaleAndSize;
	/**
	 * Centring translation of the crop container for the collapsed layout.
	 */
	private Point cropOffset;
	/**
	 * Scale to subtract at full expansion: collapsed scale minus the scale that fits the
	 * expanded-sheet area.
	 */
	private float cropScaleOffset;
	/**
	 * Vertical shift to subtract at full expansion: collapsed centring offset minus expanded
	 * centring offset.
	 */
	private float cropOffsetY;
	/**
	 * Reciprocal of the container scale; applied to the overlay so it keeps its on-screen size
	 * inside the scaled container.
	 */
	private float inverseScale;
	private int availableHeight;

	/**
	 * Pending auto-hide of the image-fit overlay; set in startImageFitTimer and cleared through
	 * clearImageFitTimer.
	 */
	@Nullable
	private Disposable imageFitTimer;

	/**
	 * Builds the launch intent. The keys are string resources, and the same keys are read back on
	 * save, on state restore and in onCropResult. The nullable frame and mat are stored even when
	 * null.
	 */
	public static Intent createIntent(
			@NonNull Context context,
			@NonNull Rect cropRect,
			int rotations,
			boolean isFlipped,
			@NonNull ArrayList<FormatGroup> formatGroups,
			@NonNull Material selectedMaterial,
			@NonNull MaterialOption selectedMaterialOption,
			@NonNull FormatGroup selectedFormatGroup,
			@NonNull Format selectedFormat,
			@Nullable FrameType selectedFrame,
			@Nullable Mat selectedMat,
			int selectedMatSize,
			@NonNull Point fullSize) {
		Intent intent = new Intent(context, EditorActivity.class);
		intent.putExtra(context.getString(R.string.key_crop_rect), cropRect);
		intent.putExtra(context.getString(R.string.key_rotations), rotations);
		intent.putExtra(context.getString(R.string.key_flipped), isFlipped);
		intent.putExtra(context.getString(R.string.key_format_groups), formatGroups);
		intent.putExtra(context.getString(R.string.key_selected_material), selectedMaterial);
		intent.putExtra(context.getString(R.string.key_selected_material_option), selectedMaterialOption);
		intent.putExtra(context.getString(R.string.key_selected_format_group), selectedFormatGroup);
		intent.putExtra(context.getString(R.string.key_selected_format), selectedFormat);
		intent.putExtra(context.getString(R.string.key_selected_frame_type), selectedFrame);
		intent.putExtra(context.getString(R.string.key_selected_mat), selectedMat);
		intent.putExtra(context.getString(R.string.key_selected_mat_size), selectedMatSize);
		intent.putExtra(context.getString(R.string.key_full_size), fullSize);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editor);
		ButterKnife.bind(this);
		// Injection runs after ButterKnife.bind, and EditorModule gets this activity as its view.
		DaggerEditorComponent.builder()
			.appComponent(((SellatoApp) getApplication()).getAppComponent())
			.editorModule(new EditorModule(this))
			.build()
			.inject(this);

		// The toolbar acts as the bottom sheet that holds the format selectors.
		bottomSheetBehavior = BottomSheetBehavior.from(toolbar);
		bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(@NonNull View bottomSheet, int newState) {
				// Only the collapse is reported to the presenter; expansion is driven from the
				// presenter through setFormatsExpanded.
				if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
					presenter.onFormatsCollapsed();
				}
			}

			@Override
			public void onSlide(@NonNull View bottomSheet, float slideOffset) {
				// Offsets are recomputed on every slide so they follow the current container and
				// toolbar sizes before being applied.
				EditorActivity.this.slideOffset = slideOffset;
				computeCropOffsets();
				applyBottomSheetOffset();
			}
		});

		// Selectors start with empty item lists; the presenter fills them later through
		// setFormatGroups and setFormats.
		setupSelectors();
		ViewUtils.onLayout(cropImageContainer, ImageInitAction.create(this, savedInstanceState));
	}

	void initEditor(@Nullable Bundle savedInstanceState) {
		setupCropImage(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are rebound on each resume, which also restores rotate and flip after
		// startCrop detached them.
		bindClickListeners();
		if (cropHelper != null) {
			cropHelper.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detach();
		if (imageFitTimer != null) {
			imageFitTimer.dispose();
		}
	}

	@Override
	public void onBackPressed() {
		presenter.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Crop helper state is saved before the bundle is written.
		cropHelper.saveState();
		super.onSaveInstanceState(outState);
		// The rect, rotation and flip are stored under the same keys createIntent uses, and
		// restoreCropState passes them to presenter.restoreState.
		outState.putParcelable(getString(R.string.key_crop_rect), cropHelper.getRect());
		outState.putInt(getString(R.string.key_rotations), presenter.getRotation());
		outState.putBoolean(getString(R.string.key_flipped), presenter.isFlipped());
	}

	@Override
	public void startCrop(int rotations, boolean isFlipped, @NonNull Rect rect, @NonNull FormatGroup formatGroup, @NonNull Format format) {
		// Rotate and flip are detached so the crop state can't change while the background crop
		// runs.
		disableClickListeners();
		Intent intent = getIntent();
		// The crop runs on the io scheduler and the result is delivered on the main thread. The
		// subscription goes through addDisposable so it is tied to this activity.
		addDisposable(Single.fromCallable(CropFunction.create(rect, rotations))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(CropResultAction.create(this, intent, rotations, isFlipped, rect, formatGroup, format)));
	}

	// Crops the original bitmap to the rect, applies the rotations and downscales the result
	static Pair cropOriginalBitmap(@NonNull Rect rect, int rotations) throws Exception {
		// Bitmap.createBitmap throws IllegalArgumentException if the rect reaches outside the
		// original bitmap; the exception reaches the subscriber as the error.
		return BitmapUtils.downscale(BitmapUtils.rotate(Bitmap.createBitmap(ConfiguratorActivity.originalBitmap,
				rect.left, rect.top, rect.width(), rect.height()), rotations), ConfiguratorActivity.maxCroppedSize);
	}

	void onCropResult(Intent intent, int rotation, boolean isFlipped, @NonNull Rect rect, @NonNull FormatGroup formatGroup, @NonNull Format format, Pair<Bitmap, Float> result, Throwable error) throws Exception {
		// On success the cropped bitmap and its scale go into the static fields, and the edited
		// values are written back into the launching intent.
		if (error == null) {
			ConfiguratorActivity.croppedBitmap = result.first;
			ConfiguratorActivity.croppedScale = result.second;
			intent.putExtra(getString(R.string.key_rotations), rotation);
			intent.putExtra(getString(R.string.key_flipped), isFlipped);
			intent.putExtra(getString(R.string.key_crop_rect), rect);
			intent.putExtra(getString(R.string.key_selected_format_group), formatGroup);
			intent.putExtra(getString(R.string.key_selected_format), format);
			setResult(RESULT_OK, intent);
		}
		// Finishes in both cases; after an error no result is set, so the caller receives
		// RESULT_CANCELED.
		finish();
	}

	@Override
	public void finishWithSwap() {
		Intent intent = getIntent();
		// Returns the original extras unchanged, plus the swap flag.
		intent.putExtra(getString(R.string.key_swap_image), true);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void closeEditor() {
		finish();
	}

	@Override
	public void setFormatGroup(@NonNull FormatGroup formatGroup, boolean animate) {
		formatGroupSelector.select(formatGroup);
	}

	@Override
	public void setFormat(@NonNull Format format, boolean animate) {
		formatSelector.select(format);
	}

	@Override
	public void setCropScale(float scale, boolean animate) {
		this.cropHelper.setScale(scale, animate);
	}

	@Override
	public void showTurnaroundDialog() {
		// The negative button has no listener, so cancelling only closes the dialog.
		new AlertDialog.Builder(this)
			.setTitle(texts.get("editImage.turnaround"))
			.setMessage(texts.get("editImage.turnaroundInfo"))
			.setPositiveButton(texts.getButton("ok"), TurnaroundConfirmClick.create(this))
			.setNegativeButton(texts.getButton("cancel"), null)
			.create().show();
	}

	void onTurnaroundConfirmed(DialogInterface dialog, int which) {
		presenter.confirmTurnaround();
	}

	@Override
	public void showSuitabilityDialog(@Nullable Format ratio) {
		// With no suggested format the dialog offers a swap; otherwise it offers to take the named
		// format. Both dialogs are non-cancelable, so one of the two buttons must be chosen.
		if (ratio == null) {
			new AlertDialog.Builder(this)
				.setTitle(texts.get("imageSuitability.popupTitle"))
				.setMessage(texts.get("imageSuitability.change"))
				.setPositiveButton(
					texts.getButton("swap"),
					ItemClickFactory.create(this))
				.setNegativeButton(
					texts.getButton("no"),
					DialogNoClick.create(this))
				.setCancelable(false)
				.create().show();
		} else {
			String formatName = texts.getFormatName(ratio);
			// The FORMAT placeholder in both the message and the positive button text is replaced
			// with the format's display name.
			new AlertDialog.Builder(this)
				.setTitle(texts.get("imageSuitability.popupTitle"))
				.setMessage(StringProvider.replace(texts.get("imageSuitability.warning"), new String[]{"FORMAT"}, new String[]{formatName}))
				.setPositiveButton(StringProvider.replace(texts.getButton("take"), new String[]{"FORMAT"}, new String[]{formatName}), TakeFormatClick.create(this, ratio))
				.setNegativeButton(texts.getButton("no"), DialogNoClickSuitability.create(this))
				.setCancelable(false)
				.create().show();
		}
	}

	void onSwapConfirmed(DialogInterface dialog, int which) {
		presenter.confirmSwap();
	}

	void onDialogNo(DialogInterface dialog, int which) {
		presenter.dismissDialog();
	}

	void onTakeFormatClicked(Format ratio, DialogInterface dialog, int which) {
		presenter.acceptSuggestedFormat(ratio);
	}

	void onDialogCancel(DialogInterface dialog, int which) {
		presenter.dismissDialog();
	}

	@Override
	public void showImageFit(float scale) {
		// The overlay side is 80% of the smaller scaled rect side. For example, a 1000x600 rect at
		// scale 0.5 gives 400 and 240, so the side is 240.
		Rect rect = cropHelper.getRect();
		float imageLeft = rect.width() * (cropHelper.getScale() * .8f);
		float imageHeight = rect.height() * (cropHelper.getScale() * .8f);
		int smallestSize = (int) Math.min(imageLeft, imageHeight);
		ImageFitHelper.positionOverlay(imageFitOverlay, smallestSize, inverseScale);

		if (imageFitTimer != null) {
			startImageFitTimer();
		}
		// The fade-in runs only from INVISIBLE, the state hideImageFitOverlay leaves the overlay
		// in, so repeated calls don't restart it.
		if (imageFitOverlay.getVisibility() == View.INVISIBLE) {
			imageFitOverlay.setVisibility(View.VISIBLE);
			imageFitOverlay.animate().alpha(1)
				.setDuration(250)
				.setInterpolator(new DecelerateInterpolator())
				.setListener(new AnimationEndListener(OverlayFadeAction.create(this)));
		}
		// The icon and text are refreshed on every call, even when the overlay is already shown.
		ImageFitHelper.updateIcon(scale, imageFitIcon, imageFitText, texts);
	}

	@NonNull
	private Point cropSizeForRotation(int rotation) {
		// Odd quarter turns swap width and height. For example, a 1080x1500 container at rotation
		// 1 gives a 1500x1080 target.
		if (rotation % 2 == 0) {
			return new Point(cropImageContainer.getWidth(), cropImageContainer.getHeight());
		} else {
			return new Point(cropImageContainer.getHeight(), cropImageContainer.getWidth());
		}
	}

	@Override
	public void setRotation(int rotation, boolean animate) {
		// The target size is the container's size after rotation, which is what must fit on
		// screen.
		Point targetSize = cropSizeForRotation(rotation);
		updateScaleAndOffset(targetSize);
		int availableWidth = contentContainer.getWidth();
		// The free height is above the sheet: the peek height is removed when the sheet is
		// collapsed, and the full toolbar height otherwise.
		int availableHeight = bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
			? contentContainer.getHeight() - bottomSheetBehavior.getPeekHeight()
			: contentContainer.getHeight() - toolbar.getHeight();
		Point availableSize = new Point(availableWidth, availableHeight);
		Pair<Point, Float> pair = BitmapUtils.computeScale(targetSize, availableSize);
		float scale = pair.second;
		float inverseScale = 1 / scale;
		// These translations centre the unrotated container in the free area; rotation and scale
		// act around the view's pivot.
		int translationX = (availableSize.x - cropImageContainer.getWidth()) / 2;
		int translationY = (availableSize.y - cropImageContainer.getHeight()) / 2;

		// When animating, the container and the overlay are each given a fresh animation; any
		// running one is cancelled first so the new end values win.
		if (animate) {
			// Turn on to 360 instead of back to 0 so the view keeps its direction; reset to 0 when the animation ends
			int finalRotation = cropImageContainer.getRotation() > 180
				&& rotation == 0
				? 360 : rotation * 90;
			cropImageContainer.animate().cancel();
			cropImageContainer.animate()
				.rotation(finalRotation)
				.scaleX(scale)
				.scaleY(scale)
				.translationX(translationX)
				.translationY(translationY)
				.setDuration(250)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setListener(new AnimationEndListener(RotateCropEnd.create(this, rotation)))
				.start();

			// The overlay turns the opposite way and is scaled by the inverse so it stays upright
			// and keeps its size. Going from a turn past -180 back to 0, it animates to -360 for
			// the same reason as the container.
			int overlayRotation = imageFitOverlay.getRotation() < -180
				&& rotation == 0
				? -360 : -rotation * 90;
			imageFitOverlay.animate().cancel();
			imageFitOverlay.animate()
				.rotation(overlayRotation)
				.scaleX(inverseScale)
				.scaleY(inverseScale)
				.setDuration(250)
				.setInterpolator(new AccelerateDecelerateInterpolator())
				.setListener(new AnimationEndListener(RotateOverlayEnd.create(this, rotation)))
				.start();
		} else {
			// Without animation the values are set directly, and 0 stays 0, so no 360 reset is
			// needed.
			cropImageContainer.setRotation(rotation * 90);
			cropImageContainer.setScaleX(scale);
			cropImageContainer.setScaleY(scale);
			cropImageContainer.setTranslationX(translationX);
			cropImageContainer.setTranslationY(translationY);

			imageFitOverlay.setRotation(-rotation * 90);
		}

		// The background depends on the rotation, so it is rebuilt after every rotation change.
		updateBackground();
	}

	void resetCropRotation(int rotation) {
		// Turns the 360 left by the animation back to 0, so the next comparison against 180 starts
		// from the normal range.
		if (rotation == 0 && cropImageContainer.getRotation() == 360) {
			cropImageContainer.setRotation(0);
		}
	}

	void resetOverlayRotation(int rotation) {
		if (rotation == 0 && imageFitOverlay.getRotation() == -360) {
			imageFitOverlay.setRotation(0);
		}
	}

	private void updateScaleAndOffset(@NonNull Point size) {
		// This always uses the collapsed layout (peek height); applyBottomSheetOffset derives the
		// expanded layout from these values.
		Point availableSize = new Point(contentContainer.getWidth(), contentContainer.getHeight() - bottomSheetBehavior.getPeekHeight());
		cropScaleAndSize = de.sellato.myposterapp.shared.image.BitmapUtils.computeScale(size, availableSize);
		cropOffset = new Point((availableSize.x - cropImageContainer.getWidth()) / 2, (availableSize.y - cropImageContainer.getHeight()) / 2);
		// Kept for the overlay scale in showImageFit and restoreCropState.
		inverseScale = 1 / cropScaleAndSize.second;
	}

	@Override
	public void resetCrop() {
		cropHelper.reset();
	}

	@Override
	public void updateSaveButton(boolean isFlipped) {
		int drawableRes;
		AnimationEndCallback action;
		if (isFlipped) {
			// A flipped image turns the save button into an undo-flip button; otherwise it applies
			// the changes, and the icon follows.
			action = presenter::undoFlip;
			drawableRes = R.drawable.ic_undo_white_24dp;
		} else {
			action = presenter::applyChanges;
			drawableRes = R.drawable.ic_done_white_24dp;
		}

		ImageButton saveButton = (ImageButton) findViewById(R.id.editor_save);
		saveButton.setImageResource(drawableRes);
		saveButton.setOnClickListener(SaveClickFactory.create(action));
	}

	/**
	 * Adapter that ignores the view and simply runs the callback.
	 */
	static void resetCallback(AnimationEndCallback action, View view) {
		action.run();
	}

	@Override
	@Nullable
	public Rect getCropRect() {
		return cropHelper.getRect();
	}

	@Override
	public void setCropRect(@NonNull Rect rect) {
		cropHelper.setRect(rect);
	}

	@Override
	public void fitImageToScale(float scale) {
		// The rotation is reset to 0 with animation before the image is fitted to the scale.
		setRotation(0, true);
		this.cropHelper.fitToScale(scale);
	}

	@Override
	public void setFormatGroups(@NonNull List<FormatGroup> formatGroups) {
		formatGroupSelector.setItems(new FormatGroupItems(formatGroups, texts));
	}

	@Override
	public void setFormats(@NonNull List<Format> formats, @Nullable List<Pair<Float, Float>> materialSizes) {
		formatSelector.setItems(new FormatItems(formats, materialSizes, texts));
	}

	@Override
	public void setFormatsExpanded(boolean expand) {
		if (expand) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		} else {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
	}

	@Override
	public void updateImageFitPosition(@NonNull Rect imageFitRect, int initialRotation, @NonNull Point croppedSize) {
		float scale = cropHelper.getScale();
		// The overlay is centred on the centre of the fit rect, scaled by the crop scale, minus
		// half the overlay's own size.
		imageFitOverlay.setTranslationX((imageFitRect.left + imageFitRect.width() / 2f) * scale - imageFitOverlay.getWidth() / 2);
		imageFitOverlay.setTranslationY((imageFitRect.top + imageFitRect.height() / 2f) * scale - imageFitOverlay.getHeight() / 2);
	}

	private void setupCropImage(@Nullable Bundle savedInstanceState) {
		Point scaledDownSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(scaledDownSize);
		scaledDownSize.x /= 10;
		scaledDownSize.y /= 10;
		// Only the preview is downscaled here; cropHelper works on the full original bitmap.
		previewBitmap = BitmapUtils.downscale(ConfiguratorActivity.originalBitmap, 256).first;
		// The peek height is passed so the helper can account for the collapsed sheet covering the
		// bottom of the container.
		cropHelper = new CropHelper(contentContainer, ConfiguratorActivity.originalBitmap, bottomSheetBehavior.getPeekHeight());
		ViewUtils.onLayout(cropImageContainer, RestoreStateAction.create(this, savedInstanceState));
	}

	void restoreCropState(@Nullable Bundle savedInstanceState) {
		updateScaleAndOffset(cropSizeForRotation(presenter.getRotation()));
		computeCropOffsets();
		applyBottomSheetOffset();
		// Layout values are computed from the presenter's current rotation before the presenter is
		// attached.
		presenter.attach(this);
		// The saved rect, rotation and flip are restored only on recreation; a fresh start keeps
		// the presenter's own state.
		if (savedInstanceState != null) {
			presenter.restoreState(
				(Rect) savedInstanceState.getParcelable(getString(R.string.key_crop_rect)),
				savedInstanceState.getInt(getString(R.string.key_rotations)),
				savedInstanceState.getBoolean(getString(R.string.key_flipped)));
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.editor_discard).setOnClickListener(DiscardClick.create(this));
		findViewById(R.id.editor_rotate_image).setOnClickListener(RotateClick.create(this));
		showFormatsButton.setOnClickListener(ShowFormatsClick.create(this));
		hideFormatsButton.setOnClickListener(HideFormatsClick.create(this));
		findViewById(R.id.editor_flip_image).setOnClickListener(FlipClick.create(this));
		findViewById(R.id.editor_save).setOnClickListener(SaveClick.create(this));
	}

	void onFlipClick(View view) {
		presenter.flip();
	}

	void onRotateClick(View view) {
		presenter.rotate();
	}

	void onDiscardClick(View view) {
		presenter.discard();
	}

	void onSaveClick(View view) {
		presenter.save();
	}

	void onShowFormatsClick(View view) {
		presenter.showFormats();
	}

	void onHideFormatsClick(View view) {
		presenter.hideFormats();
	}

	private void disableClickListeners() {
		// Only rotate and flip are detached; discard, save and the format buttons stay active.
		findViewById(R.id.editor_rotate_image).setOnClickListener(null);
		findViewById(R.id.editor_flip_image).setOnClickListener(null);
	}

	private void updateBackground() {
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		// The background is sized to the full display and built for the current rotation.
		findViewById(R.id.editor_container).setBackground(new BitmapDrawable(getResources(), BitmapUtils.createBackground(this, previewBitmap, size, presenter.getRotation())));
	}

	private void setupSelectors() {
		formatGroupSelector = new SelectorView.SelectorBuilder<FormatGroup>(
			this,
			R.layout.selector_item_format_group,
			new FormatGroupRenderer(),
			(ViewGroup) findViewById(R.id.editor_format_group_selector),
			new FormatGroupItems(Collections.<FormatGroup>emptyList(), texts))
			.itemSpacing(R.dimen.configurator_selector_item_spacing)
			.edgeSpacing(R.dimen.configurator_selector_item_spacing)
			.build();
		// Selection events go to the presenter through selectFormatGroup and selectFormat; the
		// selectors only render.
		formatGroupSelector.setOnItemSelectedListener(FormatGroupSelected.create(this));
		formatGroupSelector.init();

		formatSelector = new SelectorView.SelectorBuilder<Format>(
			this,
			R.layout.selector_item_format,
			new FormatRenderer(this, texts),
			(ViewGroup) findViewById(R.id.editor_format_selector),
			new FormatItems(Collections.<Format>emptyList(), Collections.<Pair<Float, Float>>emptyList(), texts))
			.itemSpacing(R.dimen.configurator_selector_item_spacing)
			.edgeSpacing(R.dimen.configurator_selector_item_spacing)
			.build();
		formatSelector.setOnItemSelectedListener(FormatSelected.create(this));
		formatSelector.init();
	}

	void selectFormatGroup(FormatGroup item) {
		presenter.selectFormatGroup(item);
	}

	void selectFormat(Format item) {
		presenter.selectFormat(item);
	}

	private void computeCropOffsets() {
		// These defaults of scale 1, the container size and zero offset apply when a slide happens
		// before updateScaleAndOffset has run.
		if (cropScaleAndSize == null) {
			cropScaleAndSize = new Pair<>(new Point(cropImageContainer.getWidth(), cropImageContainer.getHeight()), 1f);
		}
		if (cropOffset == null) {
			cropOffset = new Point(0, 0);
		}
		// This is the free height with the sheet fully expanded: the whole toolbar height is
		// removed.
		availableHeight = contentContainer.getHeight() - toolbar.getHeight();
		Point targetSize = new Point(
			contentContainer.getWidth(),
			availableHeight);
		// Dividing the fitted size by its scale recovers the unscaled size, which is then fitted
		// again into the expanded area.
		Point originalRectSize = new Point(
			(int) (cropScaleAndSize.first.x / cropScaleAndSize.second),
			(int) (cropScaleAndSize.first.y / cropScaleAndSize.second));
		Pair<Point, Float> closedScaleAndSize = de.sellato.myposterapp.shared.image.BitmapUtils.computeScale(originalRectSize, targetSize);
		// The scale shrinks linearly as the sheet opens. For example, a collapsed scale of 0.9 and
		// an expanded scale of 0.6 give 0.3, so at slideOffset 0.5 applyBottomSheetOffset uses 0.9
		// - 0.15 = 0.75.
		cropScaleOffset = cropScaleAndSize.second - closedScaleAndSize.second;

		// This is the centring offset of the container within the expanded area.
		float closedOffsetY = (targetSize.y - cropImageContainer.getHeight()) / 2;
		cropOffsetY = cropOffset.y - closedOffsetY;
	}

	private void applyBottomSheetOffset() {
		// At the exact ends one button is removed from layout; between them both stay visible so
		// they can cross-fade.
		if (slideOffset == 0) {
			hideFormatsButton.setVisibility(View.GONE);
		} else if (slideOffset == 1) {
			showFormatsButton.setVisibility(View.GONE);
		} else {
			showFormatsButton.setVisibility(View.VISIBLE);
			hideFormatsButton.setVisibility(View.VISIBLE);
		}
		// The show button fades out while the hide button fades in, so their alphas always sum to
		// 1.
		showFormatsButton.setAlpha(1 - slideOffset);
		hideFormatsButton.setAlpha(slideOffset);

		// At 0 this gives the collapsed offset, and at 1 it gives cropOffset.y - cropOffsetY, the
		// expanded centring offset.
		cropImageContainer.setTranslationY(cropOffset.y - cropOffsetY * slideOffset);
		// The scale moves linearly from the collapsed scale to the expanded one.
		float inverse = cropScaleAndSize.second
			- cropScaleOffset * slideOffset;
		cropImageContainer.setScaleX(inverse);
		cropImageContainer.setScaleY(inverse);
	}

	final void startImageFitTimer() {
		// Any earlier timer is disposed so only one hide is pending and each call restarts the
		// full duration.
		if (imageFitTimer != null) {
			imageFitTimer.dispose();
		}

		Resources resources = getResources();
		// The delay comes from a resource; the action runs on the main thread because it touches
		// views.
		imageFitTimer = Completable.timer(
			resources.getInteger(R.integer.image_fit_overlay_duration), TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(ImageFitTimerAction.create(this, resources));
		addDisposable(imageFitTimer);
	}

	void hideImageFitOverlay(Resources resources) throws Exception {
		imageFitOverlay.clearAnimation();
		// The overlay fades out over the resource duration. HideOnAnimationEnd then sets it to
		// INVISIBLE, which is the state showImageFit checks before fading in again.
		imageFitOverlay.animate()
			.alpha(0)
			.setDuration(resources.getInteger(R.integer.image_fit_overlay_fade_duration))
			.setListener(new HideOnAnimationEnd(imageFitOverlay, View.INVISIBLE, ImageFitFadeEnd.create(this)))
			.setInterpolator(new DecelerateInterpolator());
	}

	void clearImageFitTimer() {
		// Only the reference is dropped; the disposable itself stays registered through
		// addDisposable.
		imageFitTimer = null;
	}
}
