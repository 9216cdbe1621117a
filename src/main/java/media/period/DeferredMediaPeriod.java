/*
 * Stands in for a MediaPeriod that can only be created once a MediaSource is supplied, forwarding
 * player calls to the real period after it exists. The source is set once, then createPeriod and
 * prepare may come in either order, and whichever runs second starts the inner prepare with this
 * object as callback. A pending seek position overrides the start position for creating, preparing
 * and the first track selection. Events from the inner period reach the player with this wrapper
 * as the source, and an optional PeriodCallback hears prepare completion and errors.
 */
package media.period;

import androidx.media3.common.util.Util;

import androidx.media3.exoplayer.LoadingInfo;

import java.io.IOException;

import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.SequenceableLoader;
import androidx.media3.exoplayer.source.TrackGroupArray;

public final class DeferredMediaPeriod implements MediaPeriod, MediaPeriod.Callback {
    public interface PeriodCallback {
        void onPrepareComplete(MediaSource.MediaPeriodId mediaPeriodId);

        void onPrepareError(MediaSource.MediaPeriodId mediaPeriodId, IOException error);
    }

    /**
     * Player callback saved by prepare; non-null means prepare has been called.
     */
    private MediaPeriod.Callback periodCallback;
    /**
     * -9223372036854775807L here means no pending seek; resolveStartUs and selectTracks check for
     * that exact value.
     */
    private long pendingSeekUs;

    private final androidx.media3.exoplayer.upstream.Allocator allocator;
    private MediaSource mediaSource;
    /**
     * Identifies this period in PeriodCallback reports.
     */
    public final MediaSource.MediaPeriodId allocatorSource;
    private final long startPositionUs;

    private PeriodCallback errorListener;
    private boolean errorReported;
    private MediaPeriod mediaPeriod;

    public DeferredMediaPeriod(MediaSource.MediaPeriodId mediaPeriodId, androidx.media3.exoplayer.upstream.Allocator allocator, long startPositionUs) {
        this.allocatorSource = mediaPeriodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        this.pendingSeekUs = -9223372036854775807L;
    }

    // A pending seek position, when set, replaces the given position.
    private long resolveStartUs(long positionUs) {
        long pendingUs = this.pendingSeekUs;
        return pendingUs != -9223372036854775807L ? pendingUs : positionUs;
    }

    public void createPeriod(MediaSource.MediaPeriodId mediaPeriodId) {
        long resolveStartUs = resolveStartUs(this.startPositionUs);
        MediaPeriod createPeriod = ((MediaSource) androidx.media3.common.util.Assertions.checkNotNull(this.mediaSource)).createPeriod(mediaPeriodId, this.allocator, resolveStartUs);
        this.mediaPeriod = createPeriod;
        // Prepares now only if the player already called prepare; otherwise prepare starts it once
        // called.
        if (this.periodCallback != null) {
            createPeriod.prepare(this, resolveStartUs);
        }
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod sequenceableLoader) {
        notifyPrepared((MediaPeriod) sequenceableLoader);
    }

