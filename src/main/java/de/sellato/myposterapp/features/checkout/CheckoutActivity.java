/*
 * Runs the checkout screen in two phases. First comes an upload animation: a rocket that wanders
 * at random and clouds that fall across a canvas. Then come payment buttons that either start a
 * payment through the Braintree library or embed a Klarna checkout view. The activity only shows
 * things and forwards input: onCreate binds views, injects dependencies and attaches the
 * presenter, and clicks, back and home presses and payment callbacks are handed to that presenter.
 * The animationStarted flag and the cloudAnimators map are shared state that end the animation
 * loops. While a payment is starting, the buttons' click listeners are removed to block repeat
 * taps.
 */
package de.sellato.myposterapp.features.checkout;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.appsee.Appsee;
import com.images.loader.ImageLoader;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.address.AddressActivity;
import de.sellato.myposterapp.features.complete.CompleteActivity;
import de.sellato.myposterapp.features.complete_klarna.CompleteKlarnaActivity;
import de.sellato.myposterapp.shared.BaseActivity;
import de.sellato.myposterapp.shared.core.ApiErrorHandler;
import de.sellato.myposterapp.shared.core.DialogFactory;
import de.sellato.myposterapp.shared.core.StringProvider;
import de.sellato.myposterapp.shared.model.CartItem2;
import de.sellato.myposterapp.shared.model.api.payment.CompletePayment;
import de.sellato.myposterapp.shared.model.api.payment.CompletePaymentError;
import de.sellato.myposterapp.shared.tracking.Tracker;
import de.sellato.myposterapp.shared.util.ItemUtils;
import de.sellato.myposterapp.shared.util.ViewUtils;
import de.sellato.myposterapp.shared.util.animation.HideOnAnimationEnd;
import de.sellato.myposterapp.shared.util.animation.OnAnimationEnd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class CheckoutActivity extends BaseActivity implements com.braintreepayments.api.b.a_2,
        com.braintreepayments.api.b.b_2, com.braintreepayments.api.b.j, CheckoutView {

    /**
     * Maps each falling cloud to its current animator. A cloud only respawns while it is still a
     * key here, so clearing the map ends the cloud loop.
     */
    private final Map<View, ViewPropertyAnimator> cloudAnimators = new HashMap<>();
    @Inject
    ApiErrorHandler apiErrorHandler;
    @Inject
    CheckoutPresenter presenter;
    @Inject
    Tracker tracker;
    DialogFactory dataStore;
    @Inject
    StringProvider strings;
    ImageLoader bus;

    /**
     * Kept so that onDestroy can dismiss the upload error dialog rather than leave it showing on a
     * destroyed activity.
     */
    private AlertDialog errorDialog;

    /**
     * Set to true by showUploadSuccess. Once true, the rocket's idle wander and the cloud respawns
     * both stop at their next animation end.
     */
    private boolean animationStarted = false;

    /**
     * All four buttons share one click handler. They are shown or hidden together, depending on
     * whether the payment types contain "klarna".
     */
    @BindViews({R.id.checkout_creditcard_button, R.id.checkout_bill_button, R.id.checkout_debit_button, R.id.checkout_instant_button})
    List<ImageButton> klarnaButtons;

    @BindColor(R.color.upload_sky)
    int skyColor;
    @BindColor(R.color.upload_space)
    int spaceColor;
    @BindDimen(R.dimen.upload_rocket_max_deviation)
    int rocketMaxDeviation;
    @BindDimen(R.dimen.upload_cload_min_size)
    int cloudMinSize;
    @BindDimen(R.dimen.upload_cload_max_size)
    int cloudMaxSize;
    @BindView(R.id.upload_animation_container)
    View animationContainer;
    @BindView(R.id.upload_animation_text_container)
    View animationTextContainer;
    @BindView(R.id.upload_animation_success_text_container)
    View successTextContainer;
    @BindView(R.id.checkout_buttons_container)
    View buttonsContainer;
    @BindView(R.id.checkout_container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.upload_animation_canvas)
    ViewGroup animationCanvas;
    @BindView(R.id.checkout_paypal_button)
    ImageButton paypalButton;
    @BindView(R.id.checkout_klarna_container)
    ViewGroup klarnaContainer;
    @BindView(R.id.upload_animation_percent)
    TextView percent;
    @BindView(R.id.upload_animation_title)
    TextView animationTitle;
    @BindView(R.id.upload_animation_info)
    TextView animationInfo;
    @BindView(R.id.upload_animation_success_title)
    TextView successTitle;
    @BindView(R.id.upload_animation_success_info)
    TextView successInfo;
    @BindView(R.id.upload_animation_rocket)
    ImageView rocket;
    @BindView(R.id.upload_animation_moon)
    ImageView moon;
    @BindView(R.id.upload_animation_stars)
    ImageView stars;
    List<CartItem2> articles;

    /**
     * Puts the cart articles in the intent as an extra, keyed by the key_product_articles string
     * resource.
     */
    public static Intent newIntent(@NonNull final Context context, @NonNull final ArrayList<CartItem2> articles) {
        final Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra(context.getString(R.string.key_product_articles), articles);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        // Views are bound and dependencies injected before bindTexts and attachView, because both
        // use the bound views and the injected strings and presenter.
        ButterKnife.bind(this);
        DaggerCheckoutComponent.builder().appComponent(((SellatoApp) getApplication()).getAppComponent())
                .checkoutModule(new CheckoutModule(this)).build().inject(this);

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        bindTexts();

        // Attached after views and texts are set up, so any view method called from here on finds
        // them ready.
        presenter.attachView(this);

        tracker.trackScreen(getString(R.string.screen_upload));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume. Re-enabling the buttons here means that coming back from another
        // screen, such as AddressActivity after an address error, leaves the payment buttons
        // clickable again.
        this.apiErrorHandler.setListener(this::showSessionError);
        enableButtons();
    }

    void showSessionError(Integer errorType, String message) {
        // Only error type 1 shows the dialog; other types are ignored. The dialog cannot be
        // cancelled, so its OK button, which finishes the activity, is the only way out.
        if (errorType.intValue() == 1) {
            new AlertDialog.Builder(this).setTitle(this.strings.error("invalidSession.title")).setMessage(this.strings.error("invalidSession.info")).setPositiveButton(this.strings.common("ok"), this::finishOnDialogClick).setCancelable(false).show();
        }
    }

    void finishOnDialogClick(final DialogInterface dialog, final int which) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (errorDialog != null) {
            errorDialog.dismiss();
        }
        // Copy, then clear, then cancel: cancelling ends each animation, and its end listener
        // calls startCloudAnimation. That method finds the map empty and does not restart the
        // cloud.
        final List<ViewPropertyAnimator> runningClouds = new ArrayList<>(cloudAnimators.values());
        cloudAnimators.clear();
        for (final ViewPropertyAnimator animator : runningClouds) {
            animator.cancel();
        }
        presenter.detachView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean callSuper;
        // The home arrow goes to the presenter and is reported as handled, so the default up
        // navigation in super is not run.
        if (item.getItemId() == android.R.id.home) {
            presenter.onHomeClicked();
            callSuper = true;
        } else {
            callSuper = super.onOptionsItemSelected(item);
        }
        return callSuper;
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so back does not finish the activity by itself; the presenter
        // decides what happens.
        presenter.onBackPressed();
    }

    @Override
    public void showUploadProgress(final int percent) {
        // Posted with runOnUiThread so progress can be reported from any thread; on the main
        // thread it runs at once.
        runOnUiThread(() -> setPercent(percent));
    }

    void setPercent(final int percent) {
        // A value of -1 clears the label. Any other value is shown with a percent sign; for
        // example, 42 becomes "42 %".
        this.percent.setText(percent != -1 ? String.valueOf(percent) + " %" : "");
    }

    @Override
    public void showPaymentOptions(@NonNull final List<String> paymentTypes, final boolean showAnimation) {
        ((Toolbar) toolbar.findViewById(R.id.title_toolbar)).setTitle(strings.checkout("page.title"));
        // Both branches show the buttons at once. The animated branch fades the upload animation
        // out over upload_buttons_fade_duration, hides it at the end and tracks the payment
        // screen. The plain branch hides it immediately and tracks nothing.
        if (showAnimation == false) {
            updatePaymentButtons(paymentTypes);
            buttonsContainer.setVisibility(View.VISIBLE);
            animationContainer.setVisibility(View.GONE);
        } else {
            updatePaymentButtons(paymentTypes);
            buttonsContainer.setVisibility(View.VISIBLE);
            animationContainer.animate().alpha(0f).setDuration(getResources().getInteger(R.integer.upload_buttons_fade_duration)).setListener(new OnAnimationEnd(this::hideAnimation)).start();
            tracker.trackScreen(getString(R.string.screen_payment));
        }
    }

    void hideAnimation() {
        animationContainer.setVisibility(View.GONE);
    }

    private void updatePaymentButtons(@NonNull final List<String> paymentTypes) {
        // PayPal button visibility follows the "braintree" type, and all four Klarna buttons
        // follow "klarna". An empty list sets the Klarna buttons to GONE.
        ViewUtils.setVisible(paypalButton, paymentTypes.contains("braintree"));
        final int klarnaVisibility = paymentTypes.contains("klarna") ? View.VISIBLE : View.GONE;
        ItemUtils.forEach(klarnaButtons, button -> button.setVisibility(klarnaVisibility));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void startPaypalPayment(@NonNull final String clientToken, final float amount, @NonNull final String url, @NonNull final String currency) {
        try {
            // Builds a request from the amount as text, the url and the upper-cased currency; for
            // example, 12.5f and "eur" give "12.5" and "EUR". It is passed together with an object
            // made from this activity and the client token. Appsee only records the screen when no
            // exception is thrown.
            com.braintreepayments.api.f_2.a(com.braintreepayments.api.b_2.a(this, clientToken),
                    new com.braintreepayments.api.c.o(String.valueOf(amount)).c("commit").a(true).b(url).a(currency.toUpperCase()).a(true));

            final String paypalScreen = getString(R.string.screen_payment_paypal);
            Appsee.startScreen(paypalScreen);
        } catch (final com.braintreepayments.api.a.j ex) {
            ex.printStackTrace();
            showPaypalError();
        }
    }

    @Override
    public void showKlarnaCheckout(@NonNull final String url) {
        // Appsee is paused and the container is marked as sensitive before the checkout view is
        // placed in it.
        Appsee.pause();
        Appsee.markViewAsSensitive(klarnaContainer);

        final com.selviren.checkout.a_2 checkout = new com.selviren.checkout.a_2(this);
        checkout.a(url);
        checkout.a(this::handleKlarnaEvent);

        // Existing children are removed first, so a repeated call leaves only the new checkout
        // view in the container.
        klarnaContainer.removeAllViews();
        klarnaContainer.addView(checkout.a());

        final String klarnaScreen = getString(R.string.screen_payment_klarna);
        Appsee.startScreen(klarnaScreen);
    }

    void handleKlarnaEvent(final String name, final JSONObject data) {
        // Only the "complete" event is acted on; other names and the data object are ignored.
        if (name.equals("complete")) {
            presenter.onKlarnaCompleted();
        }
    }

    @Override
    public void showKlarnaContainer() {
        // Fades the Klarna container in and the button container out, then reports the Klarna
        // screen to Appsee.
        switchPaymentView(true);
        final String klarnaScreen = getString(R.string.screen_payment_klarna);
        Appsee.startScreen(klarnaScreen);
    }

    @Override
    public void hideKlarnaCheckout() {
        switchPaymentView(false);
        // The click that opened Klarna removed the button listeners, so they are attached again
        // while the buttons fade back in.
        enableButtons();
    }

    @Override
    public void showComplete() {
        // Listeners are removed so that no payment can start while the next screen opens and this
        // one finishes.
        disableButtons();

        final Intent intent = CompleteActivity.newIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void showKlarnaComplete(@NonNull final String redirectUrl) {
        disableButtons();

        final Intent intent = CompleteKlarnaActivity.newIntent(this, redirectUrl);
        startActivity(intent);

        finish();
    }

    @Override
    public void showAddressError(@NonNull final CompletePayment paymentResult, @NonNull final CompletePaymentError error) {
        disableButtons();
        // Unlike showComplete, this does not finish the activity, so returning from
        // AddressActivity resumes here and onResume re-enables the buttons.
        setContainerDisabled(false);

        final Intent intent = AddressActivity.newIntent(this, paymentResult, error);
        startActivity(intent);
    }

    @Override
    public void showAddress() {
        final Intent intent = AddressActivity.newIntent(this);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPaypalError() {
        enableButtons();

        // Buttons are re-enabled first so a payment can be picked again. The null listener only
        // closes the dialog.
        new AlertDialog.Builder(this).setMessage(strings.paymentError("paypal")).setPositiveButton(strings.common("ok"), null).show();
    }

    @Override
    public void showCompletionError() {
        // Unlike the exception callback further down, this leaves the button listeners and
        // container state as they are.
        new AlertDialog.Builder(this).setMessage(strings.error("payment.completionFailed")).setPositiveButton(strings.common("ok"), null).show();
    }

    @Override
    public void setContainerDisabled(final boolean disabled) {
        ViewUtils.setDisabled(container, disabled);
    }

    @Override
    public void startUploadAnimation() {
        startRocketAnimation();

        // Clouds are added only after the canvas is laid out, because animateCloud needs the
        // canvas width and height for sizes and travel distance.
        ViewUtils.runAfterLayout(animationCanvas, this::addClouds);
    }

    void addClouds() {
        // Ten clouds are created once. Each respawns itself at its animation end until the upload
        // succeeds or the activity is destroyed.
        final int cloudCount = 10;

        for (int i = 0; i < cloudCount; i++) {
            final ImageView cloud = createCloud();
            animateCloud(cloud);
        }
    }

    void animateRocketIfIdle() {
        // One step of the idle loop: each rocket move ends by calling this, which starts another
        // move unless the upload has succeeded.
        if (animationStarted == false) {
            animateRocket();
        }
    }

    @Override
    public void showUploadSuccess() {
        // Set first so that the rocket loop and cloud respawns stop rather than restart on top of
        // the success animation.
        animationStarted = true;

        // hide animation text
        animationTextContainer.animate().alpha(0f).setDuration(200).start();

        // fade out every child except the last three
        final int animatedViewCount = animationCanvas.getChildCount() - 3;
        // createCloud inserts clouds at index 0, so they sit among these first children that fade
        // out and become GONE.
        for (int i = 0; i < animatedViewCount; i++) {
            final View view = animationCanvas.getChildAt(i);
            final HideOnAnimationEnd listener = new HideOnAnimationEnd(view, View.GONE, null);

            view.animate().alpha(0f).setDuration(200).setListener(listener).start();
        }

        // animate sky
        final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
        // Drives updateSkyColor with a fraction from 0 to 1 over 500 ms.
        colorAnimator.addUpdateListener(this::updateSkyColor);
        colorAnimator.start();

        // fade in stars
        stars.setAlpha(0f);
        stars.setVisibility(View.VISIBLE);
        // The stars begin once the sky change is under way: a 500 ms delay, then a 1500 ms
        // fade-in.
        stars.animate().alpha(1f).setDuration(1500).setStartDelay(500).start();

        // send rocket to space direction
        final Point size = new Point();
        // Screen size and the rocket's window position give an X offset toward and past the right
        // edge. For a 1080 px screen, a rocket at x 500 and 100 px wide gives 1080 - 500 + 100 =
        // 680. The Y offset uses integer division, so a height of 1920 gives -480.
        getWindowManager().getDefaultDisplay().getSize(size);

        final int[] location = new int[2];
        rocket.getLocationInWindow(location);
        rocket.animate().translationX(size.x - location[0] + rocket.getWidth()).translationY(-size.y / 4).rotation(45f).setDuration(1000).setInterpolator(new AccelerateInterpolator()).start();

        // move the moon in from above
        final int[] moonPos = new int[2];
        moon.getLocationInWindow(moonPos);

        // Lifting the moon by its own window Y starts it at the top of the window. It then slides
        // back to its layout place while growing from half size to full over 2000 ms. The explicit
        // zero start delay replaces any delay left on the moon's animator.
        moon.setTranslationY(-moonPos[1]);
        moon.setScaleX(0.5f);
        moon.setScaleY(0.5f);
        moon.setVisibility(View.VISIBLE);
        moon.animate().translationY(0f).scaleX(1f).scaleY(1f).setDuration(2000).setStartDelay(0).setInterpolator(new DecelerateInterpolator()).start();

        // show success text
        successTextContainer.setAlpha(0f);
        successTextContainer.setVisibility(View.VISIBLE);
        // The success text fades in after a 1000 ms delay, the same length as the rocket's flight.
        successTextContainer.animate().alpha(1f).setDuration(200).setStartDelay(1000).start();
    }

    void updateSkyColor(final ValueAnimator animator) {
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        final float fraction = animator.getAnimatedFraction();
        // Blends each ARGB channel between the sky and space colours. At fraction 0.5, every
        // channel sits halfway between the two.
        final Integer color = (Integer) evaluator.evaluate(fraction, skyColor, spaceColor);

        animationCanvas.setBackgroundColor(color);
    }

    @Override
    public void showUploadError() {
        // The dialog cannot be cancelled, so the user must choose retry or cancel. It is stored so
        // that onDestroy can dismiss it.
        errorDialog = new AlertDialog.Builder(this).setTitle(strings.upload("content.titleError")).setMessage(strings.upload("content.infoError")).setPositiveButton(strings.common("repeat"), this::onRetryClicked).setNegativeButton(strings.common("cancel"), this::onCancelClicked).setCancelable(false).show();
    }

    void onRetryClicked(final DialogInterface dialog, final int which) {
        presenter.retryUpload();
    }

    void onCancelClicked(final DialogInterface dialog, final int which) {
        presenter.cancelUpload();
    }

    @Override
    public void a(final com.braintreepayments.api.c.q result) {
        // Only results of type l reach the presenter, through onPaypalNonceCreated; any other
        // result is dropped.
        if (result instanceof com.braintreepayments.api.c.l) {
            presenter.onPaypalNonceCreated((com.braintreepayments.api.c.l) result);
        }
    }

    @Override
    public void a(final int errorType) {
        // The errorType code is not used. The container is enabled again and a cancel message is
        // shown.
        setContainerDisabled(false);
        new AlertDialog.Builder(this).setMessage(strings.paymentError("paypalCancel")).setPositiveButton(strings.common("ok"), null).show();
    }

    @Override
    public void a(final Exception exception) {
        // The buttons and the container are both made usable again before the completion-failed
        // message appears.
        enableButtons();
        setContainerDisabled(false);
        new AlertDialog.Builder(this).setMessage(strings.error("payment.completionFailed")).setPositiveButton(strings.common("ok"), null).show();
    }

    private void bindTexts() {
        ((Toolbar) toolbar.findViewById(R.id.title_toolbar)).setTitle(strings.upload("page.title"));
        animationTitle.setText(strings.upload("content.title"));
        animationInfo.setText(strings.upload("content.info"));
        successTitle.setText(strings.upload("content.titleSuccess"));
        successInfo.setText(strings.upload("content.infoSuccess"));
    }

    private void enableButtons() {
        // Buttons are enabled and disabled by attaching or removing click listeners, not by
        // setEnabled, so a disabled button does not change its enabled state.
        paypalButton.setOnClickListener(this::onPaypalClicked);

        for (int i = 0; i < klarnaButtons.size(); i++) {
            klarnaButtons.get(i).setOnClickListener(this::onKlarnaClicked);
        }
    }

    void onPaypalClicked(final View view) {
        // Listeners are removed before the presenter runs, so a second tap while the payment
        // starts does nothing.
        disableButtons();
        presenter.onPaypalClicked();
    }

    void onKlarnaClicked(final View view) {
        disableButtons();
        presenter.onKlarnaClicked();
    }

    private void disableButtons() {
        paypalButton.setOnClickListener(null);

        for (int i = 0; i < klarnaButtons.size(); i++) {
            klarnaButtons.get(i).setOnClickListener(null);
        }
    }

    private void startRocketAnimation() {
        animateRocket();

        // The vector rocket animation runs only on API 23 and up. Below that, the rocket keeps its
        // static image but still wanders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startRocketVectorAnimation();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void startRocketVectorAnimation() {
        final AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) getDrawable(R.drawable.anim_rocket);
        rocket.setImageDrawable(drawable);

        // getDrawable may return null, so starting is guarded; setImageDrawable has already run in
        // either case.
        if (drawable != null) {
            drawable.start();
        }
    }

    private void animateRocket() {
        // Random offsets around the rocket's layout place: X in [-max, max) and Y in half that
        // range. With a max deviation of 40 px, X falls in [-40, 40) and Y in [-20, 20).
        final float deviationX = (float) (rocketMaxDeviation * (Math.random() * 2d - 1d));
        final float deviationY = (float) (rocketMaxDeviation * (Math.random() * 2d - 1d) / 2d);

        // Each move takes one second, and its end calls animateRocketIfIdle, which forms the idle
        // loop.
        rocket.animate().translationX(deviationX).translationY(deviationY).setDuration(1000).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new OnAnimationEnd(() -> animateRocketIfIdle())).start();
    }

    @NonNull
    private ImageView createCloud() {
        final ImageView cloud = new ImageView(this);
        // Picks either cloud drawable with equal odds. Index 0 puts the cloud before the canvas's
        // existing children in drawing order.
        cloud.setImageResource(Math.random() < 0.5 ? R.drawable.cloud0 : R.drawable.cloud1);

        animationCanvas.addView(cloud, 0);

        return cloud;
    }

    private void animateCloud(@NonNull final ImageView cloud) {
        // Layout params exist here only because createCloud has already added the cloud to the
        // canvas, so this must run after createCloud.
        final ViewGroup.LayoutParams layout = cloud.getLayoutParams();
        // Depth in [1, 6) sets both size and speed. Width is cloudMaxSize / depth * 3, so with
        // cloudMaxSize 100 px, depth 1 gives 300 px and depth 5 gives 60 px. Duration is depth *
        // 400 ms, so large clouds cross faster than small ones.
        final float depth = (float) (Math.random() * 5d + 1d);

        layout.width = (int) (cloudMaxSize / depth * 3f);
        layout.height = layout.width;

        cloud.setLayoutParams(layout);

        final int maxOffset = animationCanvas.getWidth() - layout.width;
        // X can reach past both sides by an eighth of the free width. With a 1000 px canvas and a
        // 200 px cloud, maxOffset is 800 and X falls in [-100, 900).
        final int xpos = (int) (Math.random() * maxOffset * 1.25f - maxOffset * 0.125f);

        // Each pass starts just above the top edge and ends at the canvas height, after a random
        // delay of under one second.
        cloud.setTranslationY(-layout.height);
        cloud.setTranslationX(xpos);

        final ViewPropertyAnimator cloudAnimator = cloud.animate().translationY(animationCanvas.getHeight()).setDuration((long) (depth * 400)).setStartDelay((long) (Math.random() * 1000)).setInterpolator(new LinearInterpolator()).setListener(new OnAnimationEnd(() -> startCloudAnimation(cloud)));

        cloudAnimator.start();

        // Storing the animator marks the cloud as live; onDestroy clears the map to stop respawns.
        cloudAnimators.put(cloud, cloudAnimator);
    }

    void startCloudAnimation(@NonNull final ImageView cloud) {
        // A respawn reuses the same view, so clouds are never added twice. It stops once the
        // upload has succeeded or the map has been cleared.
        if (animationStarted == false && cloudAnimators.containsKey(cloud)) {
            animateCloud(cloud);
        }
    }

    private void switchPaymentView(final boolean visible) {
        // The integer alphas 1 and 0 are passed to alpha(float) as full opacity and full
        // transparency.
        final int klarnaAlpha = visible ? 1 : 0;
        final int paypalAlpha = visible ? 0 : 1;

        // Only the view fading out gets a listener that sets it to GONE. The other gets null,
        // which replaces any hide listener left from an earlier switch, so a view fading in is not
        // hidden at the end.
        final HideOnAnimationEnd klarnaListener = visible == false ? new HideOnAnimationEnd(klarnaContainer, View.GONE, null) : null;
        final HideOnAnimationEnd paypalListener = visible ? new HideOnAnimationEnd(buttonsContainer, View.GONE, null) : null;

        if (visible) {
            // The view fading in starts transparent but visible, so the fade can be seen.
            klarnaContainer.setAlpha(0f);
            klarnaContainer.setVisibility(View.VISIBLE);
        } else {
            buttonsContainer.setAlpha(0f);
            buttonsContainer.setVisibility(View.VISIBLE);
        }

        klarnaContainer.animate().alpha(klarnaAlpha).setDuration(getResources().getInteger(R.integer.start_klarna_fade_duration)).setListener(klarnaListener).start();
        buttonsContainer.animate().alpha(paypalAlpha).setDuration(getResources().getInteger(R.integer.start_klarna_fade_duration)).setListener(paypalListener).start();
    }

}
