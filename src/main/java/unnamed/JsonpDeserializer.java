package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexerBase;

import java.lang.reflect.Type;

public class JsonpDeserializer implements ObjectDeserializer {

    // jsonp: function name (optionally with a second dotted part), then the argument list
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONLexerBase lexer = (JSONLexerBase) parser.getLexer();

        String funcName = lexer.scanSymbolUnQuoted(parser.getSymbolTable());
        lexer.nextToken();

        // Only token 25 lets the name take a second part, joined with a dot: "a" then "b" gives
        // "a.b".
        int token = lexer.token();
        if (token == 25) {
            String methodName = lexer.scanSymbolUnQuoted(parser.getSymbolTable());
            funcName = funcName + '.' + methodName;
            lexer.nextToken();
            token = lexer.token();
        }

        JSONPObject jsonp = new JSONPObject(funcName);

        // Any token other than 10 after the name is rejected.
        if (token != 10) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }
        lexer.nextToken();

        // The body runs at least once. Each pass adds one parsed value, and only token 16 starts
        // another pass.
        for (; ; ) {
            jsonp.addParameter(parser.parse());

            token = lexer.token();
            if (token == 16) {
                lexer.nextToken();
                continue;
            }

            break;
        }

        if (token != 11) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }
        lexer.nextToken();
        token = lexer.token();
        // Token 24 after the close is optional and is consumed only when present.
        if (token == 24) {
            lexer.nextToken();
        }

        return (T) jsonp;
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
