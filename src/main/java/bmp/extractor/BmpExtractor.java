package bmp.extractor;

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
 * Forwards every call except a() to the one reader built for the BMP signature, and keeps no state
 * of its own.
 */
public final class BmpExtractor implements p_2 {

    // 16973 is 0x424D, the "BM" signature at the start of a BMP file.
    private final L_2 reader = new L_2(16973, 2, "image/bmp");

    public BmpExtractor() {
    }

    /**
     * Has an empty body, so the reader receives no call for this method.
     */
    @Override
    public void a() {
    }

    @Override
    public void c(long position, long timeUs) {
        this.reader.c(position, timeUs);
    }

    @Override
    public int g(q_2 input, I_2 positionHolder) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return reader.g(input, positionHolder);
    }

    @Override
    public boolean i(q_2 input) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return reader.i(input);
    }

    @Override
    public void j(r_2 output) {
        this.reader.j(output);
    }
}
