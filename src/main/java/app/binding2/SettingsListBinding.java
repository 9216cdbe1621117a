/*
 * Binds a settings screen made of a ConstraintLayout root, an included header section, a card and
 * six CheckedSettingsItem rows. inflate creates the tree and passes its root to bind. bind locates
 * each child by ID in a fixed order; the header view is then handed to TitleSubtitleBinding.bind
 * so that its own children are wrapped as well. When all lookups succeed, the nested header
 * binding is stored instead of the raw header view. Otherwise the first missing ID is reported in
 * an exception.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.launcher3.settings.custom.CheckedSettingsItem;

public final class SettingsListBinding {

    @NonNull private final ConstraintLayout rootView;

    /**
     * Holds a nested binding object, not a View; reach the header's children through its fields.
     */
    @NonNull public final TitleSubtitleBinding includedHeader;

    @NonNull public final CardView cardGroup;

    @NonNull public final CheckedSettingsItem itemOne;

    @NonNull public final CheckedSettingsItem itemTwo;

    @NonNull public final CheckedSettingsItem itemThree;

    @NonNull public final CheckedSettingsItem itemFour;

    @NonNull public final CheckedSettingsItem itemFive;

    @NonNull public final CheckedSettingsItem itemSix;

    /**
     * The six CheckedSettingsItem parameters share one type, so their order must match the lookup
     * order in bind or rows would be wired to the wrong fields.
     */
    private SettingsListBinding(@NonNull ConstraintLayout rootView,
            @NonNull TitleSubtitleBinding includedHeader, @NonNull CardView cardGroup,
            @NonNull CheckedSettingsItem itemOne, @NonNull CheckedSettingsItem itemTwo,
            @NonNull CheckedSettingsItem itemThree, @NonNull CheckedSettingsItem itemFour,
            @NonNull CheckedSettingsItem itemFive, @NonNull CheckedSettingsItem itemSix) {
        this.rootView = rootView;
        this.includedHeader = includedHeader;
        this.cardGroup = cardGroup;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.itemThree = itemThree;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SettingsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the inflated root rather than parent; attaching, if
        // requested, happens below.
        View root = inflater.inflate(2131624300, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsListBinding bind(@NonNull View rootView) {
        int id;
        // Labelled block: each failed lookup breaks out with id still holding the ID that was just
        // searched.
        missingId: {
            id = 2131427388;
            // Fetched as a plain View because it is only a root to pass to the nested binding, not
            // a field of its own.
            View includedHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (includedHeader == null) {
                break missingId;
            }
            // Runs before the card lookup, so if TitleSubtitleBinding.bind throws, that exception
            // propagates from here and the later rows are never looked up.
            TitleSubtitleBinding binding_includedHeader = TitleSubtitleBinding.bind(includedHeader);

            id = 2131427513;
            CardView cardGroup = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardGroup == null) {
                break missingId;
            }

            id = 2131428032;
            // The cast requires a CheckedSettingsItem under this ID; another view type throws
            // ClassCastException. The next five lookups work the same way.
            CheckedSettingsItem itemOne = (CheckedSettingsItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemOne == null) {
                break missingId;
            }

            id = 2131428054;
            CheckedSettingsItem itemTwo = (CheckedSettingsItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemTwo == null) {
                break missingId;
            }

            id = 2131428455;
            CheckedSettingsItem itemThree = (CheckedSettingsItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemThree == null) {
                break missingId;
            }

            id = 2131428731;
            CheckedSettingsItem itemFour = (CheckedSettingsItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemFour == null) {
                break missingId;
            }

            id = 2131428878;
            CheckedSettingsItem itemFive = (CheckedSettingsItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemFive == null) {
                break missingId;
            }

            id = 2131428958;
            CheckedSettingsItem itemSix = (CheckedSettingsItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (itemSix == null) {
                break missingId;
            }

            // Reached only after the header, the card and all six rows were found; rootView must
            // be a ConstraintLayout.
            return new SettingsListBinding((ConstraintLayout) rootView, binding_includedHeader,
                    cardGroup, itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix);
        }
        // Example: if the header and card are found but the itemOne lookup fails, id is 2131428032
        // and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
