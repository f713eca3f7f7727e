/*
 * Shows the Facebook source of the image picker and puts its photos into a grid. onCreate injects
 * the presenter, string provider and image loader. onCreateView binds the views, sets up a hidden
 * Facebook login button that asks for the "user_photos" read permission, fills in the texts and
 * click listeners, and then attaches the fragment to the presenter. A login result reaches
 * onActivityResult and goes on to callbackManager, which calls LoginCallback and so
 * presenter.onLoginSuccess. The FacebookView methods switch between the not-connected, connected
 * and no-connectivity containers. The ImageGrid exists only after showConnected, so selection
 * queries return false or null until then.
 */
package de.sellato.myposterapp.features.image_picker.facebook.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.a.n;

import com.e.a.u;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.image_picker.ImagePickerActivity;
import de.sellato.myposterapp.features.image_picker.ImagePickerView;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageFolder;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageGrid;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageItem;
import de.sellato.myposterapp.shared.BaseFragment;
import de.sellato.myposterapp.shared.translation.StringProvider;
import de.sellato.myposterapp.shared.util.ActivityHelper;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class FacebookFragment extends BaseFragment implements ImagePickerView, FacebookView {
    public static FacebookFragment newInstance() {
        return new FacebookFragment();
    }

    /**
     * Injected in onCreate, so it is set before onCreateView attaches the view and before any
     * click can reach it.
     */
    @Inject FacebookPresenter presenter;

    @BindView(R.id.facebook_not_connected_container) View notConnectedContainer;
    @BindView(R.id.facebook_connected_container) FrameLayout connectedContainer;
    @BindView(R.id.no_connectivity_container) View noConnectivityContainer;
    @BindView(R.id.facebook_permission_info) TextView permissionInfo;
    @BindView(R.id.no_connectivity_info) TextView noConnectivityInfo;
    @BindView(R.id.facebook_login_button) LoginButton loginButton;
    @BindView(R.id.no_connectivity_button) Button retryButton;
    @BindView(R.id.facebook_button) Button button;

    private Unbinder unbinder;
    private CallbackManager callbackManager;
    private ImageGrid imageGrid;

    @Inject StringProvider translator;
    @Inject u picasso;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injection runs in onCreate, while getActivity() is attached, so that presenter,
        // translator and picasso are ready for onCreateView; the FacebookModule gets this fragment
        // as its view.
        FacebookComponent
            .builder()
            .appComponent(((SellatoApp) getActivity().getApplication()).getAppComponent())
            .facebookModule(new FacebookModule(this))
            .build()
            .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_facebook, container, false);
        unbinder = ButterKnife.bind(this, view);

        // A new CallbackManager is made each time the view is created; onActivityResult forwards
        // to it, and that is how the login result reaches LoginCallback.
        callbackManager = CallbackManager.Factory.create();
        loginButton.setReadPermissions("user_photos");
        // With setFragment the login button starts its activity from this fragment, so the result
        // comes back through this fragment's onActivityResult.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new LoginCallback());

        setupTexts();
        setupClickListeners();

        // Attached last, after binding, texts and listeners, so every view field exists before the
        // presenter can call back.
        presenter.attachView(this);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unbind nulls the view fields, so it no longer holds
        // this view once those fields are cleared.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override public boolean hasSelection() {
        // Stays false until showConnected has created the grid, whatever the presenter reports.
        return imageGrid != null && presenter.hasSelection();
    }

    /**
     * Returns null, not an empty value, when there is no grid or nothing is selected, so callers
     * must check for null.
     */
    @Nullable @Override public n<String> getSelectedImageUrl() {
        return imageGrid != null && imageGrid.getSelectedImageUrl() != null
                ? n.a(imageGrid.getSelectedImageUrl())
                : null;
    }

    @Override public void clearSelection() {
        if (imageGrid != null) {
            imageGrid.clearAdapterSelection();
        }
    }

    @Override public void showNotConnected() {
        notConnectedContainer.setVisibility(View.VISIBLE);
        connectedContainer.setVisibility(View.GONE);
        noConnectivityContainer.setVisibility(View.GONE);
    }

    @Override public void showConnected() {
        notConnectedContainer.setVisibility(View.GONE);
        connectedContainer.setVisibility(View.VISIBLE);
        noConnectivityContainer.setVisibility(View.GONE);

        // Each call builds a new ImageGrid in connectedContainer and replaces the reference;
        // selection states (1 or 0) go to the activity and folder clicks go to the presenter.
        imageGrid = new ImageGrid(translator, picasso, connectedContainer);
        imageGrid.setSelectionListener(this::setSelectedCount);
        imageGrid.setDetailListener(this::onImageSelected);
    }

    /**
     * Needs showConnected to have run first, because imageGrid is used here without a null check;
     * the same holds for addImage.
     */
    @Override public void showImages(@NonNull List<ImageItem> items) {
        imageGrid.setImages(items);
    }

    @Override public void addImage(@NonNull ImageItem item) {
        imageGrid.addImage(item);
    }

    /**
     * May be called before the grid exists, and does nothing in that case.
     */
    @Override public void setLoading(boolean loading) {
        if (imageGrid != null) {
            imageGrid.setLoading(loading);
        }
    }

    @Override public void showNoConnectivity(boolean visible) {
        // Changes only the no-connectivity container; the other two containers keep their
        // visibility.
        ViewUtils.setVisible(noConnectivityContainer, visible);
    }

    @Override public boolean isConnected() {
        return ActivityHelper.isNetworkAvailable(getContext());
    }

    private void setupTexts() {
        // Every label comes from the translator by key, so the wording depends on the loaded
        // translations.
        permissionInfo.setText(translator.getText("imageUpload.permission"));
        button.setText(translator.getButtonText("connect"));
        noConnectivityInfo.setText(translator.getInfoText("configurator.loading"));
        retryButton.setText(translator.getButtonText("repeat"));
    }

    private void setupClickListeners() {
        button.setOnClickListener(this::onConnectClick);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    // The visible button forwards to the hidden Facebook login button.
    void onConnectClick(View view) {
        loginButton.performClick();
    }

    void onRetryClick(View view) {
        // Retry goes straight to the presenter's image loading and does not change any visibility
        // here.
        presenter.loadImages();
    }

    /**
     * Gets the grid's selection state (1 after selecting, 0 after deselecting), not a running
     * total; the cast needs the host activity to be an ImagePickerActivity.
     */
    private void setSelectedCount(int count) {
        ((ImagePickerActivity) getActivity()).setSelectedCount(count);
    }

    /**
     * When this runs, the grid has already turned its progress indicator on for the opened folder.
     */
    private void onImageSelected(@NonNull ImageFolder imageFolder) {
        presenter.onImageSelected(imageFolder);
    }

    // Only a successful login is handled; cancel and error are ignored.
    private class LoginCallback implements FacebookCallback<LoginResult> {
        @Override public void onSuccess(LoginResult loginResult) {
            presenter.onLoginSuccess();
        }

        @Override public void onCancel() {

        }

        @Override public void onError(FacebookException error) {

        }
    }
}
