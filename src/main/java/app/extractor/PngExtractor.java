package app.extractor;

import c0.d_2;
import c0.o_2;
import c0.v_2;
import c0.y_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

/**
 * Every call except a() is forwarded to one SingleSampleExtractor that is built here with fixed arguments.
 */
public final class PngExtractor implements Extractor {
    private final SingleSampleExtractor delegate;

    public PngExtractor() {
        super();
        this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
    }

    /**
     * This is a no-op. The delegate is not told about this call.
     */
    @Override
    public void a() {
    }

    @Override
    public void c(long position, long timeUs) {
        this.delegate.c(position, timeUs);
    }

    @Override
    public int g(ExtractorInput input, PositionHolder seekPosition) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return this.delegate.g(input, seekPosition);
    }

    @Override
    public boolean i(ExtractorInput input) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return this.delegate.i(input);
    }

    @Override
    public void j(ExtractorOutput output) {
        this.delegate.j(output);
    }
}
