package adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Single-choice list of languages. A tap selects its row and tells onSelected; sameItem decides
 * which row shows as selected, bindLabel writes a row's label.
 */
public final class LanguageAdapter<T> extends RecyclerView.Adapter<LanguageAdapter.Holder> {
    private final Function1<T, ?> onSelected;
    private final Function2<T, T, Boolean> sameItem;
    private final Function2<T, TextView, ?> bindLabel;
    private final List<T> items = new ArrayList<>();
    private T selectedItem;

    public LanguageAdapter(Function1<T, ?> onSelected, Function2<T, T, Boolean> sameItem, Function2<T, TextView, ?> bindLabel) {
        this.onSelected = onSelected;
        this.sameItem = sameItem;
        this.bindLabel = bindLabel;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public T getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(T item) {
        setSelectedItem(item, true);
    }

    /** Selects item; notify tells onSelected about it. */
    public void setSelectedItem(T item, boolean notify) {
        selectedItem = item;
        notifyDataSetChanged();
        if (notify && item != null) {
            onSelected.invoke(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        T item = items.get(position);
        TextView label = (TextView) holder.itemView;
        bindLabel.invoke(item, label);
        boolean selected = sameItem.invoke(item, selectedItem);
        label.setSelected(selected);
        label.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        label.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                setSelectedItem(items.get(pos));
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
