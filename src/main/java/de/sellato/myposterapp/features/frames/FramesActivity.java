/*
 * Screen where the user picks a frame, frame type, mat and mat size for a poster, with a live
 * preview. A FramesPresenter injected by Dagger drives it through the FramesView methods: it fills
 * the four SelectorViews with adapters, selects items and toggles mat visibility. Each selector's
 * listener forwards the user's pick back to the presenter. showPreview builds a base bitmap from
 * ConfiguratorActivity's static source image, or from a placeholder, and loads the preview
 * asynchronously into onPreviewLoaded. The chosen options leave through finishWithSelection as
 * extras on the launch intent, under the same string-resource keys that createIntent uses.
 */
package de.sellato.myposterapp.features.frames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.configurator.ConfiguratorActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.services.AppComponent;
import de.sellato.myposterapp.shared.services.ImageUrlBuilder;
import de.sellato.myposterapp.shared.services.StringProvider;
import de.sellato.myposterapp.shared.model.CropCoordinates;
import de.sellato.myposterapp.shared.model.Format;
import de.sellato.myposterapp.shared.model.Frame;
import de.sellato.myposterapp.shared.model.FrameType;
import de.sellato.myposterapp.shared.model.Mat;
import de.sellato.myposterapp.shared.model.MaterialOption;
import de.sellato.myposterapp.shared.functions.BiFilter;
import de.sellato.myposterapp.shared.graphics.BitmapUtils;
import de.sellato.myposterapp.shared.widget.selector.SelectorView;
import de.sellato.myposterapp.shared.widget.selector.source.EmptyImageSource;
import de.sellato.myposterapp.shared.widget.selector.source.ImageSource;
import de.sellato.myposterapp.shared.util.PreviewLoader;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FramesActivity extends BaseActivity implements FramesView {
   @BindView(R.id.frames_preview_container)
   FrameLayout previewContainer;
   @BindView(R.id.frames_preview_image)
   ImageView previewImage;
   @BindView(R.id.frames_preview_title)
   TextView previewTitle;
   @BindView(R.id.toolbar)
   Toolbar toolbar;
   AppComponent component;
   @Inject
   FramesPresenter presenter;
   @Inject
   ImageUrlBuilder priceFormatter;
   /**
    * The selector fields are created in setupSelectors and stay null until onCreate has reached
    * that call.
    */
   private SelectorView<Frame> frameSelector;
   private SelectorView<FrameType> frameTypeSelector;
   /**
    * Null before the first preview and after a successful load; otherwise it holds the last load
    * started.
    */
   private c.a.b.b_2 previewSubscription;
   @Inject
   StringProvider stringResolver;
   @Inject
   com.e.a.u picasso;
   private SelectorView<Mat> matSelector;
   private SelectorView<Integer> matSizeSelector;

   /**
    * Packs the configuration into extras keyed by string resources. Frame, frame type, mat and
    * crop coordinates may be null, and finishWithSelection later writes the picks back under the
    * same keys.
    */
   public static Intent createIntent(@NonNull Context packageContext, @NonNull Format format, boolean isFlipped, @Nullable Frame frame, @Nullable FrameType frameType, @Nullable Mat mat, int matSize, @NonNull MaterialOption materialOption, @Nullable CropCoordinates coordinates) {
      Intent intent = new Intent(packageContext, FramesActivity.class);
      intent.putExtra(packageContext.getString(R.string.key_selected_format), format);
      intent.putExtra(packageContext.getString(R.string.key_selected_frame), frame);
      intent.putExtra(packageContext.getString(R.string.key_selected_frame_type), frameType);
      intent.putExtra(packageContext.getString(R.string.key_selected_mat), mat);
      intent.putExtra(packageContext.getString(R.string.key_selected_mat_size), matSize);
      intent.putExtra(packageContext.getString(R.string.key_selected_material_option), materialOption);
      intent.putExtra(packageContext.getString(R.string.key_flipped), isFlipped);
      intent.putExtra(packageContext.getString(R.string.key_crop_coordinates), coordinates);
      return intent;
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_frames);
      // Views are bound and dependencies injected before setTitles and setupSelectors run, because
      // those read the toolbar, previewTitle, stringResolver, picasso and priceFormatter fields.
      ButterKnife.bind(this);
      DaggerFramesComponent.builder().appComponent(((SellatoApp)this.getApplication()).getAppComponent()).framesModule(new FramesModule(this)).build().inject(this);
      this.setSupportActionBar(this.toolbar);
      ActionBar frag = this.getSupportActionBar();
      if(frag != null) {
         frag.setDisplayShowHomeEnabled(true);
         frag.setDisplayHomeAsUpEnabled(true);
      }

      this.setTitles();
      // The selectors are built before the presenter is attached, so any view call the presenter
      // makes on attach finds them in place.
      this.setupSelectors();
      this.presenter.attachView(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Pairs with attachView in onCreate.
      this.presenter.detachView();
   }

   @Override
   public void onBackPressed() {
      // super is not called, so back does not finish the screen by itself; the presenter decides
      // what happens.
      this.presenter.onBackPressed();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean result = false;
      // The id checked here is routed to the presenter's home handling and reported as consumed;
      // any other item falls back to the default handling.
      if(item.getItemId() == 16908332) {
         result = true;
         this.presenter.onHomePressed();
      } else {
         result = super.onOptionsItemSelected(item);
      }

      return result;
   }

   @Override
   public void showFrames(@NonNull List<Frame> frames) {
      // Each call replaces the selector's adapter, so the list shown is exactly the one last
      // passed in.
      this.frameSelector.setAdapter(new FrameSelectorAdapter(frames, this.stringResolver, this.priceFormatter));
   }

   @Override
   public void showFrameTypes(@NonNull List<FrameType> frameTypes) {
      this.frameTypeSelector.setAdapter(new FrameTypeSelectorAdapter(frameTypes, this.stringResolver, this.priceFormatter));
   }

   @Override
   public void showMats(@NonNull List<Mat> mats) {
      this.matSelector.setAdapter(new MatSelectorAdapter(mats, this.stringResolver, this.priceFormatter));
   }

   @Override
   public void showMatSizes(@NonNull List<Integer> widthList) {
      this.matSizeSelector.setAdapter(new MatSizeSelectorAdapter(widthList));
   }

   @Override
   public void selectFrame(@NonNull Frame frame) {
      this.frameSelector.select(frame);
   }

   @Override
   public void selectFrameIndex(int index) {
      this.frameSelector.selectIndex(index);
   }

   @Override
   public void selectFrameType(@NonNull FrameType frameType) {
      this.frameTypeSelector.select(frameType);
   }

   @Override
   public void selectFrameTypeIndex(int index) {
      this.frameTypeSelector.selectIndex(index);
   }

   @Override
   public void selectMat(@NonNull Mat mat) {
      this.matSelector.select(mat);
   }

   @Override
   public void selectMatSizeIndex(int index) {
      this.matSizeSelector.selectIndex(index);
   }

   @Override
   public void setMatSizeFilter(@NonNull BiFilter<Integer, Boolean> filter) {
      this.matSizeSelector.setFilter(filter);
   }

   @Override
   public void setMatSelectorVisible(boolean matSelectorVisible) {
      ViewUtils.setVisible(this.findViewById(R.id.frames_mat_selector_container), matSelectorVisible);
      // Hiding the mat selector also hides the size selector. Showing it leaves the size selector
      // as it was, so the presenter must show that one separately.
      if(!matSelectorVisible) {
         this.setMatSizeSelectorVisible(false);
      }

   }

   @Override
   public void setMatSizeSelectorVisible(boolean matSizeSelectorVisible) {
      ViewUtils.setVisible(this.findViewById(R.id.frames_mat_size_selector_container), matSizeSelectorVisible);
   }

   @Override
   public void finishWithSelection(@NonNull Frame frame, @NonNull FrameType frameType, @Nullable Mat mat, int matSize) {
      // The launch intent is reused, so format, flipped state, material option and crop
      // coordinates travel back unchanged alongside the new picks.
      Intent data = this.getIntent();
      data.putExtra(this.getString(R.string.key_selected_frame), frame);
      data.putExtra(this.getString(R.string.key_selected_frame_type), frameType);
      data.putExtra(this.getString(R.string.key_selected_mat), mat);
      data.putExtra(this.getString(R.string.key_selected_mat_size), matSize);
      // Result code -1 and the updated intent go to the activity that started this screen, and the
      // finish transition is applied after finish().
      this.setResult(-1, data);
      this.finish();
      ViewUtils.applyFinishTransition(this);
   }

   @Override
   public void showPreview(@NonNull FrameType frame, @NonNull Format format, boolean flipped, @Nullable Mat mat, int matSize, @Nullable CropCoordinates cropCoordinates) {
      // Any subscription from an earlier call is handled here, before its field is overwritten
      // below.
      if(this.previewSubscription != null) {
         this.previewSubscription.a();
      }

      Bitmap previewBitmap = null;
      // With crop coordinates, the preview uses that region of ConfiguratorActivity.sourceImage,
      // mapped to pixels via the source image size. Without them, createPreviewBitmap crops an
      // image to the format's dimensions.
      if(cropCoordinates != null) {
         Rect cropRect = cropCoordinates.toRect(ConfiguratorActivity.getSourceImageSize());
         previewBitmap = Bitmap.createBitmap(ConfiguratorActivity.sourceImage, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
      } else {
         try {
            previewBitmap = this.createPreviewBitmap(format, flipped);
         } catch (IOException exception) {
            return;
         }
      }

      ViewUtils.setLoading(this.previewContainer, true);
      // PreviewLoader gets the base bitmap with the format, flip state, frame type, mat and mat
      // size. Its result, a bitmap or a throwable, is passed to onPreviewLoaded, and the
      // subscription is also registered with the base activity.
      this.previewSubscription = (new PreviewLoader(this, this.picasso, this.priceFormatter, previewBitmap, format, flipped, frame, mat, matSize)).load().b(c.a.g.a_2.b()).a(c.a.a.b.a_2.a()).b(this::onPreviewLoaded);
      this.addSubscription(this.previewSubscription);
   }

   void onPreviewLoaded(Bitmap previewBitmap, Throwable throwable) throws Exception {
      // The loading state is cleared on success, or on failure only when an earlier preview is
      // already on screen; a failed first load leaves the container loading.
      if(throwable == null || this.previewImage.getDrawable() != null) {
         ViewUtils.setLoading(this.previewContainer, false);
      }

      if(throwable == null) {
         int margin = this.getResources().getDimensionPixelSize(R.dimen.frames_preview_margin);
         // The container may be at most the screen width minus a margin on each side. With a 1080
         // px screen and a 48 px margin, maxWidth is 1080 - 96 = 984 px, and ScaledSize.fit sizes
         // the bitmap against that width.
         int maxWidth = ConfiguratorActivity.screenWidth - margin * 2;
         BitmapUtils.ScaledSize size = (new BitmapUtils.ScaledSize(maxWidth, previewBitmap.getWidth(), previewBitmap.getHeight(), true)).fit();
         ViewGroup.LayoutParams params = this.previewContainer.getLayoutParams();
         params.width = size.getWidth();
         params.height = size.getHeight();
         // The container's width and height are changed in place, so requestLayout is needed for
         // the new size to take effect.
         this.previewContainer.requestLayout();
         this.previewImage.setImageBitmap(previewBitmap);
         // After a successful load the subscription is handled and cleared, so the next
         // showPreview finds nothing left to handle.
         if(this.previewSubscription != null) {
            this.previewSubscription.a();
            this.previewSubscription = null;
         }
      }

   }

   /**
    * Returns an image cropped by BitmapUtils.cropToFormat to the target width and height. When
    * mirrored, width and height swap, so a 30 x 40 format yields a 40 x 30 target.
    */
   private Bitmap createPreviewBitmap(@NonNull Format format, boolean mirror) throws IOException {
      Bitmap previewBitmap = null;
      int previewWidth;
      int previewHeight;
      if(!mirror) {
         previewWidth = format.getWidth();
         previewHeight = format.getHeight();
      } else {
         previewWidth = format.getHeight();
         previewHeight = format.getWidth();
      }

      Rect cropRect = new Rect();
      Bitmap testBitmap = null;
      Point testSize = null;
      // The user's source image from ConfiguratorActivity is preferred; without one, the bundled
      // placeholder drawable is decoded and its own dimensions are used as the size.
      if(ConfiguratorActivity.sourceImage != null) {
         testBitmap = ConfiguratorActivity.sourceImage;
         testSize = ConfiguratorActivity.getSourceImageSize();
      } else {
         testBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.preview_placeholder);
         testSize = new Point(testBitmap.getWidth(), testBitmap.getHeight());
      }

      // cropToFormat returns a pair whose first element is the cropped bitmap.
      previewBitmap = (Bitmap)BitmapUtils.cropToFormat(testBitmap, previewWidth, previewHeight, cropRect, testSize).first;
      return previewBitmap;
   }

   /**
    * Titles come from stringResolver by key, not from Android string resources.
    */
   private void setTitles() {
      ((Toolbar)this.toolbar.findViewById(R.id.title_toolbar)).setTitle(this.stringResolver.getString("page.title"));
      this.previewTitle.setText(this.stringResolver.getString("preview.title"));
   }

   /**
    * Each selector starts with an empty adapter that the presenter's show calls later replace.
    * Frames and frame types load images through ImageSource with the picasso field, mats use
    * MatImageSource, and mat sizes use an image-less item layout with EmptyImageSource.
    */
   private void setupSelectors() {
      this.frameSelector = (new de.sellato.myposterapp.shared.widget.selector.SelectorView.SelectorBuilder<>(this, R.layout.sushi_image_item, new ImageSource<>(this.picasso), (ViewGroup)this.findViewById(R.id.frames_frame_selector), new FrameSelectorAdapter(Collections.<Frame>emptyList(), this.stringResolver, this.priceFormatter))).setTitle(this.stringResolver.getString("type.title")).setItemSpacing(R.dimen.configurator_selector_item_spacing).setEdgeSpacing(R.dimen.configurator_selector_item_spacing).build();
      // Selections flow from each selector's listener to the matching presenter method below.
      this.frameSelector.setOnItemSelectedListener(this::onFrameSelected);
      this.frameTypeSelector = (new de.sellato.myposterapp.shared.widget.selector.SelectorView.SelectorBuilder<>(this, R.layout.sushi_image_item, new ImageSource<>(this.picasso), (ViewGroup)this.findViewById(R.id.frames_frame_type_selector), new FrameTypeSelectorAdapter(Collections.<FrameType>emptyList(), this.stringResolver, this.priceFormatter))).setTitle(this.stringResolver.getString("typeColor.title")).setItemSpacing(R.dimen.configurator_selector_item_spacing).setEdgeSpacing(R.dimen.configurator_selector_item_spacing).build();
      this.frameTypeSelector.setOnItemSelectedListener(this::onFrameTypeSelected);
      this.matSelector = (new de.sellato.myposterapp.shared.widget.selector.SelectorView.SelectorBuilder<>(this, R.layout.sushi_image_item, new MatImageSource<>(this.picasso), (ViewGroup)this.findViewById(R.id.frames_mat_selector), new MatSelectorAdapter(Collections.<Mat>emptyList(), this.stringResolver, this.priceFormatter))).setTitle(this.stringResolver.getString("material.title")).setItemSpacing(R.dimen.configurator_selector_item_spacing).setEdgeSpacing(R.dimen.configurator_selector_item_spacing).build();
      this.matSelector.setOnItemSelectedListener(this::onMatSelected);
      this.matSizeSelector = (new de.sellato.myposterapp.shared.widget.selector.SelectorView.SelectorBuilder<>(this, R.layout.configurator_selector_cirlce_item_no_image, new EmptyImageSource<>(), (ViewGroup)this.findViewById(R.id.frames_mat_size_selector), new MatSizeSelectorAdapter(Collections.<Integer>emptyList()))).setTitle(this.stringResolver.getString("materialOption.title")).setItemSpacing(R.dimen.configurator_selector_item_spacing).setEdgeSpacing(R.dimen.configurator_selector_item_spacing).build();
      this.matSizeSelector.setOnItemSelectedListener(this::onMatSizeSelected);
   }

   void onFrameSelected(Frame frame) {
      this.presenter.onFrameSelected(frame);
   }

   void onFrameTypeSelected(FrameType type) {
      this.presenter.onFrameTypeSelected(type);
   }

   void onMatSelected(Mat mat) {
      this.presenter.onMatSelected(mat);
   }

   /**
    * The boxed size from the selector is unboxed before it goes to the presenter.
    */
   void onMatSizeSelected(Integer matSize) {
      this.presenter.onMatSizeSelected(matSize.intValue());
   }
}
