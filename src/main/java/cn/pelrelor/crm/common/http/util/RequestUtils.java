package cn.pelrelor.crm.common.http.util;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Reads a request's JSON body without consuming it.
 */
public class RequestUtils {

    /**
     * Returns the body text, or "{}" when the request has no body or an empty one.
     */
    public static String getParamsJsonString(Request request) throws IOException {
        RequestBody body = request.body();
        if (body == null) {
            return "{}";
        }
        // The body is copied into a separate buffer and the request itself is left as it was.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Decoded as UTF-8 whatever content type the body declares.
        String json = buffer.readUtf8();
        // A whitespace-only body also becomes "{}", so callers can always parse an object.
        return json.trim().isEmpty() ? "{}" : json;
    }
}
