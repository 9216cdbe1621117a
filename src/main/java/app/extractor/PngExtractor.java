/*
 * Gives Media3 an Extractor for PNG input, with all real work done by a SingleSampleExtractor set
 * up with fixed signature arguments and the image/png sample MIME type.
 */
package app.extractor;

import java.io.IOException;

import java.io.EOFException;
import java.io.InterruptedIOException;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

/**
 * Every call except release() is forwarded to one SingleSampleExtractor that is built here with fixed arguments.
 */
public final class PngExtractor implements Extractor {
    private final SingleSampleExtractor delegate;

    public PngExtractor() {
        super();
        this.delegate = new SingleSampleExtractor(35152, 2, "image/png");
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, EOFException, InterruptedIOException {
        return this.delegate.read(input, seekPosition);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, EOFException, InterruptedIOException {
        // The answer is the delegate's signature check on the start of the input; read likewise
        // returns the delegate's result codes unchanged.
        return this.delegate.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.delegate.init(output);
    }
}
