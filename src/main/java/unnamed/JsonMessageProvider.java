package unnamed;

import java.nio.charset.Charset;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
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
    protected com.alibaba.fastjson.serializer.u1f4d[] serializers;

    static {
        Class<StreamingOutput> streamingOutputClass = StreamingOutput.class;
        Class<Response> responseClass = Response.class;
    }

    public JsonMessageProvider() {
        Charset.forName("UTF-8");
        // An empty array, not null, so the field can be iterated without a null check.
        serializers = new com.alibaba.fastjson.serializer.u1f4d[0];
        new JsonConfig();
    }

}
