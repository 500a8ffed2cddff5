/*
 * Wraps a native places connection handle and exposes bookmark, history and visit operations as
 * Java methods, each calling one native function through _UniFFILib.Companion.a(). Every method
 * first takes a hold on the inherited callCounter with a compare-and-set loop, refusing to run
 * when the count is zero or would overflow. It then passes the inherited handle and a fresh
 * RustCallStatus to the native call, and releases its hold in a finally block. Arguments are
 * lowered into RustBuffer values by converters, and buffer results are lifted back into Java
 * objects after the hold is released. destroy drops the caller's own hold, and whichever release
 * brings the count to zero frees the native object, at most once because of the freed flag.
 */
package app.places;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.text.Charsets;
import mozilla.appservices.places.uniffi.InternalException;
import mozilla.appservices.places.uniffi.PlacesApiException;
import mozilla.appservices.places.uniffi._UniFFILib;

/**
 * The inherited callCounter is the number of live holds on the handle: one belongs to the caller
 * until destroy drops it, and each method adds one for the length of its native call. Any thread
 * may call any method, because the count, not a lock, keeps the handle alive.
 */
public final class PlacesConnection extends FfiObject {

   // Set once the caller's own hold on callCounter has been dropped by destroy.
   private final AtomicBoolean wasDestroyed = new AtomicBoolean(false);

   // Set once the native object has been freed, so it is freed only once.
   private final AtomicBoolean freed = new AtomicBoolean(false);

