/*
 * Reads and writes WorkflowStep as a JSON object whose six keys map one-to-one onto its
 * properties, each through a Moshi adapter resolved once in the constructor. Parsing collects
 * values into nullable locals, rejects explicit nulls on non-null fields and throws for any
 * missing required field. A bit mask records whether the defaulted note and _links keys were seen.
 * If both were, the plain constructor runs; otherwise a default-argument constructor, found by
 * reflection and cached in constructorRef, fills in the absent ones.
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkflowStepJsonAdapter(moshi: Moshi) : JsonAdapter<WorkflowStep>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "instruction", "note",
      "stage", "status", "_links")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "note")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "stage")

  private val stepStatusAdapter: JsonAdapter<StepStatus> = moshi.adapter(StepStatus::class.java,
      emptySet(), "status")

  private val workflowStepLinksAdapter: JsonAdapter<WorkflowStepLinks> =
      moshi.adapter(WorkflowStepLinks::class.java, emptySet(), "links")

  @Volatile
  private var constructorRef: Constructor<WorkflowStep>? = null

  override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(").
      append("WorkflowStep").append(')') }

  override fun fromJson(reader: JsonReader): WorkflowStep {
    var title: String? = null
    var instruction: String? = null
    var note: String? = null
    var stage: Int? = null
    var status: StepStatus? = null
    var links: WorkflowStepLinks? = null
    // All bits start set; clearing bit 2 or bit 5 marks note or links, the third and sixth
    // constructor parameters, as supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        1 -> {
          instruction = stringAdapter.fromJson(reader)
          if (instruction == null) {
            throw Util.unexpectedNull("instruction", "instruction", reader)
          }
        }
        2 -> {
          note = nullableStringAdapter.fromJson(reader)
          // Unlike the other fields, note accepts a JSON null, and its bit is cleared either way.
          mask0 = mask0 and -5
        }
        3 -> {
          stage = intAdapter.fromJson(reader)
          if (stage == null) {
            throw Util.unexpectedNull("stage", "stage", reader)
          }
        }
        4 -> {
          status = stepStatusAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
        }
        5 -> {
          links = workflowStepLinksAdapter.fromJson(reader)
          if (links == null) {
            throw Util.unexpectedNull("links", "_links", reader)
          }
          // -33 clears bit 5, marking links as supplied.
          mask0 = mask0 and -33
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -37 is -1 with bits 2 and 5 cleared. Example: an object with all six keys gives -1 and -5
    // and -33 = -37 and takes this path. One without _links leaves -5, so the reflective call gets
    // a mask with bit 5 set and links falls back to WorkflowStepLinks().
    if (mask0 == -37) {
      @Suppress("UNCHECKED_CAST") // Object-typed properties are all nullable.
      return WorkflowStep(
        title ?: throw Util.missingProperty("title", "title", reader),
        instruction ?: throw Util.missingProperty("instruction", "instruction", reader),
        note,
        stage ?: throw Util.missingProperty("stage", "stage", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
          links as WorkflowStepLinks
      )
    }
    val localConstructor: Constructor<WorkflowStep> = this.constructorRef ?:
        WorkflowStep::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, StepStatus::class.java,
        WorkflowStepLinks::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { this.constructorRef = it }
    // Required fields are still checked here, so an object lacking title fails with
    // missingProperty on either path; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        title ?: throw Util.missingProperty("title", "title", reader),
        instruction ?: throw Util.missingProperty("instruction", "instruction", reader),
        note,
        stage ?: throw Util.missingProperty("stage", "stage", reader),
        status ?: throw Util.missingProperty("status", "status", reader),
        links,
        mask0,
      null
    )
  }

  /**
   * Every key is written, including note; whether a null note appears in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: WorkflowStep?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("instruction")
    stringAdapter.toJson(writer, value_.instruction)
    writer.name("note")
    nullableStringAdapter.toJson(writer, value_.note)
    writer.name("stage")
    intAdapter.toJson(writer, value_.stage)
    writer.name("status")
    stepStatusAdapter.toJson(writer, value_.status)
    writer.name("_links")
    workflowStepLinksAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
