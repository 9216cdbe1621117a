/*
 * Recognises HEIF images by peeking at their header and hands all reading to a media3
 * SingleSampleExtractor, which emits the whole file as a single sample with the image/heif MIME
 * type. sniff only peeks, so the input's read position stays where read expects it. init, seek and
 * read forward directly to the inner extractor in the order the player calls them.
 */
package media.heif;


import java.io.IOException;
import java.io.EOFException;
import java.io.InterruptedIOException;

import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

/** Extractor for HEIF/HEIC image files. */

public final class HeifExtractor implements Extractor {

    private final ParsableByteArray scratch;
    private final SingleSampleExtractor imageExtractor;

    public HeifExtractor() {
        this.scratch = new ParsableByteArray(4);
        this.imageExtractor = new SingleSampleExtractor(-1, -1, "image/heif");
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException, EOFException, InterruptedIOException {
        // Skips the box size, then compares the next two four-byte codes.
        input.advancePeekPosition(4);
        // && stops at the first mismatch; each checkBrand peeks the next four bytes, so the first
        // check covers bytes 4 to 7 and the second bytes 8 to 11.
        return checkBrand(input, 1718909296) && checkBrand(input, 1751476579);
    }

    private boolean checkBrand(ExtractorInput input, int possibleBrand) throws IOException, EOFException, InterruptedIOException {
        // Resets the shared four-byte buffer so readInt starts at offset 0; readInt decodes the
        // bytes big-endian.
        scratch.reset(4);
        input.peekFully(scratch.getData(), 0, 4);
        return scratch.readInt() == possibleBrand;
    }

    @Override
    public void init(ExtractorOutput output) {
        imageExtractor.init(output);
    }

    @Override
    public void seek(long position, long timeUs) {
        imageExtractor.seek(position, timeUs);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException, EOFException, InterruptedIOException {
        return imageExtractor.read(input, seekPosition);
    }

    @Override
    public void release() { }
}
