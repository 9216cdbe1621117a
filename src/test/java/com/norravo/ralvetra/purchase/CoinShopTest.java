package com.norravo.ralvetra.purchase;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ids.ViewIds;

import com.norravo.common.ads.adapter.billing.models.CreditProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/** The coin shop list: a discounted coin pack row. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopTest {
    private final List<Object> calls = new ArrayList<>();
    private final PurchaseAdapter adapter = new PurchaseAdapter(
            bonus -> { calls.add("ads " + bonus); return Unit.INSTANCE; },
            bonus -> { calls.add("notify " + bonus); return Unit.INSTANCE; },
            () -> { calls.add("pro"); return Unit.INSTANCE; },
            product -> { calls.add(product); return Unit.INSTANCE; });

    private RecyclerView.ViewHolder bindOnly(PurchaseListItem item) {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        adapter.submitList(Collections.singletonList(item));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void discountedPackShowsCoinsAndStruckAmountAndTapBuysIt() {
        CreditProduct product = new CreditProduct(5, "coins_150", 150, 20, true, null);
        RecyclerView.ViewHolder holder = bindOnly(new PurchaseListItem.PurchaseItem(product));

        assertEquals("150 coins", text(holder, ViewIds.description_text));
        // (100 - 20) * 150 / 100
        assertEquals("120 coins", text(holder, ViewIds.secondary_text));
        assertEquals("-20%", text(holder, ViewIds.primary_text));
        holder.itemView.performClick();
        assertEquals(Collections.singletonList(product), calls);
    }
}
