/*
 * Launch screen that loads product data, then forwards the user to MainActivity with a start
 * target worked out from the launch intent, a deep link or a Google app invitation. onCreate reads
 * three intent flags: kill switch, hard update and language change. Unless the kill switch is set,
 * loadContent subscribes to the product load and onLoaded moves on to checkAppInvite. That step
 * either waits for the invitation callback or resolves the intent directly, and both routes end in
 * startMain with a pair of an integer target and an optional Bundle. The kill-switch and
 * load-error dialogs offer either a reload through loadContent or an exit through finish.
 */
package de.sellato.myposterapp.features.splashscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.main.MainActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.data.AppComponent;
import de.sellato.myposterapp.shared.data.ImageUrlBuilder;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.model.LoadResult;
import de.sellato.myposterapp.shared.model.NavigationItem;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ActivityHelper;
import de.sellato.myposterapp.shared.util.ItemUtils;
import de.sellato.myposterapp.shared.util.ViewUtils;

public class SplashScreenActivity extends BaseActivity {
    /**
     * Target values that resolveIntent also returns for the POSTER and LEINWAND shortcut actions,
     * so a shortcut and a matching deep link open the same target.
     */
    private static final int VALUE_PRODUCT_POSTER = 3;
    private static final int VALUE_PRODUCT_LEINWAND = 5;

    /**
     * Sub-component used for loading, strings, navigation and image URLs; it is replaced in
     * onCreate after a language change, so other methods read this field rather than keep their
     * own copy.
     */
    private AppComponent appComponent;
    private Tracker tracker;

    /**
     * Maps a navigation item's type string to the integer target passed to MainActivity; unknown
     * types give 0. For poster and hahnemuehle the children flag picks between two values, in
     * opposite directions: poster gives 3 without children and 4 with them, while hahnemuehle
     * gives 11 with children and 10 without.
     */
    private static int productTypeToId(@NonNull String productType, boolean hasChildren) {
        switch (productType) {
            case "poster":
                return !hasChildren ? VALUE_PRODUCT_POSTER : 4;
            case "leinwand":
                return VALUE_PRODUCT_LEINWAND;
            case "acrylglas":
                return 6;
            case "aludibond":
                return 7;
            case "forexplatte":
                return 8;
            case "gallerybond":
                return 9;
            case "hahnemuehle":
                return hasChildren ? 11 : 10;
            case "echtglas":
                return 12;
            default:
                return 0;
        }
    }

    /**
     * Wraps a target value with no extra Bundle, the form used for every target except the
     * shared-image one.
     */
    @NonNull
    private static Pair<Integer, Bundle> toPair(int i) {
        return new Pair<>(i, null);
    }

    /**
     * Spinner shown while products load; it is hidden again on a load error or just before
     * MainActivity starts.
     */
    @BindView(R.id.splash_screen_progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        ViewUtils.tintDrawable(progressBar.getIndeterminateDrawable(), Color.WHITE);

        // The sub-component takes the loading work and the full component supplies the tracker;
        // the tracker is not re-read after the rebuild below.
        appComponent = ((SellatoApp) getApplication()).getAppComponent().getAppSubComponent();
        tracker = ((SellatoApp) getApplication()).getAppComponent().getTracker();

        Intent intent = getIntent();
        // Each flag defaults to false, so a plain launch with no extras takes the normal load
        // path.
        boolean killSwitchActivated = intent.getBooleanExtra(getString(R.string.key_kill_switch), false);
        boolean hardUpdate = intent.getBooleanExtra(getString(R.string.key_hard_update), false);
        boolean languageChange = intent.getBooleanExtra(getString(R.string.key_language_change), false);

        // A language change clears the session and rebuilds the app component, then re-reads the
        // sub-component so everything after this point uses the one obtained after the rebuild.
        if (languageChange) {
            appComponent.resetSession();

            ((SellatoApp) getApplication()).rebuildAppComponent();

            appComponent = ((SellatoApp) getApplication()).getAppComponent().getAppSubComponent();
        }

        // The kill switch skips loading entirely and shows its dialog with the text from the
        // intent. Otherwise a language change also forces a hard reload.
        if (killSwitchActivated) {
            showKillSwitch(intent.getStringExtra(getString(R.string.key_text)));
        } else {
            loadContent(hardUpdate || languageChange);
        }

        // Appsee is started on every creation, whichever branch ran above.
        Appsee.start(getString(R.string.appsee_token));
    }

