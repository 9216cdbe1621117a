/*
 * Shows a dialog anchored to the bottom of the screen that lists tappable rows, each with a title,
 * a text color, an optional leading icon and a click callback. Callers queue rows with addItem and
 * set colors or text size before showing it. onViewCreated then calls render, which binds each row
 * into a DividerTextView inside the option container. Rows are held only in memory: onDismiss
 * clears them and a recreated instance dismisses itself, so rows must be added again before each
 * show.
 */
package app.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import app.prefs.ColorIds;
import app.prefs.DimenRes;

import app.databinding.DialogIconSheetBinding;

import app.ui.divider.DividerTextView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IconSheetFragment extends DialogFragment {
   /**
    * Stays null until onCreateView, and render does nothing while it is null, so rows added
    * earlier appear only when onViewCreated renders them.
    */
   private DialogIconSheetBinding binding;
   /**
    * Holds DialogOptionItemWithDrawable entries in insertion order, which is the on-screen order
    * and decides which rows get rounded corners and which show a divider.
    */
   private final List items = new ArrayList();
   /**
    * Both color fields hold color resource ids that are resolved through getColor when rows are
    * bound, not color values.
    */
   private int dividerColor;
   private int tintColor;
   /**
    * Dimension resource id for row text; -1 means the large or small default is picked from
    * largeText.
    */
   private int customTextSize;
   private boolean largeText;

   public IconSheetFragment() {
      this.dividerColor = ColorIds.dividerColor;
      this.tintColor = ColorIds.tintColor;
      this.customTextSize = -1;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = DialogIconSheetBinding.inflate(this.getLayoutInflater(), container, false);
      ConstraintLayout root = this.binding.getRoot();
      return root;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A recreated sheet has lost its items, so it is closed instead of shown empty.
      if (savedInstanceState != null) {
         try {
            this.dismiss();
         } catch (Exception e) {
         }
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.render();
   }

   @Override
   public void onStart() {
      super.onStart();
      Context context = this.getContext();
      if (context != null) {
         Dialog dialog = this.getDialog();
         if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
               // For example, with a 1080-pixel-wide screen, a width percent of 90 and a maximum
               // of 800 pixels, the width is min(972, 800) = 800; the integer division drops any
               // fraction.
               WindowManager.LayoutParams attributes = window.getAttributes();
               if (attributes != null) {
                  // Width is a percentage of the screen, capped by a maximum dimension; anchored to the bottom.
                  attributes.width = Math.min(context.getResources().getDisplayMetrics().widthPixels * context.getResources().getInteger(com.android.launcher3.R.integer.dialog_width_percent) / 100, context.getResources().getDimensionPixelSize(DimenRes.dialogMaxWidth));
                  // -2 is WRAP_CONTENT, so the height follows the rows, and gravity 80 is
                  // Gravity.BOTTOM.
                  attributes.height = -2;
                  attributes.gravity = 80;
                  window.setAttributes(attributes);
               }

               window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               // The transparent background lets the rounded corners show.
               window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
               window.setDimAmount(0.5F);
            }
         }
      }
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      // Because the list is cleared here, an instance that is shown again starts with no rows
      // until items are added again.
      this.clearItems();
   }

   public final void addItem(String title, int tintColor, Integer drawableRes, kotlin.jvm.functions.Function0 onClick) {
      // The color is stored on the item and later passed straight to setTextColor, so it is a
      // color value rather than a resource id. A null drawableRes gives a row with no icon.
      this.items.add(new DialogOptionItemWithDrawable(title, tintColor, false, false, false, false, drawableRes, onClick, 60, null));
   }

   public final void clearItems() {
      // Only the list changes; render must run afterward to update a view that already exists.
      this.items.clear();
   }

   public final void render() {
      Context context = this.getContext();
      if (context != null) {
         DialogIconSheetBinding binding = this.binding;
         if (binding != null) {
            // Existing item views are rebound; other children are removed and missing items are added.
            ArrayList poolViews = new ArrayList();
            ViewGroup container = binding.optionContainer;
            // Children are collected first and removed after the loop, because removing inside the
            // index loop would shift later children and skip some. Example: three existing rows
            // and two items rebind the first two and remove the third; one existing row and three
            // items rebind one and add two.
            int count = container.getChildCount();
            int itemIndex = 0;

            for(int childIndex = 0; childIndex < count; ++childIndex) {
               View child = container.getChildAt(childIndex);
               if (child instanceof DividerTextView && itemIndex >= 0 && itemIndex < this.items.size()) {
                  int index = itemIndex++;
                  this.bindItem((DividerTextView)child, index, (DialogOptionItemWithDrawable)this.items.get(index), index == 0);
               } else {
                  poolViews.add(child);
               }
            }

            Iterator iterator = poolViews.iterator();

            while(iterator.hasNext()) {
               View removed = (View)iterator.next();
               binding.optionContainer.removeView(removed);
            }

            while(itemIndex < this.items.size()) {
               int index = itemIndex++;
               ViewGroup optionContainer = binding.optionContainer;
               DividerTextView itemView = new DividerTextView(context, null, 2, null);
               Object item = this.items.get(index);
               boolean isFirst = index == 0;
               this.bindItem(itemView, index, (DialogOptionItemWithDrawable)item, isFirst);
               // New rows are appended after the rebound ones, so the view order matches the item
               // order.
               optionContainer.addView(itemView);
            }

         }
      }
   }

   private final void bindItem(DividerTextView itemView, int index, DialogOptionItemWithDrawable item, boolean isFirst) {
      Resources resources = itemView.getContext().getResources();
      // getDimensionPixelSize already returns whole pixels, which is why setTextSize is given the
      // pixel unit rather than a scaled one.
      int textSizeRes = this.customTextSize;
      if (this.customTextSize == -1) {
         textSizeRes = this.largeText ? DimenRes.itemTextSizeLarge : DimenRes.itemTextSizeSmall;
      }

      itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)resources.getDimensionPixelSize(textSizeRes));
      itemView.setTextColor(item.getColor());
      itemView.setText(item.getTitle());
      IconSheetFragment fragment = this;
      // The listener is replaced on every bind, so a reused view always runs the callback of the
      // item it now shows.
      itemView.setOnClickListener(clicked -> onItemClick(item, fragment, clicked));
      Context context = itemView.getContext();
      // A single item is both first and last, so createBackground rounds all four of its corners.
      boolean isLast = index == this.items.size() - 1;
      itemView.setBackground(this.createBackground(context, isFirst, isLast));
      int padding = itemView.getContext().getResources().getDimensionPixelSize(DimenRes.itemPadding);
      itemView.setPadding(padding, padding, padding, padding);
      Object icon = item.getDrawableRes();
      if (icon != null) {
         int resId = ((Number)icon).intValue();
         Drawable drawable = ResourcesCompat.getDrawable(itemView.getResources(), resId, itemView.getContext().getTheme());
         if (drawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are
            // set to its intrinsic size first; without this the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
         }

         itemView.setCompoundDrawablesRelative(drawable, null, null, null);
         itemView.setCompoundDrawablePadding(padding);
      }

      // START makes the text follow the icon and mirror in right-to-left layouts.
      itemView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      itemView.setDividerColor(itemView.getContext().getColor(this.dividerColor));
      boolean showDivider;
      // Only the last row hides its divider.
      if (index != this.items.size() - 1) {
         showDivider = true;
      } else {
         showDivider = false;
      }

      itemView.setShowDivider(showDivider);
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      // A reused view keeps its existing LinearLayout params; otherwise new params are made with
      // match-parent width and wrap-content height.
      LinearLayout.LayoutParams params = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams)layoutParams : null;
      if (params == null) {
         params = new LinearLayout.LayoutParams(-1, -2);
      }

      itemView.setLayoutParams(params);
   }

   private final GradientDrawable createBackground(Context context, boolean isTop, boolean isBottom) {
      // The radii array runs top-left, top-right, bottom-right, bottom-left, each as an x,y pair,
      // so the first four entries round the top. Example: radius 24 with isTop only gives
      // {24,24,24,24,0,0,0,0}.
      float cornerRadius = (float)context.getResources().getDimensionPixelSize(DimenRes.cornerRadius);
      float topRadius = isTop ? cornerRadius : 0.0F;
      float bottomRadius = isBottom ? cornerRadius : 0.0F;
      GradientDrawable drawable = new GradientDrawable();
      if (isTop && isBottom) {
         drawable.setCornerRadius(cornerRadius);
      } else {
         drawable.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
      }

      // tintColor is resolved here as a resource id, so setTintColor expects a color resource id.
      drawable.setColor(ContextCompat.getColor(context, this.tintColor));
      return drawable;
   }

   /**
    * The color and text setters take effect at the next render; rows that are already bound keep
    * their old styling until then.
    */
   public final void setDividerColor(int dividerColor) {
      this.dividerColor = dividerColor;
   }

   public final void setTintColor(int tintColor) {
      this.tintColor = tintColor;
   }

   public final void setLargeText(boolean largeText) {
      this.largeText = largeText;
   }

   /**
    * The item's callback runs first, then the sheet is dismissed.
    */
   private static final void onItemClick(DialogOptionItemWithDrawable item, IconSheetFragment fragment, View it) {
      item.getOnClick().invoke();
      // dismiss leads to onDismiss, which clears the items list.
      fragment.dismiss();
   }
}
