/*
 * A RecyclerView adapter for searching apps by name. It keeps the full list and a separate list of
 * the apps on screen. The filter runs a case-insensitive substring match on app titles and
 * replaces the on-screen list with the matches. reset restores the full list. Each row is an icon
 * that launches its app when tapped.
 */
package com.alretra.launcher3.applib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.elsanor.launcherios.pro.R;
import com.alretra.launcher3.AppInfo;
import com.alretra.launcher3.BubbleTextView;
import com.alretra.launcher3.Launcher;

import java.util.ArrayList;
import java.util.Iterator;

public class AppLibSearchAdapter extends RecyclerView.Adapter<AppLibSearchAdapter.SearchItemHolder>  implements Filterable {
    /**
     * The full list to search. The adapter keeps a reference to the caller's list rather than a
     * copy.
     */
    private final ArrayList<AppInfo> mData;
    private final Launcher mLauncher;
    /**
     * The apps on screen, starting as a copy of the full list; getItemCount and binding read only
     * this list.
     */
    private final ArrayList<AppInfo> contentData;
    private final LayoutInflater inflater;

    public AppLibSearchAdapter(ArrayList<AppInfo> arrayList, Context context) {
        mData = arrayList;
        contentData = new ArrayList();
        contentData.addAll(arrayList);
        mLauncher = Launcher.getLauncher(context);
        inflater = LayoutInflater.from(context);
    }

    public Filter getFilter() {
        return searched_Filter;
    }

    private Filter searched_Filter = new Filter() {
        // An empty or null query returns every app. A space-only query is non-empty but trims to
        // an empty string, which every title contains, so it also returns every app.
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<AppInfo> arrayList = new ArrayList<>();
            if (charSequence != null) {
                if (charSequence.length() != 0) {
                    String lowerCase = charSequence.toString().toLowerCase().trim();
                    Iterator iterator = mData.iterator();
                    while (iterator.hasNext()) {
                        AppInfo appInfo = (AppInfo) iterator.next();
                        if (appInfo.title.toString().toLowerCase().contains(lowerCase)) {
                            arrayList.add(appInfo);
                        }
                    }
                    Filter.FilterResults filterResults = new Filter.FilterResults();
                    filterResults.values = arrayList;
                    return filterResults;
                }
            }
            arrayList.addAll(mData);
            Filter.FilterResults filterResults2 = new Filter.FilterResults();
            filterResults2.values = arrayList;
            return filterResults2;
        }

        // Replaces the shown list with the filter's result and redraws every row.
        protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            contentData.clear();
            contentData.addAll((ArrayList<AppInfo>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    class SearchItemHolder extends RecyclerView.ViewHolder {
        BubbleTextView appIcon;

        public SearchItemHolder(View view) {
            super(view);
            appIcon = (BubbleTextView) view.findViewById(R.id.app_icon);
            int dimensionPixelSize = view.getResources().getDimensionPixelSize(R.dimen.search_icon_size);
            appIcon.setIconSize(dimensionPixelSize);
        }
    }

    public int getItemCount() {
        return contentData.size();
    }

    /**
     * Returns the first shown position whose title starts with the given character after
     * upper-casing. It returns -1 if no title matches, or if it reaches an empty or null title
     * before finding a match.
     */
    public int getPositionForSection(char c) {
        for (int i = 0; i < getItemCount(); i++) {
            CharSequence charSequence = contentData.get(i).title;
            if (charSequence == null || charSequence.length() == 0) {
                return -1;
            }
            if ((char) charSequence.toString().toUpperCase().charAt(0) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The click handler launches through the row's icon view, which applyFromApplicationInfo has
     * just filled with this app.
     */
    public void onBindViewHolder(SearchItemHolder searchItemHolder, final int i) {
        final AppInfo info = contentData.get(i);
        searchItemHolder.appIcon.applyFromApplicationInfo(info);
        searchItemHolder.appIcon.setOnClickListener(view -> mLauncher.startAppShortcutOrInfoActivity(searchItemHolder.appIcon));
    }

    public SearchItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.app_lib_search_icon, viewGroup, false);
        return new SearchItemHolder(inflate);
    }

    /**
     * Drops any filter result and shows the full list again.
     */
    public void reset() {
        contentData.clear();
        contentData.addAll(mData);
        notifyDataSetChanged();
    }
}
