package bmp.extractor;

import java.io.IOException;

import java.io.EOFException;
import java.io.InterruptedIOException;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

/**
 * Forwards every call except release() to the one reader built for the BMP signature, and keeps no state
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
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        this.reader.seek(position, timeUs);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder positionHolder) throws IOException, EOFException, InterruptedIOException {
        return reader.read(input, positionHolder);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, EOFException, InterruptedIOException {
        return reader.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.reader.init(output);
    }
}
