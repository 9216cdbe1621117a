/*
 * Shows suggested apps as launcher icons in the grid hosted by the search page's suggestion row.
 * setItems replaces the list and redraws it. Each bind applies an ItemInfo to a BubbleTextView and
 * wires two handlers: the shared launcher click handler, and a long-click path that logs the event
 * before passing it to the shared long-click handler.
 */
package app.search.adapter;

import screen.ScreenAware;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import touch.ClickHandler;
import touch.LongClickHandler;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter implements ScreenAware {

    private List items;

    private Launcher launcher;
    int itemHeight;
    int horizontalPadding;

    public SuggestionAdapter(Launcher launcher) {
        this.launcher = launcher;
        items = new ArrayList(0);
        // Each icon row is as tall as one cell of the device profile. The icon's side padding
        // comes from the profile's icon drawable padding.
        this.itemHeight = this.launcher.getDeviceProfile().cellSize;
        this.horizontalPadding = this.launcher.getDeviceProfile().iconDrawablePaddingPx;
    }

    /**
     * Logs the long click, then returns whatever the shared handler returns, which tells Android
     * whether the click was consumed.
     */
    private boolean onItemLongClick(View v) {
        logEvent("long_click", "app");
        return LongClickHandler.INSTANCE.onLongClick(v);
    }

    public void bindHolder(SuggestionViewHolder holder, int position) {
        // Each entry must be an ItemInfo, since it is cast here.
        holder.appView.applyFromItemInfo((ItemInfo) items.get(position), launcher.getDeviceProfile(), true);
        holder.appView.setOnClickListener(ClickHandler.INSTANCE);
        holder.appView.setOnLongClickListener(this::onItemLongClick);
    }

    @Override
    public SuggestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BubbleTextView view = (BubbleTextView) LayoutInflater.from(launcher)
                .inflate(R.layout.app_icon, parent, false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = itemHeight;
        view.setPadding(
                horizontalPadding,
                view.getPaddingTop(),
                horizontalPadding,
                view.getPaddingBottom()
        );
        // Removes the label's text shadow and centres the icon within its cell.
        view.setShadowLayer(0, 0, 0, 0);
        view.setCentredInCell();
        return new SuggestionViewHolder(view);
    }

    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Context getContext() {
        return launcher;
    }

    @Override
    public String getScreen() {
        return "suggest_list";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SuggestionViewHolder) holder, position);
    }

    class SuggestionViewHolder extends RecyclerView.ViewHolder {

        BubbleTextView appView;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            appView = (BubbleTextView) itemView;
        }
    }
}
