/*
 * Reads video tags carrying H.264 (AVC) and writes them to a TrackOutput. parseHeader splits the
 * first byte into a frame type and a codec id, accepts only codec 7, and stores the frame type for
 * readData. readData handles two packet types. A configuration record (type 0) is parsed once into
 * a Format. A NAL unit packet (type 1) is rewritten from length-prefixed units to
 * start-code-prefixed units and emitted as one sample. Fields carry state across calls: type 1
 * packets are used only after the config, and frames before the first key frame are dropped.
 */
package media.video;

import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.extractor.AvcConfig;
import androidx.media3.extractor.TrackOutput;

final class AvcSampleReader extends SampleReader {

  /**
   * Four-byte scratch buffer. The length field, nalLengthSize bytes long, is right-aligned into it
   * so that readInt yields its value.
   */
  private final ParsableByteArray nalLengthBuffer = new ParsableByteArray(4);
  /**
   * Wraps the library's four-byte NAL start code. It is written before each NAL unit.
   */
  private final ParsableByteArray nalBuffer = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);

  /**
   * Stays false until the first sample is emitted. Until then, non-key frames are skipped.
   */
  private boolean frameWritten;
  /**
   * Set once the configuration record has been parsed. Later type 0 packets are ignored.
   */
  private boolean configSent;
  private int frameType;
  /**
   * The length-field size taken from the configuration record. It is meaningful only after
   * configSent is true.
   */
  private int nalLengthSize;

  public AvcSampleReader(TrackOutput output) {
    super(output);
  }

  @Override
  protected boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException {
    // Read FrameTypeAndCodecId from the tag header.
    int frameTypeAndCodecId = data.readUnsignedByte();
    // For a first byte 0x17, frameType is 1 and codecId is 7. For 0x27, frameType is 2 and codecId
    // is 7.
    int frameType = (frameTypeAndCodecId & 0xF0) >> 4;
    int codecId = frameTypeAndCodecId & 0x0F;

    if (codecId == 7) { // videoCodecAvc
      this.frameType = frameType;
      // Returning false makes readSample skip readData for this tag.
      return frameType != 5;
    } else {
      throw new UnsupportedFormatException("Video format not supported: " + codecId);
    }
  }

  @Override
  protected boolean readData(ParsableByteArray data, long timeUs) throws ParserException {
    int packetType = data.readUnsignedByte();
    // The signed 24-bit offset read here is multiplied by 1000 before being added. An offset of 40
    // gives timeUs + 40000.
    long timestampUs = timeUs + ((long) data.readInt24() * 1000);

    if (packetType == 0 && !configSent) {
      // Parse the AVCDecoderConfigurationRecord.
      ParsableByteArray nalBuffer = new ParsableByteArray(new byte[data.bytesLeft()]);
      data.readBytes(nalBuffer.getData(), 0, data.bytesLeft());
      AvcConfig avcConfig = AvcConfig.parse(nalBuffer);
      this.nalLengthSize = avcConfig.nalUnitLengthFieldLength;
      Format format = new Format.Builder()
              .setSampleMimeType("video/avc")
              .setCodecs(avcConfig.codecs)
              .setWidth(avcConfig.width)
              .setHeight(avcConfig.height)
              .setPixelWidthHeightRatio(avcConfig.pixelWidthHeightRatio)
              .setInitializationData(avcConfig.initializationData)
              .build();
      output.format(format);
      configSent = true;
      // Returns false because the configuration produces a format, not a sample.
      return false;
    } else if (packetType == 1 && configSent) {
      boolean isKeyFrame = frameType == 1; // videoFrameKey

      // Gobble up AVC NALUs.
      if (!frameWritten && !isKeyFrame) {
        return false;
      }

      byte[] nalLengthBufferData = nalLengthBuffer.getData();

      // The top three bytes are cleared on every packet. The low bytes are overwritten for each
      // unit, so shorter length fields read correctly. For example, a 2-byte field 01 2C lands at
      // index 2, leaving 00 00 01 2C, which reads as 300.
      nalLengthBufferData[0] = 0;
      nalLengthBufferData[1] = 0;
      nalLengthBufferData[2] = 0;
      int nalLengthBufferIndex = 4 - nalLengthSize;

      int sampleLength = 0;
      while (data.bytesLeft() > 0) {
        // The length-field check keeps the read below from running past the packet.
        if (data.bytesLeft() < nalLengthSize) {
          throw ParserException.createForMalformedContainer(
              "Truncated NAL unit length field", /* cause= */ null);
        }
        data.readBytes(nalLengthBuffer.getData(), nalLengthBufferIndex, nalLengthSize);
        nalLengthBuffer.setPosition(0);
        int nalUnitLength = nalLengthBuffer.readInt();
        // The length must fit in what is left, so sampleData never asks for more bytes than the
        // packet holds.
        if (nalUnitLength < 0 || nalUnitLength > data.bytesLeft()) {
          throw ParserException.createForMalformedContainer(
              "Invalid NAL unit length: " + nalUnitLength, /* cause= */ null);
        }

        // Write a start code for the current NAL unit.
        nalBuffer.setPosition(0);
        output.sampleData(nalBuffer, 4);
        // The sample length counts each start code. Two units of 300 and 20 bytes give 4 + 300 + 4
        // + 20 = 328.
        sampleLength += 4;

        // Write the NAL unit itself.
        output.sampleData(data, nalUnitLength);
        sampleLength += nalUnitLength;
      }
      // Flag 1 marks a key frame. The offset is 0 because the sample ends at the last byte
      // written, and no encryption data is passed.
      output.sampleMetadata(timestampUs, isKeyFrame ? 1 : 0, sampleLength, 0, null);
      frameWritten = true;
      return true;
    } else {
      // Reached for any other packet type, for a type 0 packet after the config, or for a type 1
      // packet before it. No output is written.
      return false;
    }
  }
}
