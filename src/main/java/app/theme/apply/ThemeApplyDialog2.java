/*
 * Shows a bottom-anchored dialog whose body and click action depend on the credits passed in. The
 * footer unlock-all row is present in both cases. Callers go through the static launcher. Its show
 * reuses or creates the dialog, writes credits, both callbacks and the item type through the
 * static setters, then shows it under one tag. The framework then runs onCreateView, which keeps
 * the binding, and onViewCreated, which sizes and dims the window and then calls bindContent.
 * onStart applies the bottom offset last. Every click logs an event, runs its action and
 * dismisses, and onDismiss and onDestroy then replace the stored callbacks so the fields stop
 * pointing at the caller's lambdas.
 */
package app.theme.apply;

import android.graphics.Color;
import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norravo.common.viewlib.TextViewCustomFont;
import com.norravo.ralvetra.purchase.MyCoinsActivity;

import app.ui.binding2.ItemHeaderBinding;
import ui.banner.BannerUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import remote.RemoteClient;
import app.resources.ids.DimenRes;
import app.resources.ids.DrawableIds;
import app.resources.ids.StringIds;
import screen.ScreenAware;
import app.upgrade2.PackUiKt;

/**
 * Bottom-anchored dialog with two outcomes. When credits is within RemoteClient's
 * getCreditWithPremium(), it offers to apply with credits. Otherwise it offers to buy coins. The
 * footer offers unlock-all in both cases.
 */
public final class ThemeApplyDialog2 extends DialogFragment implements ScreenAware {
   /**
    * Shared Launcher that callers use to reach show; it holds nothing but its tag.
    */
   public static final Launcher launcher = new Launcher((DefaultConstructorMarker)null);
   /**
    * Set in onCreateView and read by bindContent; it is null until the view exists, so bindContent
    * cannot run before onCreateView.
    */
   private ItemHeaderBinding binding;
   /**
    * Stays -1 until the launcher sets it. bindContent shows it in the apply label and compares it
    * with getCreditWithPremium().
    */
   private int credits = -1;
   /**
    * Both callbacks start as do-nothing instances, so a click before the launcher sets them
    * reaches no caller code.
    */
   private Function0 onFreeWithAd;
   private Function0 onUnlockAll;
   /**
    * Defaults to THEME; its title, summary and icon resources feed every text that bindContent
    * sets.
    */
   private ThemeItemType applyType;

   /**
    * DialogFragment needs this no-argument constructor; the launcher overwrites every default it
    * sets here.
    */
   public ThemeApplyDialog2() {
      this.onFreeWithAd = DefaultApplyCallback.instance;
      this.onUnlockAll = DefaultUnlockCallback.instance;
      this.applyType = ThemeItemType.THEME;
   }

   /**
    * These static setters only store values. bindContent reads credits and applyType in
    * onViewCreated, and the callbacks are read at click time.
    */
   public static final void setCredits(ThemeApplyDialog2 dialog, int credits) {
      dialog.credits = credits;
   }

   public static final void setOnFreeWithAd(ThemeApplyDialog2 dialog, Function0 onFreeWithAd) {
      dialog.onFreeWithAd = onFreeWithAd;
   }

   public static final void setOnUnlockAll(ThemeApplyDialog2 dialog, Function0 onUnlockAll) {
      dialog.onUnlockAll = onUnlockAll;
   }

   public static final void setApplyType(ThemeApplyDialog2 dialog, ThemeItemType applyType) {
      dialog.applyType = applyType;
   }

   /**
    * Needs binding, so it must run after onCreateView. Both branches attach their listener to the
    * same container view.
    */
   private final void bindContent() {
      // Both strings are resolved before branching because each branch formats one or both of them
      // into its message.
      String title = this.getString(this.applyType.getTitleRes());
      String summary = this.getString(this.applyType.getSummaryRes());
      this.binding.footerText.setText(this.applyType.getIconRes());
      TextViewCustomFont tvApply = this.binding.secondaryText;
      // The apply icon sits at the start of secondaryText, whose text each branch then sets.
      PackUiKt.setStartDrawable(tvApply, DrawableIds.applyIcon);
      View button;
      View.OnClickListener listener;
      // Enough credits: apply with credits, otherwise offer to buy coins
      if (this.credits <= RemoteClient.instance.getCreditWithPremium()) {
         // Example: credits 3 against a limit of 5 lands here, while credits 8 takes the buy
         // branch. An unset credits of -1 lands here whenever the limit is -1 or more.
         this.binding.primaryText.setText(this.getString(StringIds.applyWithCreditTitle, title));
         this.binding.titleText.setText(this.getString(StringIds.applyWithCreditMessage, summary));
         this.binding.icon.setImageResource(DrawableIds.creditIcon);
         TextView applyText = this.binding.secondaryText;
         Context context = this.getContext();
         // With no context, the label is set to null instead of being formatted with credits.
         applyText.setText(context != null ? context.getString(StringIds.useCreditsLabel, this.credits) : null);
         button = this.binding.container;
         listener = view -> onApplyWithCreditClick(this, view);
      } else {
         // Unlike the credit branch, this title takes no arguments, while the message formats both
         // title and summary.
         this.binding.primaryText.setText(StringIds.notEnoughCreditsTitle);
         this.binding.titleText.setText(this.getString(StringIds.notEnoughCreditsMessage, title, summary));
         this.binding.icon.setImageResource(DrawableIds.coinIcon);
         this.binding.secondaryText.setText(StringIds.buyCoinsLabel);
         button = this.binding.container;
         listener = view -> onBuyCoinClick(this, view);
      }

      button.setOnClickListener(listener);
      // The footer listener is wired in both branches.
      this.binding.footerContainer.setOnClickListener(view -> onUnlockAllClick(this, view));
   }

