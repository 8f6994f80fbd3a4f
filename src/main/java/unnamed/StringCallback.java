/*
 * Turns an OkHttp response body into a String with StringBodyParser, then closes the response
 * before returning the string.
 */
package unnamed;

import okhttp3.Response;

public abstract class StringCallback extends DefaultCallback<String> {

    private StringBodyParser bodyParser = new StringBodyParser();

    @Override
    public String convertResponse(Response response) throws Throwable {
        String value = bodyParser.convertResponse(response);
        response.close();
        return value;
    }
}
