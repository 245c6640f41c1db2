// Account endpoints of the stand-in backend: SMS code and phone login (LoginPresenter), the
// one-click login, the profile (MainActivityPresenter, MyFragmentPresenter), the push
// token binding (MainActivityPresenter.pushToken), the version check (queryVersionControl, and the
// APK download its latestVersionPath names) and the account cancellation (CancleUserPresenter,
// CancleCodePresenter).
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class AccountEndpoints {

    static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    private final ServerState state;
    private final SmsGateway sms;

    AccountEndpoints(ServerState state, SmsGateway sms) {
        this.state = state;
        this.sms = sms;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "sendAuthNum", this::sendAuthNum);
        routes.put(FakeFreightServer.WS + "authMobile", this::authMobile);
        routes.put(FakeFreightServer.WS + "oneClickLogin", this::oneClickLogin);
        routes.put("/android/system/user/profile", this::profile);
        routes.put(FakeFreightServer.WS + "pushDeviceToekn/boundDeviceToken", this::boundDeviceToken);
        routes.put(FakeFreightServer.WS + "versionControl/queryVersionControl", this::queryVersionControl);
        routes.put(FakeFreightServer.WS + "paycipher/queryPassword", this::queryPassword);
        routes.put(FakeFreightServer.WS + "logout", this::logout);
        routes.put(URI.create(ServerState.text(state.seedObject("appVersion"), "latestVersionPath", "/download")).getPath(),
                this::download);
    }

    /**
     * GET, without code: may the account be cancelled? LogOutBean type 0 yes, type 1 no, with
     * the reasons in info. With code (the SMS code sendAuthNum sent to the account's phone):
     * type 3 for a wrong code, type 1 if the account can't be cancelled, else type 0: the
     * account is cancelled, its tokens are refused from then on and its phone may sign up again.
     */
    private Reply logout(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String code = request.str("code");
        JsonObject bean = new JsonObject();
        if (code != null) {
            try {
                sms.check(user.phone, code);
            } catch (ApiError e) {
                if (!"验证码错误".equals(e.getMessage())) {
                    throw e;
                }
                bean.addProperty("type", 3);
                return Reply.ok(bean, e.getMessage());
            }
        }
        List<String> reasons = cancelRefusals(user);
        JsonArray info = new JsonArray();
        for (String reason : reasons) {
            info.add(reason);
        }
        bean.addProperty("type", reasons.isEmpty() ? 0 : 1);
        bean.add("info", info);
        if (code != null && reasons.isEmpty()) {
            state.removeUser(user);
            return Reply.ok(bean, "注销成功");
        }
        return Reply.ok(bean);
    }

    /** Why the account can't be cancelled yet: open plans (status 1-4), unfinished waybills, unpaid freight, money in the wallet. */
    private List<String> cancelRefusals(User user) {
        List<String> reasons = new ArrayList<String>();
        int plans = 0;
        for (JsonObject plan : ServerState.ownedBy(user, state.plans)) {
            int status = ServerState.number(plan, "status");
            if (status >= 1 && status <= 4) {
                plans++;
            }
        }
        if (plans > 0) {
            reasons.add("您有" + plans + "个未完成的计划，请关闭后再注销");
        }
        int open = 0;
        for (JsonObject waybill : ServerState.ownedBy(user, state.waybills)) {
            int status = ServerState.number(waybill, "waybillStatus");
            if (status >= 1 && status <= 8) {
                open++;
            }
        }
        if (open > 0) {
            reasons.add("您有" + open + "个未完成的运单，请完成后再注销");
        }
        int unpaid = 0;
        for (JsonObject settlement : ServerState.ownedBy(user, state.settlements)) {
            String status = ServerState.text(settlement, "customerPayStatus", "");
            if ("1".equals(status) || "2".equals(status)) {
                unpaid++;
            }
        }
        if (unpaid > 0) {
            reasons.add("您有" + unpaid + "笔运费未结算，请结算后再注销");
        }
        if (user.availableMoney + user.frozenFunds > 0) {
            reasons.add("您的钱包余额为" + (user.availableMoney + user.frozenFunds) / 100.0 + "元，请提现后再注销");
        }
        return reasons;
    }

    /**
     * GET: the latest APK. This backend answers only in its JSON envelope, so the "APK" is that
     * envelope: the app downloads it and its signature check refuses to install it.
     */
    private Reply download(ApiRequest request) {
        return Reply.ok(ServerState.text(state.seedObject("appVersion"), "versionNumber", ""));
    }

    /** POST username: sends a fresh code to that phone. */
    private Reply sendAuthNum(ApiRequest request) throws ApiError {
        String phone = mobile(request);
        sms.send(phone);
        return Reply.ok("1", "验证码已发送");
    }

    /** POST username, verificationCode: checks the code, creates the account on first login. */
    private Reply authMobile(ApiRequest request) throws ApiError {
        String phone = mobile(request);
        sms.check(phone, request.str("verificationCode"));
        return login(phone);
    }

    /**
     * POST accessToken, token: the stand-in for the carrier's check reads the phone number from the
     * access token (the QuickLogin stand-in's carries it plainly) and logs that owner in as
     * authMobile does; an access token that names no valid number is refused.
     */
    private Reply oneClickLogin(ApiRequest request) throws ApiError {
        String phone = request.required("accessToken", "一键登录参数缺失");
        request.required("token", "一键登录参数缺失");
        if (!MOBILE.matcher(phone).matches()) {
            throw ApiError.failed("一键登录校验失败，请使用手机验证码登录");
        }
        return login(phone);
    }

    /** The LoginBean of the phone's account, with a new token; the account is created on its first login. */
    private Reply login(String phone) {
        User user = state.userByPhone(phone);
        if (user == null) {
            user = state.createUser(phone);
        }
        return Reply.ok(user.loginBean(state.issueToken(user)), "登录成功");
    }

    /** GET or POST: the LoginBean of the token's account, with that same token. */
    private Reply profile(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        return Reply.ok(user.loginBean(request.token));
    }

    /**
     * POST deviceToken, deviceType, userType: binds the push device to the account. A device
     * belongs to one account, so it is taken off any other account first.
     */
    private Reply boundDeviceToken(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String deviceToken = request.required("deviceToken", "设备标识不能为空");
        for (User other : state.users()) {
            if (other != user && deviceToken.equals(other.deviceToken)) {
                other.deviceToken = null;
                other.deviceType = null;
                other.userType = null;
            }
        }
        user.deviceToken = deviceToken;
        user.deviceType = request.str("deviceType");
        user.userType = request.str("userType");
        return Reply.ok("1", "绑定成功");
    }

    /** POST: whether the account has set its payment password, as QueryPasswrodBean.state "1" or "0". */
    private Reply queryPassword(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject bean = new JsonObject();
        bean.addProperty("state", user.payPassword == null ? "0" : "1");
        return Reply.ok(bean);
    }

    /**
     * POST appLogo, terminalId, versionNumber: compares the app's version with seed.json
     * "appVersion". currentVersion "1" means the app is up to date; whetherToForceUpdate "1"
     * means it is older than appVersion.minVersion.
     */
    private Reply queryVersionControl(ApiRequest request) throws ApiError {
        String appVersion = request.required("versionNumber", "版本号不能为空");
        JsonObject latest = state.seedObject("appVersion");
        int appLogo = request.integer("appLogo", 1);
        int terminalId = request.integer("terminalId", 1);
        if (appLogo != latest.get("appLogo").getAsInt() || terminalId != latest.get("terminalId").getAsInt()) {
            throw ApiError.failed("未找到该应用的版本信息");
        }
        String latestVersion = latest.get("versionNumber").getAsString();
        String minVersion = ServerState.text(latest, "minVersion", latestVersion);
        JsonObject bean = new JsonObject();
        bean.addProperty("currentVersion", compareVersions(appVersion, latestVersion) >= 0 ? "1" : "0");
        bean.addProperty("versionNumber", latestVersion);
        bean.addProperty("updateContent", ServerState.text(latest, "updateContent", ""));
        bean.addProperty("whetherToForceUpdate", compareVersions(appVersion, minVersion) < 0 ? "1" : "0");
        bean.addProperty("latestVersionPath", ServerState.text(latest, "latestVersionPath", ""));
        return Reply.ok(bean);
    }

    private static String mobile(ApiRequest request) throws ApiError {
        String phone = request.required("username", "请输入手机号");
        if (!MOBILE.matcher(phone).matches()) {
            throw ApiError.failed("手机号格式不正确");
        }
        return phone;
    }

    /** Compares dotted versions number by number ("1.2" == "1.2.0" < "1.10"); other text counts as 0. */
    static int compareVersions(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Long.compare(versionPart(left, i), versionPart(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length) {
            return 0;
        }
        String digits = parts[i].replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
