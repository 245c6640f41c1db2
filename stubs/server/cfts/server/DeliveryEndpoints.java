// Endpoints of the stand-in backend for one-click delivery: the dictionaries step 1
// picks from (goods categories and goods, car types and lengths), the owner's draft (newFindPlan),
// the two saves of newSavePlan (pageMark "1" keeps the draft, "2" turns it into a plan awaiting
// review in ServerState.plans), and step 2's fee rule and measurement types (OnePiecePresenter,
// OnePieceTwoPresenter). Goods, car types, fee rules and measurement types come from seed.json.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

final class DeliveryEndpoints {

    /** Plan status of a plan awaiting review: the plan tab's 待审核 (seed.json planTypes "1"). */
    private static final int AWAITING_REVIEW = 1;

    private final ServerState state;

    /**
     * Each owner's one-click draft (FindPlanBean fields) by ownerUserId, from step 1's save until
     * step 2's save turns it into a plan.
     */
    private final Map<String, JsonObject> drafts = new HashMap<String, JsonObject>();

    DeliveryEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "fileDataDict/findDataDict", this::findDataDict);
        routes.put(FakeFreightServer.WS + "fileGoods/findGoods", this::findGoods);
        routes.put(FakeFreightServer.WS + "cust/findLicenseCarType", this::findCarType);
        routes.put(FakeFreightServer.WS + "cust/findLicenseCarSize", this::findCarSize);
        routes.put(FakeFreightServer.WS + "plan/newFindPlan", this::newFindPlan);
        routes.put(FakeFreightServer.WS + "plan/newSavePlan", this::newSavePlan);
        routes.put(FakeFreightServer.WS + "feeRuleNew/findFeeRules", this::findFeeRules);
        routes.put(FakeFreightServer.WS + "settlement/findFeeCode", this::findFeeCode);
    }

    /** GET type ("1", the goods categories): a bare List of FindGoodsNameBean {code, data}. */
    private Reply findDataDict(ApiRequest request) throws ApiError {
        state.requireUser(request);
        if (!"1".equals(request.str("type"))) {
            throw ApiError.failed("字典类型不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : state.seedArray("goodsTypes")) {
            JsonObject category = new JsonObject();
            category.addProperty("code", element.getAsJsonObject().get("code").getAsString());
            category.addProperty("data", element.getAsJsonObject().get("data").getAsString());
            data.add(category);
        }
        return Reply.ok(data);
    }

    /** GET typeCode: the goods of that category, a bare List of FindGoodsBean (price in fen). */
    private Reply findGoods(ApiRequest request) throws ApiError {
        state.requireUser(request);
        JsonObject category = state.seedRecord("goodsTypes", "code", request.required("typeCode", "请选择货物类型"));
        if (category == null) {
            throw ApiError.failed("货物类型不存在");
        }
        return Reply.ok(category.getAsJsonArray("goods").deepCopy());
    }

    /** GET: the vehicle types, a bare List of CarChooseBean {carType}. */
    private Reply findCarType(ApiRequest request) throws ApiError {
        state.requireUser(request);
        JsonArray data = new JsonArray();
        for (JsonElement element : state.seedArray("carTypes")) {
            JsonObject type = new JsonObject();
            type.addProperty("carType", element.getAsJsonObject().get("carType").getAsString());
            data.add(type);
        }
        return Reply.ok(data);
    }

    /** GET carType: the lengths of that vehicle type, a bare List of CarChooseBean {carType, carSize}. */
    private Reply findCarSize(ApiRequest request) throws ApiError {
        state.requireUser(request);
        JsonObject type = carType(request.required("carType", "请选择车辆类型"));
        JsonArray data = new JsonArray();
        for (JsonElement size : type.getAsJsonArray("carSizes")) {
            JsonObject row = new JsonObject();
            row.addProperty("carType", type.get("carType").getAsString());
            row.addProperty("carSize", size.getAsString());
            data.add(row);
        }
        return Reply.ok(data);
    }

    /**
     * GET: the owner's draft (FindPlanBean). Without one, a bean with orderPlanId 0 and an empty
     * roadType, which tells step 1 to pre-fill the default common route instead.
     */
    private Reply newFindPlan(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject draft = drafts.get(user.userId);
        if (draft == null) {
            draft = new JsonObject();
            draft.addProperty("orderPlanId", 0);
            draft.addProperty("roadType", "");
        }
        return Reply.ok(draft.deepCopy());
    }

    /**
     * POST pageMark "1" (step 1): deliveryTime, asofTime (epoch ms), goodsId, goodsUnitPrice (fen),
     * planNum, carType, carSize, deliveryId (a ship address), receiptId (a receive address),
     * transportMileage (km), roadType, orderPlanId ("0" for a new draft, else the draft's id):
     * keeps the owner's draft and answers NewNexGoBean {orderPlanId}.
     * POST pageMark "2" (step 2): orderPlanId, freightMoney (fen per unit), feeRuleId (the goods'
     * rule), measurementType ("" for the rule's own): turns the draft into a plan awaiting review
     * and answers its id.
     */
    private Reply newSavePlan(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String pageMark = request.str("pageMark");
        if ("1".equals(pageMark)) {
            return Reply.ok(saveDraft(user, request), "保存成功");
        }
        if ("2".equals(pageMark)) {
            return Reply.ok(String.valueOf(publish(user, request)), "发货成功");
        }
        throw ApiError.failed("参数pageMark不正确");
    }

    private JsonObject saveDraft(User user, ApiRequest request) throws ApiError {
        JsonObject draft = drafts.get(user.userId);
        String orderPlanId = request.str("orderPlanId");
        boolean fresh = orderPlanId == null || orderPlanId.trim().isEmpty() || "0".equals(orderPlanId.trim());
        if (!fresh && (draft == null || !orderPlanId.trim().equals(ServerState.text(draft, "orderPlanId", "")))) {
            throw ApiError.failed("计划不存在，请重新填写");
        }
        String goodsId = request.required("goodsId", "请选择货物");
        JsonObject category = null;
        JsonObject goods = null;
        for (JsonElement element : state.seedArray("goodsTypes")) {
            for (JsonElement item : element.getAsJsonObject().getAsJsonArray("goods")) {
                if (goodsId.equals(item.getAsJsonObject().get("goodsId").getAsString())) {
                    category = element.getAsJsonObject();
                    goods = item.getAsJsonObject();
                }
            }
        }
        if (goods == null) {
            throw ApiError.failed("请选择货物");
        }
        JsonObject type = carType(request.required("carType", "请选择辆类型"));
        String carSize = request.required("carSize", "请选择车长");
        if (!type.getAsJsonArray("carSizes").contains(new JsonPrimitive(carSize))) {
            throw ApiError.failed("该车型没有此车长");
        }
        double planNum = AddressEndpoints.decimal(request, "planNum", "请输入计划量");
        if (planNum <= 0) {
            throw ApiError.failed("请输入计划量");
        }
        int price = request.integer("goodsUnitPrice", -1);
        if (price < 0) {
            throw ApiError.failed("请输入价格");
        }
        JsonObject delivery = AddressEndpoints.addressOf(state, user, request.str("deliveryId"), 1, "请选择发货地");
        JsonObject receipt = AddressEndpoints.addressOf(state, user, request.str("receiptId"), 2, "请选择收货地");
        long deliveryTime = request.millis("deliveryTime");
        long asofTime = request.millis("asofTime");
        if (asofTime < deliveryTime) {
            throw ApiError.failed("开始时间不能大于结束时间");
        }
        double mileage = AddressEndpoints.decimal(request, "transportMileage", "请先计算运输距离");
        String roadType = request.required("roadType", "请先计算运输距离");
        if (fresh) {
            draft = new JsonObject();
            draft.addProperty("orderPlanId", state.nextId());
            drafts.put(user.userId, draft);
        }
        draft.addProperty("goodsId", Integer.parseInt(goodsId));
        draft.addProperty("goodsType", category.get("data").getAsString());
        draft.addProperty("goodsTypeCode", category.get("code").getAsString());
        draft.addProperty("goodsName", goods.get("goodsName").getAsString());
        draft.addProperty("meteringCompany", goods.get("unit").getAsString());
        draft.addProperty("goodsUnitPrice", price);
        draft.addProperty("planNum", planNum);
        draft.addProperty("transNum", 0);
        draft.addProperty("carType", type.get("carType").getAsString());
        draft.addProperty("carSize", carSize);
        draft.addProperty("deliveryTime", deliveryTime);
        draft.addProperty("asofTime", asofTime);
        draft.addProperty("transportMileage", mileage);
        draft.addProperty("roadType", roadType);
        endOf(draft, "delivery", "sendAddrName", "sendNameMobile", delivery);
        endOf(draft, "receipt", "putAddrName", "putNameMobile", receipt);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderPlanId", ServerState.text(draft, "orderPlanId", ""));
        return bean;
    }

    /** Writes one end (ship or receive address) of the draft: id, name, contact phone, coordinates. */
    private static void endOf(JsonObject draft, String end, String nameField, String mobileField, JsonObject address) {
        draft.addProperty("delivery".equals(end) ? "deliveryId" : "receiptId", ServerState.number(address, "addrId"));
        draft.addProperty(nameField, ServerState.text(address, "addrName", ""));
        draft.addProperty(mobileField, ServerState.text(address, "nameMobile", ""));
        draft.addProperty(end + "Longitude", ServerState.text(address, "longitude", ""));
        draft.addProperty(end + "Latitude", ServerState.text(address, "latitude", ""));
        draft.addProperty(end + "Province", ServerState.text(address, "province", ""));
        draft.addProperty(end + "City", ServerState.text(address, "city", ""));
    }

    private long publish(User user, ApiRequest request) throws ApiError {
        JsonObject draft = drafts.get(user.userId);
        String orderPlanId = request.str("orderPlanId");
        if (draft == null || orderPlanId == null || !orderPlanId.trim().equals(ServerState.text(draft, "orderPlanId", ""))) {
            throw ApiError.failed("计划不存在，请重新填写");
        }
        int freight = request.integer("freightMoney", 0);
        if (freight <= 0) {
            throw ApiError.failed("运费必须大于0");
        }
        JsonObject rule = state.seedRecord("feeRules", "goodsId", ServerState.text(draft, "goodsId", ""));
        if (rule == null || !String.valueOf(request.integer("feeRuleId", 0)).equals(ServerState.text(rule, "feeRuleId", ""))) {
            throw ApiError.failed("计费规则不正确");
        }
        String measurementType = request.str("measurementType");
        if (measurementType == null || measurementType.trim().isEmpty()) {
            measurementType = ServerState.text(rule, "measurementType", "1");
        } else if (state.seedRecord("measurementTypes", "code", measurementType.trim()) == null) {
            throw ApiError.failed("计量方式不正确");
        }
        long now = System.currentTimeMillis();
        JsonObject plan = new JsonObject();
        long planId = draft.get("orderPlanId").getAsLong();
        plan.addProperty("orderPlanId", planId);
        plan.addProperty("planSerialNum", "JH" + planId);
        for (String field : new String[]{"deliveryProvince", "deliveryCity", "receiptProvince", "receiptCity",
                "goodsName", "planNum", "transNum", "meteringCompany", "deliveryTime", "asofTime", "roadType",
                "goodsId", "goodsUnitPrice", "carType", "carSize", "deliveryId", "receiptId"}) {
            plan.add(field, draft.get(field));
        }
        plan.addProperty("transportMileage", ServerState.text(draft, "transportMileage", ""));
        plan.addProperty("commissionTime", 0);
        plan.addProperty("updateTime", now);
        plan.addProperty("close", "");
        plan.addProperty("status", AWAITING_REVIEW);
        plan.addProperty("specialCare", 0);
        plan.addProperty("commissionStatus", 0);
        plan.addProperty("settingType", ServerState.text(rule, "settingType", ""));
        plan.addProperty("freightMoney", freight);
        plan.addProperty("feeRuleId", ServerState.number(rule, "feeRuleId"));
        plan.addProperty("measurementType", measurementType.trim());
        plan.addProperty("custName", user.realName);
        plan.addProperty("customerPhone", user.phone);
        plan.addProperty("carrierId", 0);
        plan.addProperty("carrierName", "");
        plan.addProperty("carrierPhone", "");
        plan.addProperty("carriersLegalName", "");
        plan.addProperty("ownerUserId", user.userId);
        state.plans.add(plan);
        drafts.remove(user.userId);
        return planId;
    }

    /** POST myGoodsId: the fee rule of those goods (PieceTwoBean); goods without one are refused. */
    private Reply findFeeRules(ApiRequest request) throws ApiError {
        state.requireUser(request);
        JsonObject rule = state.seedRecord("feeRules", "goodsId", request.required("myGoodsId", "请先选择货物"));
        if (rule == null) {
            throw ApiError.failed("该货物未配置计费规则");
        }
        JsonObject bean = rule.deepCopy();
        bean.remove("goodsId");
        return Reply.ok(bean);
    }

    /** GET: the measurement types, FeeFindCodeBean {"YF": [{code, data}]}. */
    private Reply findFeeCode(ApiRequest request) throws ApiError {
        state.requireUser(request);
        JsonObject bean = new JsonObject();
        bean.add("YF", state.seedArray("measurementTypes").deepCopy());
        return Reply.ok(bean);
    }

    private JsonObject carType(String name) throws ApiError {
        JsonObject type = state.seedRecord("carTypes", "carType", name);
        if (type == null) {
            throw ApiError.failed("车型不存在");
        }
        return type;
    }
}
