/*
 * Non-cancelable, centered dialog with a title and a loading indicator. onCreate inflates the
 * SectionHeaderBinding and sets the title. show starts the indicator, which PresenterInitializer
 * builds lazily on first access, and dismiss hides it once a binding exists.
 */
package launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.binding2.SectionHeaderBinding;
import app.iconpack.LoadingIndicator;

import com.android.launcher3.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressDialog extends Dialog {
    private final String title;
    /**
     * Built on the first getPresenter call and reused afterwards, so show and dismiss act on one
     * indicator.
     */
    private final Lazy presenterLazy;
    private LoadingIndicator getPresenter() {
        return (LoadingIndicator) presenterLazy.getValue();
    }

    public ProgressDialog(Context context, String title) {
        super(context, R.style.PermissionDialog);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        presenterLazy = LazyKt.lazy(new PresenterInitializer(context, this));
    }

    public SectionHeaderBinding binding;

    public final SectionHeaderBinding getBinding() {
        SectionHeaderBinding sectionHeaderBinding = this.binding;
        if (sectionHeaderBinding != null) {
            return sectionHeaderBinding;
        }
        // Throws when binding is still null, so the null return is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final void setBinding(SectionHeaderBinding sectionHeaderBinding) {
        Intrinsics.checkNotNullParameter(sectionHeaderBinding, "<set-?>");
        this.binding = sectionHeaderBinding;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This check stops dismiss from building the indicator when onCreate never set a binding,
        // as happens when a restored dialog dismisses itself.
        if (binding != null) {
            getPresenter().hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A restored dialog is not rebuilt; it is closed instead.
            dismiss();
        } else {
            SectionHeaderBinding newBinding = SectionHeaderBinding.inflate(getLayoutInflater());
            Intrinsics.checkNotNullExpressionValue(newBinding, "inflate(layoutInflater)");
            setBinding(newBinding);
            setContentView(getBinding().getRoot());
            getBinding().titleView.setText(title);
            Window window = getWindow();
            if (window != null) {
                android.view.WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
                attributes.copyFrom(window.getAttributes());
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
            }

            setCancelable(false);
        }
    }

    @Override
    public void show() {
        super.show();
        // super.show creates the dialog on the first show, which runs onCreate, so the binding is
        // set before the lazy indicator is built here.
        getPresenter().show();
    }
}
