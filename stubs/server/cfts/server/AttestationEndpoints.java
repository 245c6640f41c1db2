// Endpoints of the stand-in backend for attestation, the owner organisation and price strategies:
// the personal real-name check (OwnerAttesPresenter), the enterprise check (EnterPrisePresenter), the
// organisation (OwnerOrganPresenter) and strategy delivery (TacticsPresenter, TacTicsDetailsPresenter,
// NewTacTicsPresenter).
//
// Each owner has one attestation record (seed.json "attestations", by userId; empty for others):
// "card" the personal ID card {status, cardName, cardNum, cardProsImgUrl, cardConsImgUrl} and
// "company" {companyId, status, name, regNum, permitImgUrl, personType, card: the legal person's ID card
// {cardStatus, ...}}. Status "0" nothing sent, "1" under review, "2" passed, "3" failed, "4" expired.
// Uploads put a submission under review; nothing in the app passes it: the platform's reviewer does, here
// FakeFreightServer.passIdCard / passCompany, which also set the profile's flags, or refuseLicence.
// Price strategies (seed.json "priceStrategies": CarCookPlanBean fields plus priceStrategyId, companyId,
// enabled and the provinces/cities of both ends) belong to a company; strategy delivery makes a plan of one.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class AttestationEndpoints {

    /** Plan status of a plan made from a strategy: its price is agreed, so it waits for dispatch (待派单). */
    static final int PLAN_TO_DISPATCH = 2;

    /**
     * Attestation records by account. Keyed by the User object, so each server's accounts have their own
     * (and the test API reaches them without a handle on this class's instance).
     */
    private static final Map<User, JsonObject> RECORDS = Collections.synchronizedMap(new WeakHashMap<User, JsonObject>());

    private final ServerState state;

    AttestationEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "cust/findShipperCardAuthOne", this::findShipperCardAuthOne);
        routes.put(FakeFreightServer.WS + "cust/findShipperCardAuth", this::findShipperCardAuth);
        routes.put(FakeFreightServer.WS + "cust/shipperCardAuth", this::shipperCardAuth);
        routes.put(FakeFreightServer.WS + "cust/shipperCompanyAuth", this::shipperCompanyAuth);
        routes.put(FakeFreightServer.WS + "fileTissue/findTissueByCustId", this::findTissueByCustId);
        routes.put(FakeFreightServer.WS + "priceStrategy/findPriceStrategy", this::findPriceStrategy);
        routes.put(FakeFreightServer.WS + "priceStrategy/findPriceStrategyById", this::findPriceStrategyById);
        routes.put(FakeFreightServer.WS + "priceStrategy/strategyDeliverGoods", this::strategyDeliverGoods);
    }

    /** GET: the owner's personal ID card (OwnerAttesBean); "" for what is not known yet, status "0" if never sent. */
    private Reply findShipperCardAuthOne(ApiRequest request) throws ApiError {
        return Reply.ok(record(state, state.requireUser(request)).getAsJsonObject("card").deepCopy());
    }

    /** GET: the owner's enterprise check (EnterPriseBean): {business: the licence, card: the legal person's ID}. */
    private Reply findShipperCardAuth(ApiRequest request) throws ApiError {
        JsonObject company = record(state, state.requireUser(request)).getAsJsonObject("company");
        JsonObject business = new JsonObject();
        for (String field : new String[] {"companyId", "permitImgUrl", "status", "name", "regNum"}) {
            business.addProperty(field, ServerState.text(company, field, ""));
        }
        JsonObject bean = new JsonObject();
        bean.add("business", business);
        bean.add("card", company.getAsJsonObject("card").deepCopy());
        return Reply.ok(bean);
    }

    /**
     * POST type ("1" personal, "2" the company's legal person), side ("front" or "back"), base64 (a
     * data:image URI): stores that side of the ID card and puts the card under review. A passed card can't be
     * replaced; the legal person's card needs the business licence first.
     */
    private Reply shipperCardAuth(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String type = request.required("type", "认证类型不能为空");
        String side = request.required("side", "请选择证件正反面");
        if (!"front".equals(side) && !"back".equals(side)) {
            throw ApiError.failed("证件正反面不正确");
        }
        JsonObject record = record(state, user);
        JsonObject card;
        String statusField;
        if ("1".equals(type)) {
            card = record.getAsJsonObject("card");
            statusField = "status";
        } else if ("2".equals(type)) {
            if (ServerState.text(record.getAsJsonObject("company"), "permitImgUrl", "").isEmpty()) {
                throw ApiError.failed("请先上传营业执照");
            }
            card = record.getAsJsonObject("company").getAsJsonObject("card");
            statusField = "cardStatus";
        } else {
            throw ApiError.failed("认证类型不正确");
        }
        if ("2".equals(ServerState.text(card, statusField, "0"))) {
            throw ApiError.failed("身份证已认证通过，无需重复上传");
        }
        card.addProperty("front".equals(side) ? "cardProsImgUrl" : "cardConsImgUrl", upload(request, user, "idcard-" + type + "-" + side));
        card.addProperty(statusField, "1");
        underReview(user);
        return Reply.ok("1", "上传成功");
    }

    /**
     * POST type "2", side "face", base64: stores the business licence and puts it under review; the company
     * gets its id with the first licence. A passed licence can't be replaced.
     */
    private Reply shipperCompanyAuth(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        if (!"face".equals(request.str("side"))) {
            throw ApiError.failed("请上传营业执照正本");
        }
        JsonObject company = record(state, user).getAsJsonObject("company");
        if ("2".equals(ServerState.text(company, "status", "0"))) {
            throw ApiError.failed("营业执照已认证通过，无需重复上传");
        }
        String url = upload(request, user, "licence");
        if (ServerState.text(company, "companyId", "").isEmpty()) {
            company.addProperty("companyId", String.valueOf(state.nextId()));
        }
        company.addProperty("permitImgUrl", url);
        company.addProperty("status", "1");
        underReview(user);
        return Reply.ok("1", "上传成功");
    }

    /** GET: the owner's organisation (TissUeByBean), that is his passed company; refused before that. */
    private Reply findTissueByCustId(ApiRequest request) throws ApiError {
        JsonObject company = passedCompany(state.requireUser(request));
        if (company == null) {
            throw ApiError.failed("请先完成企业认证");
        }
        JsonObject card = company.getAsJsonObject("card");
        JsonObject bean = new JsonObject();
        bean.addProperty("personType", ServerState.text(company, "personType", "1"));
        bean.addProperty("tissueName", ServerState.text(company, "name", ""));
        bean.addProperty("socialCreditCode", ServerState.text(company, "regNum", ""));
        bean.addProperty("cardName", ServerState.text(card, "cardName", ""));
        bean.addProperty("cardNum", ServerState.text(card, "cardNum", ""));
        return Reply.ok(bean);
    }

    /** GET: the enabled price strategies of the owner's organisation (List<TacticsBean>); none without one. */
    private Reply findPriceStrategy(ApiRequest request) throws ApiError {
        JsonArray rows = new JsonArray();
        for (JsonObject strategy : strategiesOf(state.requireUser(request))) {
            JsonObject row = new JsonObject();
            for (String field : new String[] {"priceStrategyId", "priceStrategyName", "goodsName", "unit"}) {
                row.addProperty(field, ServerState.text(strategy, field, ""));
            }
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** GET id: one of the organisation's strategies with its terms (CarCookPlanBean; money in fen). */
    private Reply findPriceStrategyById(ApiRequest request) throws ApiError {
        JsonObject strategy = strategy(state.requireUser(request), request.required("id", "价格策略不能为空"));
        return Reply.ok(strategy.deepCopy());
    }

    /**
     * POST planNum, priceStrategyId, deliveryTime, asofTime (epoch ms): publishes a plan of planNum units on
     * the strategy's route, goods and freight, for that time window. The plan (PlanBean.RecordsBean fields,
     * ownerUserId, priceStrategyId) waits for dispatch; the reply's data is its id.
     */
    private Reply strategyDeliverGoods(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String planText = request.required("planNum", "请输入计划量");
        double planNum;
        try {
            planNum = Double.parseDouble(planText);
        } catch (NumberFormatException e) {
            throw ApiError.failed("计划量格式不正确");
        }
        if (!(planNum > 0)) {
            throw ApiError.failed("计划量必须大于0");
        }
        JsonObject strategy = strategy(user, request.required("priceStrategyId", "价格策略不能为空"));
        long start = epoch(request.required("deliveryTime", "请选择开始结束时间"));
        long end = epoch(request.required("asofTime", "请选择开始结束时间"));
        if (end < start) {
            throw ApiError.failed("开始时间不能大于结束时间");
        }
        long id = state.nextId();
        JsonObject plan = new JsonObject();
        plan.addProperty("orderPlanId", id);
        plan.addProperty("planSerialNum", "CL" + id);
        for (String field : new String[] {"deliveryProvince", "deliveryCity", "receiptProvince", "receiptCity",
                "goodsName", "settingType", "roadType", "transportMileage"}) {
            plan.addProperty(field, ServerState.text(strategy, field, ""));
        }
        plan.addProperty("planNum", planNum);
        plan.addProperty("transNum", 0);
        plan.addProperty("meteringCompany", ServerState.text(strategy, "unit", ""));
        plan.addProperty("deliveryTime", start);
        plan.addProperty("asofTime", end);
        plan.addProperty("commissionTime", 0);
        plan.addProperty("updateTime", System.currentTimeMillis());
        plan.addProperty("close", "");
        plan.addProperty("status", PLAN_TO_DISPATCH);
        plan.addProperty("specialCare", 0);
        plan.addProperty("commissionStatus", 0);
        plan.add("freightMoney", strategy.get("freightMoney"));
        plan.addProperty("custName", ServerState.text(passedCompany(user), "name", ""));
        plan.addProperty("customerPhone", user.phone);
        plan.addProperty("carrierId", 0);
        plan.addProperty("carrierName", "");
        plan.addProperty("carrierPhone", "");
        plan.addProperty("carriersLegalName", "");
        plan.addProperty("ownerUserId", user.userId);
        plan.addProperty("priceStrategyId", ServerState.text(strategy, "priceStrategyId", ""));
        state.plans.add(plan);
        return Reply.ok(String.valueOf(id), "发布成功");
    }

    // ----- the reviewer (FakeFreightServer's test API) -----

    /** Passes the personal ID card under review (both sides sent), with what the reviewer read off it. */
    static void passIdCard(ServerState state, User user, String cardName, String cardNum) {
        JsonObject card = record(state, user).getAsJsonObject("card");
        if (!"1".equals(ServerState.text(card, "status", "0")) || !bothSides(card)) {
            throw new IllegalStateException("no complete ID card under review for " + user.phone);
        }
        card.addProperty("status", "2");
        card.addProperty("cardName", cardName);
        card.addProperty("cardNum", cardNum);
        passed(user, cardName);
    }

    /**
     * Passes the company under review (licence and both sides of the legal person's ID sent): the licence
     * gives the company name and credit code, the ID the legal person. The legal person's ID is a real-name
     * check too, so both profile flags follow.
     */
    static void passCompany(ServerState state, User user, String name, String regNum, String legalName, String legalCardNum) {
        JsonObject company = record(state, user).getAsJsonObject("company");
        JsonObject card = company.getAsJsonObject("card");
        if (!"1".equals(ServerState.text(company, "status", "0")) || !"1".equals(ServerState.text(card, "cardStatus", "0"))
                || !bothSides(card)) {
            throw new IllegalStateException("no complete company attestation under review for " + user.phone);
        }
        company.addProperty("status", "2");
        company.addProperty("name", name);
        company.addProperty("regNum", regNum);
        card.addProperty("cardStatus", "2");
        card.addProperty("cardName", legalName);
        card.addProperty("cardNum", legalCardNum);
        user.companyStatus = "1";
        passed(user, legalName);
    }

    /** Refuses the business licence under review: it shows failed ("3") and is to be sent again. */
    static void refuseLicence(ServerState state, User user) {
        JsonObject company = record(state, user).getAsJsonObject("company");
        if (!"1".equals(ServerState.text(company, "status", "0"))) {
            throw new IllegalStateException("no business licence under review for " + user.phone);
        }
        company.addProperty("status", "3");
    }

    private static void passed(User user, String name) {
        user.idCardStatus = "1";
        user.auditStatus = "2";
        if (user.realName == null || user.realName.isEmpty()) {
            user.realName = name;
        }
    }

    private static boolean bothSides(JsonObject card) {
        return !ServerState.text(card, "cardProsImgUrl", "").isEmpty() && !ServerState.text(card, "cardConsImgUrl", "").isEmpty();
    }

    // ----- helpers -----

    /** The user's attestation record: from seed.json "attestations" the first time, else empty. */
    static JsonObject record(ServerState state, User user) {
        JsonObject record = RECORDS.get(user);
        if (record == null) {
            JsonObject seeded = state.seedRecord("attestations", "userId", user.userId);
            record = seeded != null ? seeded.deepCopy() : new JsonObject();
            JsonObject company = object(record, "company");
            fill(object(record, "card"), "status", "cardName", "cardNum", "cardProsImgUrl", "cardConsImgUrl");
            fill(company, "status", "companyId", "name", "regNum", "permitImgUrl");
            fill(object(company, "card"), "cardStatus", "cardName", "cardNum", "cardProsImgUrl", "cardConsImgUrl");
            RECORDS.put(user, record);
        }
        return record;
    }

    private static JsonObject object(JsonObject parent, String name) {
        if (!parent.has(name) || !parent.get(name).isJsonObject()) {
            parent.add(name, new JsonObject());
        }
        return parent.getAsJsonObject(name);
    }

    /** Sets the status field to "0" and the other fields to "" where they are missing. */
    private static void fill(JsonObject object, String statusField, String... fields) {
        if (!object.has(statusField)) {
            object.addProperty(statusField, "0");
        }
        for (String field : fields) {
            if (!object.has(field)) {
                object.addProperty(field, "");
            }
        }
    }

    /** The request's base64 data URI checked as an image; answers the address the file is kept at. */
    private String upload(ApiRequest request, User user, String name) throws ApiError {
        String uri = request.required("base64", "请选择要上传的图片");
        int comma = uri.indexOf(',');
        if (!uri.startsWith("data:image/") || comma < 0 || !uri.substring(0, comma).endsWith(";base64")) {
            throw ApiError.failed("图片格式不正确");
        }
        try {
            if (Base64.getDecoder().decode(uri.substring(comma + 1)).length == 0) {
                throw ApiError.failed("图片内容为空");
            }
        } catch (IllegalArgumentException e) {
            throw ApiError.failed("图片格式不正确");
        }
        return "https://app.freight.example/upload/" + user.userId + "/" + name + "-" + state.nextId() + ".jpg";
    }

    /** An upload puts the account's attestation under review unless it has passed already. */
    private static void underReview(User user) {
        if (!"2".equals(user.auditStatus)) {
            user.auditStatus = "1";
        }
    }

    private JsonObject passedCompany(User user) {
        JsonObject company = record(state, user).getAsJsonObject("company");
        return "2".equals(ServerState.text(company, "status", "0")) ? company : null;
    }

    /** The enabled strategies of the user's passed company, in seed order. */
    private List<JsonObject> strategiesOf(User user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonObject company = passedCompany(user);
        if (company == null) {
            return rows;
        }
        for (JsonElement element : state.seedArray("priceStrategies")) {
            JsonObject strategy = element.getAsJsonObject();
            if (ServerState.text(company, "companyId", "").equals(ServerState.text(strategy, "companyId", null))
                    && !"false".equals(ServerState.text(strategy, "enabled", "true"))) {
                rows.add(strategy);
            }
        }
        return rows;
    }

    private JsonObject strategy(User user, String id) throws ApiError {
        JsonObject strategy = ServerState.find(strategiesOf(user), "priceStrategyId", id);
        if (strategy == null) {
            throw ApiError.failed("价格策略不存在或已停用");
        }
        return strategy;
    }

    private static long epoch(String text) throws ApiError {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw ApiError.failed("时间格式不正确");
        }
    }
}
