/*
 * Data holder for one appearance option: a name, an integer mode and a mutable checked flag, with
 * value equality and a readable toString.
 */
package ui.appearance;

import kotlin.jvm.internal.Intrinsics;

public final class AppearanceModel {
    /**
     * Only mutable field; setChecked changes it, and equals and hashCode both include it, so
     * toggling it changes an instance's hash.
     */
    private boolean checked;
    private final int mode;
    private final String name;

    public AppearanceModel(String name, int mode, boolean checked) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.mode = mode;
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppearanceModel)) {
            return false;
        }
        AppearanceModel appearanceModel = (AppearanceModel) obj;
        // The name is compared with Intrinsics.areEqual; mode and checked are compared directly.
        return Intrinsics.areEqual(this.name, appearanceModel.name) && this.mode == appearanceModel.mode && this.checked == appearanceModel.checked;
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97), mode 1 and checked false (hash 1237) give (97 times 31 plus
        // 1) times 31 plus 1237, which is 94485.
        return (((this.name.hashCode() * 31) + Integer.hashCode(this.mode)) * 31) + Boolean.hashCode(this.checked);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        String str = this.name;
        int i = this.mode;
        boolean z = this.checked;
        // 65 is only the builder's starting capacity.
        StringBuilder builder = new StringBuilder(65);
        builder.append("AppearanceModel(name=");
        builder.append(str);
        builder.append(", mode=");
        builder.append(i);
        builder.append(", checked=");
        builder.append(z);
        builder.append(")");
        return builder.toString();
    }
}
