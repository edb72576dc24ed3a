/*
 * Stand-in for jsonapi-retrofit (see ../Annotations.kt): for a service method marked [Document],
 * the body is read as a JSON:API document and the call returns the document's data.
 */
package jsonapi.retrofit

import com.squareup.moshi.Types
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Marks a service method whose result is the data of the JSON:API document it receives. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Document

class DocumentConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (annotations.none { it is Document }) return null
        val documentType = Types.newParameterizedType(jsonapi.Document::class.java, type)
        val delegate = retrofit.nextResponseBodyConverter<jsonapi.Document<*>>(this, documentType, annotations)
        return Converter<ResponseBody, Any?> { body -> delegate.convert(body)?.data }
    }

    companion object {
        @JvmStatic
        fun create() = DocumentConverterFactory()
    }
}
