/*
 * Holds a conversation's id, title and last-update time, which are fixed at construction, plus a
 * divider flag and a background id that setters can change in place. Instances start with
 * hasDivider true and BackgroundIds.defaultBackground unless the five-argument constructor
 * supplies other values. copy and copy$default build replacements and leave the source untouched.
 * equals and hashCode cover all five fields.
 */
package app.chat2;

import app.background.BackgroundIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Conversation {
    private final int id;
    private final String title;
    private final long lastTimeUpdated;
    private boolean hasDivider;
    private int background;

    /**
     * Bit 1 sets id to 0 and bit 4 sets lastTimeUpdated to the current time. title has no default
     * and always comes from the argument. Example: mask 5 yields id 0, the passed title and the
     * time of the call.
     */
    public Conversation(int id, String title, long lastTimeUpdated, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id, title, (mask & 4) != 0 ? System.currentTimeMillis() : lastTimeUpdated);
    }

    public Conversation(int id, String title, long lastTimeUpdated, boolean hasDivider, int background) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.lastTimeUpdated = lastTimeUpdated;
        this.hasDivider = hasDivider;
        this.background = background;
    }

    public final Conversation copy(int id, String title, long lastTimeUpdated, boolean hasDivider, int background) {
        Intrinsics.checkNotNullParameter(title, "title");
        return new Conversation(id, title, lastTimeUpdated, hasDivider, background);
    }

    public final int getBackground() {
        return this.background;
    }

    public final boolean isHasDivider() {
        return this.hasDivider;
    }

    public final int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Conversation)) {
            return false;
        }
        Conversation conversation = (Conversation) other;
        return this.id == conversation.id && Intrinsics.areEqual(this.title, conversation.title) && this.lastTimeUpdated == conversation.lastTimeUpdated && this.hasDivider == conversation.hasDivider && this.background == conversation.background;
    }

    public final long getLastTimeUpdated() {
        return this.lastTimeUpdated;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBackground(int background) {
        this.background = background;
    }

    @Override
    public int hashCode() {
        // The hash includes the two mutable fields. A Conversation stored as a hash key must
        // therefore not have setHasDivider or setBackground called while it is stored.
        return (((((((Integer.hashCode(this.id) * 31) + this.title.hashCode()) * 31) + Long.hashCode(this.lastTimeUpdated)) * 31) + Boolean.hashCode(this.hasDivider)) * 31) + Integer.hashCode(this.background);
    }

    public final void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
    }

    @Override
    public String toString() {
        return "Conversation(id=" + this.id + ", title=" + this.title + ", lastTimeUpdated=" + this.lastTimeUpdated + ", hasDivider=" + this.hasDivider + ", background=" + this.background + ")";
    }

    // the delegated constructor checks the title
    public Conversation(int id, String title, long lastTimeUpdated) {
        this(id, title, lastTimeUpdated, true, BackgroundIds.defaultBackground);
    }

    /**
     * Each set bit in mask keeps the source's field: 1 id, 2 title, 4 lastTimeUpdated, 8
     * hasDivider, 16 background; the trailing Object is ignored. Example: mask 15 keeps the first
     * four fields and takes background from the argument.
     */
    public static Conversation copy$default(Conversation conversation, int id, String title, long lastTimeUpdated, boolean hasDivider, int background, int mask, Object unused) {
        if ((mask & 1) != 0) {
            id = conversation.id;
        }
        if ((mask & 2) != 0) {
            title = conversation.title;
        }
        String resolvedTitle = title;
        if ((mask & 4) != 0) {
            lastTimeUpdated = conversation.lastTimeUpdated;
        }
        long resolvedTime = lastTimeUpdated;
        if ((mask & 8) != 0) {
            hasDivider = conversation.hasDivider;
        }
        boolean resolvedDivider = hasDivider;
        if ((mask & 16) != 0) {
            background = conversation.background;
        }
        return conversation.copy(id, resolvedTitle, resolvedTime, resolvedDivider, background);
    }
}
