/*
 * Shows an Instagram image picker that switches among three views as the injected
 * InstagramPresenter directs: a not-connected prompt, a connected image grid, and a
 * no-connectivity notice. onCreate builds a Dagger component from the application's app component
 * and injects presenter, picasso and localizer. onCreateView then binds views, sets localized
 * texts and listeners, and attaches itself to the presenter. Sign-in runs in an embedded WebView,
 * and the token read from the redirect URL's fragment goes to the presenter. The grid exists only
 * after showConnected, so the methods that query or clear the selection check it for null first.
 */
package de.sellato.myposterapp.features.image_picker.instagram.presentation;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.e.a.u;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.image_picker.ImagePickerActivity;
import de.sellato.myposterapp.features.image_picker.ImagePickerView;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageGrid;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageItem;
import de.sellato.myposterapp.shared.BaseFragment;
import de.sellato.myposterapp.shared.localization.StringProvider;
import de.sellato.myposterapp.shared.util.ActivityHelper;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class InstagramFragment extends BaseFragment implements ImagePickerView, InstagramView {

    /**
     * Takes no arguments and sets no arguments bundle, so all setup happens in onCreate and
     * onCreateView.
     */
    public static InstagramFragment newInstance() {
        return new InstagramFragment();
    }

    @Inject
    InstagramPresenter presenter;

    @Inject
    u picasso;

    @Inject
    StringProvider localizer;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, where the bound
     * view fields are cleared.
     */
    private Unbinder unbinder;

    /**
     * Null until showConnected runs; each later showConnected call replaces it with a new grid.
     */
    private ImageGrid imageGrid;

    @BindView(R.id.instagram_not_connected_container)
    View notConnectedContainer;

    @BindView(R.id.instagram_permission_info)
    TextView permissionInfo;

    @BindView(R.id.instagram_button)
    Button button;

    @BindView(R.id.instagram_connected_container)
    FrameLayout connectedContainer;

    @BindView(R.id.instagram_web_view)
    WebView webView;

    @BindView(R.id.no_connectivity_container)
    View noConnectivityContainer;

    @BindView(R.id.no_connectivity_info)
    TextView noConnectivityInfo;

    @BindView(R.id.no_connectivity_button)
    Button retryButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host application to be SellatoApp. Injection must finish here,
        // before onCreateView uses presenter and localizer.
        SellatoApp app = (SellatoApp) getActivity().getApplication();
        DaggerInstagramComponent.builder()
                .appComponent(app.getAppComponent())
                .instagramModule(new InstagramModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_instagram, container, false);
        // Binding has to come before initTexts and initListeners, which write to the bound view
        // fields.
        unbinder = ButterKnife.bind(this, view);

        initTexts();
        initListeners();

        // Attached last, so anything the presenter calls back into finds the texts, listeners and
        // views already set.
        presenter.attachView(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter attached in onCreateView before unbind nulls the view fields.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public boolean hasSelection() {
        return imageGrid != null ? imageGrid.isLoading() : false;
    }

    @Nullable
    @Override
    public c.a.n<String> getSelectedImage() {
        // Returns null when no grid exists yet or no URL is selected; otherwise wraps the selected
        // URL with c.a.n.a. getSelectedImageUrl is read twice, once for the check and once for the
        // value.
        return imageGrid != null && imageGrid.getSelectedImageUrl() != null ? c.a.n.a(imageGrid.getSelectedImageUrl()) : null;
    }

    @Override
    public void clearSelection() {
        if (imageGrid != null) {
            imageGrid.clearAdapterSelection();
        }
    }

    @Override
    public void showNotConnected() {
        // After showNotConnected or showConnected, exactly one of the three containers is visible.
        notConnectedContainer.setVisibility(View.VISIBLE);
        connectedContainer.setVisibility(View.GONE);
        noConnectivityContainer.setVisibility(View.GONE);
    }

    @Override
    public void showConnected() {
        notConnectedContainer.setVisibility(View.GONE);
        connectedContainer.setVisibility(View.VISIBLE);
        noConnectivityContainer.setVisibility(View.GONE);

        // Each connection builds a fresh grid inside connectedContainer. Selection counts go to
        // the host activity, and load-more requests go straight to the presenter.
        imageGrid = new ImageGrid(localizer, picasso, connectedContainer, 20);
        imageGrid.setSelectionListener(this::setPickerState);
        imageGrid.setLoadMoreListener(presenter::loadMoreImages);
    }

    @Override
    public void startAuthentication() {
        // The same redirect URL is filled into the auth URI and later matched against navigations,
        // so both uses stay in step.
        String redirectUrl = getString(R.string.instagram_redirect_url);
        // The auth URI string resource is formatted with the client id and the redirect URL as its
        // two arguments.
        webView.loadUrl(getString(R.string.instagram_auth_uri, getString(R.string.instagram_client_id), redirectUrl));
        webView.getSettings().setJavaScriptEnabled(true);
        // Sees each navigation the WebView offers. Only URLs beginning with the redirect URL are
        // consumed here; returning false lets the WebView load all others itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(redirectUrl)) {
                    // The access token is passed in the URL fragment of the redirect
                    String fragment = Uri.parse(url).getFragment();
                    // Keeps everything after the first "=". A fragment "access_token=abc" yields
                    // "abc"; with no "=", indexOf gives -1 and the whole fragment is used.
                    String token = fragment.substring(fragment.indexOf("=") + 1);

                    // Hides the web view and hands the token to the presenter. Returning true
                    // keeps the WebView from loading the redirect page.
                    webView.setVisibility(View.GONE);
                    presenter.onAccessTokenReceived(token);

                    return true;
                }

                return false;
            }
        });
        // Shown once loading has started and the redirect-catching client is installed.
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showImages(@NonNull List<ImageItem> images) {
        // Replaces the grid content with this list; showConnected must have created the grid
        // first.
        imageGrid.setImages(images);
    }

    @Override
    public void removeImages(@NonNull List<ImageItem> images) {
        imageGrid.appendImages(images);
    }

    @Override
    public void setSelectionEnabled(boolean enabled) {
        if (this.imageGrid != null) {
            this.imageGrid.setLoading(enabled);
        }
    }

    @Override
    public void showNoConnectivity(boolean visible) {
        // Toggles only the no-connectivity container and leaves the other two as they are.
        ViewUtils.setVisible(noConnectivityContainer, visible);
    }

    @Override
    public void showAuthenticationError() {
        // Long toast with the localized message under the key "configurator.authentication".
        Toast.makeText(this.getContext(), localizer.message("configurator.authentication"), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean hasInternetConnection() {
        return ActivityHelper.hasInternetConnection(getContext());
    }

    private void initTexts() {
        permissionInfo.setText(localizer.text("imageUpload.permission"));
        noConnectivityInfo.setText(localizer.message("configurator.loading"));
        button.setText(localizer.buttonText("connect"));
        retryButton.setText(localizer.buttonText("repeat"));
    }

    private void initListeners() {
        // Both clicks go to the presenter: the connect button calls connect and the retry button
        // calls retry.
        button.setOnClickListener(this::onConnectClicked);
        retryButton.setOnClickListener(this::onRetryClicked);
    }

    void onRetryClicked(View view) {
        presenter.retry();
    }

    void onConnectClicked(View view) {
        presenter.connect();
    }

    /**
     * Requires the host activity to be ImagePickerActivity; passes it the grid's selected count.
     */
    private void setPickerState(int count) {
        ((ImagePickerActivity) getActivity()).setSelectedCount(count);
    }
}
