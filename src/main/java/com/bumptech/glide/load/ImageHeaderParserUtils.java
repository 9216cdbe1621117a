/*
 * Finds an image's orientation or format by offering one source to each parser in list order and
 * keeping the first answer that is not the "unknown" value (-1 for orientation, ImageType.UNKNOWN
 * for type). Each public entry point takes a file-descriptor rewinder, an InputStream or a
 * ByteBuffer. It wraps that source in a small reader object whose single method runs one parser
 * and then puts the source back where it started. The private loops d (orientation) and h (type)
 * walk the list and stop at the first real answer.
 */
package com.bumptech.glide.load;

import buffers.ByteBufferUtils;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pools.BufferPool;
import streams.PooledBufferedInputStream;

public abstract class ImageHeaderParserUtils {
   /**
    * Each parser gets a new pooled stream over the descriptor returned by rewindAndGet, so it
    * reads from a rewound file. The finally block releases that stream and rewinds again, even
    * when getOrientation throws, so the next parser and the caller find the descriptor rewound.
    */
   public static int a(List parsers, final ParcelFileDescriptorRewinder rewinder, final BufferPool pool) throws IOException {
      return d(parsers, new g_2() {
         @Override
         public int a(ImageHeaderParser parser) throws IOException {
            PooledBufferedInputStream pooledStream = null;

            int orientation;
            try {
               pooledStream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
               orientation = parser.getOrientation(pooledStream, pool);
            } finally {
               if (pooledStream != null) {
                  pooledStream.release();
               }

               rewinder.rewindAndGet();
            }

            return orientation;
         }
      });
   }

   /**
    * A null stream gives -1, the same value as "no parser recognised it". Streams that cannot mark
    * are wrapped in a pooled buffered stream, so the mark and reset below work for every input.
    */
   public static int b(List parsers, InputStream stream, final BufferPool pool) throws IOException {
      if (stream == null) {
         return -1;
      } else {
         final InputStream is;
         if (stream.markSupported()) {
            is = stream;
         } else {
            is = new PooledBufferedInputStream(stream, pool);
         }

         // allow up to 5 MB to be read before reset
         is.mark(5242880);

         int orientation = d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
               int result;
               try {
                  result = parser.getOrientation(is, pool);
               } finally {
                  // Resetting to the mark after every parser, even one that threw, means the next
                  // parser reads the same bytes. Under the InputStream contract, reset can throw
                  // IOException if a parser read past the mark limit.
                  is.reset();
               }

               return result;
            }
         });
         return orientation;
      }
   }

   /**
    * A null buffer gives -1 without asking any parser.
    */
   public static int c(List parsers, final ByteBuffer buffer, final BufferPool pool) throws IOException {
      if (buffer == null) {
         return -1;
      } else {
         return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
               int result;
               try {
                  result = parser.getOrientation(buffer, pool);
               } finally {
                  // The rewind sits in finally, so it runs between parsers even when one throws.
                  ByteBufferUtils.rewind(buffer);
               }

               return result;
            }
         });
      }
   }

   /**
    * Returns the first orientation other than -1; an empty list gives -1. For example, with
    * parsers [A gives -1, B gives 6, C], the result is 6 and C is never called. An IOException
    * from any parser ends the loop and reaches the caller.
    */
   private static int d(List parsers, ImageHeaderParserUtils.g_2 reader) throws IOException {
      int size = parsers.size();

      for(int i = 0; i < size; ++i) {
         ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);
         int orientation = reader.a(parser);
         if (orientation != -1) {
            return orientation;
         }
      }

      return -1;
   }

   /**
    * Works like the orientation version but calls getType, which takes no pool. The stream is
    * still released and the descriptor rewound in finally.
    */
   public static ImageType e(List parsers, final ParcelFileDescriptorRewinder rewinder, final BufferPool pool) throws IOException {
      return h(parsers, new h_2() {
         @Override
         public ImageType a(ImageHeaderParser parser) throws IOException {
            PooledBufferedInputStream pooledStream = null;

            ImageType imageType;
            try {
               pooledStream = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), pool);
               imageType = parser.getType(pooledStream);
            } finally {
               if (pooledStream != null) {
                  pooledStream.release();
               }

               rewinder.rewindAndGet();
            }

            return imageType;
         }
      });
   }

   /**
    * A null stream gives UNKNOWN; otherwise the stream is marked and reset around each parser, as
    * in the orientation lookup.
    */
   public static ImageType f(List parsers, InputStream stream, final BufferPool pool) throws IOException {
      if (stream == null) {
         return ImageType.UNKNOWN;
      } else {
         final InputStream is;
         if (stream.markSupported()) {
            is = stream;
         } else {
            is = new PooledBufferedInputStream(stream, pool);
         }

         // allow up to 5 MB to be read before reset
         is.mark(5242880);

         ImageType type = h(parsers, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser parser) throws IOException {
               ImageType imageType;
               try {
                  imageType = parser.getType(is);
               } finally {
                  is.reset();
               }

               return imageType;
            }
         });
         return type;
      }
   }

   /**
    * Takes no pool because getType on a ByteBuffer is not given one.
    */
   public static ImageType g(List parsers, final ByteBuffer buffer) throws IOException {
      if (buffer == null) {
         return ImageType.UNKNOWN;
      } else {
         return h(parsers, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser parser) throws IOException {
               ImageType imageType;
               try {
                  imageType = parser.getType(buffer);
               } finally {
                  ByteBufferUtils.rewind(buffer);
               }

               return imageType;
            }
         });
      }
   }

   /**
    * Returns the first type that is not UNKNOWN; an empty list, or a list where every parser
    * answers UNKNOWN, gives UNKNOWN.
    */
   private static ImageType h(List parsers, ImageHeaderParserUtils.h_2 reader) throws IOException {
      int size = parsers.size();

      for(int i = 0; i < size; ++i) {
         ImageHeaderParser parser = (ImageHeaderParser)parsers.get(i);
         ImageType type = reader.a(parser);
         if (type != ImageType.UNKNOWN) {
            return type;
         }
      }

      return ImageType.UNKNOWN;
   }

   /**
    * A per-source step for the type lookup, run once for each parser.
    */
   private interface h_2 {
      ImageType a(ImageHeaderParser parser) throws IOException;
   }

   /**
    * A per-source step for the orientation lookup, run once for each parser.
    */
   private interface g_2 {
      int a(ImageHeaderParser parser) throws IOException;
   }
}
