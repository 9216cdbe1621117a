/*
 * Recognizes AVIF files by peeking at their header, then hands all reading to a single-sample
 * extractor with the image/avif type. sniff only peeks and does not consume input. init, seek and
 * read go straight to the inner extractor.
 */
package media.avif;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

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

    /**
     * A four-byte scratch buffer reused by each matchBrand call.
     */
    private final ParsableByteArray headerReader;
    private final SingleSampleExtractor extractor;

    private boolean matchBrand(ExtractorInput input, int expected) throws IOException,
             EOFException, InterruptedIOException {
        // reset(4) rewinds to position 0 with a limit of 4 bytes, so readInt reads exactly the
        // bytes peeked below.
        headerReader.reset(4);
        // peekFully moves the peek position forward, so consecutive matchBrand calls check
        // consecutive four-byte words.
        input.peekFully(headerReader.getData(), 0, 4);

        return headerReader.readInt() == expected;
    }

    public AvifExtractor() {
        headerReader = new ParsableByteArray(4);
        extractor = new SingleSampleExtractor(-1, -1, "image/avif");
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    @Override
    public void seek(long seekPeriod, long offset) {
        extractor.seek(seekPeriod, offset);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException,
            EOFException, InterruptedIOException {
        return extractor.read(input, seekPosition);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, EOFException,
            InterruptedIOException {
        // Skips the box size, then expects the 'ftyp' box with the 'avif' brand
        input.advancePeekPosition(4);
        // && skips the second peek when the first word does not match.
        return matchBrand(input, 0x66747970) && matchBrand(input, 0x61766966);
    }

    @Override
    public void release() {

    }
}
