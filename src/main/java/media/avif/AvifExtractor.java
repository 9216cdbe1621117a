package media.avif;

import a0.A_2;

import c0.d_2;
import c0.o_2;
import c0.v_2;
import c0.y_2;

import java.io.EOFException;
import java.io.InterruptedIOException;

import w0.I_2;
import w0.L_2;
import w0.p_2;
import w0.q_2;
import w0.r_2;

/**
 * Extractor for AVIF images that delegates the reading to an inner extractor.
 */
public final class AvifExtractor implements p_2 {

    private final A_2 headerReader;
    private final L_2 extractor;

    /**
     * Shares one four-byte reader; each call fills it from the next four input bytes and compares
     * them as one int.
     */
    private boolean matchBrand(q_2 input, int expected) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2,
            y_2.a_2, EOFException, InterruptedIOException {
        headerReader.Q(4);
        input.n(headerReader.e(), 0, 4);

        return headerReader.J() == expected;
    }

    public AvifExtractor() {
        headerReader = new A_2(4);
        extractor = new L_2(-1, -1, "image/avif");
    }

    @Override
    public void j(r_2 output) {
        extractor.j(output);
    }

    @Override
    public void c(long seekPeriod, long offset) {
        extractor.c(seekPeriod, offset);
    }

    @Override
    public int g(q_2 input, I_2 seekPosition) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2,
            EOFException, InterruptedIOException {
        return extractor.g(input, seekPosition);
    }

    @Override
    public boolean i(q_2 input) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException,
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