   /**
    * Sends a BookmarkUpdateInfo to the native bookmarks_update function; it returns nothing and
    * reports failure only by throwing. The other methods follow the same steps, so this one is
    * described most fully.
    */
   public final void updateBookmark(BookmarkUpdateInfo data) {
      try {
         // Local reference to the inherited counter; the hold taken below is released on this same
         // object.
         AtomicLong callCounter = this.callCounter;

         // Repeats until the compare-and-set at the bottom wins. A loss means another thread
         // changed the count between get and compareAndSet, so both checks run again on the fresh
         // value.
         while(true) {
            long count = callCounter.get();
            // A count of zero means the native object has been freed or is being freed, so the
            // handle must not be passed to native code.
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            // Stopping at Long.MAX_VALUE keeps count + 1 from wrapping to Long.MIN_VALUE, which
            // would break the zero test that the release relies on.
            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            // The hold exists only after a successful swap, for example 3 to 4. While it is held,
            // no release can bring the count to zero, so destroy cannot free the handle under the
            // running native call.
            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  // The handle is read only after the hold is taken, so it stays valid for the
                  // whole native call.
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  // A fresh status for each call; the native side fills in its code and, on
                  // failure, error_buf.
                  RustCallStatus status = new RustCallStatus();
                  // Serialises the record into a RustBuffer through BookmarkUpdateInfoConverter
                  // before the native call receives it.
                  RustBuffer.ByValue lowered = RustBufferConverter.DefaultImpls.lowerIntoRustBuffer(BookmarkUpdateInfoConverter.INSTANCE, data);
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_update(it, lowered, status);
                  Unit unit = Unit.INSTANCE;
                  // Failure codes are tested in order: error first, then panic, and any other code
                  // is reported as unknown.
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        // An expected error: the handler taken from PlacesApiException.a builds
                        // the throwable from error_buf, and it is thrown as is.
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        // A code that is neither success, error nor panic has no buffer contract
                        // here, so the buffer is not read.
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     // A panic with an empty buffer carries no text, so a fixed message is used
                     // and no bytes are copied.
                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     // Copies exactly len bytes out of the native buffer and decodes them as
                     // UTF-8. For example, a buffer of len 5 fills a 5-byte array. The finally
                     // releases the native buffer whether decoding succeeds or throws.
                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Releases this call's hold whether the call returned or threw. If destroy
                  // dropped the caller's hold while the call ran, this release reaches zero and
                  // destroy performs the free from here.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               // Leaves the loop once the native call has completed; the loop only repeats after a
               // lost swap.
               return;
            }
         }
      } catch (Throwable thrown) {
         // Every throwable, including the IllegalStateException from the checks above, passes
         // through sneakyThrow and reaches the caller unchanged.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Calls the native delete_everything_history with only the handle and a status. No argument is
    * lowered, but the hold, status checks and release follow updateBookmark.
    */
   public final void deleteEverything() {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            // Same acquire check as in updateBookmark: a zero count means the handle may already
            // be gone.
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            // Only after this swap succeeds does the method own a hold that it must release below.
            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_delete_everything_history(it, status);
                  Unit unit = Unit.INSTANCE;
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Reaching zero here means destroy already ran during the call, so the free
                  // happens on this thread.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Removes one visit identified by url and timestamp. The native function takes the url before
    * the timestamp, the reverse of this method's parameter order.
    */
   public final void deleteVisit(long timestamp, String url) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // StringConverter lowers the url into a RustBuffer before the native call.
                  RustBuffer.ByValue loweredUrl = StringConverter.lower(url);
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_delete_visit(it, loweredUrl, timestamp, status);
                  Unit unit = Unit.INSTANCE;
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     // Unlike the methods that copy panic bytes by hand, this one turns the panic
                     // buffer into text with StringConverter.lift.
                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // The hold is released even when the lowered url or the status handling throws,
                  // so a failed call never leaves the count raised.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Deletes visits in the range given by start and end, which reach the native call as plain
    * longs in the same order. Nothing is lowered, so only the status buffer can need handling.
    */
   public final void deleteVisitsBetween(long start, long end) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // The range values go to native code unchanged; this method does not check that
                  // start is not after end.
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_delete_visits_between(it, start, end, status);
                  Unit unit = Unit.INSTANCE;
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Same release as the other methods; a zero result hands the free to destroy.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Deletes the visits for a url that StringConverter lowers. Failure handling matches
    * deleteVisit, including StringConverter.lift for panic text.
    */
   public final void deleteVisitsFor(String url) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  RustBuffer.ByValue loweredUrl = StringConverter.lower(url);
                  // Both the handle and the lowered url are passed together with the status that
                  // the checks below read.
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_delete_visits_for(it, loweredUrl, status);
                  Unit unit = Unit.INSTANCE;
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // The release runs after any throw from the status checks, before the exception
                  // leaves through the outer catch.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns history metadata for the given since value, lifted from the RustBuffer that the
    * native call returns.
    */
   public final List<HistoryMetadata> getHistoryMetadataSince(long since) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               // Declared outside the try so the returned buffer is still reachable after the
               // finally releases the hold.
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // result is assigned before the status is checked; on any failure the method
                  // throws and result is never lifted.
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_get_history_metadata_since(it, since, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // The hold is dropped before lifting, so lifting runs with the count already
                  // back down.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               // The lift works on the returned buffer alone and does not use the handle;
               // HistoryMetadataListConverter decodes it into the list.
               return (List)HistoryMetadataListConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns visit information between start and end, with exclude passed through as an int.
    * VisitInfoListConverter lifts the list after the hold is released.
    */
   public final List<VisitInfo> getVisitInfos(long start, long end, int exclude) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // The three arguments reach the native call in the same order as the Java
                  // parameters, followed by the status.
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_get_visit_infos(it, start, end, exclude, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Released before the lift below, as in getHistoryMetadataSince.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               // Decodes the native buffer into VisitInfo records.
               return (List)VisitInfoListConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Records a HistoryMetadataObservation, lowered into a RustBuffer by its converter, and returns
    * nothing; failure handling matches updateBookmark.
    */
   public final void noteHistoryMetadataObservation(HistoryMetadataObservation data) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // The record is serialised before the native call, so a converter failure throws
                  // while the hold is held, and the finally still releases it.
                  RustBuffer.ByValue lowered = RustBufferConverter.DefaultImpls.lowerIntoRustBuffer(HistoryMetadataObservationConverter.INSTANCE, data);
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_note_history_metadata_observation(it, lowered, status);
                  Unit unit = Unit.INSTANCE;
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Release point shared by the success and failure paths.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Searches history metadata by query text with a limit. The native call takes the query before
    * the limit, the opposite of this method's parameters, and the raw List comes from
    * HistoryMetadataListConverter.
    */
   public final List queryHistoryMetadata(int limit, String query) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // The query text is lowered by StringConverter; the limit is passed as a plain
                  // int.
                  RustBuffer.ByValue loweredQuery = StringConverter.lower(query);
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_query_history_metadata(it, loweredQuery, limit, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     // Panic text is obtained with StringConverter.lift rather than by a manual
                     // UTF-8 copy.
                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // Released before the lift, as in the other list-returning methods.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return (List)HistoryMetadataListConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Drops the caller's hold on callCounter once, and frees the native object once the count hits
    * zero; the methods above reach it only when their release brings the count to zero.
    */
   @Override
   public final void destroy() {
      // Returns early when the count is nonzero and either destroy already ran (wasDestroyed was
      // already true) or dropping the caller's hold leaves other holds. Example: with a count of
      // 2, the caller plus one running call, the first destroy sets wasDestroyed, decrements to 1
      // and returns. The running call's release then reaches 0 and calls destroy, which sees zero
      // and goes on to free.
      try {
         if (this.callCounter.get() != 0L && (!this.wasDestroyed.compareAndSet(false, true) || this.callCounter.decrementAndGet() != 0L)) {
            return;
         }

         // Only the thread that flips freed from false to true frees the handle; a repeat call
         // after the count is zero returns here.
         if (!this.freed.compareAndSet(false, true)) {
            return;
         }

         RustCallStatus status = new RustCallStatus();
         // Frees the native object behind the handle. From here on the count stays zero, so every
         // method throws IllegalStateException before reading the handle.
         _UniFFILib.Companion.a().ffi_places_cac2_PlacesConnection_object_free(this.handle, status);
         Unit unit = Unit.INSTANCE;
         if (status.isSuccess()) {
            return;
         }

         // An error status is not expected from the free call, so its buffer is freed unread and a
         // fixed InternalException is thrown.
         if (status.isError()) {
            RustBuffer.ByValue errorBuf = status.error_buf;
            RustBuffer.Companion.free(errorBuf);
            throw new InternalException("Unexpected CALL_ERROR", 0);
         } else {
            // Panic and unknown codes are handled as in the call methods. Panic text is copied out
            // as UTF-8, and the buffer is released in the finally.
            if (!status.isPanic()) {
               throw new InternalException("Unknown rust call status: " + status + ".code");
            }

            if (status.error_buf.len <= 0) {
               throw new InternalException("Rust panic", 0);
            }

            RustBuffer.ByValue errorBuf = status.error_buf;
            String message;

            try {
               Charset charset = Charsets.UTF_8;
               byte[] bytes = new byte[errorBuf.len];
               ByteBuffer buffer = errorBuf.asByteBuffer();
               buffer.get(bytes);
               message = new String(bytes, charset);
            } finally {
               RustBuffer.Companion.free(errorBuf);
            }

            throw new InternalException(message, 0);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Applies a VisitObservation, lowered through VisitObservationConverter, to the native
    * connection; failure handling matches updateBookmark.
    */
   public final void applyObservation(VisitObservation visit) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // Lowered inside the hold, so a conversion failure still reaches the release
                  // below.
                  RustBuffer.ByValue lowered = RustBufferConverter.DefaultImpls.lowerIntoRustBuffer(VisitObservationConverter.INSTANCE, visit);
                  _UniFFILib.Companion.a().places_cac2_PlacesConnection_apply_observation(it, lowered, status);
                  Unit unit = Unit.INSTANCE;
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Release point; a zero count here frees the connection.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Deletes the bookmark with the given id and reports the native byte result as a boolean.
    */
   public final boolean deleteBookmark(String id) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               // Declared outside the try so the byte can be read after the hold is released.
               byte deleted;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // The id is lowered by StringConverter before the native call.
                  RustBuffer.ByValue loweredId = StringConverter.lower(id);
                  deleted = _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_delete(it, loweredId, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // Released before the byte is converted, since the conversion needs no native
                  // state.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               // Any nonzero byte counts as true; for example, 1 gives true and 0 gives false.
               return deleted != 0;
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the bookmark nodes that the native call reports for the lowered url.
    * BookmarkNodeListConverter decodes them after the hold is released.
    */
   public final List<BookmarkNode> getBookmarksWithUrl(String url) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  RustBuffer.ByValue loweredUrl = StringConverter.lower(url);
                  // The returned buffer is kept in result and is only decoded after the status
                  // checks pass.
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_get_all_with_url(it, loweredUrl, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // Release before the lift, as in the other list-returning methods.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return (List)BookmarkNodeListConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Looks up one bookmark node by guid; getDirectChildren goes to the native side as a byte.
    */
   public final BookmarkNode getBookmarkByGuid(String guid, boolean getDirectChildren) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  RustBuffer.ByValue loweredGuid = StringConverter.lower(guid);
                  // The boolean is lowered to byte 1 for true and 0 for false, the form the native
                  // function receives.
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_get_by_guid(it, loweredGuid, (byte)(getDirectChildren ? 1 : 0), status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // The hold is released before the single-node lift below.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               // BookmarkNodeConverter lifts the result, which is cast to BookmarkNode.
               return (BookmarkNode)BookmarkNodeConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Fetches recent bookmark nodes, with limit passed straight through as an int; the list is
    * lifted after release.
    */
   public final List<BookmarkNode> getRecentBookmarks(int limit) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // Only the handle, the limit and the status are passed; nothing is lowered.
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_get_recent(it, limit, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Same release as elsewhere; a zero count hands the free to destroy.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return (List)BookmarkNodeListConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Inserts a bookmark described by BookmarkInsertInfo and returns the string held in the native
    * result buffer.
    */
   public final String insertBookmark(BookmarkInsertInfo bookmark) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  // BookmarkInsertInfoConverter serialises the record; this happens inside the
                  // hold, so a failure still reaches the release.
                  RustBuffer.ByValue lowered = RustBufferConverter.DefaultImpls.lowerIntoRustBuffer(BookmarkInsertInfoConverter.INSTANCE, bookmark);
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_insert(it, lowered, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     RustBuffer.ByValue errorBuf = status.error_buf;
                     String message;

                     try {
                        Charset charset = Charsets.UTF_8;
                        byte[] bytes = new byte[errorBuf.len];
                        ByteBuffer buffer = errorBuf.asByteBuffer();
                        buffer.get(bytes);
                        message = new String(bytes, charset);
                     } finally {
                        RustBuffer.Companion.free(errorBuf);
                     }

                     throw new InternalException(message, 0);
                  }
               } finally {
                  // Released before the result buffer is decoded below.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               // The result is decoded here rather than through a converter: len bytes are copied
               // and read as UTF-8. For example, a buffer of len 12 yields a 12-byte array decoded
               // into the returned string.
               RustBuffer.ByValue used = result;

               try {
                  byte[] bytes = new byte[used.len];
                  ByteBuffer buffer = used.asByteBuffer();
                  buffer.get(bytes);
                  Charset charset = Charsets.UTF_8;
                  return new String(bytes, charset);
               } finally {
                  // Frees the result buffer after decoding, whether new String returned or threw.
                  RustBuffer.Companion.free(used);
               }
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Searches bookmarks by query text, returning up to limit results. As in queryHistoryMetadata,
    * the native call takes the query before the limit, and the raw List comes from
    * BookmarkNodeListConverter.
    */
   public final List searchBookmarks(int limit, String query) {
      try {
         AtomicLong callCounter = this.callCounter;

         while(true) {
            long count = callCounter.get();
            if (count == 0L) {
               String message = this.getClass().getSimpleName() + " object has already been destroyed";
               throw new IllegalStateException(message);
            }

            if (count == Long.MAX_VALUE) {
               String message = this.getClass().getSimpleName() + " call counter would overflow";
               throw new IllegalStateException(message);
            }

            if (callCounter.compareAndSet(count, count + 1L)) {
               RustBuffer.ByValue result;
               try {
                  Pointer it = this.handle;
                  PlacesApiException.a_2 errorHandler = PlacesApiException.a;
                  RustCallStatus status = new RustCallStatus();
                  RustBuffer.ByValue loweredQuery = StringConverter.lower(query);
                  // Query buffer, limit and status are passed in that order.
                  result = _UniFFILib.Companion.a().places_cac2_PlacesConnection_bookmarks_search(it, loweredQuery, limit, status);
                  if (!status.isSuccess()) {
                     if (status.isError()) {
                        throw (Throwable) errorHandler.a(status.error_buf);
                     }

                     if (!status.isPanic()) {
                        throw new InternalException("Unknown rust call status: " + status + ".code");
                     }

                     if (status.error_buf.len <= 0) {
                        throw new InternalException("Rust panic", 0);
                     }

                     // Panic text comes from StringConverter.lift, as in the other methods that
                     // lower a string.
                     throw new InternalException(StringConverter.lift(status.error_buf), 0);
                  }
               } finally {
                  // The release runs on every exit from the try, so the count returns to its value
                  // before the call unless destroy ran meanwhile.
                  if (callCounter.decrementAndGet() == 0L) {
                     this.destroy();
                  }

               }

               return (List)BookmarkNodeListConverter.INSTANCE.lift(result);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Hands the native pointer to the superclass, from which handle and callCounter are inherited
    * and used by every method above.
    */
   public PlacesConnection(Pointer pointee) {
      super(pointee);
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked under erasure, so nothing is tested at run time and the
      // original throwable, checked or not, propagates. The RuntimeException return type only lets
      // callers write throw sneakyThrow(...), and no value is ever returned.
      throw (T) thrown;
   }
}
