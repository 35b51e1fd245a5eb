/*
 * Stand-in for the CRM server and the outside services the app talks to, none of which can be had
 * here: the CRM API (AES body + signature, as the app's interceptors send it), its SMS sender
 * (codes printed on the console), the captcha / menu / agreement H5 pages (plain HTML), the
 * Aliyun OSS bucket (PUT/GET of objects), the APK download and the auto-dial WebSocket (/ws).
 * Small and in-memory, on okhttp3 mockwebserver, bound to 127.0.0.1 (port 18765 by default).
 *
 * Run: crmstub.CrmServer [port]   (cwd = project root; data from stubs/server/data.json)
 * Console: "call <mobile> [staffId]", "expire [staffId]", "qr", "help", "quit".
 * Admin HTTP (plain JSON): /admin/callPhone?mobile=&staffId=|staffToken=, /admin/expireToken?staffId=|staffToken=,
 * /admin/qrState, /admin/sms?mobile=, /admin/state.
 */
package crmstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class CrmServer {

    public static final int PORT = 18765;

    private MockWebServer server;
    private Store store;
    private Api api;
    /** open sockets -> registered staffId (0 until "register") */
    private final Map<WebSocket, Long> sockets = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        CrmServer crm = new CrmServer();
        crm.start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!crm.command(line.trim())) {
                crm.stop();
                return;
            }
        }
        new CountDownLatch(1).await();
    }

    /** Loads a fresh copy of the data on the first start (a restart keeps it) and listens on 127.0.0.1:port. */
    public void start(int port) throws IOException {
        String base = "http://127.0.0.1:" + port + "/";
        if (store == null) {
            store = new Store(base);
            api = new Api(store);
        }
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return CrmServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        log("listening on " + base + " (data " + Store.DATA_FILE + ")");
    }

    public void stop() throws IOException {
        for (WebSocket socket : sockets.keySet()) {
            socket.close(1001, "server stopped");
        }
        sockets.clear();
        server.shutdown();
    }

    /** Sends a callPhone event to the sockets registered by that staff (all when null); queues it for getPhoneNum when none is. */
    public int callPhone(Long staffId, String mobile) {
        JSONObject data = new JSONObject(true);
        data.put("eventCode", "callPhone");
        data.put("mobile", mobile);
        String message = JSON.toJSONString(Api.ok(data));
        int sent = 0;
        for (Map.Entry<WebSocket, Long> e : sockets.entrySet()) {
            if (e.getValue() > 0 && (staffId == null || staffId.longValue() == e.getValue()) && e.getKey().send(message)) {
                sent++;
            }
        }
        if (sent == 0 && staffId != null) {
            synchronized (store) {
                store.dialQueue(staffId).add(mobile);
            }
        }
        log("callPhone " + mobile + " -> " + sent + " socket(s)" + (sent == 0 && staffId != null ? ", queued for getPhoneNum" : ""));
        return sent;
    }

    private boolean command(String line) {
        String[] w = line.split("\\s+");
        if (w[0].equals("quit") || w[0].equals("exit")) {
            return false;
        } else if (w[0].equals("call") && w.length > 1) {
            callPhone(w.length > 2 ? Long.valueOf(w[2]) : null, w[1]);
        } else if (w[0].equals("expire")) {
            synchronized (store) {
                log("expired " + store.expire(null, w.length > 1 ? Long.valueOf(w[1]) : null) + " session(s)");
            }
        } else if (w[0].equals("qr")) {
            log("QR content: " + newQrState().getString("qrContent"));
        } else if (!line.isEmpty()) {
            log("commands: call <mobile> [staffId] | expire [staffId] | qr | quit");
        }
        return true;
    }

    private MockResponse dispatch(RecordedRequest r) {
        HttpUrl url = r.getRequestUrl();
        String path = url == null ? "" : url.encodedPath();
        try {
            if (path.equals("/ws")) {
                return new MockResponse().withWebSocketUpgrade(wsListener);
            } else if (path.startsWith("/admin/")) {
                return admin(path, url);
            } else if ("POST".equals(r.getMethod()) && api.has(path)) {
                return api(r, path);
            } else if (path.startsWith("/" + store.config.getString("ossBucket") + "/") || path.startsWith("/" + store.config.getString("ossKeyPrefix"))) {
                return oss(r, url.pathSegments());
            } else if (path.startsWith("/apk/")) {
                return apk(path);
            } else if ("GET".equals(r.getMethod())) {
                return page(path);
            }
            return text(404, "Not Found");
        } catch (Exception e) {
            e.printStackTrace();
            return text(500, String.valueOf(e));
        }
    }

    // ---- API ----

    private MockResponse api(RecordedRequest r, String path) {
        JSONObject body;
        try {
            String raw = r.getBody().readUtf8();
            String plain = "1".equals(r.getHeader("ck")) ? Wire.decrypt(raw) : raw;
            body = plain.trim().isEmpty() ? new JSONObject() : JSON.parseObject(plain);
        } catch (Exception e) {
            return ack(path, Api.fail("请求解密失败"), null);
        }
        String bad = Wire.checkSignature(body, r, store.minutes("signWindowMinutes"));
        if (bad != null) {
            return ack(path, Api.fail(bad), null);
        }
        Api.Call call = new Api.Call(body, r);
        JSONObject ack;
        synchronized (store) {
            ack = api.call(path, call);
        }
        return ack(path, ack, call.renewedToken);
    }

    private MockResponse ack(String path, JSONObject ack, String renewedToken) {
        log(path + " -> " + ack.get("code") + (ack.getIntValue("code") == 1 ? "" : " " + ack.get("message")));
        String json = JSON.toJSONString(ack, SerializerFeature.DisableCircularReferenceDetect);
        MockResponse response = new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Wire.encrypt(json));
        if (renewedToken != null) {
            response.setHeader("xt_user_token", renewedToken);
        }
        return response;
    }

    // ---- dispatch WebSocket ----

    private final WebSocketListener wsListener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            sockets.put(socket, 0L);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JSONObject message;
            long[] session;
            try {
                message = JSON.parseObject(text);
            } catch (RuntimeException e) {
                socket.send(JSON.toJSONString(Api.fail("消息格式错误")));
                return;
            }
            synchronized (store) {
                session = store.session(message.getString("staffToken"));
            }
            if (session == null) {
                socket.send(JSON.toJSONString(Api.loginError()));
                return;
            }
            String event = message.getString("eventCode");
            if ("register".equals(event)) {
                sockets.put(socket, session[0]);
                log("ws register staff " + session[0]);
            } else if (!"heartBeat".equals(event)) {
                socket.send(JSON.toJSONString(Api.fail("未知事件：" + event)));
                return;
            }
            JSONObject data = new JSONObject(true);
            data.put("eventCode", event);
            socket.send(JSON.toJSONString(Api.ok(data)));
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            sockets.remove(socket);
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            sockets.remove(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            sockets.remove(socket);
        }
    };

    // ---- admin ----

    private MockResponse admin(String path, HttpUrl url) {
        String staffId = url.queryParameter("staffId");
        String token = url.queryParameter("staffToken");
        JSONObject out = new JSONObject(true);
        if (path.equals("/admin/callPhone")) {
            Long id = staffId != null ? Long.valueOf(staffId) : null;
            if (id == null && token != null) {
                synchronized (store) {
                    long[] session = store.session(token);
                    id = session == null ? null : session[0];
                }
            }
            out.put("sent", callPhone(id, url.queryParameter("mobile")));
        } else if (path.equals("/admin/expireToken")) {
            synchronized (store) {
                out.put("expired", store.expire(token, staffId == null ? null : Long.valueOf(staffId)));
            }
        } else if (path.equals("/admin/qrState")) {
            out = newQrState();
        } else if (path.equals("/admin/sms")) {
            synchronized (store) {
                for (Map.Entry<String, String[]> e : store.smsCodes.entrySet()) {
                    if (e.getKey().startsWith(url.queryParameter("mobile") + "|")) {
                        out.put("mobile", url.queryParameter("mobile"));
                        out.put("code", e.getValue()[0]);
                    }
                }
            }
        } else if (path.equals("/admin/state")) {
            synchronized (store) {
                out.putAll(store.data);
                JSONObject objects = new JSONObject(true);
                for (Map.Entry<String, byte[]> e : store.objects.entrySet()) {
                    objects.put(e.getKey(), e.getValue().length);
                }
                out.put("ossObjects", objects);
                out.put("qrStates", store.qrStates);
                out.put("dialQueue", store.dialQueue);
            }
        } else {
            return text(404, "Not Found");
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect));
    }

    /** A pending QR-login state and the QR content a login page would show for it. */
    private JSONObject newQrState() {
        JSONObject out = new JSONObject(true);
        synchronized (store) {
            String state = store.randomHex(8);
            JSONObject qr = new JSONObject(true);
            qr.put("status", "pending");
            qr.put("expiresAt", System.currentTimeMillis() + 5 * 60_000L);
            store.qrStates.put(state, qr);
            JSONObject content = new JSONObject(true);
            content.put("qrCodeType", "STAFF_BOSS_AUTH_LOGIN");
            content.put("qrCodeRedirectUrl", store.base + "h5/qr-login/" + state);
            content.put("state", state);
            out.put("state", state);
            out.put("qrContent", content.toJSONString());
        }
        return out;
    }

    // ---- OSS, APK, pages ----

    /**
     * The bucket: CNAME style /<object key> (how the OSS SDK addresses the endpoint xtUpload gives),
     * or path style /<bucket>/<object key>.
     */
    private MockResponse oss(RecordedRequest r, List<String> segments) throws Exception {
        String bucket = store.config.getString("ossBucket");
        boolean pathStyle = segments.get(0).equals(bucket);
        String key = String.join("/", segments.subList(pathStyle ? 1 : 0, segments.size()));
        String id = bucket + "/" + key;
        byte[] bytes;
        synchronized (store) {
            if ("GET".equals(r.getMethod())) {
                bytes = store.objects.get(id);
                return bytes == null ? ossError(404, "NoSuchKey", "The specified key does not exist.")
                        : new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
            }
            // Any method other than GET or PUT gets 405 MethodNotAllowed in this stub, while real
            // OSS also serves HEAD, DELETE and other object requests.
            if (!"PUT".equals(r.getMethod())) {
                return ossError(405, "MethodNotAllowed", "The specified method is not allowed.");
            }
            String auth = r.getHeader("Authorization");
            // Only the AccessKeyId between "OSS " and the colon is looked up here. The signature
            // after the colon is never checked, unlike real OSS, which rejects a request whose
            // signature does not match its computed one.
            JSONObject cred = auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0 ? null
                    : store.sts.get(auth.substring(4, auth.indexOf(':')));
            if (cred == null) {
                return ossError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist.");
            }
            if (!cred.getString("stsToken").equals(r.getHeader("x-oss-security-token"))) {
                return ossError(403, "InvalidSecurityToken", "The security token you provided is invalid.");
            }
            if (cred.getLongValue("expiresAt") < System.currentTimeMillis()) {
                return ossError(403, "SecurityTokenExpired", "The security token you provided has expired.");
            }
            if (!cred.getString("objectKey").equals(key)) {
                return ossError(403, "AccessDenied", "The object is not allowed by the token's policy.");
            }
            if ("true".equals(r.getHeader("x-oss-forbid-overwrite")) && store.objects.containsKey(id)) {
                return ossError(409, "FileAlreadyExists", "The object you specified already exists.");
            }
            bytes = r.getBody().readByteArray();
            store.objects.put(id, bytes);
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            md5.append(String.format("%02X", b & 0xff));
        }
        log("OSS PUT " + id + " (" + bytes.length + " bytes)");
        return new MockResponse().setHeader("ETag", "\"" + md5 + "\"").setHeader("x-oss-request-id", store.randomHex(12)).setBody("");
    }

    private MockResponse ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + store.randomHex(12) + "</RequestId><HostId>127.0.0.1</HostId></Error>";
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/xml").setBody(xml);
    }

    private MockResponse apk(String path) throws IOException {
        Path file = Paths.get(store.data.getJSONObject("appVersion").getString("apkFile"));
        if (!path.equals("/apk/" + file.getFileName()) || !Files.exists(file)) {
            return text(404, "Not Found");
        }
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(Files.readAllBytes(file)));
    }

    /** Plain H5 stand-in pages: the fixed ones of the data file, and pay / exchange / QR-login pages computed from the data. */
    private MockResponse page(String path) {
        synchronized (store) {
            JSONObject page = store.data.getJSONObject("pages").getJSONObject(path);
            if (page != null) {
                return html(page.getString("title"), page.getString("text"));
            }
            String rest = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/h5/prepay/") && store.prePayment(rest) != null) {
                JSONObject pp = store.prePayment(rest);
                return html("预支付款支付", pp.getString("title") + "：¥" + String.format("%.2f", pp.getLongValue("prePaymentMoney") / 100.0)
                        + "（" + store.dict("paymentStatus", pp.get("paymentStatus")) + "）");
            }
            if (path.startsWith("/h5/user/order/exchange/") && rest.matches("\\d+") && store.workOrder(Long.parseLong(rest)) != null) {
                JSONObject w = store.workOrder(Long.parseLong(rest));
                JSONObject customer = store.customer("customerId", w.getString("customerId"));
                return html("换课补差价", customer.getString("name") + " 的换课单 " + rest + " 待补差价 ¥"
                        + String.format("%.2f", w.getJSONObject("detail").getLongValue("differenceAmount") / 100.0));
            }
            if (path.startsWith("/h5/qr-login/") && store.qrStates.containsKey(rest)) {
                return html("扫码登录", "授权状态：" + store.qrStates.get(rest).getString("status"));
            }
        }
        return text(404, "Not Found");
    }

    private static MockResponse html(String title, String text) {
        String t = escape(title);
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                        + t + "</title></head><body><h1>" + t + "</h1><p>" + escape(text) + "</p></body></html>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static MockResponse text(int status, String text) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "text/plain; charset=utf-8").setBody(text);
    }

    private static void log(String message) {
        System.out.println("[crm-stub] " + message);
    }
}
