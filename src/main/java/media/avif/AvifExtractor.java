package media.avif;

import androidx.media3.common.util.ParsableByteArray;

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
 * Extractor for AVIF images that delegates the reading to an inner extractor.
 */
public final class AvifExtractor implements Extractor {

    private final ParsableByteArray headerReader;
    private final SingleSampleExtractor extractor;

    /**
     * Shares one four-byte reader; each call fills it from the next four input bytes and compares
     * them as one int.
     */
    private boolean matchBrand(ExtractorInput input, int expected) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2,
            y_2.a_2, EOFException, InterruptedIOException {
        headerReader.Q(4);
        input.n(headerReader.e(), 0, 4);

        return headerReader.J() == expected;
    }

    public AvifExtractor() {
        headerReader = new ParsableByteArray(4);
        extractor = new SingleSampleExtractor(-1, -1, "image/avif");
    }

    @Override
    public void j(ExtractorOutput output) {
        extractor.j(output);
    }

    @Override
    public void c(long seekPeriod, long offset) {
        extractor.c(seekPeriod, offset);
    }

    @Override
    public int g(ExtractorInput input, PositionHolder seekPosition) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2,
            EOFException, InterruptedIOException {
        return extractor.g(input, seekPosition);
    }

    @Override
    public boolean i(ExtractorInput input) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException,
            InterruptedIOException {
        // Skips the box size, then expects the 'ftyp' box with the 'avif' brand
        input.g(4);
        // The && short-circuits, so the second four bytes are read only when the first match.
        return matchBrand(input, 0x66747970) && matchBrand(input, 0x61766966);
    }

    @Override
    public void a() {

    }
}
