package app.extractor;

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
 * Every call except a() is forwarded to one L_2 that is built here with fixed arguments.
 */
public final class PngExtractor implements p_2 {
    private final L_2 delegate;

    public PngExtractor() {
        super();
        this.delegate = new L_2(35152, 2, "image/png");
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
    public int g(q_2 input, I_2 seekPosition) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return this.delegate.g(input, seekPosition);
    }

    @Override
    public boolean i(q_2 input) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return this.delegate.i(input);
    }

    @Override
    public void j(r_2 output) {
        this.delegate.j(output);
    }
}
