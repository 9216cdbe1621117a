/*
 * Shows a dialog anchored to the bottom of the screen with an optional title and message block, a
 * list of centered text options, and a cancel button below them. Callers set the title, message,
 * colors and text sizes, and add options with addItem, before showing it. onViewCreated wires the
 * button to dismiss and then calls render. render shows or hides the title block, rebinds or
 * creates one DividerTextView per option, and styles the button so that the whole stack has
 * rounded top and bottom corners. Options are held only in memory: onDismiss clears them and a
 * recreated instance dismisses itself.
 */
package app.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import app.prefs.ColorIds;
import app.prefs.DimenRes;

import app.databinding.DialogBottomSheetBinding;

import app.ui.divider.DividerTextView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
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
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class OptionSheetFragment extends DialogFragment {
   /**
    * Stays null until onCreateView; the button wiring and render skip their work while it is null.
    */
   private DialogBottomSheetBinding binding;
   /**
    * DialogOptionItem entries in display order; the list is cleared on every dismiss.
    */
   private final List items = new ArrayList();
   private int dividerColor;
   private int tintColor;
   /**
    * The color fields hold color resource ids that are resolved through getColor, not color
    * values.
    */
   private int buttonTextColor;
   private int titleTextColor;
   private int messageTextColor;
   /**
    * An empty title hides the whole title block, message included, and lets the first option take
    * the rounded top.
    */
   private String title;
   private String message;
   /**
    * customTextSize is a dimension resource id for the title and message, and itemTextSize plays
    * the same role for options; -1 in either means the largeText default is used.
    */
   private int customTextSize;
   private int itemTextSize;
   private boolean largeText;

   public OptionSheetFragment() {
      this.dividerColor = ColorIds.dividerColor;
      this.tintColor = ColorIds.tintColor;
      this.buttonTextColor = ColorIds.textColor;
      this.titleTextColor = ColorIds.textColor;
      this.messageTextColor = ColorIds.textColor;
      this.title = "";
      this.message = "";
      this.customTextSize = -1;
      this.itemTextSize = -1;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = DialogBottomSheetBinding.inflate(this.getLayoutInflater(), container, false);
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
      DialogBottomSheetBinding binding = this.binding;
      if (binding != null) {
         OptionSheetFragment fragment = this;
         // The button only dismisses the sheet; no item callback runs.
         binding.buttonView.setOnClickListener(clicked -> onCancelClick(fragment, clicked));
      }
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
               // For example, with a 720-pixel screen, a width percent of 90 and a maximum of 800
               // pixels, the width is min(648, 800) = 648.
               WindowManager.LayoutParams attributes = window.getAttributes();
               if (attributes != null) {
                  // Width is a percentage of the screen, capped by a maximum dimension; anchored to the bottom.
                  attributes.width = Math.min(context.getResources().getDisplayMetrics().widthPixels * context.getResources().getInteger(com.android.launcher3.R.integer.dialog_width_percent) / 100, context.getResources().getDimensionPixelSize(DimenRes.dialogMaxWidth));
                  // -2 is WRAP_CONTENT and 80 is Gravity.BOTTOM, so the sheet takes the height of
                  // its content at the bottom edge.
                  attributes.height = -2;
                  attributes.gravity = 80;
                  window.setAttributes(attributes);
               }

               // A transparent window background lets the rounded corners of the sheet's drawables
               // show. The dim behind is at half strength.
               window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
               window.setDimAmount(0.5F);
            }
         }
      }
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      // Because of this clear, options must be added again before each show.
      this.clearItems();
   }

   public final void addItem(String title, int tintColor, kotlin.jvm.functions.Function0 onClick) {
      // The color ends up in setTextColor unchanged, so it is a color value, not a resource id
      // like the setters take.
      this.items.add(new DialogOptionItem(title, tintColor, false, false, false, false, onClick, 60, null));
   }

   public final void clearItems() {
      // Only the list changes; call render afterward to refresh an existing view.
      this.items.clear();
   }

   public final void render() {
      Context context = this.getContext();
      if (context != null) {
         DialogBottomSheetBinding binding = this.binding;
         if (binding != null) {
            // The message's visibility follows the title: with an empty title and a non-empty
            // message, none of the block is shown.
            if (this.title.length() > 0) {
               Resources resources = context.getResources();
               int textSizeRes = this.customTextSize;
               if (this.customTextSize == -1) {
                  // When no custom size is set, largeText picks between the two title dimensions.
                  textSizeRes = this.largeText ? DimenRes.titleTextSizeLarge : DimenRes.titleTextSize;
               }

               float textSize = (float)resources.getDimensionPixelSize(textSizeRes);
               // Pixel units match getDimensionPixelSize, so the size is not scaled
               // twice.
               binding.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
               // The title and the message share the same size.
               binding.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
               binding.titleView.setText(this.title);
               binding.messageView.setText(this.message);
               View titleContainer = binding.titleContainer;
               titleContainer.setVisibility(View.VISIBLE);
               binding.titleView.setTextColor(context.getColor(this.titleTextColor));
               binding.messageView.setTextColor(context.getColor(this.messageTextColor));
               // The title block takes rounded top corners and square bottom corners so it joins
               // the first option.
               binding.titleContainer.setBackground(this.createBackground(context, true, false));
               // The divider between the title block and the options uses the same divider color
               // as the option rows.
               binding.dividerView.setBackgroundColor(context.getColor(this.dividerColor));
            } else {
               View titleContainer = binding.titleContainer;
               titleContainer.setVisibility(View.GONE);
            }

            // Existing item views are rebound; other children are removed and missing items are added.
            ArrayList poolViews = new ArrayList();
            ViewGroup container = binding.optionContainer;
            // Children are gathered first and removed after the loop, since removing inside the
            // index loop would shift later children. Example: four existing rows and two options
            // rebind two and remove two; none existing and three options add three.
            int childCount = container.getChildCount();
            int itemIndex = 0;

            for(int childIndex = 0; childIndex < childCount; ++childIndex) {
               View child = container.getChildAt(childIndex);
               if (child instanceof DividerTextView && itemIndex >= 0 && itemIndex < this.items.size()) {
                  DividerTextView itemView = (DividerTextView)child;
                  Object item = this.items.get(itemIndex);
                  int index = itemIndex++;
                  boolean isFirst;
                  // The first option gets the rounded top only when there is no title, because
                  // otherwise the title block holds it. With a title, every option is square on
                  // top.
                  if (index == 0 && this.title.length() == 0) {
                     isFirst = true;
                  } else {
                     isFirst = false;
                  }

                  this.bindItem(itemView, index, (DialogOptionItem)item, isFirst);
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
               ViewGroup optionContainer = binding.optionContainer;
               DividerTextView itemView = new DividerTextView(context, null, 2, null);
               Object item = this.items.get(itemIndex);
               int index = itemIndex++;
               boolean isFirst;
               if (index == 0 && this.title.length() == 0) {
                  isFirst = true;
               } else {
                  isFirst = false;
               }

               this.bindItem(itemView, index, (DialogOptionItem)item, isFirst);
               // New rows go after the rebound ones, keeping the view order equal to the item
               // order.
               optionContainer.addView(itemView);
            }

            // The button is restyled on every render with rounded bottom corners only, closing off
            // the stack; options never round their bottom.
            binding.buttonView.setBackground(this.createBackground(context, false, true));
            binding.buttonView.setTextColor(context.getColor(this.buttonTextColor));
         }
      }
   }

   private final void bindItem(DividerTextView itemView, int index, DialogOptionItem item, boolean isFirst) {
      // Option size uses itemTextSize, not customTextSize, so setCustomTextSize changes only the
      // title and message.
      int textSizeRes = this.itemTextSize;
      if (this.itemTextSize == -1) {
         textSizeRes = this.largeText ? DimenRes.itemTextSizeLarge : DimenRes.itemTextSizeSmall;
      }

      itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)itemView.getContext().getResources().getDimensionPixelSize(textSizeRes));
      itemView.setTextColor(item.getColor());
      itemView.setText(item.getTitle());
      OptionSheetFragment fragment = this;
      // Replacing the listener on each bind keeps a reused view tied to the item it now shows.
      itemView.setOnClickListener(clicked -> onItemClick(item, fragment, clicked));
      Context context = itemView.getContext();
      // isBottom is always false for options because the button below owns the rounded bottom.
      itemView.setBackground(this.createBackground(context, isFirst, false));
      int padding = itemView.getContext().getResources().getDimensionPixelSize(DimenRes.itemPadding);
      itemView.setPadding(padding, padding, padding, padding);
      itemView.setGravity(Gravity.CENTER);
      itemView.setDividerColor(itemView.getContext().getColor(this.dividerColor));
      // Every option shows its divider, the last one included, since the button always follows it.
      itemView.setShowDivider(true);
      ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
      // Existing LinearLayout params on a reused view are kept; new views get match-parent width
      // and wrap-content height.
      LinearLayout.LayoutParams params = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams)layoutParams : null;
      if (params == null) {
         params = new LinearLayout.LayoutParams(-1, -2);
      }

      itemView.setLayoutParams(params);
   }

   private final GradientDrawable createBackground(Context context, boolean isTop, boolean isBottom) {
      // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs. Example: radius 24
      // with isBottom only gives {0,0,0,0,24,24,24,24}; with both flags set, setCornerRadius
      // rounds every corner alike.
      float cornerRadius = (float)context.getResources().getDimensionPixelSize(DimenRes.cornerRadius);
      float topRadius = isTop ? cornerRadius : 0.0F;
      float bottomRadius = isBottom ? cornerRadius : 0.0F;
      GradientDrawable drawable = new GradientDrawable();
      if (isTop && isBottom) {
         drawable.setCornerRadius(cornerRadius);
      } else {
         drawable.setCornerRadii(new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius});
      }

      // One tint fills the title block, the options and the button, so setTintColor recolors the
      // whole stack at the next render.
      drawable.setColor(ContextCompat.getColor(context, this.tintColor));
      return drawable;
   }

   /**
    * This and the other setters only store values; they take effect when render next runs.
    */
   public final void setTitle(String title) {
      this.title = title;
   }

   public final void setMessage(String message) {
      this.message = message;
   }

   public final void setCustomTextSize(int customTextSize) {
      this.customTextSize = customTextSize;
   }

   public final void setLargeText(boolean largeText) {
      this.largeText = largeText;
   }

   public final void setTintColor(int tintColor) {
      this.tintColor = tintColor;
   }

   public final void setButtonTextColor(int buttonTextColor) {
      this.buttonTextColor = buttonTextColor;
   }

   public final void setTitleTextColor(int titleTextColor) {
      this.titleTextColor = titleTextColor;
   }

   public final void setMessageTextColor(int messageTextColor) {
      this.messageTextColor = messageTextColor;
   }

   public final void setDividerColor(int dividerColor) {
      this.dividerColor = dividerColor;
   }

   private static final void onItemClick(DialogOptionItem item, OptionSheetFragment fragment, View it) {
      // The item's callback runs first, then the sheet is dismissed.
      item.getOnClick().invoke();
      fragment.dismiss();
   }

   private static final void onCancelClick(OptionSheetFragment fragment, View it) {
      // Dismissing also clears the items through onDismiss.
      fragment.dismiss();
   }
}
