/*
 * Immutable media3 metadata entry carrying five long values about a photo part and a video part,
 * with value equality and Parcel support. Instances are built either directly from the five values
 * or by CREATOR from a Parcel. writeToParcel and the Parcel constructor use the same field order,
 * so a written entry reads back equal. The entry holds no other state.
 */
package media.metadata;

import androidx.media3.common.Metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Longs;

public final class MotionPhotoMetadata implements Metadata.Entry, Parcelable {
    /**
     * Android uses CREATOR to rebuild entries from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new Parcelable.Creator<MotionPhotoMetadata>() {
        @Override
        public MotionPhotoMetadata createFromParcel(Parcel parcel) {
            return new MotionPhotoMetadata(parcel);
        }

        @Override
        public MotionPhotoMetadata[] newArray(int size) {
            return new MotionPhotoMetadata[size];
        }
    };

    public final long photoStartPosition;

    public final long photoSize;

    public final long photoPresentationTimestampUs;

    public final long videoStartPosition;

    public final long videoSize;

    public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
        this.photoStartPosition = photoStartPosition;
        this.photoSize = photoSize;
        this.photoPresentationTimestampUs = photoPresentationTimestampUs;
        this.videoStartPosition = videoStartPosition;
        this.videoSize = videoSize;
    }

    /**
     * Reads the five longs in the exact order writeToParcel writes them; swapping either side
     * would silently mix up fields.
     */
    private MotionPhotoMetadata(Parcel parcel) {
        this.photoStartPosition = parcel.readLong();
        this.photoSize = parcel.readLong();
        this.photoPresentationTimestampUs = parcel.readLong();
        this.videoStartPosition = parcel.readLong();
        this.videoSize = parcel.readLong();
    }

    @Override
    public int describeContents() {
        // Zero because the entry writes no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class check rather than instanceof, so only another MotionPhotoMetadata with all
        // five fields equal compares true.
        if (obj == null || MotionPhotoMetadata.class != obj.getClass()) {
            return false;
        }
        MotionPhotoMetadata motionPhotoMetadata = (MotionPhotoMetadata) obj;
        return this.photoStartPosition == motionPhotoMetadata.photoStartPosition && this.photoSize == motionPhotoMetadata.photoSize && this.photoPresentationTimestampUs == motionPhotoMetadata.photoPresentationTimestampUs && this.videoStartPosition == motionPhotoMetadata.videoStartPosition && this.videoSize == motionPhotoMetadata.videoSize;
    }

    @Override
    public int hashCode() {
        // Starts at 527 (17 times 31) and folds in each field's Guava hash times 31; with every
        // field zero the result is 527 times 31 to the fourth, 486695567.
        return ((((((((527 + Longs.hashCode(this.photoStartPosition)) * 31) + Longs.hashCode(this.photoSize)) * 31) + Longs.hashCode(this.photoPresentationTimestampUs)) * 31) + Longs.hashCode(this.videoStartPosition)) * 31) + Longs.hashCode(this.videoSize);
    }

    @Override
    public String toString() {
        long photoStartPosition = this.photoStartPosition;
        long photoSize = this.photoSize;
        long photoPresentationTimestampUs = this.photoPresentationTimestampUs;
        long videoStartPosition = this.videoStartPosition;
        long videoSize = this.videoSize;
        // 279 is only the starting capacity; the builder grows if the text is longer.
        StringBuilder builder = new StringBuilder(279);
        builder.append("Motion photo metadata: photoStartPosition=");
        builder.append(photoStartPosition);
        builder.append(", photoSize=");
        builder.append(photoSize);
        builder.append(", photoPresentationTimestampUs=");
        builder.append(photoPresentationTimestampUs);
        builder.append(", videoStartPosition=");
        builder.append(videoStartPosition);
        builder.append(", videoSize=");
        builder.append(videoSize);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the Parcel constructor.
        parcel.writeLong(this.photoStartPosition);
        parcel.writeLong(this.photoSize);
        parcel.writeLong(this.photoPresentationTimestampUs);
        parcel.writeLong(this.videoStartPosition);
        parcel.writeLong(this.videoSize);
    }
}
