package unnamed;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Type;

public class JsonpDeserializer implements ObjectDeserializer {

    // jsonp: function name (optionally with a second dotted part), then the argument list
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> T deserialize(com.alibaba.fastjson.parser.u1d0c parser, Type type, Object fieldName) {
        com.alibaba.fastjson.parser.u217f lexer = (com.alibaba.fastjson.parser.u217f) parser.ᄞ();

        String funcName = lexer.Ᾰ(parser.ᢓ());
        lexer.ᓨ();

        // Only token 25 lets the name take a second part, joined with a dot: "a" then "b" gives
        // "a.b".
        int token = lexer.ಀ();
        if (token == 25) {
            String methodName = lexer.Ᾰ(parser.ᢓ());
            funcName = funcName + '.' + methodName;
            lexer.ᓨ();
            token = lexer.ಀ();
        }

        com.alibaba.fastjson.u217f jsonp = new com.alibaba.fastjson.u217f(funcName);

        // Any token other than 10 after the name is rejected.
        if (token != 10) {
            throw new JSONException("illegal jsonp : " + lexer.အ());
        }
        lexer.ᓨ();

        // The body runs at least once. Each pass adds one parsed value, and only token 16 starts
        // another pass.
        for (; ; ) {
            jsonp.အ(parser.ᑧ());

            token = lexer.ಀ();
            if (token == 16) {
                lexer.ᓨ();
                continue;
            }

            break;
        }

        if (token != 11) {
            throw new JSONException("illegal jsonp : " + lexer.အ());
        }
        lexer.ᓨ();
        token = lexer.ಀ();
        // Token 24 after the close is optional and is consumed only when present.
        if (token == 24) {
            lexer.ᓨ();
        }

        return (T) jsonp;
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
