package media.video;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

abstract class SampleReader {

  protected final TrackOutput output;

  protected SampleReader(TrackOutput output) {
    this.output = output;
  }

  /**
   * readData runs only when parseHeader accepts the header, and the result is true only when both
   * steps return true.
   */
  public final boolean readSample(ParsableByteArray data, long timestampUs) throws ParserException {
    return parseHeader(data) && readData(data, timestampUs);
  }

  /**
   * Attempts to parse the sample header.
   *
   * @param data The new sample data.
   */
  protected abstract boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException;

  /**
   * Attempts to consume the data in the next sample.
   *
   * @param data The new sample data.
   * @param timeUs The current time.
   */
  protected abstract boolean readData(ParsableByteArray data, long timeUs) throws ParserException;

  /**
   * A parser exception used when the tag header names a codec this reader cannot handle.
   */
  public static final class UnsupportedFormatException extends ParserException {
    public UnsupportedFormatException(String message) {
      super(message,
              /* cause= */ null,
              false,
              1);
    }
  }
}
