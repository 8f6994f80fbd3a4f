package unnamed;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONPObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexerBase;
import com.alibaba.fastjson.parser.JSONToken;

import java.lang.reflect.Type;

public class JsonpDeserializer implements ObjectDeserializer {

    // jsonp: function name (optionally with a second dotted part), then the argument list
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <T> T deserialize(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONLexerBase lexer = (JSONLexerBase) parser.getLexer();

        String funcName = lexer.scanSymbolUnQuoted(parser.getSymbolTable());
        lexer.nextToken();

        // Only JSONToken.DOT lets the name take a second part, joined with a dot: "a" then "b" gives
        // "a.b".
        int token = lexer.token();
        if (token == JSONToken.DOT) {
            String methodName = lexer.scanSymbolUnQuoted(parser.getSymbolTable());
            funcName = funcName + '.' + methodName;
            lexer.nextToken();
            token = lexer.token();
        }

        JSONPObject jsonp = new JSONPObject(funcName);

        // Any token other than JSONToken.LPAREN after the name is rejected.
        if (token != JSONToken.LPAREN) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }
        lexer.nextToken();

        // The body runs at least once. Each pass adds one parsed value, and only JSONToken.COMMA starts
        // another pass.
        for (; ; ) {
            jsonp.addParameter(parser.parse());

            token = lexer.token();
            if (token == JSONToken.COMMA) {
                lexer.nextToken();
                continue;
            }

            break;
        }

        if (token != JSONToken.RPAREN) {
            throw new JSONException("illegal jsonp : " + lexer.info());
        }
        lexer.nextToken();
        token = lexer.token();
        // JSONToken.SEMI after the close is optional and is consumed only when present.
        if (token == JSONToken.SEMI) {
            lexer.nextToken();
        }

        return (T) jsonp;
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }

}
