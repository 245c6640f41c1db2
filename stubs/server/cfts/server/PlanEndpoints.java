// Endpoints of the stand-in backend for plans: details, edit, close, QR code, grab orders and sourcing.
// Plans live in ServerState.plans (list fields and the detail fields CarCookPlanBean reads, in one
// record). Plan status: 1 to review, 2 to publish, 3 and 4 in progress, 5 closed. Publishing grab
// orders adds to ServerState.offers (besides the WaitPieceBean row fields: orderPlanId, startTime and
// endTime in ms, publishType "1" to chosen drivers, with their tranId, or "2" to the sourcing
// centre); dispatching cars to a plan adds to ServerState.waybills (besides the WayBillBean row
// fields and the shared ones: tranId, createTime).
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PlanEndpoints {

    private final ServerState state;

    PlanEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "plan/findPlanDetails", this::planDetails);
        routes.put(FakeFreightServer.WS + "plan/findPlanByPlanId", this::findPlanByPlanId);
        routes.put(FakeFreightServer.WS + "plan/closePlan", this::closePlan);
        routes.put(FakeFreightServer.WS + "plan/topPlan", this::setTop);
        routes.put(FakeFreightServer.WS + "plan/pendingPlanModification", this::pendingPlanModification);
        routes.put(FakeFreightServer.WS + "plan/createQrCode", this::createQrCode);
        routes.put(FakeFreightServer.WS + "plan/getCustTranList", this::getCustTranList);
        routes.put(FakeFreightServer.WS + "plan/postGrabOrders", this::postGrabOrders);
        routes.put(FakeFreightServer.WS + "plan/publishSourcingCenter", this::publishSourcingCenter);
        routes.put(FakeFreightServer.WS + "dispatch/findPlanRipeCar", this::findPlanRipeCar);
        routes.put(FakeFreightServer.WS + "dispatch/findPlanDriverCar", this::findPlanDriverCar);
        routes.put(FakeFreightServer.WS + "shipperWaybill/saveWaybill", this::saveWaybill);
    }

    /** GET planSerialNum: one of the owner's plans with every fee, prepay and loss rule (CarCookPlanBean). */
    private Reply planDetails(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        return Reply.ok(bean(planBySerial(user, request)));
    }

    /**
     * GET planId: the owner's plan (CarCookPlanBean) for publishing a grab order; its planNum is
     * the amount still to transport (planNum less transNum), what the screen shows as 剩余计划量.
     */
    private Reply findPlanByPlanId(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = planById(user, request.required("planId", "计划ID不能为空"));
        JsonObject bean = bean(plan);
        bean.addProperty("planNum", remaining(plan));
        return Reply.ok(bean);
    }

    /**
     * POST planSerialNum: closes the plan (status 5, with the reason in "close", unpinned). A plan
     * already closed, or one with waybills still open (status 1 to 8), is refused.
     */
    private Reply closePlan(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = planBySerial(user, request);
        if (ServerState.number(plan, "status") == 5 || ServerState.number(plan, "status") == -1) {
            throw ApiError.failed("该计划已关闭");
        }
        for (JsonObject waybill : state.waybills) {
            int status = ServerState.number(waybill, "waybillStatus");
            if (plan.get("orderPlanId").getAsString().equals(ServerState.text(waybill, "orderPlanId", ""))
                    && status >= 1 && status <= 8) {
                throw ApiError.failed("该计划还有未完成的运单，不能关闭");
            }
        }
        plan.addProperty("status", 5);
        plan.addProperty("close", "货主关闭");
        plan.addProperty("specialCare", 0);
        plan.addProperty("updateTime", System.currentTimeMillis());
        return Reply.ok("关闭成功");
    }

    /**
     * GET planId: pins a plan in progress (status 3 or 4) to the top of the list and the home card
     * (specialCare 1; the owner's other plans are unpinned), or unpins it when it is pinned.
     */
    private Reply setTop(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = planById(user, request.required("planId", "计划ID不能为空"));
        int status = ServerState.number(plan, "status");
        if (status != 3 && status != 4) {
            throw ApiError.failed("只有执行中的计划可以置顶");
        }
        if (ServerState.number(plan, "specialCare") == 1) {
            plan.addProperty("specialCare", 0);
            return Reply.ok("已取消置顶");
        }
        for (JsonObject other : ServerState.ownedBy(user, state.plans)) {
            other.addProperty("specialCare", 0);
        }
        plan.addProperty("specialCare", 1);
        return Reply.ok("置顶成功");
    }

    /**
     * POST orderPlanId, freightMoney (fen), deliveryTime, asofTime (ms), settingType (1 paid on
     * arrival, 2 periodic): changes a plan still under review (status 1).
     */
    private Reply pendingPlanModification(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = planById(user, request.required("orderPlanId", "计划ID不能为空"));
        if (ServerState.number(plan, "status") != 1) {
            throw ApiError.failed("只有待审核的计划可以修改");
        }
        int freight = request.integer("freightMoney", 0);
        if (freight <= 0) {
            throw ApiError.failed("运费必须大于0");
        }
        int settingType = request.integer("settingType", 0);
        if (settingType != 1 && settingType != 2) {
            throw ApiError.failed("结算方式不正确");
        }
        long start = request.millis("deliveryTime");
        long end = request.millis("asofTime");
        if (end < start) {
            throw ApiError.failed("开始时间不能大于结束时间");
        }
        plan.addProperty("freightMoney", freight);
        plan.addProperty("settingType", String.valueOf(settingType));
        plan.addProperty("deliveryTime", start);
        plan.addProperty("asofTime", end);
        plan.addProperty("updateTime", System.currentTimeMillis());
        return Reply.ok("修改成功");
    }

    /**
     * POST orderPlanId: what the plan's QR screen shows (WayBillCodeBean): the loading and
     * unloading addresses and the owner's phone. Only published plans (status 2 to 4) have a code.
     */
    private Reply createQrCode(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = planById(user, request.str("orderPlanId"));
        int status = ServerState.number(plan, "status");
        if (status < 2 || status > 4) {
            throw ApiError.failed("该计划当前不能生成二维码");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("orderPlanId", plan.get("orderPlanId").getAsString());
        bean.addProperty("planSerialNum", ServerState.text(plan, "planSerialNum", ""));
        bean.addProperty("deliveryAddr", ServerState.text(plan, "sendAddrName", ""));
        bean.addProperty("receiptAddr", ServerState.text(plan, "putAddrName", ""));
        bean.addProperty("phone", ServerState.text(plan, "customerPhone", user.phone));
        return Reply.ok(bean);
    }

    /**
     * GET searchName: the drivers of the owner's familiar cars (seed "ripeCars") as
     * List<OrderDriverBean>; a non-blank searchName keeps those whose name, phone or plate holds it.
     */
    private Reply getCustTranList(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String search = request.str("searchName") == null ? "" : request.str("searchName").trim();
        JsonArray rows = new JsonArray();
        for (JsonObject car : ownerCars(user, "ripeCars")) {
            if (search.isEmpty() || ServerState.text(car, "driverName", "").contains(search)
                    || ServerState.text(car, "driverPhone", "").contains(search)
                    || ServerState.text(car, "plateNum", "").contains(search)) {
                rows.add(car);
            }
        }
        return Reply.ok(rows);
    }

    /**
     * POST ripeTranIds (JSON array), offerHigh, offerLow (fen), startTime, endTime (ms),
     * orderPlanId, orderEffectiveNum: publishes a grab order of the plan to the drivers of those
     * familiar cars: one offer per driver (WaitPieceBean row, status "1" awaiting a quote). A plan
     * to publish (status 2) moves to in progress (3).
     */
    private Reply postGrabOrders(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = publishable(user, request);
        List<String> tranIds = new ArrayList<String>();
        try {
            String raw = request.str("ripeTranIds");
            for (JsonElement id : raw == null ? new JsonArray() : JsonParser.parseString(raw).getAsJsonArray()) {
                tranIds.add(id.getAsString());
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw ApiError.failed("请求参数格式错误");
        }
        if (tranIds.isEmpty()) {
            throw ApiError.failed("请选择司机");
        }
        List<JsonObject> drivers = new ArrayList<JsonObject>();
        List<JsonObject> familiar = ownerCars(user, "ripeCars");
        for (String tranId : tranIds) {
            JsonObject car = ServerState.find(familiar, "tranId", tranId);
            if (car == null) {
                throw ApiError.failed("所选车辆不是您的常用车辆");
            }
            drivers.add(car);
        }
        for (JsonObject car : drivers) {
            JsonObject offer = offer(user, plan, request);
            offer.addProperty("driverName", ServerState.text(car, "driverName", ""));
            offer.addProperty("driverPhone", ServerState.text(car, "driverPhone", ""));
            offer.addProperty("tranId", ServerState.text(car, "tranId", ""));
            offer.addProperty("publishType", "1");
            state.offers.add(offer);
        }
        published(plan);
        return Reply.ok("发布成功");
    }

    /**
     * POST offerHigh, offerLow (fen), startTime, endTime (ms), orderPlanId, orderEffectiveNum: the
     * same grab order open to every driver in the sourcing centre: one offer without a driver
     * (publishType "2"). A plan to publish (status 2) moves to in progress (3).
     */
    private Reply publishSourcingCenter(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = publishable(user, request);
        JsonObject offer = offer(user, plan, request);
        offer.addProperty("driverName", "");
        offer.addProperty("driverPhone", "");
        offer.addProperty("publishType", "2");
        state.offers.add(offer);
        published(plan);
        return Reply.ok("发布成功");
    }

    /**
     * POST carType, planSerialNum: the owner's own cars (seed "ownCars") as List<PlanCarChooseBean>,
     * those of the plan's car type when carType is given.
     */
    private Reply findPlanRipeCar(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        planBySerial(user, request);
        String carType = request.str("carType");
        JsonArray rows = new JsonArray();
        for (JsonObject car : ownerCars(user, "ownCars")) {
            if (carType == null || carType.trim().isEmpty() || carType.equals(ServerState.text(car, "carType", ""))) {
                rows.add(car);
            }
        }
        return Reply.ok(rows);
    }

    /** GET planSerialNum: the owner's familiar cars (seed "ripeCars") as List<IssCarCookChooseBean>. */
    private Reply findPlanDriverCar(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        planBySerial(user, request);
        JsonArray rows = new JsonArray();
        for (JsonObject car : ownerCars(user, "ripeCars")) {
            car.addProperty("check", "0");
            rows.add(car);
        }
        return Reply.ok(rows);
    }

    /**
     * POST planSerialNum, orderPlanId, ripeTranIds and commonUseTranIds (tranIds, comma-separated),
     * waybillType, offerLow, offerHigh (fen), startTime, endTime (s), orderEffectiveNum: creates one
     * waybill of the plan for each car (WayBillBean row, status 1 to accept), at most
     * orderEffectiveNum of them when it is given. A car with an open waybill of the plan is refused.
     * A plan to publish (status 2) moves to in progress (3).
     */
    private Reply saveWaybill(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject plan = planBySerial(user, request);
        int status = ServerState.number(plan, "status");
        if (status < 2 || status > 4) {
            throw ApiError.failed("该计划当前不能派单");
        }
        Set<String> tranIds = new LinkedHashSet<String>();
        for (String field : new String[]{"ripeTranIds", "commonUseTranIds", "aroundTranIds"}) {
            String ids = request.str(field);
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                if (!id.trim().isEmpty()) {
                    tranIds.add(id.trim());
                }
            }
        }
        if (tranIds.isEmpty()) {
            throw ApiError.failed("请选择车辆");
        }
        int effective = request.integer("orderEffectiveNum", tranIds.size());
        if (tranIds.size() > effective) {
            throw ApiError.failed("所选车辆数超过运单数");
        }
        String planId = plan.get("orderPlanId").getAsString();
        List<JsonObject> cars = new ArrayList<JsonObject>();
        for (String tranId : tranIds) {
            JsonObject car = car(tranId);
            if (car == null) {
                throw ApiError.failed("车辆不存在");
            }
            for (JsonObject waybill : state.waybills) {
                int open = ServerState.number(waybill, "waybillStatus");
                if (planId.equals(ServerState.text(waybill, "orderPlanId", "")) && open >= 1 && open <= 8
                        && tranId.equals(ServerState.text(waybill, "tranId", ""))) {
                    throw ApiError.failed("车辆" + ServerState.text(car, "plateNum", "") + "已有本计划未完成的运单");
                }
            }
            cars.add(car);
        }
        for (JsonObject car : cars) {
            long id = state.nextId();
            JsonObject waybill = new JsonObject();
            waybill.addProperty("waybillId", id);
            waybill.addProperty("waybillNum", "YD" + id);
            copy(plan, waybill, "planSerialNum", "goodsName", "deliveryProvince", "deliveryCity",
                    "receiptProvince", "receiptCity");
            waybill.addProperty("deliveryDistrictCode", "");
            waybill.addProperty("receiptDistrictCode", "");
            waybill.addProperty("unit", ServerState.text(plan, "meteringCompany", ""));
            copy(car, waybill, "driverName", "driverPhone", "plateNum", "tranId");
            waybill.addProperty("freight", ServerState.number(plan, "freightMoney"));
            waybill.addProperty("offer", 0);
            waybill.addProperty("offerLow", request.integer("offerLow", 0));
            waybill.addProperty("offerHigh", request.integer("offerHigh", 0));
            waybill.addProperty("deliveryStartDate", seconds(request, "startTime", ServerState.time(plan, "deliveryTime")));
            waybill.addProperty("deliveryEndDate", seconds(request, "endTime", ServerState.time(plan, "asofTime")));
            waybill.addProperty("pickGoodsDate", 0);
            waybill.addProperty("unloadDate", 0);
            waybill.addProperty("signInDate", 0);
            waybill.addProperty("pickGoodsNum", "");
            waybill.addProperty("receiptAmount", "");
            waybill.addProperty("cancelNote", "");
            waybill.addProperty("close", "");
            waybill.addProperty("status", "0");
            waybill.addProperty("waybillStatus", 1);
            waybill.addProperty("waybillSrc", request.integer("waybillType", 1));
            waybill.addProperty("whetherToCommission", 0);
            waybill.addProperty("createTime", System.currentTimeMillis());
            waybill.addProperty("ownerUserId", user.userId);
            waybill.addProperty("orderPlanId", planId);
            waybill.addProperty("carrierId", 0);
            state.waybills.add(waybill);
        }
        published(plan);
        return Reply.ok("派单成功");
    }

    // ----- helpers -----

    private JsonObject planBySerial(User user, ApiRequest request) throws ApiError {
        return ServerState.owned(user, state.plans, "planSerialNum",
                request.required("planSerialNum", "计划编号不能为空"), "计划不存在");
    }

    private JsonObject planById(User user, String orderPlanId) throws ApiError {
        return ServerState.owned(user, state.plans, "orderPlanId", orderPlanId, "计划不存在");
    }

    /** The plan's record as CarCookPlanBean reads it. */
    private static JsonObject bean(JsonObject plan) {
        JsonObject bean = plan.deepCopy();
        bean.remove("ownerUserId");
        return bean;
    }

    private static double remaining(JsonObject plan) {
        return Math.max(0, plan.get("planNum").getAsDouble() - plan.get("transNum").getAsDouble());
    }

    /** The plan of the orderPlanId of a grab-order request, checked with the form's values. */
    private JsonObject publishable(User user, ApiRequest request) throws ApiError {
        JsonObject plan = planById(user, request.required("orderPlanId", "计划ID不能为空"));
        int status = ServerState.number(plan, "status");
        if (status < 2 || status > 4) {
            throw ApiError.failed("该计划当前不能发布");
        }
        int low = request.integer("offerLow", 0);
        int high = request.integer("offerHigh", 0);
        if (low <= 0 || high < low) {
            throw ApiError.failed("无效议价区间");
        }
        if (request.millis("endTime") <= request.millis("startTime")) {
            throw ApiError.failed("结束时间须晚于开始时间");
        }
        int count = request.integer("orderEffectiveNum", 0);
        if (count <= 0) {
            throw ApiError.failed("运单数须大于0");
        }
        if (count > remaining(plan)) {
            throw ApiError.failed("运单数超过剩余计划量");
        }
        return plan;
    }

    /** A new offer of the plan with the form's range, window and count (WaitPieceBean row fields). */
    private JsonObject offer(User user, JsonObject plan, ApiRequest request) throws ApiError {
        long id = state.nextId();
        JsonObject offer = new JsonObject();
        offer.addProperty("traceVieOrderId", id);
        offer.addProperty("waybillNum", "YD" + id);
        copy(plan, offer, "planSerialNum", "goodsName", "deliveryProvince", "deliveryCity",
                "receiptProvince", "receiptCity");
        offer.addProperty("deliveryDistrictCode", "");
        offer.addProperty("receiptDistrictCode", "");
        offer.addProperty("unit", ServerState.text(plan, "meteringCompany", ""));
        offer.addProperty("offer", 0);
        offer.addProperty("offerLow", request.integer("offerLow", 0));
        offer.addProperty("offerHigh", request.integer("offerHigh", 0));
        offer.addProperty("status", "1");
        offer.addProperty("orderEffectiveNum", String.valueOf(request.integer("orderEffectiveNum", 0)));
        offer.addProperty("startTime", request.millis("startTime"));
        offer.addProperty("endTime", request.millis("endTime"));
        offer.addProperty("orderPlanId", plan.get("orderPlanId").getAsString());
        offer.addProperty("ownerUserId", user.userId);
        return offer;
    }

    private static void published(JsonObject plan) {
        if (ServerState.number(plan, "status") == 2) {
            plan.addProperty("status", 3);
        }
        plan.addProperty("updateTime", System.currentTimeMillis());
    }

    /** The owner's cars of seed list listName ("ripeCars" or "ownCars"), joined with "cars" and "drivers". */
    private List<JsonObject> ownerCars(User user, String listName) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement element : state.seedArray(listName)) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject car = user.phone.equals(ServerState.text(entry, "ownerPhone", ""))
                    ? car(entry.get("tranId").getAsString()) : null;
            if (car != null) {
                rows.add(car);
            }
        }
        return rows;
    }

    /** A registered car with its driver: tranId, plateNum, carType, carSize, driverName, driverPhone, licenseType. */
    private JsonObject car(String tranId) {
        JsonObject car = state.seedRecord("cars", "tranId", tranId);
        JsonObject driver = car == null ? null : state.seedRecord("drivers", "driverId", car.get("driverId").getAsString());
        if (driver == null) {
            return null;
        }
        JsonObject row = new JsonObject();
        row.addProperty("tranId", car.get("tranId").getAsString());
        copy(car, row, "plateNum", "carType", "carSize");
        copy(driver, row, "driverName", "driverPhone", "licenseType");
        return row;
    }

    private static void copy(JsonObject from, JsonObject to, String... fields) {
        for (String field : fields) {
            to.addProperty(field, ServerState.text(from, field, ""));
        }
    }

    /** A time sent in epoch seconds, as ms; def when absent. */
    private static long seconds(ApiRequest request, String name, long def) throws ApiError {
        String value = request.str(name);
        return value == null || value.trim().isEmpty() ? def : request.millis(name) * 1000;
    }
}
