/*
 * Runs the app's main screen: a navigation drawer whose items swap fragments into one container,
 * plus a toolbar with cart and refresh buttons. onCreate binds views, builds the injection graph,
 * fills the drawer texts and shows the start item. Each onResume attaches the presenter and reads
 * a one-shot feature request and parameter bundle from the current intent. It passes them to the
 * presenter, and when there is no request it considers the rating dialog. The static
 * transitionBitmap hands a preview image to MaterialActivity for the shared-element transition
 * started in openMaterialWithTransition.
 */
package de.sellato.myposterapp.features.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.rating.RatingDialog;
import de.sellato.myposterapp.features.cart.CartActivity;
import de.sellato.myposterapp.features.configurator.ConfiguratorActivity;
import de.sellato.myposterapp.features.contact.ContactFragment;
import de.sellato.myposterapp.features.material.MaterialActivity;
import de.sellato.myposterapp.features.more.MoreFragment;
import de.sellato.myposterapp.features.orders.OrdersFragment;
import de.sellato.myposterapp.features.start.StartFragment;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.data.storage.CartManager;
import de.sellato.myposterapp.shared.model.Material;
import de.sellato.myposterapp.shared.callback.AnimationEndCallback;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ActivityHelper;
import de.sellato.myposterapp.shared.util.ViewUtils;

