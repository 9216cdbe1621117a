package media.period;

import a0.M_2;

import androidx.media3.exoplayer.U_2;

import java.io.IOException;

import media.period.C_2;
import media.period.D_2;
import media.period.b0_2;
import media.period.c0_2;
import media.period.l0_2;

/**
 * Wraps a period that only exists once a source is set and createPeriod runs; most calls forward
 * to that period.
 */
public final class DeferredMediaPeriod implements C_2, C_2.a_2 {
    public interface PeriodCallback {
        void onPrepareComplete(D_2.b_2 mediaPeriodId);

        void onPrepareError(D_2.b_2 mediaPeriodId, IOException error);
    }

    private C_2.a_2 periodCallback;
    private long pendingSeekUs;

    private final s0.b_2 allocator;
    private D_2 mediaSource;
    public final D_2.b_2 allocatorSource;
    private final long startPositionUs;

    private PeriodCallback errorListener;
    private boolean errorReported;
    private C_2 mediaPeriod;

    public DeferredMediaPeriod(D_2.b_2 mediaPeriodId, s0.b_2 allocator, long startPositionUs) {
        this.allocatorSource = mediaPeriodId;
        this.allocator = allocator;
        this.startPositionUs = startPositionUs;
        // Throughout this class, this value means there is no pending seek.
        this.pendingSeekUs = -9223372036854775807L;
    }

    // A pending seek position, when set, replaces the given position.
    private long resolveStartUs(long positionUs) {
        long pendingUs = this.pendingSeekUs;
        return pendingUs != -9223372036854775807L ? pendingUs : positionUs;
    }

    /**
     * Needs setMediaSource first. If t already ran, the new period is prepared at once; otherwise
     * t prepares it later.
     */
    public void createPeriod(D_2.b_2 mediaPeriodId) {
        long resolveStartUs = resolveStartUs(this.startPositionUs);
        C_2 createPeriod = ((D_2) a0.a_2.e(this.mediaSource)).a(mediaPeriodId, this.allocator, resolveStartUs);
        this.mediaPeriod = createPeriod;
        if (this.periodCallback != null) {
            createPeriod.t(this, resolveStartUs);
        }
    }

    @Override
    public void e(c0_2 sequenceableLoader) {
        notifyPrepared((C_2) sequenceableLoader);
    }

    @Override
    public long c(long positionUs, e0.B_2 seekParameters) {
        return ((C_2) M_2.h(this.mediaPeriod)).c(positionUs, seekParameters);
    }

    /**
     * Before the period exists this reports false instead of forwarding; g below does the same.
     */
    @Override
    public boolean d(U_2 loadingInfo) {
        C_2 mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.d(loadingInfo);
    }

    @Override
    public long f() {
        return ((C_2) M_2.h(this.mediaPeriod)).f();
    }

    public long getInitialSeekUs() {
        return this.pendingSeekUs;
    }

    @Override
    public long h() {
        return ((C_2) M_2.h(this.mediaPeriod)).h();
    }

    public long getStartPositionUs() {
        return this.startPositionUs;
    }

    @Override
    public l0_2 s() {
        return ((C_2) M_2.h(this.mediaPeriod)).s();
    }

    /**
     * Does nothing if createPeriod never ran; the field keeps its reference afterwards.
     */
    public void releasePeriod() {
        C_2 mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            ((D_2) a0.a_2.e(this.mediaSource)).l(mediaPeriod);
        }
    }

    @Override
    public boolean g() {
        C_2 mediaPeriod = this.mediaPeriod;
        return mediaPeriod != null && mediaPeriod.g();
    }

    @Override
    public void l() throws IOException {
        // Before the period exists, the source is checked for errors instead.
        try {
            C_2 mediaPeriod = this.mediaPeriod;
            if (mediaPeriod != null) {
                mediaPeriod.l();
            } else {
                D_2 mediaSource = this.mediaSource;
                if (mediaSource != null) {
                    mediaSource.k();
                }
            }
        } catch (IOException e) {
            // With a listener set, the error is reported once instead of thrown.
            if (this.errorListener == null) {
                throw e;
            }
            // The flag is never reset, so later errors are neither reported nor thrown for the
            // life of this object.
            if (this.errorReported) {
                return;
            }
            this.errorReported = true;
            this.errorListener.onPrepareError(this.allocatorSource, e);
        }
    }

    /**
     * The argument is unused; the callback always receives this wrapper.
     */
    public void notifyPrepared(C_2 mediaPeriod) {
        ((C_2.a_2) M_2.h(this.periodCallback)).e(this);
    }

    /**
     * The outer callback is told first, then the listener's onPrepareComplete.
     */
    @Override
    public void b(C_2 mediaPeriod) {
        ((C_2.a_2) M_2.h(this.periodCallback)).b(this);
        PeriodCallback periodCallback = this.errorListener;
        if (periodCallback != null) {
            periodCallback.onPrepareComplete(this.allocatorSource);
        }
    }

    /**
     * The callback is stored so that createPeriod can prepare a period that does not exist yet.
     */
    @Override
    public void t(C_2.a_2 callback, long positionUs) {
        this.periodCallback = callback;
        C_2 mediaPeriod = this.mediaPeriod;
        if (mediaPeriod != null) {
            mediaPeriod.t(this, resolveStartUs(this.startPositionUs));
        }
    }

    @Override
    public long q() {
        return ((C_2) M_2.h(this.mediaPeriod)).q();
    }

    @Override
    public long n(long positionUs) {
        return ((C_2) M_2.h(this.mediaPeriod)).n(positionUs);
    }

    public void setMediaSource(D_2 mediaSource) {
        // The condition passed is that no source has been set yet.
        a0.a_2.g(this.mediaSource == null);
        this.mediaSource = mediaSource;
    }

    /**
     * createPeriod and t also read this, so it must be set before them to take effect there.
     */
    public void setPendingSeekUs(long positionUs) {
        this.pendingSeekUs = positionUs;
    }

    @Override
    public void u(long positionUs, boolean flag) {
        ((C_2) M_2.h(this.mediaPeriod)).u(positionUs, flag);
    }

    @Override
    public void i(long positionUs) {
        ((C_2) M_2.h(this.mediaPeriod)).i(positionUs);
    }

    @Override
    public long m(r0.x_2[] selections, boolean[] selectionFlags, b0_2[] streams, boolean[] streamFlags, long positionUs) {
        // The pending seek replaces only a request for the original start, e.g. start 0 and
        // pending 5000000: 0 becomes 5000000, 2000000 stays. It is then cleared, so it applies
        // once.
        long pendingUs = this.pendingSeekUs;
        if (pendingUs != -9223372036854775807L && positionUs == this.startPositionUs) {
            positionUs = pendingUs;
        }
        this.pendingSeekUs = -9223372036854775807L;
        return ((C_2) M_2.h(this.mediaPeriod)).m(selections, selectionFlags, streams, streamFlags, positionUs);
    }
}
