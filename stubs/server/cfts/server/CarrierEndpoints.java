// Endpoints of the stand-in backend for carriers and familiar cars (car-cook): the
// owner's carriers (MyCarrierPresenter, AddCarrierPresenter, WeiPaiCarrierPresenter), entrusting
// a plan to a carrier and taking it back (consignorTakeBackPlan), the vehicle business card
// (CarFragmentPresenter, CarCodePresenter), the familiar-car filter (CarCookSelectorPresnenter)
// and the plans a familiar car can be dispatched to (CarCookOrderPresenter). The carrier tabs of
// plan/findPlanByType are served by MainTabEndpoints.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CarrierEndpoints {

    /** Commission statuses of a plan (PlanBean commissionStatus): entrusted, accepted, taken back. */
    static final int ENTRUSTED = 1;
    static final int ACCEPTED = 2;
    static final int TAKEN_BACK = 4;

    private final ServerState state;
    /**
     * The carriers each owner added (seed.json "carriersConsignors"): carriersConsignorId,
     * ownerUserId, carrierId, startStopState (1 enabled, 2 disabled), createTime.
     */
    private final List<JsonObject> links = new ArrayList<JsonObject>();

    CarrierEndpoints(ServerState state) {
        this.state = state;
        for (JsonElement element : state.seedArray("carriersConsignors")) {
            links.add(element.getAsJsonObject().deepCopy());
        }
    }

    void register(Map<String, Endpoint> routes) {
        String carriers = FakeFreightServer.WS + "carriersConsignor/";
        routes.put(carriers + "findShipperAddsCarrier", this::findShipperAddsCarrier);
        routes.put(carriers + "updateCustCarriersConsignor", this::updateCustCarriersConsignor);
        routes.put(carriers + "deleteShipperAddsCarrier", this::deleteShipperAddsCarrier);
        routes.put(carriers + "findCarriersList", this::findCarriersList);
        routes.put(carriers + "saveShipperAddsCarrier", this::saveShipperAddsCarrier);
        routes.put(carriers + "consignorTakeBackPlan", this::consignorTakeBackPlan);
        routes.put(FakeFreightServer.WS + "dispatch/findQrCode", this::findQrCode);
        routes.put(FakeFreightServer.WS + "dispatch/findRipeCar", this::findRipeCar);
        routes.put(FakeFreightServer.WS + "dispatch/findRipeCarCondition", this::findRipeCarCondition);
        routes.put(FakeFreightServer.WS + "dispatch/findRipeSendOrder", this::findRipeSendOrder);
    }

    // ----- carriers -----

    /**
     * POST (no parameters): the owner's carriers (a bare List<MyCarrierBean>), the most recently
     * added first.
     */
    private Reply findShipperAddsCarrier(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        List<JsonObject> rows = ServerState.ownedBy(user, links);
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.time(b, "createTime"), ServerState.time(a, "createTime"));
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonArray data = new JsonArray();
        for (JsonObject link : rows) {
            JsonObject carrier = carrier(ServerState.text(link, "carrierId", ""));
            JsonObject bean = new JsonObject();
            bean.addProperty("carriersConsignorId", ServerState.number(link, "carriersConsignorId"));
            bean.addProperty("carrierId", ServerState.number(link, "carrierId"));
            bean.addProperty("carrierName", ServerState.text(carrier, "carrierName", ""));
            bean.addProperty("carrierPhone", ServerState.text(carrier, "carrierPhone", ""));
            bean.addProperty("carrierLegalPersonName", ServerState.text(carrier, "carriersLegalName", ""));
            bean.addProperty("startStopState", ServerState.number(link, "startStopState"));
            bean.addProperty("status", 1);
            bean.addProperty("consignorId", Integer.parseInt(user.userId));
            bean.addProperty("consignorName", user.realName);
            bean.addProperty("consignorLegalPersonName", user.realName);
            bean.addProperty("consignorPhone", user.phone);
            bean.addProperty("createTime", format.format(new Date(ServerState.time(link, "createTime"))));
            data.add(bean);
        }
        return Reply.ok(data);
    }

    /**
     * POST carriersConsignorId, startStopState (1 enable, 2 disable): enables or disables one of
     * the owner's carriers. A carrier with a plan entrusted or accepted cannot be disabled.
     */
    private Reply updateCustCarriersConsignor(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject link = ownLink(user, request);
        int startStop = request.integer("startStopState", 0);
        if (startStop != 1 && startStop != 2) {
            throw ApiError.failed("启停状态不正确");
        }
        if (startStop == 2) {
            requireNoActivePlan(user, link, "该承运商有委托中的计划，无法停用");
        }
        link.addProperty("startStopState", startStop);
        return Reply.ok(startStop == 1 ? "启用成功" : "停用成功");
    }

    /**
     * GET carriersConsignorId: removes a carrier from the owner's list; refused while a plan is
     * entrusted to it or being carried out by it.
     */
    private Reply deleteShipperAddsCarrier(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject link = ownLink(user, request);
        requireNoActivePlan(user, link, "该承运商有委托中的计划，无法删除");
        links.remove(link);
        return Reply.ok("删除成功");
    }

    /**
     * GET consignorPhoneOrName: the carrier (AddCarrierBean) whose phone or carrier code (the code
     * of its QR card) equals the text, or whose name contains it.
     */
    private Reply findCarriersList(ApiRequest request) throws ApiError {
        state.requireUser(request);
        String text = request.required("consignorPhoneOrName", "请输入搜索内容");
        for (JsonElement element : state.seedArray("carriers")) {
            JsonObject carrier = element.getAsJsonObject();
            if (text.equals(ServerState.text(carrier, "carrierPhone", ""))
                    || text.equals(ServerState.text(carrier, "code", ""))
                    || ServerState.text(carrier, "carrierName", "").contains(text)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("carrierId", carrier.get("carrierId").getAsInt());
                bean.addProperty("carrierPhone", ServerState.text(carrier, "carrierPhone", ""));
                bean.addProperty("carrierName", ServerState.text(carrier, "carrierName", ""));
                bean.addProperty("carriersLegalName", ServerState.text(carrier, "carriersLegalName", ""));
                return Reply.ok(bean);
            }
        }
        throw ApiError.failed("未找到该承运商");
    }

    /**
     * POST carrierId, carrierName, carrierPhone, carrierLegalPersonName: adds the carrier to the
     * owner's list, enabled. The name and phone are the platform's, not the ones sent.
     */
    private Reply saveShipperAddsCarrier(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String carrierId = request.required("carrierId", "承运商不能为空");
        if (carrier(carrierId) == null) {
            throw ApiError.failed("承运商不存在");
        }
        if (ServerState.find(ServerState.ownedBy(user, links), "carrierId", carrierId) != null) {
            throw ApiError.failed("该承运商已添加");
        }
        JsonObject link = new JsonObject();
        link.addProperty("carriersConsignorId", state.nextId());
        link.addProperty("ownerUserId", user.userId);
        link.addProperty("carrierId", Integer.parseInt(carrierId));
        link.addProperty("startStopState", 1);
        link.addProperty("createTime", System.currentTimeMillis());
        links.add(link);
        return Reply.ok("添加成功");
    }

    /**
     * GET status, orderPlanId (and carrierId when entrusting). status 2 entrusts a plan that is
     * to publish or in progress to one of the owner's enabled carriers: the plan then waits in
     * that carrier's tab 5 (commissionStatus 1). status 4 takes back a plan the carrier has not
     * accepted (commissionStatus 1, or 5 refused): commissionStatus 4, so it is in the carrier's
     * tab 7 and can be entrusted again.
     */
    private Reply consignorTakeBackPlan(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String status = request.required("status", "操作类型不能为空");
        JsonObject plan = ServerState.owned(user, state.plans, "orderPlanId",
                request.required("orderPlanId", "计划不能为空"), "计划不存在");
        int commission = ServerState.number(plan, "commissionStatus");
        int planStatus = ServerState.number(plan, "status");
        long now = System.currentTimeMillis();
        if (planStatus == 5 || planStatus == -1) {
            throw ApiError.failed("该计划已关闭");
        }
        if ("2".equals(status)) {
            if (planStatus < 2 || planStatus > 4) {
                throw ApiError.failed("该计划当前状态不能委托");
            }
            if (commission == ENTRUSTED || commission == ACCEPTED) {
                throw ApiError.failed("该计划已委托承运商");
            }
            JsonObject link = ServerState.find(ServerState.ownedBy(user, links), "carrierId",
                    request.required("carrierId", "请选择承运商"));
            if (link == null) {
                throw ApiError.failed("承运商不存在");
            }
            if (ServerState.number(link, "startStopState") != 1) {
                throw ApiError.failed("该承运商已停用");
            }
            JsonObject carrier = carrier(ServerState.text(link, "carrierId", ""));
            plan.addProperty("carrierId", ServerState.number(link, "carrierId"));
            plan.addProperty("carrierName", ServerState.text(carrier, "carrierName", ""));
            plan.addProperty("carrierPhone", ServerState.text(carrier, "carrierPhone", ""));
            plan.addProperty("carriersLegalName", ServerState.text(carrier, "carriersLegalName", ""));
            plan.addProperty("commissionStatus", ENTRUSTED);
            plan.addProperty("commissionTime", now);
            plan.addProperty("close", "");
            plan.addProperty("updateTime", now);
            return Reply.ok("委托成功");
        }
        if ("4".equals(status)) {
            if (commission != ENTRUSTED && commission != 5) {
                throw ApiError.failed(commission == ACCEPTED ? "承运商已接受该计划，无法收回" : "该计划未委托承运商");
            }
            plan.addProperty("commissionStatus", TAKEN_BACK);
            plan.addProperty("close", "货主已收回计划");
            plan.addProperty("updateTime", now);
            return Reply.ok("收回成功");
        }
        throw ApiError.failed("操作类型不正确");
    }

    // ----- vehicle business card -----

    /**
     * GET (no parameters): the owner's vehicle business card (FindCodeBean): realName, loginName
     * (phone), code (the owner's card code), list (the goods of the owner's open plans, statuses
     * of tabs 2 and 3) and list2 (their routes, sendPutAddrString "from-to"). Refused without an
     * open plan.
     */
    private Reply findQrCode(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        Set<String> goods = new LinkedHashSet<String>();
        Set<String> routes = new LinkedHashSet<String>();
        for (JsonObject plan : openPlans(user)) {
            goods.add(ServerState.text(plan, "goodsName", ""));
            routes.add(from(plan) + "-" + to(plan));
        }
        if (goods.isEmpty()) {
            throw ApiError.failed("暂无计划，无法生成名片");
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("realName", user.realName);
        bean.addProperty("loginName", user.phone);
        bean.addProperty("code", "CO" + user.userId);
        JsonArray list = new JsonArray();
        for (String name : goods) {
            list.add(name);
        }
        JsonArray list2 = new JsonArray();
        for (String route : routes) {
            JsonObject row = new JsonObject();
            row.addProperty("sendPutAddrString", route);
            list2.add(row);
        }
        bean.add("list", list);
        bean.add("list2", list2);
        return Reply.ok(bean);
    }

    // ----- familiar cars -----

    /**
     * GET (no parameters): the filter conditions of the owner's familiar cars
     * (CarCookSelectorBean): the distinct carType, cargoName and sendPutAddr ("from-to") values.
     */
    private Reply findRipeCar(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        Set<String> carTypes = new LinkedHashSet<String>();
        Set<String> cargo = new LinkedHashSet<String>();
        Set<String> routes = new LinkedHashSet<String>();
        for (JsonObject car : MainTabEndpoints.ripeCars(state, user)) {
            carTypes.add(ServerState.text(car, "carType", ""));
            cargo.add(ServerState.text(car, "cargoName", ""));
            routes.add(route(car));
        }
        JsonObject bean = new JsonObject();
        bean.add("carType", array(carTypes));
        bean.add("cargoName", array(cargo));
        bean.add("sendPutAddr", array(routes));
        return Reply.ok(bean);
    }

    /**
     * POST page, size, carType, cargoName, sendPutAddr: the owner's familiar cars (a bare
     * List<CarCookBean> page) that match every non-blank condition.
     */
    private Reply findRipeCarCondition(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String carType = ServerState.blankToNull(request.str("carType"));
        String cargoName = ServerState.blankToNull(request.str("cargoName"));
        String sendPutAddr = ServerState.blankToNull(request.str("sendPutAddr"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject car : MainTabEndpoints.ripeCars(state, user)) {
            if ((carType == null || carType.equals(ServerState.text(car, "carType", "")))
                    && (cargoName == null || cargoName.equals(ServerState.text(car, "cargoName", "")))
                    && (sendPutAddr == null || sendPutAddr.equals(route(car)))) {
                rows.add(car);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : ServerState.slice(rows, request.integer("page", 1), request.integer("size", 10))) {
            data.add(row);
        }
        return Reply.ok(data);
    }

    /**
     * GET ripeCarId: the owner's open plans (statuses of tabs 2 and 3) a familiar car can be
     * dispatched to (a bare List<CarCookOrderBean>): with a ripeCarId those on that car's route
     * (same from and to), with a blank one all of them; the most recently updated first.
     */
    private Reply findRipeSendOrder(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String ripeCarId = ServerState.blankToNull(request.str("ripeCarId"));
        JsonObject car = null;
        if (ripeCarId != null) {
            car = ServerState.find(MainTabEndpoints.ripeCars(state, user), "ripeCarId", ripeCarId);
            if (car == null) {
                throw ApiError.failed("熟车不存在");
            }
        }
        List<JsonObject> plans = openPlans(user);
        Collections.sort(plans, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.time(b, "updateTime"), ServerState.time(a, "updateTime"));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject plan : plans) {
            if (car != null && !(from(plan) + "-" + to(plan)).equals(route(car))) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("orderPlanId", ServerState.number(plan, "orderPlanId"));
            bean.addProperty("planSerialNum", ServerState.text(plan, "planSerialNum", ""));
            bean.addProperty("sendAddr", from(plan));
            bean.addProperty("putAddr", to(plan));
            bean.addProperty("goodsName", ServerState.text(plan, "goodsName", ""));
            bean.addProperty("planNum", plan.has("planNum") ? plan.get("planNum").getAsDouble() : 0);
            bean.addProperty("custName", ServerState.text(plan, "custName", user.realName));
            bean.addProperty("updateTime", ServerState.time(plan, "updateTime"));
            data.add(bean);
        }
        return Reply.ok(data);
    }

    // ----- helpers -----

    /** The seeded carrier with this id, or null. */
    private JsonObject carrier(String carrierId) {
        return state.seedRecord("carriers", "carrierId", carrierId);
    }

    /** The owner's carrier link named by the request's carriersConsignorId. */
    private JsonObject ownLink(User user, ApiRequest request) throws ApiError {
        return ServerState.owned(user, links, "carriersConsignorId",
                request.required("carriersConsignorId", "承运商不能为空"), "承运商不存在");
    }

    /** Refused with msg while one of the owner's open plans is entrusted to or accepted by the carrier. */
    private void requireNoActivePlan(User user, JsonObject link, String msg) throws ApiError {
        String carrierId = ServerState.text(link, "carrierId", "");
        for (JsonObject plan : openPlans(user)) {
            int commission = ServerState.number(plan, "commissionStatus");
            if (carrierId.equals(ServerState.text(plan, "carrierId", ""))
                    && (commission == ENTRUSTED || commission == ACCEPTED)) {
                throw ApiError.failed(msg);
            }
        }
    }

    /** The owner's plans with a status of tab 2 (to publish) or tab 3 (in progress). */
    private List<JsonObject> openPlans(User user) {
        JsonObject types = state.seedObject("planTypes");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject plan : ServerState.ownedBy(user, state.plans)) {
            int status = ServerState.number(plan, "status");
            if (ServerState.contains(types.getAsJsonArray("2"), status)
                    || ServerState.contains(types.getAsJsonArray("3"), status)) {
                rows.add(plan);
            }
        }
        return rows;
    }

    private static String from(JsonObject plan) {
        return ServerState.text(plan, "deliveryProvince", "") + ServerState.text(plan, "deliveryCity", "");
    }

    private static String to(JsonObject plan) {
        return ServerState.text(plan, "receiptProvince", "") + ServerState.text(plan, "receiptCity", "");
    }

    /** A familiar car's route as the filter shows it: "from-to". */
    private static String route(JsonObject car) {
        return ServerState.text(car, "sendAddr", "") + "-" + ServerState.text(car, "putAddr", "");
    }

    private static JsonArray array(Set<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
