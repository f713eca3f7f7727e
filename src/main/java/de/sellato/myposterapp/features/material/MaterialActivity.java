/*
 * Shows the detail screen for one material: name and starting price, production and design times,
 * bullet points, an image gallery, a list of topseller formats, and a start button that opens the
 * configurator. onCreate injects dependencies, wires the adapters and the scroll listener, and
 * attaches the presenter. It then either runs a postponed shared-element entry, using
 * MainActivity.transitionBitmap, or shows the content at once. The presenter drives the show* and
 * openConfigurator* callbacks. closeScreen returns the gallery to its first page before the return
 * transition so the shared image matches.
 */
package de.sellato.myposterapp.features.material;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.configurator.ConfiguratorActivity;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.ImageUrlBuilder;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.model.Format;
import de.sellato.myposterapp.shared.model.Material;
import de.sellato.myposterapp.shared.model.MaterialOption;
import de.sellato.myposterapp.shared.util.PriceFormatter;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MaterialActivity extends BaseActivity implements MaterialView {
  @Inject
  MaterialPresenter presenter;
  @Inject
  StringProvider translator;
  @Inject
  ImageUrlBuilder imageSource;
  @Inject
  com.e.a.u picasso;
  @Inject
  GalleryAdapter galleryAdapter;
  @Inject
  TopsellersAdapter topsellersAdapter;

  @BindView
  Toolbar toolbar;

  @BindView
  View title;

  @BindView
  TextView nameView;

  @BindView
  ImageView imageView;

  @BindView
  ViewPager gallery;

  @BindView
  TabLayout galleryTabs;

  @BindView
  CollapsingToolbarLayout collapsingToolbarLayout;

  @BindView
  NestedScrollView scrollView;

  @BindView
  View contentView;

  @BindView
  View gradient;

  @BindView
  TextView priceView;

  @BindView
  TextView productionTimeText;

  @BindView
  TextView designTimeText;

  @BindView
  RecyclerView topsellers;

  @BindView
  TextView topsellersTitle;

  @BindView
  FloatingActionButton startButton;

  @BindView
  TextView infoText;

  @BindView
  ViewGroup bulletPoints;

  /**
   * Time in milliseconds until which scroll changes are undone; 0 at start, so nothing is blocked.
   * Set by showTopsellers.
   */
  private long ignoreScrollUntil;
  /**
   * Screen size in pixels, measured in onCreate; revealContent uses its height to start the
   * content below the screen.
   */
  private Point displaySize;

  /**
   * The material is read back in showContentImmediately and the flag in onCreate.
   */
  public static Intent createIntent(@NonNull Context context, @NonNull Material material, boolean usesTransition) {
    Intent intent = new Intent(context, MaterialActivity.class);
    intent.putExtra(context.getString(R.string.key_selected_material), material);
    intent.putExtra(context.getString(R.string.key_transition_enabled), usesTransition);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_material);
    ButterKnife.bind(this);

    // Must come before the adapters are set and the presenter is attached, since both come from
    // injection.
    MaterialComponent.builder()
        .appComponent(((SellatoApp) getApplication()).getAppComponent())
        .materialModule(new MaterialModule(this))
        .build()
        .inject(this);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    gallery.setAdapter(galleryAdapter);
    galleryTabs.setupWithViewPager(gallery);

    topsellers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    topsellers.setAdapter(topsellersAdapter);
    topsellers.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    // No item animator, so setItems changes show without item animations.
    topsellers.setItemAnimator(null);
    // A tapped topseller format goes to the presenter through selectFinish.
    topsellersAdapter.setOnItemClickListener(this::selectFinish);

    displaySize = new Point();
    getWindowManager().getDefaultDisplay().getSize(displaySize);

    setupTitles();
    setupStartButton();

    scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Keep the content at the top while scrolling is blocked
        if (System.currentTimeMillis() <= ignoreScrollUntil) {
          scrollView.stopNestedScroll();
          scrollView.setScrollY(0);
        } else {
          // The start button follows the title's bottom edge until it reaches the top. Example:
          // title height 200 and scrollY 50 give 150; scrollY 250 gives 0.
          startButton.setTranslationY(Math.max(title.getHeight() - scrollY, 0));
        }
      }
    });
    // positionStartButton sets the button to the full title height, the same value the listener
    // gives at scrollY 0.
    ViewUtils.setClickListener(title, this::positionStartButton);

    // Attached before the content is shown, because revealContent and showContentImmediately call
    // presenter.onContentShown.
    presenter.attach(this);

    // The transition runs only when requested, on API 21 or newer, and on first creation; a
    // restored activity shows its content directly.
    if (getIntent().getBooleanExtra(getString(R.string.key_transition_enabled), false)
        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        && savedInstanceState == null) {
      startEnterTransition();
    } else {
      showContentImmediately();
    }
  }

  void positionStartButton() {
    startButton.setTranslationY(title.getHeight());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detached in onDestroy, matching the attach in onCreate.
    presenter.detach();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home and back both close through closeScreen; share is handed to the presenter. The super
    // call still runs after either.
    if (item.getItemId() == android.R.id.home) {
      closeScreen();
    } else if (item.getItemId() == R.id.action_share) {
      presenter.onShareClicked();
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    closeScreen();
  }

  @Override
  public void showMaterialHeader(@NonNull Material material, float price) {
    String materialName = translator.getMaterialName(material);
    nameView.setText(materialName);
    // Names over 15 characters get the smaller text size from an integer resource.
    if (materialName.length() > 15) {
      nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getInteger(R.integer.material_name_long_text_size));
    }

    String startingFrom = translator.getString("priceStartingFrom");
    // The PRICE placeholder in the translated text is replaced by the price formatted in the app's
    // currency.
    priceView.setText(StringProvider.replace(startingFrom,
        new String[]{"PRICE"},
        new String[]{PriceFormatter.format(price, translator.getCurrency())}));
  }

  @Override
  public void showMaterialInfo(@NonNull Material material) {
    infoText.setText(translator.getMaterialInfo(material.getId()));

    // Production details come only from the first option, so the material needs at least one
    // option.
    MaterialOption option = material.getOptions().get(0);
    int days = option.getProductionDays();
    // The key is chosen by the plural form for days and DURATION is replaced by the number.
    // Example: 5 days with express gives the 5-day text, a newline, then the express hint.
    String productionText = translator.getText(StringProvider.pluralKey("shipping.productionTime", days));
    String formattedProductionText = StringProvider.replace(productionText,
        new String[]{"DURATION"},
        new String[]{String.valueOf(days)});
    String hintForExpressText = option.hasExpress() ? "\n" + translator.getText("shipping.expressAvailable") : "";
    productionTimeText.setText(String.format("%s%s", formattedProductionText, hintForExpressText));

    // ": " becomes a line break, so label and value sit on separate lines.
    designTimeText.setText(translator.getText("layout." + material.getId()).replace(": ", "\n"));

    // Cleared first so that calling this again does not add the bullets twice. Each item layout
    // must have its TextView as child 1.
    bulletPoints.removeAllViews();
    String[] pointStrings = translator.getBulletPoints(material.getId());
    for (int i = 0; i < pointStrings.length; i++) {
      ViewGroup child = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.configurator_material_information_item, bulletPoints, false);

      TextView point = (TextView) child.getChildAt(1);
      point.setText(pointStrings[i]);
      bulletPoints.addView(child);
    }
  }

  @Override
  public void openConfigurator(@NonNull Material material) {
    // Clearing the listener ignores further taps before this screen finishes and the configurator
    // takes over.
    disableStartButton();
    startActivity(new ConfiguratorActivity.ConfiguratorBuilder(this)
        .setMaterial(material)
        .build());
    finish();
  }

  @Override
  public void openConfiguratorWithFinish(@NonNull Material material, @NonNull Format format) {
    disableStartButton();
    startActivity(new ConfiguratorActivity.ConfiguratorBuilder(this)
        .setMaterial(material)
        .setOption(material.getOptions().get(0).withFormat(format))
        .setFormat(format)
        .build());
    finish();
  }

  @Override
  public void showTopsellers(@NonNull List<Format> topsellers, @Nullable List<Pair<Float, Float>> relativePrices) {
    // Without relative prices, scroll changes are undone for 750 ms after the list is filled.
    if (relativePrices == null) {
      // Block scrolling for a short time after the list is filled
      ignoreScrollUntil = System.currentTimeMillis() + 750;
    }
    topsellersAdapter.setItems(topsellers, relativePrices);
  }

  private void setupTitles() {
    // The action bar title stays empty; the name is shown in nameView.
    getSupportActionBar().setTitle("");
    topsellersTitle.setText(translator.getText("editImage.topSeller"));
  }

  private void setupStartButton() {
    startButton.setOnClickListener(this::onStartClick);
  }

  void onStartClick(View v) {
    presenter.onStartClicked();
  }

  private void disableStartButton() {
    startButton.setOnClickListener(null);
  }

  private void selectFinish(Format finish) {
    presenter.onFinishSelected(finish);
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void startEnterTransition() {
    // The enter transition waits until loadSharedImage has set the image, which it does
    // synchronously before starting the transition again.
    postponeEnterTransition();
    loadSharedImage();

    Transition enterTransition = getWindow().getSharedElementEnterTransition();
    Transition exitTransition = getWindow().getSharedElementExitTransition();
    enterTransition.excludeTarget(android.R.id.statusBarBackground, true);
    enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);
    exitTransition.excludeTarget(android.R.id.statusBarBackground, true);
    exitTransition.excludeTarget(android.R.id.navigationBarBackground, true);

    // When the shared-element entry ends, TransitionEndListener calls revealContent.
    enterTransition.addListener(new TransitionEndListener());
  }

  private void loadSharedImage() {
    // May be null when the source image had no drawable; the status bar color is then left as it
    // is.
    Bitmap previewImage = MainActivity.transitionBitmap;
    imageView.setImageBitmap(previewImage);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (previewImage != null) {
        applyStatusBarColor(previewImage);
      }
      startPostponedEnterTransition();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  private void applyStatusBarColor(@NonNull Bitmap image) {
    // Builds a palette of up to 3 colors with no filters from a strip at the top of the image,
    // palette_region_height tall. It takes the dominant color, or primary_dark if there is none,
    // then keeps its hue and saturation and sets its value to 0.3. Example: white (0,0,1) becomes
    // (0,0,0.3), a dark grey.
    int statusBarAlternativeColor = ContextCompat.getColor(this, R.color.primary_dark);
    Palette colorPalette = Palette.from(image)
        .maximumColorCount(3)
        .clearFilters()
        .setRegion(0, 0, image.getWidth() - 1, getResources().getDimensionPixelOffset(R.dimen.palette_region_height))
        .generate();
    int rgbColor = colorPalette.getDominantColor(statusBarAlternativeColor);
    float[] hsvColor = new float[3];
    Color.colorToHSV(rgbColor, hsvColor);
    hsvColor[2] = 0.3f;
    getWindow().setStatusBarColor(Color.HSVToColor(hsvColor));
  }

  private void revealContent() {
    startButton.show();
    presenter.onContentShown();

    // The single shared image is hidden once the gallery, which shows the images from here on,
    // becomes visible.
    imageView.setAlpha(0f);
    gallery.setVisibility(View.VISIBLE);
    galleryTabs.setVisibility(View.VISIBLE);

    toolbar.animate()
        .alpha(1)
        .setDuration(200)
        .start();
    gradient.animate()
        .alpha(1)
        .setDuration(200)
        .start();

    // The content starts moved down by the screen height minus its top, so it begins at the bottom
    // edge and slides up over 300 ms. Example: height 1920 and top 800 give a start offset of
    // 1120.
    int[] location = new int[2];
    contentView.getLocationInWindow(location);
    contentView.setTranslationY(displaySize.y - location[1]);
    contentView.setAlpha(1f);
    contentView.animate()
        .translationY(0)
        .setDuration(300)
        .setInterpolator(new DecelerateInterpolator())
        .start();
  }

  /**
   * Used when there is no transition. On API 21 or newer the status bar color comes from the
   * material image that loadImage gets; the content is shown at full alpha with no animation.
   */
  private void showContentImmediately() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Material material = getIntent().getParcelableExtra(getString(R.string.key_selected_material));
      c.a.n.a(() -> loadImage(material))
          .b(c.a.g.a_2.b())
          .a(c.a.a.b.a_2.a())
          .b(this::onImageLoaded);
    }

    startButton.show();
    presenter.onContentShown();

    gallery.setVisibility(View.VISIBLE);
    galleryTabs.setVisibility(View.VISIBLE);
    imageView.setAlpha(0f);
    toolbar.setAlpha(1f);
    gradient.setAlpha(1f);
    contentView.setAlpha(1f);
  }

  Bitmap loadImage(Material material) throws Exception {
    // The image address is built from the material id; a failure is thrown to the caller.
    return picasso
        .a(imageSource.build(material.getId()))
        .e();
  }

  void onImageLoaded(Bitmap result, Throwable error) throws Exception {
    // On error the status bar keeps its current color.
    if (error == null) applyStatusBarColor(result);
  }

  final void closeScreen() {
    // On API 21 or newer the return transition runs only from gallery page 0: the shared image is
    // shown again and the other views are hidden before finishAfterTransition. Below API 21 the
    // screen just finishes.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int position = gallery.getCurrentItem();
      if (position == 0) {
        imageView.setAlpha(1f);
        gallery.setVisibility(View.GONE);
        galleryTabs.setVisibility(View.GONE);
        toolbar.setVisibility(View.INVISIBLE);
        gradient.setVisibility(View.INVISIBLE);
        startButton.hide();

        finishAfterTransition();
      } else {
        // From another page the gallery scrolls back to page 0 first.
        gallery.setCurrentItem(0, true);

        // Called with position * 100 ms and closeScreen itself, so a farther page gets a longer
        // value (page 3 gives 300 ms) before page 0 is checked again.
        c.a.b_2.a(position * 100, TimeUnit.MILLISECONDS, c.a.a.b.a_2.a())
            .b(this::closeScreen);
      }
    } else {
      finish();
    }
  }

  /**
   * Only the end of the entry transition matters here; it reveals the content.
   */
  private class TransitionEndListener implements Transition.TransitionListener {
    @Override
    public void onTransitionStart(@NonNull Transition transition) {
      // Nothing to do
    }

    @Override
    public void onTransitionEnd(@NonNull Transition transition) {
      revealContent();
    }

    @Override
    public void onTransitionCancel(@NonNull Transition transition) {
      // Nothing to do
    }

    @Override
    public void onTransitionPause(@NonNull Transition transition) {
      // Nothing to do
    }

    @Override
    public void onTransitionResume(@NonNull Transition transition) {
      // Nothing to do
    }
  }
}
