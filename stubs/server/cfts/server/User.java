// A cargo-owner account of the stand-in backend: seeded accounts come from seed.json "owners",
// others are created on their first SMS login. Money is kept in fen (cents), as the app expects.
package cfts.server;

import com.google.gson.JsonObject;

final class User {

    final String userId;
    /** The login name is the mobile number. */
    final String phone;
    String realName = "";
    /** "1" once the real-name (ID card) check has passed. */
    String idCardStatus = "0";
    /** "1" once the company check has passed. */
    String companyStatus = "0";
    /** Attestation review: "0" not submitted, "1" under review, "2" passed. */
    String auditStatus = "0";
    /** "0" means the account may not use the wallet. */
    String walletPermission = "1";
    long availableMoney;
    long frozenFunds;
    /** The payment password, null until the owner sets one. */
    String payPassword;
    /** Push binding, set by boundDeviceToken. */
    String deviceToken;
    String deviceType;
    String userType;

    User(String userId, String phone) {
        this.userId = userId;
        this.phone = phone;
    }

    /** The LoginBean fields the app reads at login and on every profile load. */
    JsonObject loginBean(String token) {
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("idCardStatus", idCardStatus);
        bean.addProperty("companyStatus", companyStatus);
        bean.addProperty("username", phone);
        bean.addProperty("realName", realName);
        bean.addProperty("userId", userId);
        bean.addProperty("auditStatus", auditStatus);
        return bean;
    }
}