    /**
     * The result listener is set on each resume so results reported by the sub-component reach
     * handleResult; because this runs after onCreate, the sub-component replaced there is the one
     * that gets it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        appComponent.setResultListener(this::handleResult);
    }

    /**
     * Result 0 opens the kill-switch dialog with the given text and 2 opens the load-error dialog;
     * any other value is ignored here.
     */
    private void handleResult(int result, @Nullable String text) {
        if (result == 0) {
            showKillSwitch(text);
        } else if (result == 2) {
            showLoadError();
        }
    }

    /**
     * Turns the launch intent into the target pair for MainActivity, and tracks a campaign
     * whenever the intent carries a campaign_id extra, whatever the action. Actions are checked in
     * order: none gives 0, ACTION_SEND gives 1 with the shared stream URI in a Bundle under
     * PARAM_IMAGE_URI, ACTION_VIEW with data goes through handleDeepLink, the three shortcut
     * actions give 3, 5 and 2, and anything else gives 0, including ACTION_VIEW without data.
     */
    @NonNull
    private Pair<Integer, Bundle> resolveIntent(@NonNull Intent intent) {
        String data = intent.getDataString();
        String action = intent.getAction();

        Pair<Integer, Bundle> params;

        String campaignId = intent.getStringExtra("campaign_id");

        if (campaignId != null) {
            tracker.trackCampaign(campaignId);
        }

        if (action == null) {
            params = toPair(0);
        } else if (action.equals(Intent.ACTION_SEND)) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("PARAM_IMAGE_URI", intent.getParcelableExtra(Intent.EXTRA_STREAM));
            params = new Pair<>(1, bundle);
        } else if (action.equals(Intent.ACTION_VIEW) && data != null) {
            params = toPair(handleDeepLink(data));
        } else if (action.equals("de.sellato.myposterapp.POSTER")) {
            params = toPair(VALUE_PRODUCT_POSTER);
        } else if (action.equals("de.sellato.myposterapp.LEINWAND")) {
            params = toPair(VALUE_PRODUCT_LEINWAND);
        } else if (action.equals("de.sellato.myposterapp.SHARE_APP")) {
            params = toPair(2);
        } else {
            params = toPair(0);
        }

