/*
 * Immutable pair of an envelop string and a body string, whose body can be parsed as a JSON
 * object.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {
    public final String envelop;
    public final String body;

    public Letter(String envelop, String body) {
        this.envelop = envelop;
        this.body = body;
    }

    @Override
    public String toString() {
        // String.format prints a null field as the text null.
        return String.format("<Letter envelop=%s body=%s>", envelop, body);
    }

    /**
     * Get the envelop。
     */
    public String getEnvelop() {
        return envelop;
    }

    /**
     * Get detail data。
     */
    public String getBody() {
        return body;
    }

    /**
     * 返回detail json对象，body为空或解析失败时返回null。
     */
    public JSONObject getBodyJson() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        JSONObject detailJson = null;
        try {
            detailJson = new JSONObject(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailJson;
    }
}
