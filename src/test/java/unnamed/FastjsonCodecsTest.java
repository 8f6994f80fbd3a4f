/*
 * Exercises the app's fastjson codecs one at a time, each over its own DefaultJSONParser on a
 * literal input. It covers a collection field deserializer, an Optional codec, a bean parser, SQL
 * date and timestamp codecs, a JSONP reader, a factory-method deserializer and a message provider.
 * Holder is the target bean; items starts as an empty list, so a null result shows the
 * deserializer wrote null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONPObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.util.FieldInfo;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.OptionalLong;

public class FastjsonCodecsTest {
    /**
     * Public, with public fields, so the deserializers can set them by reflection.
     */
    public static class Holder {
        public List<Integer> items = Collections.emptyList();
        public String name;
        public int[] codes;
    }

    /**
     * The public static factory that EnumDeserializer is given as its creator, building a Holder
     * from one string.
     */
    public static Holder holderOf(String name) {
        Holder h = new Holder();
        h.name = name;
        return h;
    }

    private static Object parseItems(String json) throws Exception {
        Field f = Holder.class.getField("items");
        // A FieldInfo built by hand for items, with ordinal, serialize features and parser
        // features all zero. It carries the generic type List<Integer> so the deserializer knows
        // the element type.
        FieldInfo info = new FieldInfo("items", Holder.class, f.getType(), f.getGenericType(), f, 0, 0, 0);
        Holder h = new Holder();
        // parseField writes the parsed value into h.items, which is then read back.
        new CollectionDeserializer(ParserConfig.getGlobalInstance(), Holder.class, info)
                .parseField(new DefaultJSONParser(json), h, Holder.class, null);
        return h.items;
    }

    @Test
    public void collectionFieldReadsItemsAndNulls() throws Exception {
        assertEquals(Arrays.asList(1, 2), parseItems("[1,2]"));
        // A JSON null and an empty string both leave items null, replacing the empty-list default.
        assertNull(parseItems("null"));
        assertNull(parseItems("\"\""));
    }

    @Test
    public void optionalsRoundTripAndNullIsEmpty() throws Exception {
        // A JSON null for OptionalInt gives an empty OptionalInt, not null.
        assertEquals(OptionalInt.empty(), OptionalCodec.INSTANCE.deserialize(new DefaultJSONParser("null"), OptionalInt.class, null));
        // A parameterized Optional<String> type tells the codec to parse the value as a string.
        Type optionalString = new ParameterizedTypeImpl(new Type[]{String.class}, null, Optional.class);
        assertEquals(Optional.of("a"), OptionalCodec.INSTANCE.deserialize(new DefaultJSONParser("\"a\""), optionalString, null));
        JSONSerializer out = new JSONSerializer();
        // Both writes go to one serializer, so its text is the two outputs joined: 7, then null
        // for the empty Optional.
        OptionalCodec.INSTANCE.write(out, OptionalLong.of(7), null, null, 0);
        OptionalCodec.INSTANCE.write(out, Optional.empty(), null, null, 0);
        assertEquals("7null", out.toString());
    }

    @Test
    public void jsonParserBuildsBeans() throws Exception {
        Holder h = (Holder) JsonParser.fromJson("{\"name\":\"n\",\"items\":[1,2],\"codes\":[3]}", Holder.class);
        assertEquals("n", h.name);
        assertEquals(Arrays.asList(1, 2), h.items);
        assertArrayEquals(new int[]{3}, h.codes);
        // An empty input gives null rather than an empty bean.
        assertNull(JsonParser.fromJson("", Holder.class));
    }

    @Test
    public void datesJsonpEnumsAndProvider() throws Exception {
        DefaultJSONParser parser = new DefaultJSONParser("0");
        // The value passed in, here 5L, becomes a date of 5 epoch milliseconds. An empty string
        // gives null.
        assertEquals(new Date(5), SqlDateCodec.INSTANCE.deserialize(parser, Date.class, null, 5L));
        assertNull(SqlDateCodec.INSTANCE.deserialize(parser, Date.class, null, ""));
        // A timestamp string keeps its millisecond part.
        assertEquals(Timestamp.valueOf("2024-01-02 03:04:05.678"),
                SqlDateCodec.TIMESTAMP_INSTANCE.deserialize(parser, Timestamp.class, null, "2024-01-02 03:04:05.678"));

        // The JSONP text is split into the function name, dot included, and its argument list,
        // e.g. 1 and "x".
        JSONPObject jsonp = new JsonpDeserializer().deserialize(new DefaultJSONParser("cb.done(1,\"x\");"), JSONPObject.class, null);
        assertEquals("cb.done", jsonp.getFunction());
        assertEquals(Arrays.asList(1, "x"), jsonp.getParameters());

        // Given a static factory method, the deserializer parses the string and calls the method
        // with it.
        Holder h = new EnumDeserializer(FastjsonCodecsTest.class.getMethod("holderOf", String.class))
                .deserialize(new DefaultJSONParser("\"n\""), Holder.class, null);
        assertEquals("n", h.name);

        JsonMessageProvider provider = new JsonMessageProvider();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The map is written as compact JSON to the stream, and those bytes are read back into an
        // equal map.
        provider.writeTo(Collections.singletonMap("a", 1), Map.class, Map.class, null, null, null, out);
        assertEquals("{\"a\":1}", out.toString("UTF-8"));
        assertEquals(Collections.singletonMap("a", 1), provider.readFrom(Object.class, Map.class, null, null, null,
                new ByteArrayInputStream(out.toByteArray())));
    }
}
