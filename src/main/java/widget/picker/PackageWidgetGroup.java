/*
 * Carries a package name and user on top of the launcher's ItemInfo, and takes its component only
 * from the inherited intent.
 */
package widget.picker;

import android.content.ComponentName;
import android.os.UserHandle;

import com.android.launcher3.ItemInfo;

/**
 * A group of widgets in the widget sheets, under one title and icon: the widgets of one app
 * package, or of one kind of the launcher's own widgets (WidgetCategory).
 */
public class PackageWidgetGroup extends ItemInfo {
    public final String packageName;
    /**
     * Unlike packageName it is mutable, so the owning user profile can be set after construction.
     */
    public UserHandle user;

    public PackageWidgetGroup(String packageName) {
        this.packageName = packageName;
    }

    /** A group stands for a package, not for one of its components: null unless an intent names one. */
    public ComponentName getComponentName() {
        return intent == null ? null : intent.getComponent();
    }
}
