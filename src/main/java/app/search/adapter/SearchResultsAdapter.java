/*
 * Builds the search page as one list of mixed rows, chosen by each SearchItem's type: section
 * titles, an app-suggestion grid, a contacts list, action entries, empty placeholders and a native
 * ad slot. setItems sets the row layout and redraws everything. setSuggestions and setContacts
 * keep their own lists and redraw only the row that shows them, at a fixed position, and only when
 * the new data differs. The suggestion and contacts rows each host a nested adapter,
 * SuggestionAdapter and ContactSearchAdapter, fed from those lists at bind time. Action rows and
 * the contacts permission flow report back through SearchActionListener.
 */
package app.search.adapter;

import screen.ScreenAware;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdManagerProvider;
import ads.banner.BannerConfig;
import ads.banner.BannerDisplayMode;
import ads.banner.BannerSize;

import app.ads.NativeSettingsIds;
import app.items2.FirstTypeItem;
import app.items2.LabeledItem;
import app.items2.SearchItem;
import app.items2.SecondTypeItem;
import app.items2.TextItem;
import app.search.ContactModel;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.Utilities;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchResultsAdapter extends RecyclerView.Adapter implements ScreenAware {

    /**
     * Guards the compare-and-copy in setContacts and setSuggestions, so two calls cannot
     * interleave between the change check and the list replacement. setItems does not take it.
     */
    private final Object lock = new Object();
    /**
     * Row descriptors. Each entry is cast to SearchItem, and its type picks the view holder.
     */
    List items = new ArrayList();

    List contacts = new ArrayList();
    List suggestions = new ArrayList();
    Launcher launcher;

    /**
     * Contacts permission as seen on the last contactsChanged call. It is null until the first
     * call, which therefore always reports a change. bindContacts treats anything other than TRUE
     * as not granted.
     */
    Boolean contactsPermissionGranted = null;
    /**
     * Holds the device profile's cellSize. Here it only scales the corner radius of the
     * suggestions background.
     */
    int columnCount;
    /**
     * Icon size in pixels; action row icons use half of it.
     */
    int itemSize;
    private final boolean fullSearch;
    private final SearchActionListener listener;
    /**
     * Read once at construction. It moves the fixed positions that setContacts and setSuggestions
     * redraw down by one.
     */
    private final boolean useFeatureFlag;

    public SearchResultsAdapter(Launcher launcher, SearchActionListener actionListener, boolean fullSearch) {
        this.fullSearch = fullSearch;
        this.launcher = launcher;
        items.clear();
        columnCount = this.launcher.getDeviceProfile().cellSize;
        itemSize = this.launcher.getDeviceProfile().iconSizePx;
        this.listener = actionListener;
        this.useFeatureFlag = NativeSettingsIds.isEnabled();
    }

    /**
     * The LabeledItem's count field holds a drawable resource id that is both the row's icon and
     * the key for which listener callback runs. Ids other than the three checked do nothing.
     */
    private void onActionClicked(SearchItem item, View view) {
        int id = ((LabeledItem) item).count;
        if (id == R.drawable.ic_baseline_delete_forever_24) {
            listener.onRemoveAction();
        } else if (id == R.drawable.ic_baseline_add_24) {
            listener.onAddAction();
        } else if (id == R.drawable.ic_baseline_clear_24) {
            listener.onDismissAction();
        }
    }

    /**
     * Compares entries by position using the flattened getTargetComponent(). A pair is skipped when either
     * entry or its target component is null, so [A, null] against [A, B] counts as unchanged.
     */
    private boolean suggestionsChanged(List others) {
        if (others.size() != suggestions.size()) {
            return true;
        }
        for (int i = 0; i < others.size(); i++) {
            if (others.get(i) != null && ((ItemInfo) others.get(i)).getTargetComponent() != null
                    && suggestions.get(i) != null
                    && ((ItemInfo) suggestions.get(i)).getTargetComponent() != null) {
                String other = ((ItemInfo) others.get(i))
                        .getTargetComponent().flattenToString();
                String current = ((ItemInfo) suggestions.get(i))
                        .getTargetComponent().flattenToString();
                if (!other.equals(current)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the current permission state and stores it before any return, so a size mismatch still
     * updates it. The result is a change when the sizes differ, when the permission differs from
     * the last call, or when any aligned pair of non-null ids differs. For example, the same two
     * contacts with permission going from false to true count as a change. Pairs with a null entry
     * or a null id are skipped.
     */
    private boolean contactsChanged(List others) {
        boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(launcher, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        boolean sameGrant = Objects.equals(granted, contactsPermissionGranted);
        contactsPermissionGranted = granted;

        if (others.size() != contacts.size()) {
            return true;
        }

        boolean sameModels = true;
        for (int i = 0; i < others.size(); i++) {
            if (others.get(i) != null && ((ContactModel) others.get(i)).getContactId() != null
                    && contacts.get(i) != null
                    && ((ContactModel) contacts.get(i)).getContactId() != null) {
                String other = ((ContactModel) others.get(i))
                        .getContactId();
                String current = ((ContactModel) contacts.get(i))
                        .getContactId();
                if (!other.equals(current)) {
                    sameModels = false;
                    break;
                }
            }
        }
        boolean sameState = sameGrant && sameModels;
        return !sameState;
    }

    /**
     * The list given to setItems must put the contacts row at index 4 when the flag is on and at 5
     * when it is off, since only that index is redrawn. An unchanged list leaves the row alone.
     */
    public void setContacts(List contacts) {
        synchronized (lock) {
            if (contactsChanged(contacts)) {
                this.contacts.clear();
                this.contacts.addAll(contacts);
                // notify the contacts row
                notifyItemChanged(useFeatureFlag ? 4 : 5);
            }
        }
    }

    /**
     * The suggestions row must sit at index 1 with the flag on and at 2 with it off. The same
     * suggestions arriving again cause no redraw.
     */
    public void setSuggestions(List suggestions) {
        synchronized (lock) {
            if (suggestionsChanged(suggestions)) {
                this.suggestions.clear();
                this.suggestions.addAll(suggestions);
                // notify the suggestions row
                notifyItemChanged(useFeatureFlag ? 1 : 2);
            }
        }
    }

    /**
     * Replaces the rows wholesale without touching contacts or suggestions. Those keep their last
     * values and are bound into their rows again when the rows are redrawn.
     */
    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's live list, not a copy.
     */
    public List getSuggestions() {
        return suggestions;
    }

    public List getContacts() {
        return contacts;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's own type code, which onCreateViewHolder maps to a layout.
        return ((SearchItem) items.get(position)).getType();
    }

    @Override
    public Context getContext() {
        return launcher;
    }

    @Override
    public String getScreen() {
        return "search_page";
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 is a title, 1 the suggestion grid, 2 the contacts list, 4 an empty placeholder
        // and 5 the ad container. Type 3 and every other value fall through to the action row
        // layout.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title, parent, false);
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // The params are GridLayoutManager ones only when the parent uses a grid layout
                // manager. They are then set to the parent's full width with wrapped height.
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    ((GridLayoutManager.LayoutParams) lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((GridLayoutManager.LayoutParams) lp).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(lp);
                }
                return new TitleViewHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_suggestions, parent, false);
                lp = view.getLayoutParams();
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    ((GridLayoutManager.LayoutParams) lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((GridLayoutManager.LayoutParams) lp).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(lp);
                }
                return new SuggestionsViewHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contacts, parent, false);
                lp = view.getLayoutParams();
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    ((GridLayoutManager.LayoutParams) lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((GridLayoutManager.LayoutParams) lp).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(lp);
                }
                return new ContactsViewHolder(view);

            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_nullable, parent, false);
                lp = view.getLayoutParams();
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    ((GridLayoutManager.LayoutParams) lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((GridLayoutManager.LayoutParams) lp).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(lp);
                }
                return new EmptyViewHolder(view);
            case 5:

                // The ad slot is a bare FrameLayout built in code, and SearchPageViewHolder sets
                // its padding and params.
                return new SearchPageViewHolder(new FrameLayout(launcher));
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_app, parent, false);
                lp = view.getLayoutParams();
                if (lp instanceof GridLayoutManager.LayoutParams) {
                    ((GridLayoutManager.LayoutParams) lp).width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((GridLayoutManager.LayoutParams) lp).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(lp);
                }
                return new AppItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderRaw, int position) {
        // Each branch below binds only when the holder class and the item class agree. A
        // mismatched pair leaves the holder as it was.
        SearchItem item = (SearchItem) items.get(position);

        if (holderRaw instanceof TitleViewHolder && item instanceof TextItem) {
            TitleViewHolder holder = (TitleViewHolder) holderRaw;
            holder.titleView.setText(((TextItem) item).text);
        }

        if (holderRaw instanceof SuggestionsViewHolder && item instanceof FirstTypeItem) {
            SuggestionsViewHolder holder = (SuggestionsViewHolder) holderRaw;
            // The suggestion and contacts rows ignore the item's contents and bind from the
            // adapter's own lists.
            holder.bindSuggestions(suggestions);
        }
        if (holderRaw instanceof ContactsViewHolder && item instanceof SecondTypeItem) {
            ContactsViewHolder holder = (ContactsViewHolder) holderRaw;
            holder.bindContacts(contacts);
        }

        if (holderRaw instanceof AppItemViewHolder && item instanceof LabeledItem) {
            AppItemViewHolder holder = (AppItemViewHolder) holderRaw;
            holder.iconView.setImageResource(((LabeledItem) item).count);
            holder.labelView.setText(((LabeledItem) item).label);
            // A new listener is set on every bind, so a recycled row acts on the item it now
            // shows.
            holderRaw.itemView.setOnClickListener(v -> onActionClicked(item, v));
        }
        if (holderRaw instanceof SearchPageViewHolder) {
            SearchPageViewHolder holder = (SearchPageViewHolder) holderRaw;
            // The ad is rendered again on every bind of this row.
            holder.showAd();
        }
    }

    /**
     * In this adapter, onEditAction is called after the contacts permission is granted. The other
     * three callbacks come from action rows.
     */
    public interface SearchActionListener {
        void onRemoveAction();

        void onEditAction();

        void onAddAction();

        void onDismissAction();
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.search_title);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class AppItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;

        public AppItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_search_icon);
            labelView = itemView.findViewById(R.id.item_search_label);
            // Halves the icon size, so 96 px gives 48 px icons.
            iconView.getLayoutParams().width = itemSize / 2;
            iconView.getLayoutParams().height = itemSize / 2;
        }
    }

    class SuggestionsViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recycler;
        SuggestionAdapter adapter;
        TextView emptyView;
        public SuggestionsViewHolder(View itemView) {
            super(itemView);
            DeviceProfile deviceProfile = launcher.getDeviceProfile();
            emptyView = itemView.findViewById(R.id.search_suggestions_empty);
            recycler = itemView.findViewById(R.id.search_items_suggestions);
            // The grid's span count is the column count from the device profile's inv settings.
            recycler.setLayoutManager(new GridLayoutManager(launcher, deviceProfile.inv.numColumns));
            adapter = new SuggestionAdapter(launcher);
            recycler.setAdapter(adapter);
            // The translucent rounded background gets a corner radius of 24 percent of cellSize,
            // so 100 px gives 24 px.
            Drawable d = Utilities.createRoundedDrawable(Color.parseColor("#4DCCCCCC"), SearchResultsAdapter.this.columnCount * 0.24f);
            recycler.setBackground(d);
            // Bottom padding is 85% of getBottomPadding(), truncated, e.g. 100 gives 85.
            recycler.setPadding(recycler.getPaddingLeft(), recycler.getPaddingTop(), recycler.getPaddingRight(), (int) (deviceProfile.getBottomPadding() * 0.85f));
        }

        /**
         * An empty list hides the grid and shows the empty text. INVISIBLE keeps the grid's space
         * in the layout.
         */
        public void bindSuggestions(List suggestions) {
            adapter.setItems(suggestions);
            recycler.setVisibility(suggestions.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            emptyView.setVisibility(suggestions.size() == 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {

        TextView emptyText;
        View permissionView;
        RecyclerView recycler;
        ContactSearchAdapter adapter;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.search_contacts_empty);
            permissionView = itemView.findViewById(R.id.search_contacts_permission);
            recycler = itemView.findViewById(R.id.search_contacts);
            recycler.setLayoutManager(new LinearLayoutManager(launcher, LinearLayoutManager.VERTICAL, false));
            adapter = new ContactSearchAdapter(launcher);
            recycler.setAdapter(adapter);
            permissionView.setOnClickListener(this::onPermissionClick);
        }

        private void onPermissionClick(View view) {
            requestContactsPermission(launcher);
        }

        /**
         * Permission counts as granted only when the last contactsChanged saw TRUE; null, meaning
         * never checked, shows the permission prompt. With permission and an empty list, the empty
         * text is shown. With results, the list is shown and the text hidden. The nested adapter
         * gets the list in every case.
         */
        public void bindContacts(List c) {
            if (Boolean.TRUE.equals(contactsPermissionGranted)) {
                permissionView.setVisibility(View.GONE);
                if (c.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setTextColor(Color.WHITE);
                    emptyText.setText(R.string.abc_is_empty_title);
                } else {
                    recycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }
            } else {
                recycler.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                permissionView.setVisibility(View.VISIBLE);
            }
            adapter.setItems(c);
        }

        /**
         * Asks for READ_CONTACTS through Dexter. On grant the host is told through onEditAction.
         * When a rationale should be shown, the app's details page in system settings is opened
         * instead.
         */
        void requestContactsPermission(Launcher launcher) {
            logEvent("click", "permission");

            Dexter.withContext(launcher)
                    .withPermission(Manifest.permission.READ_CONTACTS)
                    .withListener(new PermissionListener() {

                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            logEvent("click", "grant");
                            listener.onEditAction();
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                            logEvent("click", "deny");
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", launcher.getPackageName(), null);
                            intent.setData(uri);
                            launcher.startActivitySafely(emptyText, intent, null);
                        }
                    }).check();
        }
    }

    class SearchPageViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout container;

        /**
         * Sets 5dp top and bottom padding and full-width, wrapped-height params once here, since
         * the container is created in code and has no inflated params.
         */
        public SearchPageViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
            Resources resources = launcher.getResources();
            int px5 = resources.getDimensionPixelSize(R.dimen.padding_5dp);

            container.setPadding(0, px5, 0, px5);
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
        }

        void showAd() {
            // Fetches the cached native manager keyed "search-page" and renders it into the
            // container with the "list" layout. fullSearch picks SEARCH_FULL_CLICK, otherwise
            // SEARCH.
            AdManagerProvider.getInstance()
                    .getCachedNativeManager("search-page")
                    .renderLayout(container, new BannerConfig.BannerConfigBuilder()
                    .setBorderColor(Color.parseColor("#4DEEEEEE"))
                    .setShowDivider(true)
                    .setStrokeColor(getContext().getColor(R.color.design_default_color_background))
                    .setBackgroundColor(Color.WHITE)
                    .setTextColor(Color.WHITE)
                    .setSize(fullSearch ?
                            BannerSize.SEARCH_FULL_CLICK : BannerSize.SEARCH)
                    .setVisibility(BannerDisplayMode.SHOW_CROSS)
                    .build(), "list");

        }
    }
}
