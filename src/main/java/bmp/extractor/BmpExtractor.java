package bmp.extractor;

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
 * Forwards every call except a() to the one reader built for the BMP signature, and keeps no state
 * of its own.
 */
public final class BmpExtractor implements Extractor {

    // 16973 is 0x424D, the "BM" signature at the start of a BMP file.
    private final SingleSampleExtractor reader = new SingleSampleExtractor(16973, 2, "image/bmp");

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
        this.reader.seek(position, timeUs);
    }

    @Override
    public int g(ExtractorInput input, PositionHolder positionHolder) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return reader.read(input, positionHolder);
    }

    @Override
    public boolean i(ExtractorInput input) throws c0.a_2.a_3, d_2.a_2, o_2.b_2, c0.q_2, v_2.a_2, y_2.a_2, EOFException, InterruptedIOException {
        return reader.sniff(input);
    }

    @Override
    public void j(ExtractorOutput output) {
        this.reader.init(output);
    }
}
