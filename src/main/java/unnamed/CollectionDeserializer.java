/*
 * Reads a JSON value into a collection-typed bean field for fastjson. The constructor fixes the
 * declared element type from the field's generic type. parseField handles null and empty-string
 * input, opens a parse context for the field and delegates to parseCollection. parseCollection
 * first resolves a type-variable element type against the type being parsed. It then reads a JSON
 * array element by element, or reads a single value as a one-element list, reusing the element
 * deserializer cached in the field after its first lookup.
 */
package unnamed;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParseContext;
import com.alibaba.fastjson.parser.ParserConfig;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.FieldInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CollectionDeserializer extends FieldDeserializer
{
    /**
     * Element deserializer cached by parseCollection on first use; one looked up for a resolved
     * type variable is used for that call only and is not stored here.
     */
    private ObjectDeserializer valueDeserializer;
    /**
     * Token hint given to the lexer before each element; it is set only when valueDeserializer is
     * cached, so it stays 0 until then.
     */
    private int elementToken;
    /**
     * Element type as declared on the field; it may be a type variable that parseCollection
     * resolves per call.
     */
    private final Type itemType;
    
    /**
     * List<? extends Item> gives Item, List<T> keeps T, and a raw List gives Object.class; a
     * wildcard without exactly one upper bound is kept as the wildcard itself.
     */
    public CollectionDeserializer(final ParserConfig config, final Class<?> cls, final FieldInfo fieldInfo) {
        super(cls, fieldInfo);
        final Type fieldType = fieldInfo.fieldType;
        Type itemType2;
        if (fieldType instanceof ParameterizedType) {
            final Type type = ((ParameterizedType)fieldType).getActualTypeArguments()[0];
            Type itemType;
            if (type instanceof WildcardType) {
                final Type[] upperBounds = ((WildcardType)type).getUpperBounds();
                if (upperBounds.length == 1) {
                    itemType = upperBounds[0];
                }
                else {
                    itemType = type;
                }
            }
            else {
                itemType = type;
            }
            itemType2 = itemType;
        }
        else {
            itemType2 = Object.class;
        }
        this.itemType = itemType2;
    }
    
    @Override
    public void parseField(final DefaultJSONParser defaultJSONParser, final Object o, final Type type, final Map<String, Object> map) {
        final JSONLexer lexer = defaultJSONParser.lexer;
        final int token = lexer.token();
        // JSON null and an empty string both set the field to null rather than to an empty list.
        if (token == JSONToken.NULL || (token == JSONToken.LITERAL_STRING && lexer.stringVal().length() == 0)) {
            // With no target object, the value goes into the map under the field name instead of
            // being set on a bean.
            if (o == null) {
                map.put(this.fieldInfo.name, null);
            }
            else {
                this.setValue(o, null);
            }
            return;
        }
        final ArrayList<Object> list = new ArrayList<Object>();
        final ParseContext context = defaultJSONParser.getContext();
        // Pushes a context naming this field so that references inside the elements resolve
        // against it; the saved context is restored right after.
        defaultJSONParser.setContext(context, o, this.fieldInfo.name);
        this.parseCollection(defaultJSONParser, type, list);
        defaultJSONParser.setContext(context);
        if (o == null) {
            map.put(this.fieldInfo.name, list);
        }
        else {
            this.setValue(o, list);
        }
    }
    
    /**
     * The itemType parameter is the type of the enclosing object being parsed, not the element
     * type. It is used only to resolve this.itemType when that is, or contains, a type variable.
     */
    public final void parseCollection(final DefaultJSONParser defaultJSONParser, Type itemType, final Collection collection) {
        Type itemType2 = this.itemType;
        ObjectDeserializer valueDeserializer = this.valueDeserializer;
        // Example: with the field declared as List<T> in Box<T>, parsing Box<String> finds T at
        // index 0 of Box's type parameters, so String becomes the element type. A new deserializer
        // is looked up only if String differs from the declared type.
        if (itemType instanceof ParameterizedType) {
            if (itemType2 instanceof TypeVariable) {
                final TypeVariable typeVariable = (TypeVariable)itemType2;
                final ParameterizedType parameterizedType = (ParameterizedType)itemType;
                Class<?> cls = null;
                if (parameterizedType.getRawType() instanceof Class) {
                    cls = (Class<?>)parameterizedType.getRawType();
                }
                int i;
                findParam: {
                    if (cls != null) {
                        for (int j = cls.getTypeParameters().length, k = 0; k < j; ++k) {
                            final TypeVariable typeParameter = cls.getTypeParameters()[k];
                            if (typeParameter.getName().equals(typeVariable.getName())) {
                                i = k;
                                break findParam;
                            }
                        }
                    }
                    // -1 marks a type variable that the raw class does not declare, which leaves
                    // the declared element type in place.
                    i = -1;
                }
                if (i != -1) {
                    itemType2 = parameterizedType.getActualTypeArguments()[i];
                    if (!itemType2.equals(this.itemType)) {
                        valueDeserializer = defaultJSONParser.getConfig().getDeserializer(itemType2);
                    }
                }
            }
            else if (itemType2 instanceof ParameterizedType) {
                final ParameterizedType parameterizedType2 = (ParameterizedType)itemType2;
                final Type[] actualTypeArguments = parameterizedType2.getActualTypeArguments();
                if (actualTypeArguments.length == 1 && actualTypeArguments[0] instanceof TypeVariable) {
                    final TypeVariable typeVariable2 = (TypeVariable)actualTypeArguments[0];
                    final ParameterizedType parameterizedType3 = (ParameterizedType)itemType;
                    Class<?> cls2 = null;
                    if (parameterizedType3.getRawType() instanceof Class) {
                        cls2 = (Class<?>)parameterizedType3.getRawType();
                    }
                    int l;
                    findParam2: {
                        if (cls2 != null) {
                            for (int n = cls2.getTypeParameters().length, n2 = 0; n2 < n; ++n2) {
                                final TypeVariable typeParameter2 = cls2.getTypeParameters()[n2];
                                if (typeParameter2.getName().equals(typeVariable2.getName())) {
                                    l = n2;
                                    break findParam2;
                                }
                            }
                        }
                        l = -1;
                    }
                    if (l != -1) {
                        actualTypeArguments[0] = parameterizedType3.getActualTypeArguments()[l];
                        // TypeReference.intern takes only fastjson's own ParameterizedTypeImpl
                        itemType2 = new ParameterizedTypeImpl(actualTypeArguments, parameterizedType2.getOwnerType(), parameterizedType2.getRawType());
                    }
                }
            }
        }
        else {
            // Without type arguments on the parsed type, a type-variable element type falls back
            // to the variable's single bound. T in Box<T extends Number> becomes Number, and an
            // unbounded T becomes Object.
            final boolean b = itemType2 instanceof TypeVariable;
            Type typeArguments = itemType2;
            if (b) {
                typeArguments = itemType2;
                if (itemType instanceof Class) {
                    final Class cls3 = (Class)itemType;
                    final TypeVariable typeVariable3 = (TypeVariable)itemType2;
                    cls3.getTypeParameters();
                    for (int length = cls3.getTypeParameters().length, n3 = 0; n3 < length; ++n3) {
                        final TypeVariable typeParameter3 = cls3.getTypeParameters()[n3];
                        typeArguments = itemType2;
                        if (typeParameter3.getName().equals(typeVariable3.getName())) {
                            final Type[] bounds = typeParameter3.getBounds();
                            typeArguments = itemType2;
                            if (bounds.length == 1) {
                                typeArguments = bounds[0];
                            }
                            break;
                        }
                    }
                }
            }
            itemType2 = typeArguments;
        }
        final JSONLexer lexer = defaultJSONParser.lexer;
        // A JSON array is read element by element; any other value takes the single-value path
        // below.
        if (lexer.token() == JSONToken.LBRACKET) {
            ObjectDeserializer valueDeserializer2 = valueDeserializer;
            Type itemType3 = itemType2;
            if (valueDeserializer == null) {
                final ObjectDeserializer deserializer = defaultJSONParser.getConfig().getDeserializer(itemType2);
                this.valueDeserializer = deserializer;
                this.elementToken = deserializer.getFastMatchToken();
                itemType3 = itemType2;
                valueDeserializer2 = deserializer;
            }
            int index = 0;
            // Steps past '[' with the element token as a hint for the first element.
            lexer.nextToken(this.elementToken);
            while (true) {
                // With AllowArbitraryCommas on, runs of commas such as [1,,2] are skipped instead
                // of being read as elements.
                if (lexer.isEnabled(Feature.AllowArbitraryCommas)) {
                    while (lexer.token() == JSONToken.COMMA) {
                        lexer.nextToken();
                    }
                }
                if (lexer.token() == JSONToken.RBRACKET) {
                    break;
                }
                // Each element's index is passed as its field name, so references inside it
                // resolve by position.
                collection.add(valueDeserializer2.deserialze(defaultJSONParser, itemType3, index));
                defaultJSONParser.checkListResolve(collection);
                if (lexer.token() == JSONToken.COMMA) {
                    lexer.nextToken(this.elementToken);
                }
                ++index;
            }
            // Consumes the closing ']' and hints that a comma follows, as it would after a field
            // inside an object.
            lexer.nextToken(JSONToken.COMMA);
            return;
        }
        // A non-array value such as "tags":"a" becomes the one-element collection ["a"].
        ObjectDeserializer deserializer2;
        if ((deserializer2 = valueDeserializer) == null) {
            deserializer2 = defaultJSONParser.getConfig().getDeserializer(itemType2);
            this.valueDeserializer = deserializer2;
        }
        collection.add(deserializer2.deserialze(defaultJSONParser, itemType2, 0));
        defaultJSONParser.checkListResolve(collection);
    }
    
    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACKET;
    }
}
