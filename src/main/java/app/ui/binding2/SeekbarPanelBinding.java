/*
 * Binds a SeekbarLayout panel to typed references for a track view, min and max labels, a
 * CustomSeekBar and a value label. Only bind creates instances, so the caller must supply a tree
 * that is already inflated. bind resolves the five ids in order, throws NullPointerException
 * naming the first missing one, and casts the root to SeekbarLayout once every child is found.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.ids.ViewIds;

import androidx.viewbinding.ViewBindings;

import com.norravo.ralvetra.view.seekbar.CustomSeekBar;
import com.norravo.ralvetra.view.seekbar.SeekbarLayout;

public final class SeekbarPanelBinding {
    /**
     * Root panel, kept with its concrete SeekbarLayout type and returned by getRoot.
     */
    private final SeekbarLayout root;

    /**
     * A plain View, so any view class under ViewIds.track is accepted.
     */
    public final View track;
    public final TextView minLabel;
    public final TextView maxLabel;
    public final CustomSeekBar seekBar;
    public final TextView valueLabel;

    private SeekbarPanelBinding(@NonNull SeekbarLayout root,
                                @NonNull View track,
                                @NonNull TextView minLabel,
                                @NonNull TextView maxLabel,
                                @NonNull CustomSeekBar seekBar,
                                @NonNull TextView valueLabel) {
        this.root = root;
        this.track = track;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.seekBar = seekBar;
        this.valueLabel = valueLabel;
    }

    /**
     * Lookup order is track, min label, max label, seek bar, value label. The first absent id is
     * the one named in the exception.
     */
    @NonNull
    public static SeekbarPanelBinding bind(@NonNull View v) {
        // Declared once and reassigned before each lookup so each message uses the id just
        // searched.
        int id;

        id = ViewIds.track;
        View track = ViewBindings.findChildViewById(v, id);
        if (track == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.minLabel;
        TextView minLabel = ViewBindings.findChildViewById(v, id);
        if (minLabel == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.maxLabel;
        TextView maxLabel = ViewBindings.findChildViewById(v, id);
        if (maxLabel == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.seekBar;
        // The assignment checks the found view against CustomSeekBar, so a stock SeekBar under
        // this id fails with ClassCastException.
        CustomSeekBar seekBar = ViewBindings.findChildViewById(v, id);
        if (seekBar == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        id = ViewIds.valueLabel;
        TextView valueLabel = ViewBindings.findChildViewById(v, id);
        if (valueLabel == null) throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));

        // The root cast comes last, so a missing child is reported before a wrong root class.
        return new SeekbarPanelBinding((SeekbarLayout) v, track, minLabel, maxLabel, seekBar, valueLabel);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    @NonNull
    public SeekbarLayout getRoot() {
        return root;
    }
}
