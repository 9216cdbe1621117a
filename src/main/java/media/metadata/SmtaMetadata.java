/*
 * Immutable media3 metadata entry holding a capture frame rate and a layer count, with value
 * equality and Parcel support. The Parcel constructor reads a float then an int, matching the
 * order writeToParcel writes them.
 */
package media.metadata;

import androidx.media3.common.Metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Floats;

public final class SmtaMetadata implements Metadata.Entry, Parcelable {
    public static final Parcelable.Creator<SmtaMetadata> CREATOR = new Parcelable.Creator<SmtaMetadata>() {
        @Override
        public SmtaMetadata createFromParcel(Parcel parcel) {
            return new SmtaMetadata(parcel);
        }

        @Override
        public SmtaMetadata[] newArray(int size) {
            return new SmtaMetadata[size];
        }
    };

    public final float captureFrameRate;

    public final int svcTemporalLayerCount;

    public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    private SmtaMetadata(Parcel parcel) {
        // Float first, then int, mirroring writeToParcel.
        this.captureFrameRate = parcel.readFloat();
        this.svcTemporalLayerCount = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class check, so entries of any other type never compare equal.
        if (obj == null || SmtaMetadata.class != obj.getClass()) {
            return false;
        }
        SmtaMetadata smtaMetadata = (SmtaMetadata) obj;
        return this.captureFrameRate == smtaMetadata.captureFrameRate && this.svcTemporalLayerCount == smtaMetadata.svcTemporalLayerCount;
    }

    @Override
    public int hashCode() {
        // For rate 0.0f and 3 layers, Floats.hashCode gives 0, so the hash is 527 times 31 plus 3,
        // which is 16340.
        return ((527 + Floats.hashCode(this.captureFrameRate)) * 31) + this.svcTemporalLayerCount;
    }

    @Override
    public String toString() {
        float captureFrameRate = this.captureFrameRate;
        int svcTemporalLayerCount = this.svcTemporalLayerCount;
        // 65 is the starting capacity only; longer text makes the builder grow.
        StringBuilder builder = new StringBuilder(65);
        builder.append("smta: captureFrameRate=");
        builder.append(captureFrameRate);
        builder.append(", svcTemporalLayerCount=");
        builder.append(svcTemporalLayerCount);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must stay float then int to match the Parcel constructor.
        parcel.writeFloat(this.captureFrameRate);
        parcel.writeInt(this.svcTemporalLayerCount);
    }
}
