/*
 * JAX-RS provider that reads and writes entities of any type and any media type as UTF-8 JSON
 * using fastjson. isReadable and isWriteable accept every type. readFrom parses the request stream
 * into the declared generic type, and writeTo serialises the object onto the response stream.
 * getSize reports the length as unknown.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Provider
@Produces("*/*")
@Consumes("*/*")
public class JsonMessageProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {

    @Deprecated
    protected com.alibaba.fastjson.serializer.SerializeFilter[] serializers;

    static {
        Class<StreamingOutput> streamingOutputClass = StreamingOutput.class;
        Class<Response> responseClass = Response.class;
    }

    public JsonMessageProvider() {
        Charset.forName("UTF-8");
        serializers = new com.alibaba.fastjson.serializer.SerializeFilter[0];
        new JsonConfig();
    }

    // the reader and writer the provider declares: any type, as UTF-8 JSON through fastjson

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return true;
    }

    @Override
    public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, String> httpHeaders, InputStream entityStream) throws IOException {
        // genericType is used rather than type, so parameterised targets such as List<Foo> keep
        // their element type.
        return JSON.parseObject(entityStream, StandardCharsets.UTF_8, genericType);
    }

    @Override
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return true;
    }

    @Override
    public long getSize(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        // -1 tells the runtime the length is not known in advance.
        return -1;
    }

    @Override
    public void writeTo(Object t, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
            MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream) throws IOException {
        // The output is always UTF-8, whatever charset the media type names.
        JSON.writeJSONString(entityStream, StandardCharsets.UTF_8, t);
    }
}
