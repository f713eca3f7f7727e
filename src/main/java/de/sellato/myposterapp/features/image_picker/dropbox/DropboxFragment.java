/*
 * Shows the Dropbox tab of the picker in one of three states chosen by the presenter: not
 * connected, a connected image grid, or no connectivity. It also answers the activity's
 * ImagePickerView queries. onCreate injects the presenter; onCreateView binds views, sets texts
 * and click handlers and then attaches the view; onDestroyView detaches it and unbinds. The grid
 * exists only after showImageGrid, so methods that touch it check for null. Selection counts are
 * passed to the host activity, and tapped folders are passed to the presenter.
 */
package de.sellato.myposterapp.features.image_picker.dropbox;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import c.a.n;

import com.e.a.u;

import de.sellato.myposterapp.SellatoApp;
import de.sellato.myposterapp.R;
import de.sellato.myposterapp.features.image_picker.ImagePickerActivity;
import de.sellato.myposterapp.features.image_picker.ImagePickerView;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageFolder;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageGrid;
import de.sellato.myposterapp.features.image_picker.image_grid.ImageItem;
import de.sellato.myposterapp.shared.BaseFragment;
import de.sellato.myposterapp.shared.data.StringProvider;
import de.sellato.myposterapp.shared.util.ViewUtils;

import java.util.List;

public class DropboxFragment
        extends BaseFragment
        implements DropboxView, ImagePickerView {

    @Inject
    DropboxPresenter presenter;
    @Inject
    StringProvider translator;

    @BindView(R.id.dropbox_not_connected_container)
    View notConnectedContainer;
    @BindView(R.id.dropbox_permission_info)
    TextView permissionInfo;
    @BindView(R.id.dropbox_button)
    Button button;
    @BindView(R.id.dropbox_connected_container)
    FrameLayout connectedContainer;
    @BindView(R.id.no_connectivity_container)
    View noConnectivityContainer;
    @BindView(R.id.no_connectivity_info)
    TextView noConnectivityInfo;
    @BindView(R.id.no_connectivity_button)
    Button retryButton;
    /**
     * Null until showImageGrid runs; each later call replaces it with a new instance.
     */
    private ImageGrid imageGrid;
    /**
     * Kept from onCreateView to onDestroyView so the bindings can be released with the view.
     */
    private Unbinder unbinder;

    public static DropboxFragment newInstance() {
        return new DropboxFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate so that presenter and translator are ready before onCreateView uses
        // them.
        DaggerDropboxComponent
                .builder()
                .appComponent(((SellatoApp) getActivity().getApplication()).getAppComponent())
                .module(new DropboxModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_dropbox, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupTexts();
        setupClickListeners();
        // Attaching comes after binding, so any state the presenter pushes right away lands on
        // views that are already bound.
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unbinding, so it stops calling the show methods before
        // their view fields become null.
        presenter.detachView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public boolean hasSelection() {
        // Without a grid this is false and the activity closes on back; otherwise the presenter
        // decides whether it handled the press.
        return imageGrid != null && presenter.onBackPressed();
    }

    @Nullable
    @Override
    public n<String> getFileLinks() {
        // Returns null when there is no grid or no selected URL, which makes the activity cancel.
        // Otherwise the grid shows loading and the downloaded path gets a "file:" prefix, so
        // "/x/a.jpg" becomes "file:/x/a.jpg".
        if (imageGrid != null && imageGrid.getSelectedImageUrl() != null) {
            imageGrid.setLoading(true);
            return presenter
                    .downloadImage(imageGrid.getSelectedImageUrl())
                    .b(c.a.g.a_2.b())
                    .a(c.a.a.b.a_2.a())
                    .b(path -> "file:" + path);
        }
        return null;
    }

    @Override
    public void clearImages() {
        if (imageGrid != null) {
            imageGrid.clearAdapterSelection();
        }
    }

    @Override
    public void showNotConnected() {
        notConnectedContainer.setVisibility(View.VISIBLE);
        connectedContainer.setVisibility(View.GONE);
        noConnectivityContainer.setVisibility(View.GONE);
    }

    @Override
    public void showImageGrid(@NonNull com.dropbox.core.e.a_2 client) {
        // imageLoader is built from a DropboxDownloader for client before the grid that uses it is
        // created.
        final u imageLoader = new u.a_2(getContext())
                .a(new DropboxDownloader(client))
                .a();
        notConnectedContainer.setVisibility(View.GONE);
        connectedContainer.setVisibility(View.VISIBLE);
        noConnectivityContainer.setVisibility(View.GONE);
        // A new grid with fresh listeners is created on every call, so any earlier grid's
        // selection is not kept.
        imageGrid = new ImageGrid(translator, imageLoader, connectedContainer);
        imageGrid.setSelectionListener(this::setActivitySelectedCount);
        imageGrid.setDetailListener(this::onImageSelected);
    }

    @Override
    public void startDropboxLogin() {
        com.dropbox.core.android.a_2.a(getContext(), getString(R.string.dropbox_app_key));
    }

    @Override
    public void showImages(@NonNull List<ImageItem> images) {
        // showImageGrid must have run first, because imageGrid is used here without a null check.
        imageGrid.setImages(images);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The null check lets the presenter report loading before the grid exists.
        if (imageGrid != null) imageGrid.setLoading(isLoading);
    }

    @Override
    public void setNoConnectivityVisible(boolean visible) {
        ViewUtils.setVisible(noConnectivityContainer, visible);
    }

    private void setupTexts() {
        permissionInfo.setText(translator.getString("imageUpload.permission"));
        noConnectivityInfo.setText(translator.getText("configurator.loading"));
        button.setText(translator.getAction("connect"));
        retryButton.setText(translator.getAction("repeat"));
    }

    private void setupClickListeners() {
        button.setOnClickListener(ConnectClickListener.create(this));
        retryButton.setOnClickListener(RetryClickListener.create(this));
    }

    /**
     * The View argument is not used; the tap is only passed on to the presenter.
     */
    void onRetryClicked(View view) {
        presenter.retry();
    }

    void onConnectClicked(View view) {
        presenter.connect();
    }

    private void setActivitySelectedCount(int count) {
        // The cast requires this fragment to be hosted by ImagePickerActivity.
        ImagePickerActivity activity = (ImagePickerActivity) getActivity();
        activity.setSelectedCount(count);
    }

    /**
     * Tapping a folder opens it through the presenter instead of selecting it.
     */
    private void onImageSelected(@NonNull ImageFolder imageFolder) {
        presenter.openFolder(imageFolder);
    }
}
