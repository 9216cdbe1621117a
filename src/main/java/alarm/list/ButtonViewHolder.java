/*
 * Row holding a tip layout whose action button opens settings through PermissionChecker for the
 * row's context; it needs no per-item binding, since nothing in it depends on the item.
 */
package alarm.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import resources.R;

import utils.PermissionChecker;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public ButtonViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        itemView.findViewById(R.id.action_button).setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            PermissionChecker.openSettings(ViewExtensionsKt.getViewHolderContext(this));
        });
    }
}
