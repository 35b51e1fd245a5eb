/*
 * Stand-in for the CRM server (not to be had here) and for its SMS sender (the code is printed on
 * the console): one small handler per ApiBiz method. Every answer is computed from the in-memory
 * data (Store) and the request; what the app submits changes that data.
 */
package crmstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.mockwebserver.RecordedRequest;

final class Api {

    interface Handler {
        JSONObject handle(Call c);
    }

    /** One request: its params, headers and, for logged-in calls, the caller. */
    static final class Call {
        final JSONObject params;
        final RecordedRequest req;
        String token;
        String renewedToken;
        JSONObject staff;
        JSONObject station;
        long roleId;
        String menuId;

        Call(JSONObject params, RecordedRequest req) {
            this.params = params;
            this.req = req;
        }

        String str(String key) {
            Object v = params.get(key);
            return v == null ? "" : String.valueOf(v).trim();
        }

        long num(String key, long def) {
            Object v = params.get(key);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            try {
                return Long.parseLong(String.valueOf(v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long staffId() {
            return staff.getLongValue("staffId");
        }
    }

    /** Work-order states, as the app's enu.WorkOrderStatusEnum numbers them. */
    static final int PROCESSING = 1;
    static final int REJECTED = 2;
    static final int COMPLETED = 3;
    static final int CANCELLED = 4;

    static final String[] KINDS = {"changeClass", "refund", "prePaymentRefund", "stopSchool", "proceedReading",
            "customerComplaints", "invoiceChange"};

    private final Store store;
    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> auth = new HashMap<>();

    Api(Store store) {
        this.store = store;
        open.put("/passport/sms/sendVerifyCode", this::sendVerifyCode);
        open.put("/passport/staff/login", this::login);
        auth.put("/crm/staff/queryRoleMenu", this::queryRoleMenu);
        auth.put("/crm/staff/changePwd", this::changePwd);
        auth.put("/crm/staff/device/list", c -> ok(c.staff.getJSONArray("devices")));
        auth.put("/crm/staff/device/bind", this::bindDevice);
        auth.put("/crm/staff/assign/detail", c -> ok(c.staff.getBooleanValue("assignSale")));
        auth.put("/crm/staff/assign/status", this::assignStatusSale);
        auth.put("/crm/app/version/query", this::appVersion);
        auth.put("/crm/staff/qrCodeLogin", this::qrCodeLogin);
        auth.put("/crm/phone/getPhoneNum", this::getPhoneNum);
        auth.put("/crm/phone/uploadCallRecords", this::uploadCallRecords);
        auth.put("/crm/clue/staffSettingConfig", this::clueSettingConfig);
        auth.put("/crm/clue/searchUser", this::searchClueUser);
        auth.put("/crm/clue/saleFollowMobileList", this::saleFollowMobileList);
        auth.put("/crm/prepay/list", this::prePayList);
        auth.put("/crm/payee/channelList", this::payeeChannels);
        auth.put("/crm/prepay/quickPay", this::quickPay);
        auth.put("/upload/oss/stsToken", this::xtUpload);
        auth.put("/crm/tradeFlow/receiveList", this::tradeFlows);
        auth.put("/crm/user/mobile", this::userMobile);
        for (String kind : KINDS) {
            auth.put("/crm/workOrder/" + kind + "/list", c -> workOrderList(c, kind));
        }
        auth.put("/crm/workOrder/changeClass/bindPrePayment", this::bindPrePayment);
        auth.put("/crm/workOrder/prePaymentRefund/detail", this::prePaymentRefundDetail);
        auth.put("/crm/workOrder/prePaymentRefund/turnBackAdopt", this::turnBackAdopt);
        auth.put("/crm/workOrder/cancel", this::cancel);
        auth.put("/crm/workOrder/adopt", this::adopt);
        auth.put("/crm/workOrder/reject", this::reject);
    }

    boolean has(String path) {
        return open.containsKey(path) || auth.containsKey(path);
    }

    /** Runs the call; logged-in calls are authenticated first. Callers hold the Store lock. */
    JSONObject call(String path, Call c) {
        Handler h = open.get(path);
        if (h == null) {
            h = auth.get(path);
            JSONObject denied = authenticate(c);
            if (denied != null) {
                return denied;
            }
        }
        return h.handle(c);
    }

    /**
     * xt_user_token must be a live session; xt_station_id picks one of the staff's stations
     * (the first when absent) and xt_role_id must be its role. A session older than
     * tokenRenewMinutes gets a fresh token (sent back in the xt_user_token header).
     */
    private JSONObject authenticate(Call c) {
        c.token = c.req.getHeader("xt_user_token");
        long[] session = store.session(c.token);
        if (session == null) {
            return loginError();
        }
        c.staff = store.staffById(session[0]);
        JSONArray stations = c.staff.getJSONArray("stations");
        String stationId = c.req.getHeader("xt_station_id");
        c.station = stationId == null ? stations.getJSONObject(0) : Store.find(stations, "staffStationId", stationId);
        if (c.station == null) {
            return fail("岗位信息错误，请重新选择岗位");
        }
        c.roleId = c.station.getLongValue("roleId");
        String roleId = c.req.getHeader("xt_role_id");
        if (roleId != null && !roleId.equals(String.valueOf(c.roleId))) {
            return fail("角色与岗位不一致，请重新选择岗位");
        }
        c.menuId = c.req.getHeader("xt_menu_id");
        long now = System.currentTimeMillis();
        if (now - session[1] > store.minutes("tokenRenewMinutes")) {
            session[1] = now;
            c.renewedToken = store.issueToken(session[0]);
        }
        return null;
    }

    // ---- envelopes ----

    static JSONObject ok(Object data) {
        JSONObject ack = new JSONObject(true);
        ack.put("code", 1);
        ack.put("message", "成功");
        ack.put("resultCode", "success");
        ack.put("data", data);
        return ack;
    }

    static JSONObject fail(int code, String message) {
        JSONObject ack = new JSONObject(true);
        ack.put("code", code);
        ack.put("message", message);
        ack.put("resultCode", "fail");
        ack.put("resultMessage", message);
        return ack;
    }

    static JSONObject fail(String message) {
        return fail(0, message);
    }

    static JSONObject loginError() {
        JSONObject ack = new JSONObject(true);
        ack.put("code", 0);
        ack.put("message", "登录已失效，请重新登录");
        ack.put("resultCode", "login_error");
        return ack;
    }

    // ---- login ----

    private JSONObject sendVerifyCode(Call c) {
        String mobile = c.str("mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (c.str("nvcData").isEmpty()) {
            return fail(21, "请完成滑块验证");
        }
        if (store.staffByMobile(mobile) == null) {
            return fail("该手机号未注册");
        }
        String code = String.format("%06d", store.random.nextInt(1_000_000));
        store.smsCodes.put(mobile + "|" + c.str("verifySceneCode"),
                new String[]{code, String.valueOf(System.currentTimeMillis() + store.minutes("smsCodeTtlMinutes"))});
        System.out.println("SMS to " + mobile + ": " + code);
        return ok(null);
    }

    private JSONObject login(Call c) {
        String mobile = c.str("mobile");
        JSONObject staff = store.staffByMobile(mobile);
        if (staff == null) {
            return fail("账号不存在");
        }
        if (!staff.getString("password").equals(c.str("password"))) {
            return fail("密码错误");
        }
        String key = mobile + "|" + c.str("verifySceneCode");
        String[] sms = store.smsCodes.get(key);
        if (sms == null || Long.parseLong(sms[1]) < System.currentTimeMillis() || !sms[0].equals(c.str("mobileVerifyCode"))) {
            return fail("验证码错误或已过期");
        }
        store.smsCodes.remove(key);
        JSONObject user = new JSONObject(true);
        for (String k : new String[]{"staffId", "staffName", "aliasName", "wxCpUserId", "isBindStaff", "isBindStaffDesc", "wxCpContactMeQrCode"}) {
            user.put(k, staff.get(k));
        }
        user.put("token", store.issueToken(staff.getLongValue("staffId")));
        JSONArray stations = new JSONArray();
        for (Object o : staff.getJSONArray("stations")) {
            JSONObject st = new JSONObject(true);
            st.putAll((JSONObject) o);
            st.remove("dealLimit");
            stations.add(st);
        }
        if (!stations.isEmpty()) {
            user.put("staffStationId", stations.getJSONObject(0).get("staffStationId"));
            user.put("currentStation", stations.getJSONObject(0));
        }
        user.put("stationList", stations);
        return ok(user);
    }

    // ---- menus and settings ----

    private JSONObject queryRoleMenu(Call c) {
        long roleId = c.num("roleId", c.roleId);
        if (Store.find(c.staff.getJSONArray("stations"), "roleId", roleId) == null || store.role(roleId) == null) {
            return fail("没有该角色的权限");
        }
        return ok(store.role(roleId));
    }

    private JSONObject changePwd(Call c) {
        String oldPassword = c.str("oldPassword");
        String newPassword = c.str("newPassword");
        if (oldPassword.isEmpty() || newPassword.isEmpty()) {
            return fail("请输入原始密码和新密码");
        }
        if (!oldPassword.equals(c.staff.getString("password"))) {
            return fail("原始密码错误");
        }
        if (newPassword.length() < 6) {
            return fail("新密码至少6位");
        }
        if (newPassword.equals(oldPassword)) {
            return fail("新密码不能与原始密码相同");
        }
        c.staff.put("password", newPassword);
        return ok(null);
    }

    private JSONObject bindDevice(Call c) {
        String imei = c.str("imei");
        if (imei.isEmpty()) {
            return fail("未获取到设备IMEI");
        }
        for (Object o : store.staff) {
            if (o != c.staff && Store.find(((JSONObject) o).getJSONArray("devices"), "imei", imei) != null) {
                return fail("该设备已绑定其他员工");
            }
        }
        JSONArray devices = c.staff.getJSONArray("devices");
        if (Store.find(devices, "imei", imei) == null) {
            JSONObject device = new JSONObject(true);
            device.put("imei", imei);
            device.put("meid", c.str("meid"));
            device.put("bindTime", System.currentTimeMillis());
            devices.add(device);
        }
        return ok(null);
    }

    private JSONObject assignStatusSale(Call c) {
        Object status = c.params.get("status");
        if (!(status instanceof Boolean)) {
            return fail("参数status错误");
        }
        c.staff.put("assignSale", status);
        return ok(null);
    }

    private JSONObject appVersion(Call c) {
        JSONObject v = store.data.getJSONObject("appVersion");
        JSONObject bean = new JSONObject(true);
        bean.put("appName", v.get("appName"));
        bean.put("appVersion", v.get("appVersion"));
        bean.put("updateExplain", v.get("updateExplain"));
        bean.put("downloadUrl", store.base + "apk/" + Paths.get(v.getString("apkFile")).getFileName());
        bean.put("appUpdateType", compareVersion(v.getString("appVersion"), c.str("versionName")) > 0 ? v.getIntValue("appUpdateType") : 1);
        return ok(bean);
    }

    static int compareVersion(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private JSONObject qrCodeLogin(Call c) {
        if (!c.str("staffToken").equals(c.token)) {
            return fail("授权账号与当前登录账号不一致");
        }
        JSONObject state = store.qrStates.get(c.str("state"));
        if (state == null) {
            return fail("二维码无效");
        }
        if (!"pending".equals(state.getString("status"))) {
            return fail("二维码已使用");
        }
        if (state.getLongValue("expiresAt") < System.currentTimeMillis()) {
            return fail("二维码已过期");
        }
        state.put("status", "authorised");
        state.put("staffId", c.staffId());
        state.put("staffName", c.staff.get("staffName"));
        state.put("authorisedAt", System.currentTimeMillis());
        return ok(null);
    }

    // ---- phone ----

    private JSONObject getPhoneNum(Call c) {
        if (c.num("staffId", -1) != c.staffId()) {
            return fail("员工信息不一致");
        }
        JSONObject data = new JSONObject(true);
        String mobile = store.dialQueue(c.staffId()).poll();
        if (mobile != null) {
            data.put("mobile", mobile);
        }
        return ok(data);
    }

    private JSONObject uploadCallRecords(Call c) {
        Object records = c.params.get("callRecords");
        if (!(records instanceof JSONArray) || ((JSONArray) records).isEmpty()) {
            return fail("通话记录为空");
        }
        for (Object o : (JSONArray) records) {
            JSONObject r = o instanceof JSONObject ? (JSONObject) o : null;
            if (r == null || r.getString("mobile") == null || r.getString("callTime") == null
                    || r.getIntValue("callType") < 1 || r.getIntValue("callType") > 4) {
                return fail("通话记录格式错误");
            }
        }
        JSONArray stored = c.staff.getJSONArray("callRecords");
        int added = 0;
        for (Object o : (JSONArray) records) {
            JSONObject r = (JSONObject) o;
            boolean known = false;
            for (Object x : stored) {
                JSONObject e = (JSONObject) x;
                known |= r.getString("mobile").equals(e.getString("mobile")) && r.getString("callTime").equals(e.getString("callTime"));
            }
            if (!known) {
                JSONObject e = new JSONObject(true);
                for (String k : new String[]{"mobile", "callTime", "talkTime", "callType", "endTime"}) {
                    e.put(k, r.get(k));
                }
                e.put("uploadTime", System.currentTimeMillis());
                stored.add(e);
                added++;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("received", ((JSONArray) records).size());
        data.put("added", added);
        return ok(data);
    }

    // ---- collections ----

    private JSONObject clueSettingConfig(Call c) {
        if (c.num("staffId", -1) != c.staffId()) {
            return fail("员工信息不一致");
        }
        JSONObject station = Store.find(c.staff.getJSONArray("stations"), "stationId", c.num("stationId", -1));
        if (station == null || station.getLongValue("branchSchoolId") != c.num("branchSchoolId", -1)) {
            return fail("岗位信息错误");
        }
        JSONObject customer = store.customer("mobile", c.str("mobile"));
        if (customer == null) {
            customer = store.customer("encryptMobile", c.str("encryptMobile"));
        }
        int deals = 0;
        for (Object o : store.customers) {
            JSONObject cu = (JSONObject) o;
            if (cu.getLongValue("saleId") == c.staffId() && paid(cu.getString("customerId"))) {
                deals++;
            }
        }
        int limit = station.getIntValue("dealLimit");
        JSONObject bean = new JSONObject(true);
        bean.put("ascriptionStatus", customer == null ? 0 : customer.getLongValue("saleId") == c.staffId() ? 1 : 2);
        bean.put("isStaffStationTransactionLimit", limit > 0 && deals >= limit ? 1 : 0);
        bean.put("staffId", c.staffId());
        return ok(bean);
    }

    private boolean paid(String customerId) {
        for (Object o : store.prePayments) {
            JSONObject pp = (JSONObject) o;
            if (customerId.equals(pp.getString("customerId")) && pp.getIntValue("paymentStatus") == 1) {
                return true;
            }
        }
        return false;
    }

    private JSONObject searchClueUser(Call c) {
        String mobile = c.str("mobile");
        String encryptMobile = c.str("encryptMobile");
        if (mobile.isEmpty() && encryptMobile.isEmpty()) {
            return fail("请输入手机号");
        }
        JSONObject customer = mobile.isEmpty() ? store.customer("encryptMobile", encryptMobile) : store.customer("mobile", mobile);
        return ok(customer == null ? null : clueUser(customer, mobile.isEmpty()));
    }

    private JSONObject clueUser(JSONObject customer, boolean masked) {
        JSONObject bean = new JSONObject(true);
        bean.put("saleId", customer.get("saleId"));
        JSONObject sale = store.staffById(customer.getLongValue("saleId"));
        bean.put("saleName", sale == null ? "" : sale.get("staffName"));
        bean.put("userId", customer.get("userId"));
        bean.put("customerId", customer.get("customerId"));
        bean.put("name", customer.get("name"));
        String mobile = customer.getString("mobile");
        bean.put("mobile", masked ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        return bean;
    }

    private JSONObject saleFollowMobileList(Call c) {
        String mobile = c.str("mobile");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.customers) {
            JSONObject cu = (JSONObject) o;
            if (cu.getLongValue("saleId") == c.staffId() && cu.getString("mobile").contains(mobile)) {
                rows.add(cu);
            }
        }
        return ok(page(rows, c, cu -> clueUser(cu, false)));
    }

    private JSONObject prePayList(Call c) {
        String userId = c.str("userId");
        if (userId.isEmpty()) {
            return fail("缺少学员ID");
        }
        boolean unbound = c.num("flag", 0) == 1;
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.prePayments) {
            JSONObject pp = (JSONObject) o;
            if (userId.equals(pp.getString("userId")) && (!unbound || pp.getIntValue("paymentStatus") == 1
                    && pp.getLongValue("bindWorkOrderId") == 0 && pp.getLongValue("refundWorkOrderId") == 0)) {
                rows.add(pp);
            }
        }
        newestFirst(rows);
        JSONArray list = new JSONArray();
        for (JSONObject pp : rows) {
            list.add(prePayBean(pp));
        }
        return ok(list);
    }

    private JSONObject prePayBean(JSONObject pp) {
        JSONObject bean = new JSONObject(true);
        for (String k : new String[]{"id", "title", "prePaymentNo", "cashierNo", "prePaymentMoney", "remainMoney", "quickPay",
                "transferConfirmStatus", "paymentStatus", "createTime", "refundWorkOrderId"}) {
            bean.put(k, pp.get(k));
        }
        bean.put("quickPayDesc", store.dict("quickPay", pp.get("quickPay")));
        bean.put("transferConfirmStatusDesc", pp.getIntValue("quickPay") == 2 ? store.dict("transferConfirmStatus", pp.get("transferConfirmStatus")) : "");
        bean.put("paymentStatusDesc", store.dict("paymentStatus", pp.get("paymentStatus")));
        bean.put("selected", false);
        return bean;
    }

    private JSONObject payeeChannels(Call c) {
        JSONArray list = new JSONArray();
        for (Object o : store.data.getJSONArray("payeeChannels")) {
            JSONObject ch = (JSONObject) o;
            if (ch.getLongValue("branchSchoolId") == c.station.getLongValue("branchSchoolId")) {
                JSONObject bean = new JSONObject(true);
                for (String k : new String[]{"id", "payeeName", "payeeSubBranch", "payeeBandCard"}) {
                    bean.put(k, ch.get(k));
                }
                bean.put("selected", false);
                list.add(bean);
            }
        }
        return ok(list);
    }

    private JSONObject quickPay(Call c) {
        String title = c.str("title");
        long money = c.num("money", 0);
        int quickPay = (int) c.num("quickPay", 0);
        if (title.isEmpty()) {
            return fail("请输入支付款名称");
        }
        if (money <= 0) {
            return fail("请输入收款金额");
        }
        if (store.dict("quickPay", quickPay) == null) {
            return fail("请选择收款方式");
        }
        JSONObject customer = store.customer("customerId", c.str("customerId"));
        if (customer == null) {
            return fail("客户不存在");
        }
        if (customer.getLongValue("saleId") != c.staffId()) {
            return fail("该客户不是你跟进的客户，无法收款");
        }
        if (!customer.getString("userId").equals(c.str("userId"))) {
            return fail("学员信息不一致");
        }
        if (customer.getString("userId").isEmpty() && quickPay != 1) {
            return fail("未注册学员仅支持线上支付");
        }
        JSONObject transfer = null;
        if (quickPay == 2) {
            JSONObject channel = Store.find(store.data.getJSONArray("payeeChannels"), "id", c.num("payeeChannelId", -1));
            if (channel == null || channel.getLongValue("branchSchoolId") != c.station.getLongValue("branchSchoolId")) {
                return fail("请选择收款支行");
            }
            String[][] required = {{"payerSubBranch", "付款支行"}, {"payeeBandCard", "收款账户"}, {"payerBandCard", "付款账户"}, {"transferNo", "银行转账单号"}};
            for (String[] r : required) {
                if (c.str(r[0]).isEmpty()) {
                    return fail("请输入" + r[1]);
                }
            }
            Object urls = c.params.get("transferImageUrls");
            if (!(urls instanceof JSONArray) || ((JSONArray) urls).isEmpty()) {
                return fail("请上传凭证");
            }
            for (Object u : (JSONArray) urls) {
                String key = String.valueOf(u).startsWith("/") ? String.valueOf(u).substring(1) : String.valueOf(u);
                if (!store.objects.containsKey(store.config.getString("ossBucket") + "/" + key)) {
                    return fail("凭证文件不存在：" + u);
                }
            }
            transfer = new JSONObject(true);
            transfer.put("payeeChannelId", channel.get("id"));
            transfer.put("payeeName", channel.get("payeeName"));
            transfer.put("payeeSubBranch", channel.get("payeeSubBranch"));
            for (String k : new String[]{"payeeBandCard", "payerSubBranch", "payerBandCard", "payerName", "transferNo", "transferImageUrls", "payeeInfo"}) {
                transfer.put(k, c.params.get(k));
            }
        }
        long now = System.currentTimeMillis();
        long id = store.nextId();
        String prePaymentNo = "PP" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", id);
        JSONObject pp = new JSONObject(true);
        pp.put("id", id);
        pp.put("prePaymentNo", prePaymentNo);
        pp.put("title", title);
        pp.put("cashierNo", "");
        pp.put("prePaymentMoney", money);
        pp.put("remainMoney", money);
        pp.put("quickPay", quickPay);
        pp.put("paymentStatus", 0);
        pp.put("transferConfirmStatus", 0);
        pp.put("userId", customer.get("userId"));
        pp.put("customerId", customer.get("customerId"));
        pp.put("staffId", c.staffId());
        pp.put("createTime", now);
        pp.put("refundWorkOrderId", 0);
        pp.put("bindWorkOrderId", 0);
        pp.put("remark", c.str("remark"));
        pp.put("sourceThirdChannelCode", c.str("sourceThirdChannelCode"));
        pp.put("transfer", transfer);
        store.prePayments.add(pp);
        JSONObject flow = new JSONObject(true);
        flow.put("orderNo", prePaymentNo);
        flow.put("customerId", customer.get("customerId"));
        flow.put("realAmount", money);
        flow.put("receiveType", quickPay);
        flow.put("status", quickPay == 1 ? 0 : 2);
        flow.put("staffId", c.staffId());
        flow.put("branchSchoolId", c.station.get("branchSchoolId"));
        flow.put("createTime", now);
        store.tradeFlows.add(flow);
        JSONObject bean = new JSONObject(true);
        bean.put("prePaymentNo", prePaymentNo);
        bean.put("quickPay", quickPay);
        bean.put("quickPayDesc", store.dict("quickPay", quickPay));
        bean.put("money", String.valueOf(money));
        bean.put("title", title);
        bean.put("payUrl", store.base + "h5/prepay/" + prePaymentNo);
        return ok(bean);
    }

    private JSONObject xtUpload(Call c) {
        if (!"UPLOAD_FILE".equals(c.str("sceneCode"))) {
            return fail("不支持的上传场景");
        }
        String fileName = c.str("fileName");
        long size = c.num("size", -1);
        if (fileName.isEmpty() || size <= 0) {
            return fail("文件信息错误");
        }
        if (size > store.config.getLongValue("maxUploadBytes")) {
            return fail("文件超过大小限制");
        }
        String ext = fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : "";
        String objectKey = store.config.getString("ossKeyPrefix") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + c.staffId() + "_" + store.randomHex(6) + ext;
        JSONObject cred = new JSONObject(true);
        cred.put("accessKeySecret", store.randomHex(15));
        cred.put("stsToken", store.randomHex(32));
        cred.put("objectKey", objectKey);
        cred.put("expiresAt", System.currentTimeMillis() + store.minutes("stsTtlMinutes"));
        String accessKeyId = "STS." + store.randomHex(8);
        store.sts.put(accessKeyId, cred);
        JSONObject bean = new JSONObject(true);
        bean.put("accessKeyId", accessKeyId);
        bean.put("accessKeySecret", cred.get("accessKeySecret"));
        bean.put("stsToken", cred.get("stsToken"));
        // A host name, not the IP: OSS SDK 2.9.5 sends to an IP endpoint with a null Host header and no
        // bucket in the path; to any other custom host it sends CNAME style, PUT /<objectKey>.
        String endpoint = store.base.replace("127.0.0.1", "localhost");
        bean.put("endpoint", endpoint.substring(0, endpoint.length() - 1));
        bean.put("bucket", store.config.getString("ossBucket"));
        bean.put("reFileName", "/" + objectKey);
        return ok(bean);
    }

    private JSONObject tradeFlows(Call c) {
        long start = c.num("startTime", 0);
        long end = c.num("endTime", Long.MAX_VALUE);
        String mobile = c.str("mobile");
        String name = c.str("customerName");
        List<JSONObject> rows = new ArrayList<>();
        long sum = 0;
        for (Object o : store.tradeFlows) {
            JSONObject f = (JSONObject) o;
            JSONObject cu = store.customer("customerId", f.getString("customerId"));
            long time = f.getLongValue("createTime");
            if (f.getLongValue("staffId") == c.staffId() && time >= start && time <= end
                    && cu.getString("mobile").contains(mobile) && cu.getString("name").contains(name)) {
                rows.add(f);
                sum += f.getLongValue("realAmount");
            }
        }
        newestFirst(rows);
        JSONObject data = new JSONObject(true);
        data.put("pageListResult", page(rows, c, f -> {
            JSONObject cu = store.customer("customerId", f.getString("customerId"));
            JSONObject bean = new JSONObject(true);
            bean.put("orderNo", f.get("orderNo"));
            bean.put("userId", cu.get("userId"));
            bean.put("customerName", cu.get("name"));
            bean.put("mobile", cu.get("mobile"));
            bean.put("realAmount", f.get("realAmount"));
            bean.put("receiveTypeDesc", store.dict("quickPay", f.get("receiveType")));
            bean.put("statusDesc", store.dict("tradeFlowStatus", f.get("status")));
            bean.put("branchSchoolName", branchSchoolName(f.getLongValue("branchSchoolId")));
            bean.put("staffName", store.staffById(f.getLongValue("staffId")).get("staffName"));
            bean.put("createTime", f.get("createTime"));
            bean.put("createTimeString", time(f.getLongValue("createTime")));
            return bean;
        }));
        data.put("sumMoney", sum);
        return ok(data);
    }

    private JSONObject userMobile(Call c) {
        JSONObject customer = store.customer("userId", c.str("userId"));
        if (customer == null) {
            return fail("学员不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("mobile", customer.get("mobile"));
        return ok(data);
    }

    // ---- work orders ----

    /** "Mine" or "to audit" by the menu of xt_menu_id (its code /work_order/my or /work_order/audit). */
    private JSONObject workOrderList(Call c, String kind) {
        JSONObject menu = store.menu(c.roleId, c.menuId);
        String code = menu == null ? "" : menu.getString("menuCode");
        boolean mine = "/work_order/my".equals(code);
        if (!mine && !"/work_order/audit".equals(code)) {
            return fail("请从工单菜单进入");
        }
        String name = c.str("name");
        String mobile = c.str("mobile");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.workOrders) {
            JSONObject w = (JSONObject) o;
            JSONObject cu = store.customer("customerId", w.getString("customerId"));
            boolean listed = mine ? w.getLongValue("createStaffId") == c.staffId() && w.getIntValue("workOrderStatus") != CANCELLED : auditable(c, w);
            if (kind.equals(w.getString("kind")) && listed && cu.getString("name").contains(name) && cu.getString("mobile").contains(mobile)) {
                rows.add(w);
            }
        }
        newestFirst(rows);
        return ok(page(rows, c, this::workOrderBean));
    }

    /** In progress, in the station's branch school, at a node of the caller's role. */
    private boolean auditable(Call c, JSONObject w) {
        return w.getIntValue("workOrderStatus") == PROCESSING
                && w.getLongValue("branchSchoolId") == c.station.getLongValue("branchSchoolId")
                && store.node(nodeSign(w)).getLongValue("roleId") == c.roleId;
    }

    private static String nodeSign(JSONObject w) {
        JSONArray nodes = w.getJSONArray("nodes");
        int index = w.getIntValue("nodeIndex");
        return index < nodes.size() ? nodes.getString(index) : "";
    }

    private JSONObject workOrderBean(JSONObject w) {
        JSONObject bean = new JSONObject(true);
        bean.putAll(w.getJSONObject("detail"));
        JSONObject cu = store.customer("customerId", w.getString("customerId"));
        bean.put("id", w.get("id"));
        bean.put("name", cu.get("name"));
        bean.put("mobile", cu.get("mobile"));
        bean.put("userId", cu.get("userId"));
        bean.put("createTime", w.get("createTime"));
        bean.put("createStaffId", w.get("createStaffId"));
        bean.put("createStaffName", store.staffById(w.getLongValue("createStaffId")).get("staffName"));
        bean.put("branchSchoolId", w.get("branchSchoolId"));
        bean.put("branchSchoolName", branchSchoolName(w.getLongValue("branchSchoolId")));
        int status = w.getIntValue("workOrderStatus");
        bean.put("workOrderStatus", status);
        bean.put("workOrderStatusDesc", store.dict("workOrderStatus", status));
        bean.put("nodeSign", status == PROCESSING ? nodeSign(w) : "");
        bean.put("currentNodeName", status == PROCESSING ? store.node(nodeSign(w)).getString("nodeName") : store.dict("workOrderStatus", status));
        bean.put("remark", w.get("remark"));
        bean.put("lastRemark", w.get("lastRemark"));
        bean.put("preVerifyStaffName", w.get("preVerifyStaffName"));
        bean.put("preVerifyRemark", w.get("preVerifyRemark"));
        return bean;
    }

    private void record(Call c, JSONObject w, String action, String remark) {
        w.put("lastRemark", remark);
        w.put("preVerifyStaffName", c.staff.get("staffName"));
        w.put("preVerifyRemark", remark);
        JSONArray history = w.getJSONArray("history");
        if (history == null) {
            history = new JSONArray();
            w.put("history", history);
        }
        JSONObject h = new JSONObject(true);
        h.put("nodeSign", nodeSign(w));
        h.put("action", action);
        h.put("staffId", c.staffId());
        h.put("remark", remark);
        h.put("time", System.currentTimeMillis());
        history.add(h);
    }

    /** Moves to the next node; past the last one the order is completed. */
    private void advance(Call c, JSONObject w, String remark) {
        record(c, w, "adopt", remark);
        w.put("nodeIndex", w.getIntValue("nodeIndex") + 1);
        if (w.getIntValue("nodeIndex") >= w.getJSONArray("nodes").size()) {
            w.put("workOrderStatus", COMPLETED);
            JSONObject pp = store.prePayment(w.getJSONObject("detail").getString("prePaymentNo"));
            if ("prePaymentRefund".equals(w.getString("kind")) && pp != null) {
                pp.put("paymentStatus", 3);
                pp.put("remainMoney", 0);
            }
        }
    }

    /** A cancelled or rejected pre-payment refund frees its pre-payment. */
    private void release(JSONObject w) {
        JSONObject pp = store.prePayment(w.getJSONObject("detail").getString("prePaymentNo"));
        if ("prePaymentRefund".equals(w.getString("kind")) && pp != null) {
            pp.put("refundWorkOrderId", 0);
        }
    }

    private JSONObject cancel(Call c) {
        JSONObject w = store.workOrder(c.num("id", -1));
        if (w == null) {
            return fail("工单不存在");
        }
        if (w.getLongValue("createStaffId") != c.staffId()) {
            return fail("只能取消自己创建的工单");
        }
        if (w.getIntValue("workOrderStatus") != PROCESSING) {
            return fail("工单当前状态不可取消");
        }
        record(c, w, "cancel", "");
        w.put("workOrderStatus", CANCELLED);
        release(w);
        return ok(null);
    }

    private JSONObject adopt(Call c) {
        JSONObject w = store.workOrder(c.num("id", -1));
        if (w == null || !auditable(c, w)) {
            return fail(w == null ? "工单不存在" : "当前节点无审核权限");
        }
        if ("prePaymentRefund".equals(w.getString("kind")) && w.getJSONObject("detail").getIntValue("refundWay") == 1
                && "headmaster".equals(nodeSign(w))) {
            return fail("原路退费需输入密码审核");
        }
        advance(c, w, c.str("remark"));
        return ok(null);
    }

    private JSONObject reject(Call c) {
        JSONObject w = store.workOrder(c.num("id", -1));
        if (w == null || !auditable(c, w)) {
            return fail(w == null ? "工单不存在" : "当前节点无审核权限");
        }
        if (c.str("remark").isEmpty()) {
            return fail("请输入备注内容");
        }
        record(c, w, "reject", c.str("remark"));
        w.put("workOrderStatus", REJECTED);
        release(w);
        return ok(null);
    }

    private JSONObject turnBackAdopt(Call c) {
        JSONObject w = store.workOrder(c.num("id", -1));
        if (w == null || !"prePaymentRefund".equals(w.getString("kind"))) {
            return fail("预支付退费单不存在");
        }
        if (!auditable(c, w)) {
            return fail("当前节点无审核权限");
        }
        if (w.getJSONObject("detail").getIntValue("refundWay") != 1) {
            return fail("该工单不是原路退费");
        }
        if (c.str("passWord").isEmpty()) {
            return fail("请输入密码");
        }
        if (!c.str("passWord").equals(c.staff.getString("password"))) {
            return fail("密码错误");
        }
        advance(c, w, c.str("remark"));
        return ok(null);
    }

    private JSONObject prePaymentRefundDetail(Call c) {
        JSONObject w = store.workOrder(c.num("id", -1));
        if (w == null || !"prePaymentRefund".equals(w.getString("kind"))) {
            return fail("预支付退费单不存在");
        }
        if (w.getLongValue("createStaffId") != c.staffId() && w.getLongValue("branchSchoolId") != c.station.getLongValue("branchSchoolId")) {
            return fail("无权查看该工单");
        }
        return ok(workOrderBean(w));
    }

    /** Binds paid, unbound pre-payments of the order's customer; their sum pays the difference. */
    private JSONObject bindPrePayment(Call c) {
        JSONObject w = store.workOrder(c.num("workOrderId", -1));
        if (w == null || !"changeClass".equals(w.getString("kind"))) {
            return fail("换课工单不存在");
        }
        if (w.getLongValue("createStaffId") != c.staffId()) {
            return fail("只能操作自己创建的工单");
        }
        JSONObject detail = w.getJSONObject("detail");
        if (detail.getIntValue("changeClassWorkOrderStatus") != 2) {
            return fail("当前工单无需补差价");
        }
        Object codes = c.params.get("prePaymentCodes");
        if (!(codes instanceof JSONArray) || ((JSONArray) codes).isEmpty()) {
            return fail("请选择预支付款流水");
        }
        String userId = store.customer("customerId", w.getString("customerId")).getString("userId");
        List<JSONObject> chosen = new ArrayList<>();
        long sum = 0;
        for (Object code : (JSONArray) codes) {
            JSONObject pp = store.prePayment(String.valueOf(code));
            if (pp == null || !userId.equals(pp.getString("userId"))) {
                return fail("预支付流水不属于该学员：" + code);
            }
            if (pp.getIntValue("paymentStatus") != 1 || pp.getLongValue("bindWorkOrderId") != 0 || pp.getLongValue("refundWorkOrderId") != 0) {
                return fail("预支付流水不可绑定：" + code);
            }
            chosen.add(pp);
            sum += pp.getLongValue("remainMoney");
        }
        for (JSONObject pp : chosen) {
            pp.put("bindWorkOrderId", w.get("id"));
        }
        long difference = Math.max(0, detail.getLongValue("differenceAmount") - sum);
        detail.put("differenceAmount", difference);
        if (difference == 0) {
            detail.put("changeClassWorkOrderStatus", 3);
        }
        JSONObject data = new JSONObject(true);
        data.put("differenceAmount", difference);
        return ok(data);
    }

    // ---- helpers ----

    private static void newestFirst(List<JSONObject> rows) {
        rows.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
    }

    private static JSONObject page(List<JSONObject> rows, Call c, Function<JSONObject, JSONObject> bean) {
        int size = (int) Math.max(1, c.num("pageSize", 10));
        int num = (int) Math.max(1, c.num("pageNum", 1));
        JSONArray list = new JSONArray();
        for (int i = (num - 1) * size; i < Math.min(rows.size(), num * size); i++) {
            list.add(bean.apply(rows.get(i)));
        }
        JSONObject page = new JSONObject(true);
        page.put("list", list);
        page.put("total", rows.size());
        page.put("pageNum", num);
        page.put("pageSize", size);
        return page;
    }

    private String branchSchoolName(long branchSchoolId) {
        for (Object o : store.staff) {
            JSONObject station = Store.find(((JSONObject) o).getJSONArray("stations"), "branchSchoolId", branchSchoolId);
            if (station != null) {
                return station.getString("branchSchoolName");
            }
        }
        return "";
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
