package app.local;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalCategory {
    private final int configId;
    private final int count;
    private final String gradientColors;
    private final int id;
    private final boolean isNew;
    private final String landscapeImage;
    private final String name;
    private final String previewImage;
    private final int serverId;
    private final int type;
    private final int weight;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalCategory)) {
            return false;
        }
        LocalCategory localCategory = (LocalCategory) other;
        if (this.id != localCategory.id) {
            return false;
        }
        if (this.configId != localCategory.configId) {
            return false;
        }
        if (this.serverId != localCategory.serverId) {
            return false;
        }
        if (this.weight != localCategory.weight) {
            return false;
        }
        // areEqual also accepts nulls, though the constructor already keeps these strings
        // non-null.
        if (!Intrinsics.areEqual(this.gradientColors, localCategory.gradientColors)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previewImage, localCategory.previewImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.landscapeImage, localCategory.landscapeImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, localCategory.name)) {
            return false;
        }
        if (this.type != localCategory.type) {
            return false;
        }
        return this.count == localCategory.count && this.isNew == localCategory.isNew;
    }

    public int hashCode() {
        // Hashes the same eleven fields that equals compares, so equal categories hash alike.
        // Calling hashCode on the strings relies on the constructor having rejected nulls.
        return (((((((((((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.configId)) * 31) + Integer.hashCode(this.serverId)) * 31) + Integer.hashCode(this.weight)) * 31) + this.gradientColors.hashCode()) * 31) + this.previewImage.hashCode()) * 31) + this.landscapeImage.hashCode()) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.type)) * 31) + Integer.hashCode(this.count)) * 31) + Boolean.hashCode(this.isNew);
    }

    public String toString() {
        return "LocalCategory(id=" + this.id + ", configId=" + this.configId + ", serverId=" + this.serverId + ", weight=" + this.weight + ", gradientColors=" + this.gradientColors + ", previewImage=" + this.previewImage + ", landscapeImage=" + this.landscapeImage + ", name=" + this.name + ", type=" + this.type + ", count=" + this.count + ", isNew=" + this.isNew + ')';
    }

    public LocalCategory(int id, int configId, int serverId, int weight, String gradientColors, String previewImage, String landscapeImage, String name, int type, int count, boolean isNew) {
        // All four checks run before any field is set, so a null string throws naming the
        // parameter and no partly built object exists.
        Intrinsics.checkNotNullParameter(gradientColors, "gradientColors");
        Intrinsics.checkNotNullParameter(previewImage, "previewImage");
        Intrinsics.checkNotNullParameter(landscapeImage, "landscapeImage");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.configId = configId;
        this.serverId = serverId;
        this.weight = weight;
        this.gradientColors = gradientColors;
        this.previewImage = previewImage;
        this.landscapeImage = landscapeImage;
        this.name = name;
        this.type = type;
        this.count = count;
        this.isNew = isNew;
    }

    public final int getConfigId() {
        return this.configId;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getGradientColors() {
        return this.gradientColors;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLandscapeImage() {
        return this.landscapeImage;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPreviewImage() {
        return this.previewImage;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final int getType() {
        return this.type;
    }

    public final int getWeight() {
        return this.weight;
    }

    // Each set bit of mask replaces that argument with 0, "" or false.
    public LocalCategory(int id, int configId, int serverId, int weight, String gradientColors, String previewImage, String landscapeImage, String name, int type, int count, boolean isNew, int mask, DefaultConstructorMarker marker) {
        // Bits follow argument order: 1 id, 2 configId, 4 serverId, 8 weight, 16 gradientColors,
        // 32 previewImage, 64 landscapeImage, 128 name, 256 type, 512 count, 1024 isNew. For
        // example, mask 3 zeroes id and configId only. String defaults are "", never null, so the
        // null checks still pass. marker is never read.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : configId, (mask & 4) != 0 ? 0 : serverId, (mask & 8) != 0 ? 0 : weight, (mask & 16) != 0 ? "" : gradientColors, (mask & 32) != 0 ? "" : previewImage, (mask & 64) != 0 ? "" : landscapeImage, (mask & 128) != 0 ? "" : name, (mask & 256) != 0 ? 0 : type, (mask & 512) != 0 ? 0 : count, (mask & 1024) != 0 ? false : isNew);
    }

    public final boolean isNew() {
        return this.isNew;
    }
}