        return params;
    }

    /**
     * Shows the spinner and subscribes to the product load, handing the subscription to
     * addDisposable. hardUpdate is passed straight to loadProducts; both retry buttons call this
     * with false.
     */
    private void loadContent(boolean hardUpdate) {
        progressBar.setVisibility(View.VISIBLE);

        addDisposable(appComponent.loadProducts(hardUpdate).subscribe(this::onLoaded));
    }

    /**
     * Receives the outcome of loadProducts: with no error it goes on to the invitation check,
     * otherwise it hides the spinner and shows the retry dialog. The LoadResult itself is not
     * read.
     */
    void onLoaded(LoadResult result, Throwable error) throws Exception {
        if (error == null) {
            checkAppInvite();
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            showLoadError();
        }
    }

    /**
     * Runs after a successful load. It registers launcher shortcuts, then decides the target: when
     * Google Play services are available it asks for a pending invitation and leaves the rest to
     * handleAppInvite, otherwise it resolves the launch intent at once and starts MainActivity.
     */
    private void checkAppInvite() {
        StringProvider stringProvider = appComponent.getStringProvider();

        createShortcuts(stringProvider);

        // enableAutoManage ties the client's connection to this activity's lifecycle.
        GoogleApiClient client = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, connectionResult -> {
                    // connection failures are ignored
                })
                .addApi(AppInvite.API)
                .build();

        Pair<Integer, Bundle> params;

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            AppInvite.AppInviteApi.getInvitation(client, this, false)
                    .setResultCallback(this::handleAppInvite);
        } else {
            params = resolveIntent(getIntent());
            startMain(params);
        }
    }

    /**
     * Callback for the invitation lookup. On success the target comes from the invitation's deep
     * link, or 0 when it has none, and the launch intent is not examined, so its action and
     * campaign_id are skipped. On failure the launch intent decides as usual. Example: a
     * successful result whose link resolves to a poster item without children gives the pair (3,
     * null).
     */
    void handleAppInvite(AppInviteInvitationResult result) {
        Pair<Integer, Bundle> params;

        if (result.getStatus().isSuccess()) {
            Intent intent = result.getInvitationIntent();
            String deepLink = AppInviteReferral.getDeepLink(intent);
            int productType = deepLink != null ? handleDeepLink(deepLink) : 0;

            params = new Pair<>(productType, null);
        } else {
            params = resolveIntent(getIntent());
        }

        startMain(params);
    }

    /**
     * Publishes three launcher shortcuts on API 25 and above. Their action strings are the same
     * ones resolveIntent checks, so an intent carrying one of them maps to 3, 5 or 2.
     */
    private void createShortcuts(@NonNull StringProvider stringProvider) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutInfo imageShortcut = ActivityHelper.createShortcut(this,
                    "de.sellato.myposterapp.POSTER",
                    "poster",
                    stringProvider.getShortLabel("poster"),
                    R.drawable.ic_shortcut_poster);

            ShortcutInfo canvasShortcut = ActivityHelper.createShortcut(this,
                    "de.sellato.myposterapp.LEINWAND",
                    "leinwand",
                    stringProvider.getShortLabel("leinwand"),
                    R.drawable.ic_shortcut_leinwand);

            ShortcutInfo shareShortcut = ActivityHelper.createShortcut(this,
                    "de.sellato.myposterapp.SHARE_APP",
                    "share",
                    stringProvider.getShortLabel("share"),
                    R.drawable.ic_shortcut_share);

            ActivityHelper.setShortcuts(this, imageShortcut, canvasShortcut, shareShortcut);
        }
    }

    /**
     * Resolves a deep-link string to a target: records a start event, looks for a navigation item
     * with a path beginning with the link's path, records UTM data when a utm_source query
     * parameter is present, and maps the item through productTypeToId, or returns 0 when nothing
     * matches.
     */
    private int handleDeepLink(@NonNull String url) {
        tracker.trackStart(this);

        Uri data = Uri.parse(url);

        // A link with no path uses its host as the path, so a link whose host is poster and whose
        // path is empty is matched as /poster.
        String path = data.getPath().isEmpty() ? "/" + data.getHost() : data.getPath();

        // an item matches if one of its paths starts with the link's path
        NavigationItem item = ItemUtils.findItem(appComponent.getNavigation().getNavigationItems(),
                navigationItem -> ItemUtils.indexOf(navigationItem.getPaths(), itemPath -> itemPath.startsWith(path)) != -1);

        if (data.getQueryParameter("utm_source") != null) {
            tracker.trackUtm(url);
        }

        // The children flag is true when the item has any children; it selects between the paired
        // values in productTypeToId.
        return item != null
                ? productTypeToId(item.getType(), !item.getChildren().isEmpty())
                : 0;
    }

    /**
     * Stores the display density and pixel width in the ImageUrlBuilder before MainActivity
     * starts, so image URLs built from it afterwards use this screen's metrics. It then hides the
     * spinner and starts MainActivity with the target and Bundle, sharing the background and logo
     * views through a scene transition keyed by their transition-name strings.
     */
    private void startMain(@NonNull Pair<Integer, Bundle> params) {
        ImageUrlBuilder imageUrlBuilder = appComponent.getImageUrlBuilder();

        DisplayMetrics metrics = getResources().getDisplayMetrics();

        imageUrlBuilder.setDensity(metrics.density);
        imageUrlBuilder.setWidth(metrics.widthPixels);

        progressBar.setVisibility(View.INVISIBLE);

        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                new Pair<View, String>(findViewById(R.id.splash_screen_background), getString(R.string.transition_splash_screen_background)),
                new Pair<View, String>(findViewById(R.id.splash_screen_sellato_logo), getString(R.string.transition_sellato_logo)));

        startActivity(MainActivity.createIntent(this, params.first, params.second), activityOptions.toBundle());
    }

    /**
     * Shows a non-cancellable dialog with the given text, or the provider's killswitch message
     * when the text is null; if both the text and the provider are null, no dialog appears. OK
     * finishes the activity and the repeat button runs a normal reload.
     */
    private void showKillSwitch(@Nullable String text) {
        StringProvider stringProvider = appComponent.getStringProvider();

        if (text != null || stringProvider != null) {
            new AlertDialog.Builder(this)
                    .setMessage(text == null ? stringProvider.getMessage("killswitch") : text)
                    .setPositiveButton(getString(R.string.ok), this::onKillSwitchExit)
                    .setNeutralButton(getString(R.string.repeat), this::onReloadClicked)
                    .setCancelable(false)
                    .show();
        }
    }

    void onKillSwitchExit(DialogInterface dialog, int which) {
        finish();
    }

    void onReloadClicked(DialogInterface dialog, int which) {
        loadContent(false);
    }

    /**
     * Non-cancellable retry dialog for a failed load: repeat runs a normal reload, while later
     * finishes the activity.
     */
    private void showLoadError() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.cant_load)
                .setPositiveButton(R.string.repeat, this::onRetryClicked)
                .setNegativeButton(R.string.later, this::onExitClicked)
                .setCancelable(false)
                .show();
    }

    void onRetryClicked(DialogInterface dialog, int which) {
        loadContent(false);
    }

    void onExitClicked(DialogInterface dialog, int which) {
        finish();
    }
}
