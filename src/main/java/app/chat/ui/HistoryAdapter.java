/*
 * Paged list adapter for a history screen that mixes three row kinds: a banner row, section header
 * rows and history entry rows. getItemViewType picks the kind for each item, onCreateViewHolder
 * inflates the matching binding and holder, and onBindViewHolder hands the item to that holder.
 * The four callbacks given to the constructor are held here and invoked from the click listeners
 * the holders install. A shared loading flag, changed through setLoading, is read by entry rows at
 * bind time to decide whether the row is clickable and whether its delete button shows.
 */
package app.chat.ui;

import app.ui.binding.RelativeImageBinding;
import app.ui.binding.RelativeTextBinding;
import app.ui.binding.SingleTextBinding;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagingDataAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import item.HistoryItem;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HistoryAdapter extends PagingDataAdapter {
    private final Function1 onHistoryClick;
    private final Function0 onHistoryClosePayment;
    private final Function1 onHistoryDeleteClick;
    private final Function0 onHistoryPayment;
    /**
     * Starts false. Only setLoading writes it, and other code sees it read-only through
     * getLoadingState.
     */
    private final MutableStateFlow loadingState = StateFlowKt.MutableStateFlow(Boolean.valueOf(false));

    /**
     * Holder for the banner row (view type 0). It ignores the item and only wires its two click
     * targets and tints its button text.
     */
    public final class GradientHeaderViewHolder extends RecyclerView.ViewHolder {
        private final RelativeTextBinding binding;

        public GradientHeaderViewHolder(RelativeTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void bind$lambda$0(HistoryAdapter historyAdapter, View view) {
            Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
            historyAdapter.getOnHistoryPayment().invoke();
        }

        private static final void bind$lambda$1(HistoryAdapter historyAdapter, View view) {
            Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
            historyAdapter.getOnHistoryClosePayment().invoke();
        }

        public final void bind() {
            // Tapping the hint text runs the payment callback and tapping the icon runs the close
            // callback. Both listeners are set again on every bind, replacing any earlier ones.
            this.binding.hintText.setOnClickListener(view -> bind$lambda$0(HistoryAdapter.this, view));
            this.binding.iconView.setOnClickListener(view -> bind$lambda$1(HistoryAdapter.this, view));
            // The gradient runs from x 0 to the measured width of the current button text and from
            // y 0 to the text size, so it is recomputed on each bind to span whatever text is
            // shown. Null positions spread the three colours evenly, and CLAMP repeats the end
            // colours past that span.
            float measureText = this.binding.buttonText.getPaint().measureText(this.binding.buttonText.getText().toString());
            LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, measureText, this.binding.buttonText.getTextSize(), new int[]{Color.parseColor("#C373FF"), Color.parseColor("#6867FF"), Color.parseColor("#3AAEFF")}, (float[]) null, Shader.TileMode.CLAMP);
            // The shader is set on the text view's own Paint, so it changes how this view draws
            // its glyphs and nothing else.
            this.binding.buttonText.getPaint().setShader(linearGradient);
        }
    }

    /**
     * Holder for header rows (view type 1), which show the item's key as their text.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SingleTextBinding binding;

        public ItemViewHolder(SingleTextBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(HistoryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // getItemViewType routes only headers to this holder, so any other item would leave
            // the text unchanged.
            if (item instanceof HistoryItem.Header) {
                this.binding.getRoot().setText(item.getKey());
            }
        }
    }

    /**
     * Holder for ordinary entry rows (view type 2): title, optional divider, background, row click
     * and delete button.
     */
    public final class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeImageBinding binding;

        public HistoryItemViewHolder(RelativeImageBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void onItemClick(HistoryAdapter historyAdapter, HistoryItem item, View view) {
            Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            historyAdapter.getOnHistoryClick().invoke(item);
        }

        private static final void onDeleteClick(HistoryAdapter historyAdapter, HistoryItem item, View view) {
            Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            historyAdapter.getOnHistoryDeleteClick().invoke(item);
        }

        public final void bind(HistoryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only entries are drawn; any other item leaves the row as it was last bound.
            if (item instanceof HistoryItem.Entry) {
                this.binding.titleText.setText(((HistoryItem.Entry) item).getHistory().getTitle());
                View divider = this.binding.dividerView;
                Intrinsics.checkNotNullExpressionValue(divider, "divider");
                HistoryItem.Entry entry = (HistoryItem.Entry) item;
                // GONE rather than INVISIBLE, so a hidden divider takes no space.
                divider.setVisibility(entry.getShowDivider() ? View.VISIBLE : View.GONE);
                this.binding.getRoot().setBackgroundResource(entry.getBackgroundRes());
                this.binding.getRoot().setOnClickListener(view -> onItemClick(HistoryAdapter.this, item, view));
                // Clickability and the delete button both follow the loading flag as read at bind
                // time. While loading is true the row ignores taps and the delete button is
                // visible; while it is false the row is clickable and the button is gone.
                // setLoading rebinds every row so both stay in step with the flag.
                this.binding.getRoot().setClickable(!((Boolean) HistoryAdapter.this.getLoadingState().getValue()).booleanValue());
                View deleteButton = this.binding.imageView;
                Intrinsics.checkNotNullExpressionValue(deleteButton, "btnDelete");
                deleteButton.setVisibility(((Boolean) HistoryAdapter.this.getLoadingState().getValue()).booleanValue() ? View.VISIBLE : View.GONE);
                // Both listeners capture this item, so a callback receives the entry bound at that
                // moment, and the next bind replaces them.
                deleteButton.setOnClickListener(view -> onDeleteClick(HistoryAdapter.this, item, view));
            }
        }
    }

    /**
     * The callbacks are stored unchanged. The payment and close-payment callbacks take no
     * argument; the click and delete callbacks receive the tapped HistoryItem.
     */
    public HistoryAdapter(Function1 onHistoryClick, Function1 onHistoryDeleteClick, Function0 onHistoryPayment, Function0 onHistoryClosePayment) {
        // The paging library uses this when new data arrives. Two rows count as the same item when
        // their keys match, and a kept row skips rebinding only when old and new items are fully
        // equal.
        super(new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                // Full equality through equals, with nulls allowed, decides whether a row whose
                // key survived must be rebound.
                return isEqualItem((HistoryItem) oldItem, (HistoryItem) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                // Identity rests on the key alone, so an item whose fields changed but whose key
                // stayed is updated in place rather than removed and inserted again.
                return isEqualContent((HistoryItem) oldItem, (HistoryItem) newItem);
            }

            public boolean isEqualItem(HistoryItem oldItem, HistoryItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual((Object) oldItem, (Object) newItem);
            }

            public boolean isEqualContent(HistoryItem oldItem, HistoryItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual((Object) oldItem.getKey(), (Object) newItem.getKey());
            }
        });
        Intrinsics.checkNotNullParameter(onHistoryClick, "onHistoryClick");
        Intrinsics.checkNotNullParameter(onHistoryDeleteClick, "onHistoryDeleteClick");
        Intrinsics.checkNotNullParameter(onHistoryPayment, "onHistoryPayment");
        Intrinsics.checkNotNullParameter(onHistoryClosePayment, "onHistoryClosePayment");
        this.onHistoryClick = onHistoryClick;
        this.onHistoryDeleteClick = onHistoryDeleteClick;
        this.onHistoryPayment = onHistoryPayment;
        this.onHistoryClosePayment = onHistoryClosePayment;
    }

    /**
     * Each call wraps the mutable flow in a new read-only view; collectors see the same values
     * either way.
     */
    public final StateFlow getLoadingState() {
        return FlowKt.asStateFlow(this.loadingState);
    }

    public final Function1 getOnHistoryClick() {
        return this.onHistoryClick;
    }

    public final Function0 getOnHistoryClosePayment() {
        return this.onHistoryClosePayment;
    }

    public final Function1 getOnHistoryDeleteClick() {
        return this.onHistoryDeleteClick;
    }

    public final Function0 getOnHistoryPayment() {
        return this.onHistoryPayment;
    }

    /**
     * notifyDataSetChanged rebinds every row, which is needed because entries read the flag only
     * while being bound. Without it, rows would keep their old clickability and button state.
     */
    public final void setLoading(boolean loading) {
        this.loadingState.setValue(Boolean.valueOf(loading));
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null for a placeholder that has not loaded yet. A null fails both
        // instanceof tests and so gets type 2.
        HistoryItem item = (HistoryItem) getItem(position);
        // an entry with id -999 is the payment banner
        if (item instanceof HistoryItem.Entry && ((HistoryItem.Entry) item).getHistory().getId() == -999) {
            return 0;
        }
        // Headers map to 1. Entries other than the banner, and null placeholders, map to 2.
        return item instanceof HistoryItem.Header ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        HistoryItem item = (HistoryItem) getItem(position);
        // Null placeholders are left unbound, so a recycled holder shows its previous content
        // until the real item arrives.
        if (item != null) {
            if (holder instanceof GradientHeaderViewHolder) {
                ((GradientHeaderViewHolder) holder).bind();
            } else if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).bind(item);
            } else if (holder instanceof HistoryItemViewHolder) {
                ((HistoryItemViewHolder) holder).bind(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The cases mirror getItemViewType: 0 is the banner, 1 a header, and anything else an
        // entry. Inflating with attach set to false leaves attaching the view to the RecyclerView.
        switch (viewType) {
            case 0:
                RelativeTextBinding headerBinding = RelativeTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(headerBinding, "inflate(...)");
                return new GradientHeaderViewHolder(headerBinding);
            case 1:
                SingleTextBinding itemBinding = SingleTextBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(...)");
                return new ItemViewHolder(itemBinding);
            default:
                RelativeImageBinding historyBinding = RelativeImageBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                Intrinsics.checkNotNullExpressionValue(historyBinding, "inflate(...)");
                return new HistoryItemViewHolder(historyBinding);
        }
    }
}
