/*
 * Base of every holder ItemAdapter creates. bind receives the item and the click callback each
 * time a row is bound. The two hooks do nothing by default, so only holders with something to
 * release or hide override them.
 */
package app.home.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.home.item.HomeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holder of the store home lists: binds one HomeItem with the list's click callback. The adapter
 * calls the hooks when a holder is recycled and when the user's subscription removes ads.
 */
public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

    public BaseItemHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(@NonNull HomeItem item, @NonNull Function2<? super HomeItem, ? super View, Unit> onItemClick);

    public void onRecycled() {
    }

    public void clearAdIfAdFree() {
    }
}
