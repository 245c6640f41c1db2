// Account endpoints of the stand-in backend: SMS code and phone login (LoginPresenter), the
// refused one-click login, the profile (MainActivityPresenter, MyFragmentPresenter), the push
// token binding (MainActivityPresenter.pushToken) and the version check (queryVersionControl).
package cfts.server;

import com.google.gson.JsonObject;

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
        User user = state.userByPhone(phone);
        if (user == null) {
            user = state.createUser(phone);
        }
        return Reply.ok(user.loginBean(state.issueToken(user)), "登录成功");
    }

    /** POST accessToken, token: no carrier one-click token can be verified here, so always refused. */
    private Reply oneClickLogin(ApiRequest request) throws ApiError {
        request.required("accessToken", "一键登录参数缺失");
        request.required("token", "一键登录参数缺失");
        throw ApiError.failed("一键登录校验失败，请使用手机验证码登录");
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
