// Endpoints of the stand-in backend for bank cards, the payment password and liquidation.
// Bank cards and liquidation requests are kept here; the owners' ID numbers and company accounts on
// file come from seed.json "walletAccounts", the banks and their card prefixes from "banks". SMS
// codes (card activation, forgotten password) go through the server's SmsGateway.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

final class BankEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern CARD = Pattern.compile("\\d{16,19}");
    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");

    /** Liquidation states as the app reads them (QueryWithDrawBean.state). */
    static final int REVIEWING = 1;
    static final int WITHDRAWABLE = 2;
    static final int TRANSFERRING = 3;
    static final int DONE = 4;

    private final ServerState state;
    private final SmsGateway sms;
    /**
     * Bound cards: CardListBean fields plus "ownerUserId", "fcflg" (bound as the withdraw card by
     * withBindCard) and "activating" (waiting for its activation code).
     */
    private final List<JsonObject> cards = new ArrayList<JsonObject>();
    /** Liquidation requests: "ownerUserId", "state", "money" (fen), "reason", "bkaccAccno", "createTime". */
    private final List<JsonObject> withdrawals = new ArrayList<JsonObject>();

    BankEndpoints(ServerState state, SmsGateway sms) {
        this.state = state;
        this.sms = sms;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "bind/queryBankCard", this::queryBankCard);
        routes.put(FakeFreightServer.WS + "withdraw/queryBindCard", this::queryBindCard);
        routes.put(FakeFreightServer.WS + "withdraw/findCard", this::findCard);
        routes.put(FakeFreightServer.WS + "bind/bindingCard", this::bindingCard);
        routes.put(FakeFreightServer.WS + "withdraw/bindCard", this::withBindCard);
        routes.put(FakeFreightServer.WS + "withdraw/active", this::active);
        routes.put(FakeFreightServer.WS + "state/saveWithdraw", this::saveWithdraw);
        routes.put(FakeFreightServer.WS + "state/queryWithdraw", this::queryWithdraw);
        routes.put(FakeFreightServer.WS + "withdraw/deposit", this::deposit);
        routes.put(FakeFreightServer.WS + "paycipher/message", this::setPassword);
        routes.put(FakeFreightServer.WS + "paycipher/messages", this::updatePassword);
        routes.put(FakeFreightServer.WS + "paycipher/sendmassage", this::sendPasswordCode);
        routes.put(FakeFreightServer.WS + "paycipher/messagesz", this::findPassword);
    }

    // ----- cards -----

    /** POST userId (blank = own): the owner's bound cards, oldest first (a bare List<CardListBean>). */
    private Reply queryBankCard(ApiRequest request) throws ApiError {
        User user = owner(request);
        JsonArray data = new JsonArray();
        for (JsonObject card : ServerState.ownedBy(user, cards)) {
            data.add(card.deepCopy());
        }
        return Reply.ok(data);
    }

    /**
     * POST: what the gateway holds on file for the owner's cards (ComPanyBean): a company owner
     * (companyStatus "1") gets the company name, credit code and company account with its bank and
     * phone; others their real name, ID number and login phone. state 1 once a withdraw card is active.
     */
    private Reply queryBindCard(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject account = account(user);
        JsonObject bean = new JsonObject();
        if ("1".equals(user.companyStatus)) {
            String accountNo = ServerState.text(account, "companyAccount", "");
            JsonObject bank = bankOf(accountNo);
            bean.addProperty("cltaccCltnm", ServerState.text(account, "companyName", ""));
            bean.addProperty("cltCdno", ServerState.text(account, "creditCode", ""));
            bean.addProperty("bkaccAccno", accountNo);
            bean.addProperty("bankType", bank == null ? "" : bank.get("bankType").getAsString());
            bean.addProperty("bkaccPhone", ServerState.text(account, "companyPhone", user.phone));
        } else {
            bean.addProperty("cltaccCltnm", user.realName);
            bean.addProperty("cltCdno", ServerState.text(account, "idCardNo", ""));
            bean.addProperty("bkaccPhone", user.phone);
        }
        bean.addProperty("state", withdrawCard(user) == null ? 0 : 1);
        return Reply.ok(bean);
    }

    /** POST bkacc_accno: the bank's name, from the number's prefix (seed.json "banks" cardBins); refused when unknown. */
    private Reply findCard(ApiRequest request) throws ApiError {
        state.requireUser(request);
        return Reply.ok(requireBank(request.required("bkacc_accno", "请输入银行卡号")).get("bankType").getAsString());
    }

    /**
     * POST userId, cltaccCltnm (holder), qpyMobno (the bank's phone), qpyAccno (card number),
     * qpyAccnm, qpyCdno (ID number), bankName: binds a personal card. The holder must be the
     * owner's real name, the ID number the one on file, the bank name the card's; a card is bound
     * once. Answers a text.
     */
    private Reply bindingCard(ApiRequest request) throws ApiError {
        User user = owner(request);
        String holder = request.required("cltaccCltnm", "请输入持卡人姓名");
        String phone = mobile(request.str("qpyMobno"));
        String cardNo = request.required("qpyAccno", "请输入银行卡号");
        String idCardNo = request.required("qpyCdno", "请输入身份证号");
        JsonObject bank = requireBank(cardNo);
        if (!user.realName.isEmpty() && !user.realName.equals(holder)) {
            throw ApiError.failed("持卡人须与实名认证姓名一致");
        }
        String onFile = ServerState.text(account(user), "idCardNo", "");
        if (!onFile.isEmpty() && !onFile.equalsIgnoreCase(idCardNo)) {
            throw ApiError.failed("身份证号与实名信息不一致");
        }
        if (!bank.get("bankType").getAsString().equals(text(request.str("bankName")))) {
            throw ApiError.failed("银行名称与卡号不符");
        }
        if (ServerState.find(cards, "qpyAccno", cardNo) != null) {
            throw ApiError.failed("该银行卡已被绑定");
        }
        newCard(user, cardNo, bank, holder, phone);
        return Reply.ok("1", "绑定成功");
    }

    /**
     * POST userId, bkacc_accno, bankname, bkacc_accnm (holder), bkacc_phone, fcflg, [ubankid,
     * bankid]: binds a card (the owner's, or a new one) as the withdraw card. The holder must be
     * the owner's real name or company name. The gateway then "pays 0 yuan" to it with an
     * activation code, sent to bkacc_phone; the card is a withdraw card once active() gets that code.
     * Answers BindOwnerCardBean.
     */
    private Reply withBindCard(ApiRequest request) throws ApiError {
        User user = owner(request);
        String cardNo = request.required("bkacc_accno", "请输入银行卡号");
        JsonObject bank = requireBank(cardNo);
        String holder = request.required("bkacc_accnm", "请输入户名");
        String phone = mobile(request.str("bkacc_phone"));
        String companyName = "1".equals(user.companyStatus) ? ServerState.text(account(user), "companyName", "") : "";
        if (!holder.equals(user.realName) && !holder.equals(companyName)) {
            throw ApiError.failed("户名与认证信息不一致");
        }
        if (!bank.get("bankType").getAsString().equals(text(request.str("bankname")))) {
            throw ApiError.failed("银行名称与卡号不符");
        }
        JsonObject card = ServerState.find(cards, "qpyAccno", cardNo);
        if (card == null) {
            card = newCard(user, cardNo, bank, holder, phone);
        } else if (!user.userId.equals(ServerState.text(card, "ownerUserId", ""))) {
            throw ApiError.failed("该银行卡已被绑定");
        }
        card.addProperty("qpyMobno", phone);
        card.addProperty("fcflg", text(request.str("fcflg")).isEmpty() ? "1" : request.str("fcflg"));
        for (JsonObject other : ServerState.ownedBy(user, cards)) {
            other.addProperty("activating", other == card);
        }
        sms.send(phone);
        JsonObject bean = new JsonObject();
        bean.addProperty("state", 1);
        bean.addProperty("bindingCard_id", card.get("cardId").getAsInt());
        bean.addProperty("msghd_rspcode", "000000");
        bean.addProperty("msghd_rspmsg", "激活验证码已发送至预留手机");
        bean.addProperty("srl_ptnsrl", ServerState.text(card, "srlPtnsrl", ""));
        return Reply.ok(bean);
    }

    /** POST userId, actiinfo (the activation code): makes the card waiting for it the owner's only withdraw card. */
    private Reply active(ApiRequest request) throws ApiError {
        User user = owner(request);
        JsonObject card = null;
        for (JsonObject candidate : ServerState.ownedBy(user, cards)) {
            if (candidate.get("activating").getAsBoolean()) {
                card = candidate;
            }
        }
        if (card == null) {
            throw ApiError.failed("请先绑定提现卡");
        }
        sms.check(ServerState.text(card, "qpyMobno", ""), request.str("actiinfo"));
        for (JsonObject other : ServerState.ownedBy(user, cards)) {
            other.addProperty("isWithdrawCard", other == card ? "1" : "0");
            other.addProperty("activating", false);
        }
        return Reply.ok("1", "激活成功");
    }

    // ----- liquidation -----

    /**
     * POST bkaccAccno, reason, money (yuan): the liquidation request. The card must be the owner's
     * active withdraw card, the reason given, no request open, the amount above 0 and within the
     * available balance, which it leaves for the request (a statement movement, type "6").
     */
    private Reply saveWithdraw(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String reason = request.required("reason", "请填写清退原因");
        JsonObject card = withdrawCard(user);
        if (card == null || !ServerState.text(card, "bkaccAccno", "").equals(text(request.str("bkaccAccno")))) {
            throw ApiError.failed("请先绑定并激活提现卡");
        }
        JsonObject open = latestWithdrawal(user);
        if (open != null && ServerState.number(open, "state") != DONE) {
            throw ApiError.failed("已有清退申请正在处理中");
        }
        long amount = yuanToFen(request.str("money"));
        if (amount <= 0) {
            throw ApiError.failed("暂无可清退金额");
        }
        if (amount > user.availableMoney) {
            throw ApiError.failed("清退金额超过可用余额");
        }
        user.availableMoney -= amount;
        JsonObject withdrawal = new JsonObject();
        withdrawal.addProperty("withdrawalId", state.nextId());
        withdrawal.addProperty("ownerUserId", user.userId);
        withdrawal.addProperty("state", REVIEWING);
        withdrawal.addProperty("money", amount);
        withdrawal.addProperty("reason", reason);
        withdrawal.addProperty("bkaccAccno", ServerState.text(card, "bkaccAccno", ""));
        withdrawal.addProperty("createTime", System.currentTimeMillis());
        withdrawals.add(withdrawal);
        state.movement(user, "6", "清退结算", amount);
        return Reply.ok("1", "提交成功");
    }

    /**
     * POST: the owner's latest liquidation request (QueryWithDrawBean): state 1 reviewing, 2
     * withdrawable, 3 transferring, 4 done, 0 none; money in yuan ("5000.00"), reason, bkaccAccno.
     */
    private Reply queryWithdraw(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject withdrawal = latestWithdrawal(user);
        JsonObject bean = new JsonObject();
        bean.addProperty("state", withdrawal == null ? 0 : ServerState.number(withdrawal, "state"));
        if (withdrawal != null) {
            bean.addProperty("money", String.format(Locale.US, "%.2f", ServerState.time(withdrawal, "money") / 100.0));
            bean.addProperty("reason", ServerState.text(withdrawal, "reason", ""));
            bean.addProperty("bkaccAccno", ServerState.text(withdrawal, "bkaccAccno", ""));
        }
        return Reply.ok(bean);
    }

    /** POST userId, amt_aclamt (yuan): draws an approved (withdrawable) request to its card; it is then transferring. */
    private Reply deposit(ApiRequest request) throws ApiError {
        User user = owner(request);
        JsonObject withdrawal = latestWithdrawal(user);
        if (withdrawal == null || ServerState.number(withdrawal, "state") != WITHDRAWABLE) {
            throw ApiError.failed("清退申请尚未审核通过，暂不能提现");
        }
        if (yuanToFen(request.str("amt_aclamt")) != ServerState.time(withdrawal, "money")) {
            throw ApiError.failed("提现金额与清退金额不符");
        }
        withdrawal.addProperty("state", TRANSFERRING);
        return Reply.ok("1", "提现申请已提交");
    }

    /**
     * The platform's next step on the owner's open request: review passed (reviewing ->
     * withdrawable), or the bank transfer done (transferring -> done). False when nothing is open.
     */
    boolean advanceWithdrawal(User user) {
        JsonObject withdrawal = latestWithdrawal(user);
        int current = withdrawal == null ? 0 : ServerState.number(withdrawal, "state");
        if (current == REVIEWING || current == TRANSFERRING) {
            withdrawal.addProperty("state", current == REVIEWING ? WITHDRAWABLE : DONE);
            return true;
        }
        return false;
    }

    // ----- payment password (kept as the MD5 the app sends, in User.payPassword) -----

    /** POST psaaword (MD5): sets the payment password; refused when one is set already. */
    private Reply setPassword(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        if (user.payPassword != null) {
            throw ApiError.failed("支付密码已设置，请使用修改密码");
        }
        user.payPassword = md5(request.str("psaaword"));
        return Reply.ok("1", "设置成功");
    }

    /** POST psaaword (new, MD5), oldpsaaword (MD5): changes the payment password; refused when the old one is wrong. */
    private Reply updatePassword(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        if (user.payPassword == null) {
            throw ApiError.failed("请先设置支付密码");
        }
        if (!user.payPassword.equalsIgnoreCase(text(request.str("oldpsaaword")))) {
            throw ApiError.failed("原支付密码错误");
        }
        user.payPassword = md5(request.str("psaaword"));
        return Reply.ok("1", "修改成功");
    }

    /** POST: sends a code to the owner's login phone for resetting the payment password. */
    private Reply sendPasswordCode(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        sms.send(user.phone);
        return Reply.ok("1", "验证码已发送");
    }

    /** POST code, psaaword (MD5): resets the payment password with the code sent to the login phone. */
    private Reply findPassword(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String password = md5(request.str("psaaword"));
        sms.check(user.phone, request.str("code"));
        user.payPassword = password;
        return Reply.ok("1", "修改成功");
    }

    // ----- helpers -----

    /** The token's account; a userId other than its own is refused. */
    private User owner(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String userId = text(request.str("userId"));
        if (!userId.isEmpty() && !userId.equals(user.userId)) {
            throw ApiError.failed("无权操作该用户的银行卡");
        }
        return user;
    }

    /** The owner's record in seed.json "walletAccounts"; empty when none. */
    private JsonObject account(User user) {
        JsonObject account = state.seedRecord("walletAccounts", "ownerUserId", user.userId);
        return account == null ? new JsonObject() : account;
    }

    private JsonObject newCard(User user, String cardNo, JsonObject bank, String holder, String phone) {
        JsonObject card = new JsonObject();
        long id = state.nextId();
        card.addProperty("cardId", id);
        card.addProperty("ownerUserId", user.userId);
        card.addProperty("bankType", bank.get("bankType").getAsString());
        card.addProperty("qpyAccno", cardNo);
        card.addProperty("bkaccAccno", cardNo);
        card.addProperty("qpyBkid", bank.get("bankid").getAsString());
        card.addProperty("bankid", bank.get("bankid").getAsString());
        card.addProperty("cltaccCltnm", holder);
        card.addProperty("qpyMobno", phone);
        card.addProperty("isWithdrawCard", "0");
        card.addProperty("srlPtnsrl", "BD" + id);
        card.addProperty("fcflg", "0");
        card.addProperty("activating", false);
        cards.add(card);
        return card;
    }

    private JsonObject withdrawCard(User user) {
        for (JsonObject card : ServerState.ownedBy(user, cards)) {
            if ("1".equals(ServerState.text(card, "isWithdrawCard", ""))) {
                return card;
            }
        }
        return null;
    }

    private JsonObject latestWithdrawal(User user) {
        List<JsonObject> own = ServerState.ownedBy(user, withdrawals);
        return own.isEmpty() ? null : own.get(own.size() - 1);
    }

    /** The bank whose card prefix starts the number; refused when the number is malformed or unknown. */
    private JsonObject requireBank(String cardNo) throws ApiError {
        if (!CARD.matcher(cardNo).matches()) {
            throw ApiError.failed("请输入16至19位银行卡号");
        }
        JsonObject bank = bankOf(cardNo);
        if (bank == null) {
            throw ApiError.failed("暂不支持该银行卡，请核对卡号");
        }
        return bank;
    }

    private JsonObject bankOf(String cardNo) {
        for (JsonElement element : state.seedArray("banks")) {
            JsonObject bank = element.getAsJsonObject();
            for (JsonElement bin : bank.getAsJsonArray("cardBins")) {
                if (cardNo.startsWith(bin.getAsString())) {
                    return bank;
                }
            }
        }
        return null;
    }

    private static String mobile(String phone) throws ApiError {
        if (phone == null || !MOBILE.matcher(phone.trim()).matches()) {
            throw ApiError.failed("请输入正确手机号");
        }
        return phone.trim();
    }

    private static String md5(String password) throws ApiError {
        if (password == null || !MD5.matcher(password.trim()).matches()) {
            throw ApiError.failed("密码格式不正确");
        }
        return password.trim().toLowerCase(Locale.US);
    }

    /** An amount in yuan ("5000.0") as fen; refused when not a number. */
    private static long yuanToFen(String yuan) throws ApiError {
        try {
            return new BigDecimal(text(yuan)).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw ApiError.failed("金额格式不正确");
        }
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }
}