    @Override
    public long getAdjustedSeekPositionUs(long positionUs, androidx.media3.exoplayer.SeekParameters seekParameters) {
        // Calls using castNonNull assume createPeriod has run; before that the inner period is
        // null.
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).getAdjustedSeekPositionUs(positionUs, seekParameters);
    }

    @Override
    public boolean continueLoading(LoadingInfo loadingInfo) {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        // Before the inner period exists this reports no loading progress instead of failing.
        return mediaPeriod != null && mediaPeriod.continueLoading(loadingInfo);
    }

    @Override
    public long getBufferedPositionUs() {
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).getBufferedPositionUs();
    }

    /**
     * Returns the raw pending value, including the no-seek marker.
     */
    public long getInitialSeekUs() {
        return this.pendingSeekUs;
    }

    @Override
    public long getNextLoadPositionUs() {
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).getNextLoadPositionUs();
    }

    public long getStartPositionUs() {
        return this.startPositionUs;
    }

    @Override
    public TrackGroupArray getTrackGroups() {
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).getTrackGroups();
    }

    public void releasePeriod() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        // Nothing to release if createPeriod never ran.
        if (mediaPeriod != null) {
            ((MediaSource) androidx.media3.common.util.Assertions.checkNotNull(this.mediaSource)).releasePeriod(mediaPeriod);
        }
    }

    @Override
    public boolean isLoading() {
        MediaPeriod mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.isLoading();
    }

    @Override
    public void maybeThrowPrepareError() throws IOException {
        try {
            MediaPeriod mediaPeriod = this.mediaPeriod;
            // Before the inner period exists, errors from the source itself are checked instead.
            if (mediaPeriod != null) {
                mediaPeriod.maybeThrowPrepareError();
            } else {
                MediaSource mediaSource = this.mediaSource;
                if (mediaSource != null) {
                    mediaSource.maybeThrowSourceInfoRefreshError();
                }
            }
        } catch (IOException e) {
            // With a listener set, the error is reported once instead of thrown.
            if (this.errorListener == null) {
                throw e;
            }
            if (this.errorReported) {
                return;
            }
            this.errorReported = true;
            this.errorListener.onPrepareError(this.allocatorSource, e);
        }
    }

    /**
     * Reports a continue-loading request to the player with this wrapper as the source, ignoring
     * the argument.
     */
    public void notifyPrepared(MediaPeriod mediaPeriod) {
        ((MediaPeriod.Callback) Util.castNonNull(this.periodCallback)).onContinueLoadingRequested(this);
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        ((MediaPeriod.Callback) Util.castNonNull(this.periodCallback)).onPrepared(this);
        // The player is told first, then the optional PeriodCallback.
        PeriodCallback periodCallback = this.errorListener;
        if (periodCallback != null) {
            periodCallback.onPrepareComplete(this.allocatorSource);
        }
    }

    @Override
    public void prepare(MediaPeriod.Callback callback, long positionUs) {
        this.periodCallback = callback;
        MediaPeriod mediaPeriod = this.mediaPeriod;
        // Mirror of createPeriod: if the inner period already exists it is prepared now, with the
        // pending seek applied.
        if (mediaPeriod != null) {
            mediaPeriod.prepare(this, resolveStartUs(this.startPositionUs));
        }
    }

    @Override
    public long readDiscontinuity() {
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).readDiscontinuity();
    }

    @Override
    public long seekToUs(long positionUs) {
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).seekToUs(positionUs);
    }

    public void setMediaSource(MediaSource mediaSource) {
        // Only one source may be set; a second call fails the state check.
        androidx.media3.common.util.Assertions.checkState(this.mediaSource == null);
        this.mediaSource = mediaSource;
    }

    public void setPendingSeekUs(long positionUs) {
        this.pendingSeekUs = positionUs;
    }

    @Override
    public void discardBuffer(long positionUs, boolean flag) {
        ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).discardBuffer(positionUs, flag);
    }

    @Override
    public void reevaluateBuffer(long positionUs) {
        ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).reevaluateBuffer(positionUs);
    }

    @Override
    public long selectTracks(androidx.media3.exoplayer.trackselection.ExoTrackSelection[] selections, boolean[] selectionFlags, SampleStream[] streams, boolean[] streamFlags, long positionUs) {
        long pendingUs = this.pendingSeekUs;
        // Example: with start 0 and pending 5000000, a call with 0 selects at 5000000, while a
        // call with any other position keeps it. The pending value is cleared either way, so a
        // later call with 0 uses 0.
        if (pendingUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            positionUs = pendingUs;
        }
        this.pendingSeekUs = -9223372036854775807L;
        return ((MediaPeriod) Util.castNonNull(this.mediaPeriod)).selectTracks(selections, selectionFlags, streams, streamFlags, positionUs);
    }
}
