package unnamed;

import okhttp3.ResponseBody;

/**
 * Reads an OkHttp response's body as text.
 */
public class StringBodyParser {

    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        return body.string();
    }
}
