// Endpoints of the stand-in backend for the address book and common routes: the ship and
// receive address lists and pickers (ChooseWayPresenter, NewChooseWayPresenter), the address form
// (WriteAddressPresenter), the common routes (AlwwaysUseWayPresenter, and OnePiecePresenter's
// default route) and the route form (UpdateAlwaysPresenter). The addresses are the shared
// ServerState.addresses; the routes are kept here.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class AddressEndpoints {

    private final ServerState state;

    /**
     * Common routes of all owners: wayId, ownerUserId, deliveryAddrId and receiptAddrId (address ids
     * as text), deliveryReceiptDistance (km, as text), deliveryReceiptWay, status (1 in use, 0
     * switched off) and commonRouteStatus (1 for the owner's one default route). The names and
     * coordinates FindWayBean shows are joined from the addresses when listed.
     */
    private final List<JsonObject> routes = new ArrayList<JsonObject>();

    AddressEndpoints(ServerState state) {
        this.state = state;
        for (JsonElement element : state.seedArray("routes")) {
            routes.add(element.getAsJsonObject().deepCopy());
        }
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "fileAddr/findAddr", this::findAddr);
        routes.put(FakeFreightServer.WS + "fileAddr/updateAddrStatus", this::updateAddrStatus);
        routes.put(FakeFreightServer.WS + "fileAddr/deleteAddr", this::deleteAddr);
        routes.put(FakeFreightServer.WS + "fileAddr/saveAddr", this::saveAddr);
        routes.put(FakeFreightServer.WS + "fileAddr/updateAddr", this::updateAddr);
        routes.put(FakeFreightServer.WS + "fileWay/findWay", this::findWay);
        routes.put(FakeFreightServer.WS + "fileWay/updateStatus", this::updateWayStatus);
        routes.put(FakeFreightServer.WS + "fileWay/deleteWay", this::deleteWay);
        routes.put(FakeFreightServer.WS + "fileWay/updateCommonStatus", this::updateCommonStatus);
        routes.put(FakeFreightServer.WS + "fileWay/saveWay", this::saveWay);
    }

    // ----- addresses -----

    /**
     * GET type (1 ship, 2 receive), addrStatus (optional: "0" lists only the addresses in use, as
     * the pickers ask), page and size (optional; without them the whole list): the owner's
     * addresses of that type, newest first, as a bare List of FindAddrBean.RecordsBean.
     */
    private Reply findAddr(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        int type = attribution(request.str("type"));
        String status = request.str("addrStatus");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject address : ServerState.ownedBy(user, state.addresses)) {
            if (ServerState.number(address, "addrAttribution") == type
                    && (status == null || status.isEmpty() || status.equals(ServerState.text(address, "addrStatus", "")))) {
                rows.add(address);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.time(b, "addrId"), ServerState.time(a, "addrId"));
            }
        });
        if (request.str("page") != null) {
            rows = ServerState.slice(rows, request.integer("page", 1), request.integer("size", 10));
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            data.add(row.deepCopy());
        }
        return Reply.ok(data);
    }

    /** POST addrId, addrStatus (0 in use, 1 switched off): switches one of the owner's addresses. */
    private Reply updateAddrStatus(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject address = ownAddress(user, request.str("addrId"));
        String status = request.required("addrStatus", "地址状态不能为空");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw ApiError.failed("地址状态不正确");
        }
        address.addProperty("addrStatus", Integer.parseInt(status));
        return Reply.ok("0".equals(status) ? "地址已启用" : "地址已停用");
    }

    /** POST addrId: deletes one of the owner's addresses; refused while a common route uses it. */
    private Reply deleteAddr(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject address = ownAddress(user, request.str("addrId"));
        String addrId = ServerState.text(address, "addrId", "");
        for (JsonObject route : ServerState.ownedBy(user, routes)) {
            if (addrId.equals(ServerState.text(route, "deliveryAddrId", ""))
                    || addrId.equals(ServerState.text(route, "receiptAddrId", ""))) {
                throw ApiError.failed("该地址已用于常用路线，请先删除路线");
            }
        }
        state.addresses.remove(address);
        return Reply.ok("删除成功");
    }

    /**
     * POST name, nameMobile, addrAttribution (1 ship, 2 receive), addrName, province, city,
     * district, detailedAddr, longitude, latitude: adds an address in use for the owner.
     */
    private Reply saveAddr(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject address = new JsonObject();
        address.addProperty("addrId", state.nextId());
        address.addProperty("ownerUserId", user.userId);
        address.addProperty("addrStatus", 0);
        fillAddress(address, request);
        state.addresses.add(address);
        return Reply.ok("保存成功");
    }

    /** POST addrId and the fields of saveAddr: rewrites one of the owner's addresses. */
    private Reply updateAddr(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject address = ownAddress(user, request.str("addrId"));
        JsonObject changed = address.deepCopy();
        fillAddress(changed, request);
        for (Map.Entry<String, JsonElement> field : changed.entrySet()) {
            address.add(field.getKey(), field.getValue());
        }
        return Reply.ok("修改成功");
    }

    /** Checks the form fields of saveAddr/updateAddr and writes them into address. */
    private static void fillAddress(JsonObject address, ApiRequest request) throws ApiError {
        String name = request.required("name", "请输入联系人姓名");
        String mobile = request.required("nameMobile", "请输入联系电话");
        if (!AccountEndpoints.MOBILE.matcher(mobile).matches()) {
            throw ApiError.failed("请输入正确手机号");
        }
        int attribution = attribution(request.str("addrAttribution"));
        String addrName = request.required("addrName", "请输入地址名称");
        String province = request.required("province", "请选择地址");
        String city = request.required("city", "请选择地址");
        String district = request.required("district", "请选择地址");
        String detailed = request.required("detailedAddr", "请输入详细地址");
        double lng = decimal(request, "longitude", "请选择地址坐标");
        double lat = decimal(request, "latitude", "请选择地址坐标");
        if (Math.abs(lng) > 180 || Math.abs(lat) > 90 || (lng == 0 && lat == 0)) {
            throw ApiError.failed("请选择地址坐标");
        }
        address.addProperty("addrAttribution", attribution);
        address.addProperty("name", name);
        address.addProperty("nameMobile", mobile);
        address.addProperty("addrName", addrName);
        address.addProperty("province", province);
        address.addProperty("city", city);
        address.addProperty("district", district);
        address.addProperty("ssqAddr", province + city + district);
        address.addProperty("detailedAddr", detailed);
        address.addProperty("longitude", request.str("longitude").trim());
        address.addProperty("latitude", request.str("latitude").trim());
    }

    private JsonObject ownAddress(User user, String addrId) throws ApiError {
        return ServerState.owned(user, state.addresses, "addrId", addrId == null ? null : addrId.trim(), "地址不存在");
    }

    /** The user's address addrId of that attribution (1 ship, 2 receive); refused with msg otherwise. */
    static JsonObject addressOf(ServerState state, User user, String addrId, int attribution, String msg) throws ApiError {
        JsonObject address = ServerState.find(ServerState.ownedBy(user, state.addresses), "addrId", addrId == null ? null : addrId.trim());
        if (address == null || ServerState.number(address, "addrAttribution") != attribution) {
            throw ApiError.failed(msg);
        }
        return address;
    }

    /** 1 (ship) or 2 (receive); anything else is refused. */
    private static int attribution(String value) throws ApiError {
        if ("1".equals(value) || "2".equals(value)) {
            return Integer.parseInt(value);
        }
        throw ApiError.failed("地址类型不正确");
    }

    /** The parameter as a number; refused with msg when absent or not a number. */
    static double decimal(ApiRequest request, String name, String msg) throws ApiError {
        try {
            double value = Double.parseDouble(request.required(name, msg));
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                throw ApiError.failed(msg);
            }
            return value;
        } catch (NumberFormatException e) {
            throw ApiError.failed(msg);
        }
    }

    // ----- common routes -----

    /**
     * GET type: 0 all the owner's routes (the route list), 1 only those in use (one-click delivery,
     * which pre-fills the first one if it is the default). The default route comes first, then the
     * newest. A bare List of FindWayBean.RecordsBean, with the addresses' names and coordinates.
     */
    private Reply findWay(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        boolean inUseOnly = request.integer("type", 0) == 1;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject route : ServerState.ownedBy(user, routes)) {
            if (!inUseOnly || ServerState.number(route, "status") == 1) {
                rows.add(route);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int common = Integer.compare(ServerState.number(b, "commonRouteStatus"), ServerState.number(a, "commonRouteStatus"));
                return common != 0 ? common : Long.compare(ServerState.time(b, "wayId"), ServerState.time(a, "wayId"));
            }
        });
        JsonArray data = new JsonArray();
        for (JsonObject route : rows) {
            JsonObject row = route.deepCopy();
            row.remove("ownerUserId");
            joinAddress(row, "delivery", ServerState.find(state.addresses, "addrId", ServerState.text(route, "deliveryAddrId", "")));
            joinAddress(row, "receipt", ServerState.find(state.addresses, "addrId", ServerState.text(route, "receiptAddrId", "")));
            data.add(row);
        }
        return Reply.ok(data);
    }

    private static void joinAddress(JsonObject row, String end, JsonObject address) {
        row.addProperty(end + "AddrName", address == null ? "" : ServerState.text(address, "addrName", ""));
        row.addProperty(end + "Longitude", address == null ? "0" : ServerState.text(address, "longitude", "0"));
        row.addProperty(end + "Latitude", address == null ? "0" : ServerState.text(address, "latitude", "0"));
    }

    /** POST wayId, status (1 in use, 0 switched off); the default route cannot be switched off. */
    private Reply updateWayStatus(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject route = ownRoute(user, request.str("wayId"));
        String status = request.required("status", "路线状态不能为空");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw ApiError.failed("路线状态不正确");
        }
        if ("0".equals(status) && ServerState.number(route, "commonRouteStatus") == 1) {
            throw ApiError.failed("常用路线不能停用");
        }
        route.addProperty("status", Integer.parseInt(status));
        return Reply.ok("1".equals(status) ? "路线已启用" : "路线已停用");
    }

    /** POST wayId: deletes one of the owner's routes. */
    private Reply deleteWay(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        routes.remove(ownRoute(user, request.str("wayId")));
        return Reply.ok("删除成功");
    }

    /**
     * POST wayId, commonRouteStatus (1), status: makes the route the owner's one default route (the
     * previous default stops being one); a switched-off route is refused.
     */
    private Reply updateCommonStatus(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject route = ownRoute(user, request.str("wayId"));
        if (request.integer("commonRouteStatus", 1) != 1) {
            throw ApiError.failed("常用路线状态不正确");
        }
        if (ServerState.number(route, "status") != 1) {
            throw ApiError.failed("请先启用该路线");
        }
        for (JsonObject other : ServerState.ownedBy(user, routes)) {
            other.addProperty("commonRouteStatus", other == route ? 1 : 0);
        }
        return Reply.ok("已设为常用路线");
    }

    /**
     * POST deliveryAddrId (a ship address), receiptAddrId (a receive address),
     * deliveryReceiptDistance (km), deliveryReceiptWay, wayId ("" for a new route, in use and not
     * the default): adds or rewrites one of the owner's routes; the same pair twice is refused.
     */
    private Reply saveWay(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String wayId = request.str("wayId");
        JsonObject route = wayId == null || wayId.trim().isEmpty() ? null : ownRoute(user, wayId);
        JsonObject delivery = addressOf(state, user, request.str("deliveryAddrId"), 1, "请选择发货地址");
        JsonObject receipt = addressOf(state, user, request.str("receiptAddrId"), 2, "请选择收货地址");
        decimal(request, "deliveryReceiptDistance", "请先计算路线距离");
        String way = request.required("deliveryReceiptWay", "请选择路线方式");
        String deliveryId = ServerState.text(delivery, "addrId", "");
        String receiptId = ServerState.text(receipt, "addrId", "");
        for (JsonObject other : ServerState.ownedBy(user, routes)) {
            if (other != route && deliveryId.equals(ServerState.text(other, "deliveryAddrId", ""))
                    && receiptId.equals(ServerState.text(other, "receiptAddrId", ""))) {
                throw ApiError.failed("该路线已存在");
            }
        }
        if (route == null) {
            route = new JsonObject();
            route.addProperty("wayId", state.nextId());
            route.addProperty("ownerUserId", user.userId);
            route.addProperty("status", 1);
            route.addProperty("commonRouteStatus", 0);
            routes.add(route);
        }
        route.addProperty("deliveryAddrId", deliveryId);
        route.addProperty("receiptAddrId", receiptId);
        route.addProperty("deliveryReceiptDistance", request.str("deliveryReceiptDistance").trim());
        route.addProperty("deliveryReceiptWay", way);
        return Reply.ok("保存成功");
    }

    private JsonObject ownRoute(User user, String wayId) throws ApiError {
        return ServerState.owned(user, routes, "wayId", wayId == null ? null : wayId.trim(), "路线不存在");
    }
}
