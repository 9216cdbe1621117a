/*
 * Binds a page whose LinearLayout root holds two nested blocks, each with its own binding object:
 * a title and subtitle block, and a SwitchCardBinding block. bind finds each block's root view by
 * id and passes it to that block's own bind. A missing block root throws here, while a missing
 * view inside a block throws from the nested bind and propagates unchanged. inflate creates the
 * layout and then binds it the same way.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

public final class PageWithHeaderBinding {
    private final LinearLayout rootView;
    
    public final SwitchCardBinding headerBlock;
    
    public final TitleSubtitleBinding titleBlock;
    
    /**
     * Parameter order matches the order bind resolves the blocks, which differs from the field
     * order.
     */
    private PageWithHeaderBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull TitleSubtitleBinding titleBlock,
            @androidx.annotation.NonNull SwitchCardBinding headerBlock) {
        this.rootView = rootView;
        this.headerBlock = headerBlock;
        this.titleBlock = titleBlock;
    }
    
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
    @androidx.annotation.NonNull
    public static PageWithHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @androidx.annotation.NonNull
    public static PageWithHeaderBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attaching happens below, and needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(2131623967, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @androidx.annotation.NonNull
    public static PageWithHeaderBinding bind(@androidx.annotation.NonNull View rootView) {
        // Id of the view being looked up, reported when it is missing.
        int id;
        missingId: {
            id = 2131427388;
            // The view found here is the block's root. TitleSubtitleBinding.bind then looks up the
            // title and subtitle inside it and casts it to ConstraintLayout, so a wrong root type
            // fails there.
            View _titleBlock = ViewBindings.<View>findChildViewById(rootView, 2131427388);
            TitleSubtitleBinding titleBlock;
            if (_titleBlock == null) {
                break missingId;
            } else {
                titleBlock = TitleSubtitleBinding.bind(_titleBlock);
            }
            id = 2131427463;
            View _headerBlock = ViewBindings.<View>findChildViewById(rootView, 2131427463);
            SwitchCardBinding headerBlock;
            if (_headerBlock == null) {
                break missingId;
            } else {
                // The nested bind runs only after the title block has bound fully, so a problem in
                // the title block is reported before the header block is checked.
                headerBlock = SwitchCardBinding.bind(_headerBlock);
            }
            // The cast to LinearLayout comes after both blocks are bound, so a root of another
            // type throws ClassCastException only when both are present.
            return new PageWithHeaderBinding((LinearLayout) rootView, titleBlock, headerBlock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
