/*
 * Converts MediaMtxPath to and from JSON with Moshi, passing each of the four fields to its own
 * adapter, which is fetched from the Moshi instance once at construction. fromJson tracks in a bit
 * mask which of the defaulted fields appeared. When all three appeared, it calls the primary
 * constructor. Otherwise it uses a constructor found by reflection, which fills in the missing
 * fields from their declared defaults. That constructor is looked up on first need and kept in
 * constructorRef; toJson writes every field in a fixed order.
 */
package com.jaldatro.safetyai_android.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog")
public class MediaMtxPathJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MediaMtxPath>() {
  /**
   * selectName returns the index of the matched key in this list (0 name through 3 tracks), or -1
   * for any other key, which drives the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "ready", "source", "tracks")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val readyAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ready")

  private val sourceAdapter: JsonAdapter<MediaMtxSource?> =
      moshi.adapter(MediaMtxSource::class.java, emptySet(), "source")

  private val tracksAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "tracks")

  /**
   * Volatile so a constructor stored by one thread is visible to others; two threads arriving
   * first may both look it up, and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MediaMtxPath>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MediaMtxPath").append(')') }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): MediaMtxPath {
    var result_name: String? = null
    var result_ready: Boolean = false
    var result_source: MediaMtxSource? = null
    var result_tracks: List<String>? = null
    // All bits start set; ready, source and tracks clear bits 1, 2 and 3 when present, and name
    // has no default, so bit 0 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped along with their values; a repeated known key simply
          // overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result_name = nameAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
        }
        // An explicit null for ready throws because the field is a non-null Boolean, while an
        // absent ready keeps the default false.
        1 -> {
          val temp_ready = readyAdapter.fromJson(reader)
          if (temp_ready == null) {
            throw Util.unexpectedNull("ready", "ready", reader)
          } else {
            result_ready = temp_ready
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null for source or tracks still clears its bit and passes null through.
          result_source = sourceAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result_tracks = tracksAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with ready, source and tracks all present, -1 masked by ~2, ~4 and ~8 leaves
    // 0xfffffff1, so the primary constructor runs. With only name and ready, the mask is
    // 0xfffffffd, and the mask-taking constructor supplies null for source and tracks.
    if (mask0 == 0xfffffff1.toInt()) {
      return MediaMtxPath(
        name = result_name ?: throw Util.missingProperty("name", "name", reader),
        ready = result_ready,
        source = result_source,
        tracks = result_tracks
      )
    } else {
      // Defaults are applied through the synthetic constructor taking the field mask
      val constructorRef = this.constructorRef.let {
        var localizedCtor = it
        if (localizedCtor == null) {
          localizedCtor =
            MediaMtxPath::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, MediaMtxSource::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = localizedCtor
        }
        localizedCtor
      }
      // The trailing null fills the default-marker parameter; a missing name still throws before
      // the constructor is invoked.
      return constructorRef.newInstance(
          result_name ?: throw Util.missingProperty("name", "name", reader),
          result_ready,
          result_source,
          result_tracks,
          mask0,
          null
          ) as MediaMtxPath
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: MediaMtxPath?) {
    // Null values are rejected here, so a caller who needs null output must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("ready")
    readyAdapter.toJson(writer, value_.ready)
    writer.name("source")
    sourceAdapter.toJson(writer, value_.source)
    writer.name("tracks")
    tracksAdapter.toJson(writer, value_.tracks)
    writer.endObject()
  }
}