   private static final void onApplyWithCreditClick(ThemeApplyDialog2 dialog, View view) {
      dialog.logEvent("click", "apply_with_credit");
      // The callback runs before dismissal. onDismiss then swaps onFreeWithAd for a no-op but
      // leaves onUnlockAll as is.
      dialog.onFreeWithAd.invoke();
      dialog.dismissAllowingStateLoss();
   }

   private static final void onBuyCoinClick(ThemeApplyDialog2 dialog, View view) {
      dialog.logEvent("click", "buy_coin");
      // No caller callback runs on this path; the coin screen opens as a new activity from the
      // dialog's context, then the dialog closes.
      dialog.startActivity(new Intent(dialog.getContext(), MyCoinsActivity.class));
      dialog.dismissAllowingStateLoss();
   }

   private static final void onUnlockAllClick(ThemeApplyDialog2 dialog, View view) {
      dialog.logEvent("click", "unlock_all");
      // Invoked before dismissal; onUnlockAll stays the caller's lambda until onDestroy replaces
      // it.
      dialog.onUnlockAll.invoke();
      dialog.dismissAllowingStateLoss();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A dialog restored from saved state is closed
      if (savedInstanceState != null) {
         // The launcher's values live only in fields, so a restored instance would carry defaults
         // such as credits -1; it is dismissed instead of being shown with them.
         this.dismiss();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflated without attaching, because DialogFragment places the returned root in its dialog;
      // the binding is kept for bindContent.
      ItemHeaderBinding inflated = ItemHeaderBinding.inflate(inflater, container, false);
      this.binding = inflated;
      View root = inflated.getRoot();
      return root;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // From here on, clicks invoke empty callbacks instead of the caller's lambdas.
      this.onFreeWithAd = ClearApplyCallback.instance;
      this.onUnlockAll = ClearUnlockCallback.instance;
   }

   @Override
   public void onStart() {
      super.onStart();
      // Either getDialog() or its window can be null, and then the window is left untouched.
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // With Gravity.BOTTOM, y is the gap above
            // the bottom edge.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = 80;
            // The bottom gap is dialogBottomMargin in pixels. onStart runs after onViewCreated, so
            // these attributes are applied over the window set up there.
            attributes.y = this.getResources().getDimensionPixelSize(DimenRes.dialogBottomMargin);
            window.setAttributes(attributes);
         }
      }

   }

   @Override
   public String getScreen() {
      // Screen name reported through ScreenAware, the same for both outcomes.
      return "theme_apply_dialog";
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Logs a screen view every time the view is created, including on a relaunch that reuses
      // this instance.
      this.logScreenView();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            TypedValue value = new TypedValue();
            // resolveRefs true follows resource references, and the value is read as a float, so
            // dialogWidthFraction must hold one.
            this.getResources().getValue(DimenRes.dialogWidthFraction, value, true);
            float widthFraction = value.getFloat();
            // Width is a fraction of the full display width taken from system resources. For
            // example, 1080 px × 0.9 gives 972 px. The height -2 is WRAP_CONTENT.
            int width = (int)((float)Resources.getSystem().getDisplayMetrics().widthPixels * widthFraction);
            window.setLayout(width, -2);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims whatever lies behind the dialog to half strength.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5F);
            window.setGravity(Gravity.BOTTOM);
         }
      }

      // Runs after the window setup, with binding already set by onCreateView.
      this.bindContent();
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      super.onDismiss(dialog);
      // Every click handler ends in dismissAllowingStateLoss, which leads here. A later show
      // through the launcher sets onFreeWithAd again.
      this.onFreeWithAd = DismissApplyCallback.instance;
   }

   public static final class Launcher {
      /**
       * One tag serves both lookup and show, so a dialog already in the FragmentManager is reused
       * rather than stacked.
       */
      private final String TAG = "ThemeApplyDialog";

      private Launcher() {
      }

      /**
       * The marker is ignored; this only reaches the private constructor.
       */
      public Launcher(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Reuses a dialog already registered under TAG, or creates one. Either way, all four fields
       * are overwritten with these arguments before the conditional show. The dialog is returned
       * whether or not show was called.
       */
      public final ThemeApplyDialog2 show(FragmentManager fragmentManager, Function0 onFreeWithAd, Function0 onUnlockAll, int credits, final ThemeItemType type) {
         // A fragment under the tag that is not a ThemeApplyDialog2 counts as absent, and a new
         // dialog is created.
         Fragment existing = fragmentManager.findFragmentByTag(this.TAG);
         ThemeApplyDialog2 dialog;
         if (existing instanceof ThemeApplyDialog2) {
            dialog = (ThemeApplyDialog2)existing;
         } else {
            dialog = null;
         }

         if (dialog == null) {
            dialog = new ThemeApplyDialog2();
         }

         ThemeApplyDialog2.setCredits(dialog, credits);
         ThemeApplyDialog2.setOnFreeWithAd(dialog, onFreeWithAd);
         ThemeApplyDialog2.setOnUnlockAll(dialog, onUnlockAll);
         ThemeApplyDialog2.setApplyType(dialog, type);
         // Show is skipped only when the dialog is not added and its state is already saved; the
         // values set above still stay on the instance.
         if (dialog.isAdded() || !dialog.isStateSaved()) {
            BannerUtilsKt.showDialogSafely(dialog, fragmentManager, this.TAG);
         }

         return dialog;
      }
   }
}
