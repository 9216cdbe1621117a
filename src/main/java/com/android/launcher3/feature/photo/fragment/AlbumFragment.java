/*
 * Lists photo albums from the activity-scoped PhotoSelectViewModel and writes the tapped album's
 * name back to it as the selected album. onCreateView fetches the view model and builds the
 * adapter, then onViewCreated starts observing albums, so the adapter exists before the first
 * album list arrives. When the list comes back empty without media read permission, a message and
 * an access button lead to the app's settings page, and resuming afterwards reloads photos.
 */
package com.android.launcher3.feature.photo.fragment;

import screen.ScreenAware;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.feature.photo.PhotoSelectViewModel;
import com.android.launcher3.feature.photo.adapters.AlbumAdapter;
import com.android.launcher3.feature.photo.model.ItemAlbum;

import ads.AdManagerProvider;

import java.util.List;
import java.util.Optional;

public class AlbumFragment extends Fragment implements ScreenAware {
    private PhotoSelectViewModel mViewModel;

    private AlbumAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private TextView mEmptyText;
    private TextView mAccessButton;
    private TextView mNoPermission;

    // Set when the user was sent to the app settings to grant access
    private boolean mReloadOnResume = false;

    private void initViews(View root) {
        final Context ctx = getContext();
        // Without an attached context nothing is set up, including the adapter.
        if (ctx == null) {
            return;
        }

        mRecyclerView = root.findViewById(R.id.selectorRecyclerView);
        mEmptyText = root.findViewById(R.id.selectorEmpty);
        mAccessButton = root.findViewById(R.id.selectorAccess);
        mNoPermission = root.findViewById(R.id.selectorNoPermission);

        final int widthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
        // Uses the view model's current width when it has one and the screen width in pixels
        // otherwise, e.g. 1080 on a 1080-pixel-wide display before any width is published.
        final int contentWidth = mViewModel.getContentWidth().getValue()
                != null ? mViewModel.getContentWidth().getValue() : widthPixels;

        mAdapter = new AlbumAdapter(ctx, item -> onAlbumSelected(item), contentWidth);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // Later width changes are pushed to the adapter for as long as this view lives.
        mViewModel.getContentWidth().observe(getViewLifecycleOwner(), width -> updateContentWidth(width));

        mAccessButton.setOnClickListener(this::onAccessClick);
    }

    private void observeAlbums() {
        // Tied to the view lifecycle, so each new view gets its own observer and the old one is
        // removed when its view is destroyed.
        mViewModel.getAlbum().observe(getViewLifecycleOwner(), items -> onAlbumsLoaded(items));
    }

    private void updateContentWidth(int w) {
        mAdapter.setContentWidth(w);
    }

    private void showPermissionSettings(FragmentActivity activity) {
        Toast.makeText(
                activity,
                R.string.toast_permission_trail, Toast.LENGTH_LONG
        ).show();

        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);

        // Calls skipNextShow on the app-open manager before the app leaves for the settings
        // screen.
        AdManagerProvider.getInstance().getAppOpenManager().skipNextShow();

        activity.startActivity(intent);
        // onResume reads this flag when the user comes back from settings.
        mReloadOnResume = true;
    }

    private void onAccessClick(View v) {
        Optional.ofNullable(getActivity()).ifPresent(t -> showPermissionSettings(t));
    }

    private void updateEmptyState(List<ItemAlbum> items, Context ctx) {
        if (items.isEmpty()) {
            // Picks READ_MEDIA_IMAGES when Utilities.ATLEAST_T is true and READ_EXTERNAL_STORAGE
            // otherwise.
            final String permission = Utilities.ATLEAST_T
                    ? Manifest.permission.READ_MEDIA_IMAGES
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            final boolean hasPermission = ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED;
            // Empty because access is missing: hide the empty text, show the no-permission message
            // and access button, and return so the hiding below does not undo that.
            if (!hasPermission) {
                mEmptyText.setVisibility(View.INVISIBLE);
                mNoPermission.setVisibility(View.VISIBLE);
                mAccessButton.setVisibility(View.VISIBLE);
                return;
            } else {
                mEmptyText.setVisibility(View.VISIBLE);
            }
        } else {
            mEmptyText.setVisibility(View.INVISIBLE);
        }

        // Reached for an empty list with permission granted or for a non-empty list; both cases
        // hide the permission prompt.
        mNoPermission.setVisibility(View.INVISIBLE);
        mAccessButton.setVisibility(View.INVISIBLE);
    }

    private void onAlbumsLoaded(List<ItemAlbum> albums) {
        // Each update is appended to the adapter, so albums from earlier updates stay in the list.
        mAdapter.addItems(albums);

        // The empty state is only updated while a context is attached.
        Optional.ofNullable(getContext()).ifPresent(c -> updateEmptyState(albums, c));
    }

    private void onAlbumSelected(ItemAlbum item) {
        // Only the album name is stored as the shared selection.
        mViewModel.setSelectedAlbum(item.getAlbum());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logScreenView();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // Scoped to the host activity, so fragments of that activity get the same view model
        // instance and see each other's selections.
        mViewModel = new ViewModelProvider(getActivity(), PhotoSelectViewModel.Companion.getFactory())
                .get(PhotoSelectViewModel.class);

        final View root = inflater.inflate(R.layout.fragment_album, container, false);
        // Builds the adapter before onViewCreated starts observing albums.
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mReloadOnResume) {
            // Reloads once after the settings detour, then clears the flag so ordinary resumes do
            // not reload.
            mViewModel.loadPhotos();
            mReloadOnResume = false;
        }
    }

    @Override
    public String getScreen() {
        return "album_page";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        observeAlbums();
    }
}