public class MainActivity extends BaseActivity implements MainView {
  /**
   * Filled by openMaterialWithTransition and cleared by openMaterial;
   * MaterialActivity.loadSharedImage reads it when it is started with a transition.
   */
  public static Bitmap transitionBitmap;
  @Inject
  MainPresenter presenter;
  @Inject
  StringProvider translator;
  @Inject
  AppComponent session;
  /**
   * Supplies and stores the launch count that showRateDialog checks against its rating threshold.
   */
  @Inject
  CartManager ratingStore;
  /**
   * Used only by reload, which the rating dialog gets as its listener.
   */
  @Inject
  Tracker reloader;

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.main_drawer_layout)
  DrawerLayout drawerLayout;

  @BindView(R.id.main_navigation)
  NavigationView navigationView;

  private ActionBarDrawerToggle drawerToggle;
  /**
   * Id of the drawer item shown last; onBackPressed uses it to go back to the start item before
   * leaving the screen.
   */
  @IdRes
  private int currentNavigationId;
  /**
   * Called by onRefreshClick; while null, refresh clicks do nothing.
   */
  private AnimationEndCallback refreshListener;

  /**
   * Both values are stored under resource-string keys that onResume reads and then removes; a
   * featureRequest of 0 means no request.
   */
  public static Intent createIntent(@NonNull Context context, int featureRequest, @Nullable Bundle params) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra(context.getString(R.string.key_feature_request), featureRequest);
    intent.putExtra(context.getString(R.string.key_params), params);

    return intent;
  }

  /**
   * Request 0 with no params, so onResume handles no feature and may offer the rating dialog.
   */
  public static Intent createIntent(@NonNull Context context) {
    return createIntent(context, 0, null);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    ButterKnife.bind(this);

    // Injection must happen before setupNavigationMenu and onResume, which use translator and
    // presenter.
    MainComponent.builder()
        .appComponent(((SellatoApp) getApplication()).getAppComponent())
        .mainModule(new MainModule(this))
        .build()
        .inject(this);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      // The built-in title stays empty because showLogo and showTitle switch the toolbar's own
      // logo and title views.
      actionBar.setTitle("");
    }

    setupDrawer();
    setupNavigationMenu();
    // Runs on every creation, including the recreate in applyLanguage, so the start fragment
    // replaces whatever was shown.
    selectNavigationItem(0);


    // The system bar backgrounds are kept out of the window enter transition so they are not
    // animated with the content.
    if (Build.VERSION.SDK_INT >= 21) {
      getWindow().getEnterTransition().excludeTarget(android.R.id.statusBarBackground, true);
      getWindow().getEnterTransition().excludeTarget(android.R.id.navigationBarBackground, true);
    }
  }

  @Override
  protected void onPostCreate(@Nullable Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Called after restoration so the drawer toggle icon matches whether the drawer is open.
    drawerToggle.syncState();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Attached here and detached in onPause, so presenter callbacks reach the activity only while
    // it is resumed.
    presenter.attach(this);
    // The toolbar style is read from the app settings again on each resume.
    ViewUtils.applyStyle(this, toolbar,
        ((SellatoApp) getApplication()).getAppComponent().getSettings().getAppearance().getToolbarStyle());
    setupToolbarButtons();

    String keyFeatureRequest = getString(R.string.key_feature_request);
    String keyParams = getString(R.string.key_params);
    // A missing extra reads as 0. Removing both extras means the next resume does not replay the
    // same request; onNewIntent swaps in a new intent, which is read here. Example:
    // createIntent(ctx, 5, b) gets 5 handled on the first resume, and a later resume reads 0.
    int request = getIntent().getIntExtra(keyFeatureRequest, 0);
    Bundle params = getIntent().getParcelableExtra(keyParams);
    getIntent().removeExtra(keyFeatureRequest);
    getIntent().removeExtra(keyParams);

    presenter.handleRequest(request, params);
    // The rating dialog is only considered when no feature was requested.
    if (request == 0) {
      showRateDialog();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    presenter.detach();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Only stores the intent; onResume, which follows, reads and handles its request.
    setIntent(intent);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The drawer toggle gets the home tap first and opens or closes the drawer; other items fall
    // through to the default handling.
    return drawerToggle.onOptionsItemSelected(item)
        || super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer, then returns to the start item, and only on the start item
    // leaves the activity.
    if (drawerLayout.isDrawerOpen(Gravity.START)) {
      drawerLayout.closeDrawer(Gravity.START);
    } else if (currentNavigationId != R.id.navigation_start) {
      selectNavigationItem(0);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void openMaterial(@NonNull Material material) {
    transitionBitmap = null;
    startActivity(MaterialActivity.createIntent(this, material, false));
  }

  public void openMaterialWithTransition(@NonNull Material material, @NonNull View background, @NonNull ImageView image) {
    Drawable drawable = image.getDrawable();
    // Null when the image has no drawable; otherwise the bitmap is kept for MaterialActivity to
    // show during the transition.
    transitionBitmap = drawable != null ? ((BitmapDrawable) drawable).getBitmap() : null;

    // Shared-element pairs: each view is matched by its transition name, taken from string
    // resources, in the started activity.
    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
        new Pair<>(background, getString(R.string.transition_material_background)),
        new Pair<>(image, getString(R.string.transition_material_image)));

    // usesTransition true makes MaterialActivity postpone its enter transition and reveal its
    // content when the transition ends.
    startActivity(MaterialActivity.createIntent(this, material, true), options.toBundle());
  }

  @Override
  public void openConfigurator(@NonNull Uri dataUri) {
    startActivity(new ConfiguratorActivity.ConfiguratorBuilder(this)
        .setUri(dataUri)
        .build());
  }

  @Override
  public void showAppInfo() {
    ActivityHelper.showAppInfo(this, translator);
  }

  @Override
  public void applyLanguage(@NonNull StringProvider translator) {
    this.translator = translator;
    // recreate runs onCreate again, which reapplies the drawer texts and selects the start item.
    recreate();
  }

  /**
   * showLogo and showTitle are opposites: each makes one of the logo and title views visible and
   * hides the other.
   */
  public void showLogo() {
    toolbar
        .findViewById(R.id.toolbar_logo)
        .setVisibility(View.VISIBLE);
    toolbar
        .findViewById(R.id.title_toolbar)
        .setVisibility(View.GONE);
  }

  public void showTitle(@NonNull String title) {
    toolbar
        .findViewById(R.id.toolbar_logo)
        .setVisibility(View.GONE);
    Toolbar titleToolbar = (Toolbar) toolbar.findViewById(R.id.title_toolbar);
    titleToolbar.setVisibility(View.VISIBLE);
    titleToolbar.setTitle(title);
  }

  public void setRefreshButtonVisible(boolean visible) {
    ViewUtils.setVisible(toolbar.findViewById(R.id.toolbar_refresh_button), visible);
  }

  public void setRefreshListener(AnimationEndCallback listener) {
    // Holds one listener; a later call replaces the earlier one.
    refreshListener = listener;
  }

  private void setupDrawer() {
    drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_drawer, R.string.close_drawer);
    drawerLayout.addDrawerListener(drawerToggle);

    // Taps in the drawer go through the same handler that selectNavigationItem calls in code.
    navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
  }

  private void setupNavigationMenu() {
    // Titles are set by position, so the menu needs at least four items, ordered start, orders,
    // contact, more.
    navigationView.getMenu().getItem(0).setTitle(translator.getStartTitle("page.title"));
    navigationView.getMenu().getItem(1).setTitle(translator.getOrdersTitle("page.title"));
    navigationView.getMenu().getItem(2).setTitle(translator.getContactTitle("title"));
    navigationView.getMenu().getItem(3).setTitle(translator.getMoreTitle("page.title"));

    View headerView = navigationView.getHeaderView(0);
    ((TextView) headerView.findViewById(R.id.drawer_header_title)).setText(translator.getString("navigationTitle"));
    ((TextView) headerView.findViewById(R.id.drawer_header_info)).setText(translator.getString("navigationInfo"));
  }

  private void setupToolbarButtons() {
    // Set on every resume; setting a listener again replaces the old one. The cart container and
    // the cart button both open the cart.
    toolbar
        .findViewById(R.id.toolbar_cart_button_container)
        .setOnClickListener(this::onCartContainerClick);

    toolbar
        .findViewById(R.id.toolbar_cart_button)
        .setOnClickListener(this::onCartButtonClick);

    toolbar
        .findViewById(R.id.toolbar_refresh_button)
        .setOnClickListener(this::onRefreshClick);
  }

  void onCartButtonClick(View view) {
    openCart();
  }

  void onCartContainerClick(View view) {
    openCart();
  }

  void onRefreshClick(View view) {
    // A refresh tap calls the listener's onAnimationEnd directly.
    if (refreshListener != null) {
      refreshListener.onAnimationEnd();
    }
  }

  private void openCart() {
    startActivity(CartActivity.createIntent(this));
  }

  /**
   * Position is a menu index; onBackPressed uses 0 to mean the start item.
   */
  private void selectNavigationItem(int position) {
    onNavigationItemSelected(navigationView.getMenu().getItem(position));
  }

  private boolean onNavigationItemSelected(MenuItem item) {
    // Stored before the fragment is chosen. An unknown id still shows the start fragment but stays
    // stored, so back then selects item 0.
    currentNavigationId = item.getItemId();

    Fragment fragment;
    if (currentNavigationId == R.id.navigation_start) {
      fragment = StartFragment.newInstance();
    } else if (currentNavigationId == R.id.navigation_orders) {
      fragment = OrdersFragment.newInstance();
    } else if (currentNavigationId == R.id.navigation_contact) {
      fragment = ContactFragment.newInstance();
    } else if (currentNavigationId == R.id.navigation_more) {
      fragment = MoreFragment.newInstance();
    } else {
      fragment = StartFragment.newInstance();
    }

    // A new fragment instance is made each time, even when the same item is chosen again.
    showFragment(fragment);

    navigationView.setCheckedItem(currentNavigationId);
    // Returning true lets the NavigationView treat the item as selected.
    return true;
  }

  /**
   * replace with no back stack keeps one fragment in main_container; back navigation is handled in
   * onBackPressed.
   */
  private void showFragment(@NonNull Fragment fragment) {
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.main_container, fragment)
        .commit();

    // The drawers close after every switch, whether it came from a tap or from code.
    drawerLayout.closeDrawers();
  }

  private void showRateDialog() {
    View dialogView = getLayoutInflater().inflate(R.layout.rate_app_dialog, null);
    ((TextView) dialogView.findViewById(R.id.rate_app_dialog_message)).setText(translator.getMessage("rateApp.message"));

    // Thresholds and texts are handed to RatingDialog's builder, and the translated yes, no and
    // later labels become its three buttons.
    RatingDialog.RatingDialogBuilder builder = new RatingDialog.RatingDialogBuilder(this)
        .setMinLaunches(3)
        .setMinDays(3)
        .setCooldownDays(90)
        .setTitle(translator.getString("appRating"))
        .setView(dialogView)
        .setPositiveText(translator.getString("yes"))
        .setNegativeText(translator.getString("no"))
        .setNeutralText(translator.getString("later"))
        .setListener(this::reload);

    int launchCount = ratingStore.getLaunchCount();
    // -1 marks that this branch has run, so it runs at most once per stored count. Example: count
    // 2 with threshold 5 stores -1 and calls markAsShown; afterwards count -1 skips the branch.
    if (launchCount != -1 && launchCount < ratingStore.getRatingThreshold()) {
      ratingStore.setLaunchCount(-1);
      builder.markAsShown();
    }

    builder
        .build()
        .show();
  }

  /**
   * Rating dialog listener; delegates to reloader.reload.
   */
  void reload() {
    reloader.reload();
  }
}
