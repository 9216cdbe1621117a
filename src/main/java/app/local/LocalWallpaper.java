package app.local;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalWallpaper {
    private final int configId;
    private final int credit;
    private final int id;
    private final String name;
    private final int serverId;
    private final String thumb;
    private final int weight;

    // Each set bit of mask takes that argument from localWallpaper instead.
    public static LocalWallpaper copy$default(LocalWallpaper localWallpaper, int id, int serverId, int configId, String thumb, int weight, String name, int credit, int mask, Object marker) {
        // Bits follow argument order: 1 id, 2 serverId, 4 configId, 8 thumb, 16 weight, 32 name,
        // 64 credit. Mask 127 sets all seven bits and yields a copy equal to localWallpaper.
        // marker is never read.
        if ((mask & 1) != 0) {
            id = localWallpaper.id;
        }
        if ((mask & 2) != 0) {
            serverId = localWallpaper.serverId;
        }
        int newServerId = serverId;
        int resolvedConfigId = configId;
        if ((mask & 4) != 0) {
            resolvedConfigId = localWallpaper.configId;
        }
        int newConfigId = resolvedConfigId;
        String resolvedThumb = thumb;
        if ((mask & 8) != 0) {
            resolvedThumb = localWallpaper.thumb;
        }
        String newThumb = resolvedThumb;
        if ((mask & 16) != 0) {
            weight = localWallpaper.weight;
        }
        int newWeight = weight;
        if ((mask & 32) != 0) {
            name = localWallpaper.name;
        }
        String newName = name;
        int resolvedCredit = credit;
        // id is captured only here, after its bit was applied at the top, so this line must stay
        // below that check.
        int newId = id;
        if ((mask & 64) != 0) {
            resolvedCredit = localWallpaper.credit;
        }
        return localWallpaper.copy(newId, newServerId, newConfigId, newThumb, newWeight, newName, resolvedCredit);
    }

    /**
     * Always returns a new instance. A null thumb or name throws before it is built.
     */
    public final LocalWallpaper copy(int id, int serverId, int configId, String thumb, int weight, String name, int credit) {
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        Intrinsics.checkNotNullParameter(name, "name");
        return new LocalWallpaper(id, serverId, configId, thumb, weight, name, credit);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalWallpaper)) {
            return false;
        }
        LocalWallpaper localWallpaper = (LocalWallpaper) other;
        if (this.id != localWallpaper.id) {
            return false;
        }
        if (this.serverId != localWallpaper.serverId) {
            return false;
        }
        if (this.configId != localWallpaper.configId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumb, localWallpaper.thumb)) {
            return false;
        }
        if (this.weight != localWallpaper.weight) {
            return false;
        }
        return Intrinsics.areEqual(this.name, localWallpaper.name) && this.credit == localWallpaper.credit;
    }

    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal wallpapers hash alike.
        return (((((((((((Integer.hashCode(this.id) * 31) + Integer.hashCode(this.serverId)) * 31) + Integer.hashCode(this.configId)) * 31) + this.thumb.hashCode()) * 31) + Integer.hashCode(this.weight)) * 31) + this.name.hashCode()) * 31) + Integer.hashCode(this.credit);
    }

    public String toString() {
        return "LocalWallpaper(id=" + this.id + ", serverId=" + this.serverId + ", configId=" + this.configId + ", thumb=" + this.thumb + ", weight=" + this.weight + ", name=" + this.name + ", credit=" + this.credit + ')';
    }

    public LocalWallpaper(int id, int serverId, int configId, String thumb, int weight, String name, int credit) {
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.serverId = serverId;
        this.configId = configId;
        this.thumb = thumb;
        this.weight = weight;
        this.name = name;
        this.credit = credit;
    }

    public final int getConfigId() {
        return this.configId;
    }

    public final int getCredit() {
        return this.credit;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final int getWeight() {
        return this.weight;
    }

    // Each set bit of mask replaces that argument with 0 or "".
    public LocalWallpaper(int id, int serverId, int configId, String thumb, int weight, String name, int credit, int mask, DefaultConstructorMarker marker) {
        // For example, mask 64 zeroes only credit. thumb and name default to "", never null, so
        // the checks still pass.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? 0 : serverId, (mask & 4) != 0 ? 0 : configId, (mask & 8) != 0 ? "" : thumb, (mask & 16) != 0 ? 0 : weight, (mask & 32) != 0 ? "" : name, (mask & 64) != 0 ? 0 : credit);
    }
}
