/*
 * Stand-in for the CRM server (not to be had here): its data, read from stubs/server/data.json
 * and then kept in memory, plus the login sessions, SMS codes, OSS credentials and objects,
 * QR-login states and dial queues. Small and in-memory; nothing is written back.
 */
package crmstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

final class Store {

    static final String DATA_FILE = "stubs/server/data.json";

    /** "http://127.0.0.1:<port>/": replaces ${base} in the data file. */
    final String base;
    final JSONObject data;
    final JSONObject config;
    final JSONArray staff;
    final JSONArray customers;
    final JSONArray prePayments;
    final JSONArray tradeFlows;
    final JSONArray workOrders;

    /** token -> {staffId, issuedAt, expiresAt} */
    private final Map<String, long[]> sessions = new HashMap<>();
    /** mobile + "|" + scene -> {code, expiresAt} */
    final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    /** accessKeyId -> {accessKeySecret, stsToken, objectKey, expiresAt} */
    final Map<String, JSONObject> sts = new HashMap<>();
    /** "bucket/objectKey" -> bytes */
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** QR-login state -> {status, staffId, ...} */
    final Map<String, JSONObject> qrStates = new LinkedHashMap<>();
    /** staffId -> numbers waiting for getPhoneNum */
    final Map<Long, Deque<String>> dialQueue = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    private long seq;

    Store(String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        data = JSON.parseObject(text.replace("${base}", base), Feature.OrderedField);
        config = data.getJSONObject("config");
        staff = data.getJSONArray("staff");
        customers = data.getJSONArray("customers");
        prePayments = data.getJSONArray("prePayments");
        tradeFlows = data.getJSONArray("tradeFlows");
        workOrders = data.getJSONArray("workOrders");
        long now = System.currentTimeMillis();
        for (JSONArray list : new JSONArray[]{prePayments, tradeFlows, workOrders}) {
            for (Object o : list) {
                JSONObject item = (JSONObject) o;
                item.put("createTime", now - item.getLongValue("minutesAgo") * 60_000L);
                item.remove("minutesAgo");
                seq = Math.max(seq, item.getLongValue("id"));
            }
        }
    }

    long nextId() {
        return ++seq;
    }

    long minutes(String configKey) {
        return config.getLongValue(configKey) * 60_000L;
    }

    String dict(String name, Object code) {
        return data.getJSONObject("dicts").getJSONObject(name).getString(String.valueOf(code));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- lookups ----

    static JSONObject find(JSONArray list, String key, Object value) {
        for (Object o : list) {
            JSONObject item = (JSONObject) o;
            if (item.get(key) != null && String.valueOf(item.get(key)).equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    JSONObject staffById(long staffId) {
        return find(staff, "staffId", staffId);
    }

    JSONObject staffByMobile(String mobile) {
        return find(staff, "mobile", mobile);
    }

    JSONObject role(long roleId) {
        return find(data.getJSONArray("roles"), "roleId", roleId);
    }

    /** A menu (any level) of the role by its id, or null. */
    JSONObject menu(long roleId, String menuId) {
        JSONObject role = role(roleId);
        if (role != null && menuId != null) {
            for (Object app : role.getJSONArray("appList")) {
                JSONObject found = findMenu(((JSONObject) app).getJSONArray("menuList"), menuId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JSONObject findMenu(JSONArray menus, String menuId) {
        if (menus == null) {
            return null;
        }
        for (Object o : menus) {
            JSONObject m = (JSONObject) o;
            if (m.getString("menuId").equals(menuId)) {
                return m;
            }
            JSONObject child = findMenu(m.getJSONArray("childMenuList"), menuId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    JSONObject customer(String key, String value) {
        return value == null || value.isEmpty() ? null : find(customers, key, value);
    }

    JSONObject prePayment(String prePaymentNo) {
        return find(prePayments, "prePaymentNo", prePaymentNo);
    }

    JSONObject workOrder(long id) {
        return find(workOrders, "id", id);
    }

    JSONObject node(String nodeSign) {
        return data.getJSONObject("nodes").getJSONObject(nodeSign);
    }

    // ---- sessions ----

    String issueToken(long staffId) {
        String token = randomHex(16);
        long now = System.currentTimeMillis();
        sessions.put(token, new long[]{staffId, now, now + minutes("tokenTtlMinutes")});
        return token;
    }

    /** {staffId, issuedAt, expiresAt}, or null when unknown or expired. */
    long[] session(String token) {
        long[] s = token == null ? null : sessions.get(token);
        return s == null || s[2] < System.currentTimeMillis() ? null : s;
    }

    /** Expires the sessions of a token, of a staff, or all (both null). Returns how many. */
    int expire(String token, Long staffId) {
        int n = 0;
        for (Iterator<Map.Entry<String, long[]>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, long[]> e = it.next();
            if ((token == null || token.equals(e.getKey())) && (staffId == null || staffId == e.getValue()[0])) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    Deque<String> dialQueue(long staffId) {
        Deque<String> q = dialQueue.get(staffId);
        if (q == null) {
            q = new ArrayDeque<>();
            dialQueue.put(staffId, q);
        }
        return q;
    }
}
