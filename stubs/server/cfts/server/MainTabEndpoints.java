// Endpoints the four main tabs load when they open: the wallet figures, the amount awaiting
// payment and the wallet permission (HomeFragmentPresenter, MyFragmentPresenter), the plan list by
// tab (HomeFragmentPresenter, IssueOrderPlanPresenter for PlanFragment) and the familiar cars
// (CarFragmentPresenter).
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MainTabEndpoints {

    /** The carrier tabs of findPlanByType (CarrierPlanActivity: 待接受, 执行中, 已关闭). */
    private static final List<String> CARRIER_TABS = Arrays.asList("5", "6", "7");

    private final ServerState state;

    MainTabEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "payCustomer/findCustomerByUserId", this::findCustomerByUserId);
        routes.put(FakeFreightServer.WS + "ordersettleapp/custFindcount", this::custFindcount);
        routes.put(FakeFreightServer.WS + "fileShipperConsignor/getWalletPermissionsByPhone", this::walletPermissions);
        routes.put(FakeFreightServer.WS + "plan/findPlanByType", this::findPlanByType);
        routes.put(FakeFreightServer.WS + "dispatch/findRipeCarPage", this::findRipeCarPage);
    }

    /**
     * GET userId: the owner's wallet (OwnerWalletBean), in fen. money is what can be withdrawn,
     * the available balance. An owner may read only his own wallet; a blank userId means his own.
     */
    private Reply findCustomerByUserId(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String userId = request.str("userId");
        if (userId != null && !userId.trim().isEmpty() && !userId.trim().equals(user.userId)) {
            throw ApiError.failed("无权查看该用户的钱包");
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("userId", user.userId);
        wallet.addProperty("customerId", user.userId);
        wallet.addProperty("availableMoney", user.availableMoney);
        wallet.addProperty("frozenFunds", user.frozenFunds);
        wallet.addProperty("money", user.availableMoney);
        return Reply.ok(wallet);
    }

    /** POST: the total (fen) of the owner's settlements still to reconcile or to pay (WaitPayBean). */
    private Reply custFindcount(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        double countPay = 0;
        for (JsonObject settlement : state.settlements) {
            String status = ServerState.text(settlement, "customerPayStatus", "");
            if (user.userId.equals(ServerState.text(settlement, "ownerUserId", ""))
                    && ("1".equals(status) || "2".equals(status))) {
                countPay += settlement.get("freight1").getAsDouble();
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("countPay", countPay);
        return Reply.ok(bean);
    }

    /** GET phone: "1" if that account may use the wallet, "0" if not (or no such account). */
    private Reply walletPermissions(ApiRequest request) throws ApiError {
        state.requireUser(request);
        String phone = request.required("phone", "手机号不能为空");
        User owner = state.userByPhone(phone);
        return Reply.ok(owner == null ? "0" : owner.walletPermission);
    }

    /**
     * GET type, page, size: the owner's plans of one tab (PlanBean, paged). seed.json "planTypes"
     * maps each tab type to plan statuses. Pinned plans (specialCare 1) come first, then the most
     * recently updated. The carrier tabs 5, 6 and 7 (CarrierPlanPresenter) also send carrierId:
     * they hold the plans entrusted to that carrier, and their "planTypes" list commission
     * statuses (commissionStatus); a plan the owner closed (a status of tab 4) is in tab 7.
     */
    private Reply findPlanByType(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String type = request.required("type", "计划类型不能为空");
        JsonElement statuses = state.seedObject("planTypes").get(type);
        if (statuses == null || !statuses.isJsonArray()) {
            throw ApiError.failed("计划类型不正确");
        }
        boolean carrierTab = CARRIER_TABS.contains(type);
        String carrierId = carrierTab ? request.required("carrierId", "承运商不能为空") : null;
        JsonArray closed = state.seedObject("planTypes").getAsJsonArray("4");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject plan : ServerState.ownedBy(user, state.plans)) {
            int status = plan.get("status").getAsInt();
            boolean inTab;
            if (!carrierTab) {
                inTab = ServerState.contains(statuses.getAsJsonArray(), status);
            } else if (!carrierId.equals(ServerState.text(plan, "carrierId", ""))) {
                inTab = false;
            } else if (ServerState.contains(closed, status)) {
                inTab = "7".equals(type);
            } else {
                inTab = ServerState.contains(statuses.getAsJsonArray(), ServerState.number(plan, "commissionStatus"));
            }
            if (inTab) {
                rows.add(plan);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int top = Integer.compare(ServerState.number(b, "specialCare"), ServerState.number(a, "specialCare"));
                return top != 0 ? top : Long.compare(ServerState.time(b, "updateTime"), ServerState.time(a, "updateTime"));
            }
        });
        return Reply.ok(ServerState.page(rows, request.integer("page", 1), request.integer("size", 10)));
    }

    /** GET page, size: the owner's familiar cars (a bare List<CarCookBean> page), see ripeCars. */
    private Reply findRipeCarPage(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonArray data = new JsonArray();
        for (JsonObject row : ServerState.slice(ripeCars(state, user), request.integer("page", 1), request.integer("size", 10))) {
            data.add(row);
        }
        return Reply.ok(data);
    }

    /**
     * The user's familiar cars as CarCookBean rows, joined from seed.json "ripeCars" (by the
     * owner's phone), "cars" (by tranId) and "drivers" (by driverId), most recently updated first.
     */
    static List<JsonObject> ripeCars(ServerState state, User user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement element : state.seedArray("ripeCars")) {
            JsonObject ripe = element.getAsJsonObject();
            if (!user.phone.equals(ServerState.text(ripe, "ownerPhone", ""))) {
                continue;
            }
            JsonObject car = state.seedRecord("cars", "tranId", ripe.get("tranId").getAsString());
            JsonObject driver = car == null ? null : state.seedRecord("drivers", "driverId", car.get("driverId").getAsString());
            if (driver == null) {
                continue;
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("ripeCarId", ripe.get("ripeCarId").getAsInt());
            bean.addProperty("tranId", car.get("tranId").getAsString());
            bean.addProperty("driverName", ServerState.text(driver, "driverName", ""));
            bean.addProperty("driverPhone", ServerState.text(driver, "driverPhone", ""));
            bean.addProperty("plateNum", ServerState.text(car, "plateNum", ""));
            bean.addProperty("carType", ServerState.text(car, "carType", ""));
            bean.addProperty("sendAddr", ServerState.text(ripe, "sendAddr", ""));
            bean.addProperty("putAddr", ServerState.text(ripe, "putAddr", ""));
            bean.addProperty("cargoName", ServerState.text(ripe, "cargoName", ""));
            bean.addProperty("noteCount", ServerState.number(ripe, "noteCount"));
            bean.addProperty("updateTime", ServerState.time(ripe, "updateTime"));
            rows.add(bean);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.time(b, "updateTime"), ServerState.time(a, "updateTime"));
            }
        });
        return rows;
    }
}
