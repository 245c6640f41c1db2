// Endpoints of the stand-in backend for the wallet: overview, recharge, frozen and unpaid freight, monthly statement.
// The wallet figures themselves (findCustomerByUserId, custFindcount) are served by MainTabEndpoints;
// bank cards, passwords and liquidation by BankEndpoints.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WalletEndpoints {

    /** Statement types that put money into the balance (the 充值 tab) and that take it out (消费). */
    private static final List<String> MONEY_IN = Arrays.asList("0", "1", "9", "11");
    private static final List<String> MONEY_OUT = Arrays.asList("2", "6", "7", "10");

    private final ServerState state;

    WalletEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "payCustomer/findPlatformInfo", this::findPlatformInfo);
        routes.put(FakeFreightServer.WS + "ordersettleapp/custFindFreezeList", this::custFindFreezeList);
        routes.put(FakeFreightServer.WS + "ordersettleapp/findOrderSettleListCustomer", this::findOrderSettleListCustomer);
        routes.put(FakeFreightServer.WS + "ordersettleapp/customerCheckList", this::customerCheckList);
        routes.put(FakeFreightServer.WS + "ordersettleapp/customerCheckPay", this::customerCheckPay);
        routes.put(FakeFreightServer.WS + "query/detail", this::findMonthDetail);
        routes.put(FakeFreightServer.WS + "query/details", this::queryPayDetails);
    }

    /** GET: the platform's bank account that owners recharge into by transfer (seed.json "platformInfo", BusinessPayBean). */
    private Reply findPlatformInfo(ApiRequest request) throws ApiError {
        state.requireUser(request);
        return Reply.ok(state.seedObject("platformInfo").deepCopy());
    }

    /**
     * POST pageNumber, pageSize: the owner's settlements whose freight is still frozen (descOne or
     * descTwo above 0, not yet paid), newest first, paged (WaitPayOrderBean).
     */
    private Reply custFindFreezeList(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject settlement : ServerState.ownedBy(user, state.settlements)) {
            if (!"3".equals(ServerState.text(settlement, "customerPayStatus", ""))
                    && fen(settlement, "descOne") + fen(settlement, "descTwo") > 0) {
                rows.add(settlement);
            }
        }
        sortByOrderDate(rows, false);
        return Reply.ok(ServerState.page(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10)));
    }

    /**
     * POST pageNumber, pageSize, driverName, driverPhone, goodsName, plateNum (each a part of the
     * field, blank = any), checkTime ("yyyy-MM-01": orderDate in that month, blank = any), sortType
     * (1 oldest first, else newest first): the owner's settlements to reconcile ("1"), to pay ("2")
     * and paid ("3"), paged (WaitPayOrderBean).
     */
    private Reply findOrderSettleListCustomer(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        long[] month = null;
        String checkTime = request.str("checkTime");
        if (checkTime != null && !checkTime.trim().isEmpty()) {
            String[] parts = checkTime.trim().split("-");
            try {
                month = monthRange(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
            } catch (RuntimeException e) {
                throw ApiError.failed("对账月份格式错误");
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject settlement : ServerState.ownedBy(user, state.settlements)) {
            String status = ServerState.text(settlement, "customerPayStatus", "");
            long orderDate = Long.parseLong(ServerState.text(settlement, "orderDate", "0"));
            if (("1".equals(status) || "2".equals(status) || "3".equals(status))
                    && matches(settlement, "driverName", request.str("driverName"))
                    && matches(settlement, "driverPhone", request.str("driverPhone"))
                    && matches(settlement, "goodsName", request.str("goodsName"))
                    && matches(settlement, "plateNum", request.str("plateNum"))
                    && (month == null || (orderDate >= month[0] && orderDate < month[1]))) {
                rows.add(settlement);
            }
        }
        sortByOrderDate(rows, request.integer("sortType", 2) == 1);
        return Reply.ok(ServerState.page(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10)));
    }

    /** POST waybillNum: the owner confirms the statement of a settlement to reconcile ("1"); it is then to pay ("2"). */
    private Reply customerCheckList(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject settlement = settlement(user, request);
        if (!"1".equals(ServerState.text(settlement, "customerPayStatus", ""))) {
            throw ApiError.failed("该运单不是待对账状态");
        }
        settlement.addProperty("customerPayStatus", "2");
        return Reply.ok("1", "对账成功");
    }

    /**
     * POST waybillNum: the owner pays a settlement to pay ("2"). Its frozen freight (descOne,
     * descTwo) is released into the balance first, then freight1 is taken from the available
     * balance; refused when the balance is short. The settlement is then paid ("3"); both steps
     * are statement movements.
     */
    private Reply customerCheckPay(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        if ("0".equals(user.walletPermission)) {
            throw ApiError.failed("无钱包权限，请联系管理员");
        }
        JsonObject settlement = settlement(user, request);
        if (!"2".equals(ServerState.text(settlement, "customerPayStatus", ""))) {
            throw ApiError.failed("该运单不是待付款状态");
        }
        String waybillNum = ServerState.text(settlement, "waybillNum", "");
        long frozen = Math.min(fen(settlement, "descOne") + fen(settlement, "descTwo"), user.frozenFunds);
        long due = fen(settlement, "freight1");
        if (user.availableMoney + frozen < due) {
            throw ApiError.failed("账户余额不足，请先充值");
        }
        if (frozen > 0) {
            user.frozenFunds -= frozen;
            user.availableMoney += frozen;
            settlement.addProperty("descOne", "0");
            settlement.addProperty("descTwo", "0");
            state.movement(user, "4", "解冻运费 " + waybillNum, frozen);
        }
        user.availableMoney -= due;
        settlement.addProperty("customerPayStatus", "3");
        state.movement(user, "2", "支付运费 " + waybillNum, due);
        return Reply.ok("1", "支付成功");
    }

    /**
     * POST year, month: the month's totals of the owner's statement, in fen: money the recharges
     * (types 0, 1, 9, 11), expenditure the payments (types 2, 6, 7, 10) (FindMonthBean).
     */
    private Reply findMonthDetail(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        long money = 0;
        long expenditure = 0;
        for (JsonObject row : monthRows(user, request)) {
            String type = ServerState.text(row, "type", "");
            if (MONEY_IN.contains(type)) {
                money += ServerState.time(row, "pymoney");
            } else if (MONEY_OUT.contains(type)) {
                expenditure += ServerState.time(row, "pymoney");
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("money", money);
        bean.addProperty("expenditure", expenditure);
        return Reply.ok(bean);
    }

    /**
     * POST year, month, pageNumber, pageSize, type ("" all, "2" recharges: types 0, 1, 9, 11, "1"
     * payments: types 2, 6, 7, 10): one page of the owner's movements of that month, newest first,
     * as a bare list (FindPayDetailsBean.RecordsBean).
     */
    private Reply queryPayDetails(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String type = request.str("type");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject row : monthRows(user, request)) {
            String kind = ServerState.text(row, "type", "");
            if (type == null || type.trim().isEmpty()
                    || ("2".equals(type.trim()) && MONEY_IN.contains(kind))
                    || ("1".equals(type.trim()) && MONEY_OUT.contains(kind))) {
                rows.add(row);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : ServerState.slice(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10))) {
            data.add(row.deepCopy());
        }
        return Reply.ok(data);
    }

    /** The owner's movements in the month of the request's year and month, newest first. */
    private List<JsonObject> monthRows(User user, ApiRequest request) throws ApiError {
        long[] range = monthRange(request.integer("year", 0), request.integer("month", 0));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        List<JsonObject> own = ServerState.ownedBy(user, state.movements);
        for (int i = own.size() - 1; i >= 0; i--) { // the later of two at the same time first
            long time = ServerState.time(own.get(i), "createTime");
            if (time >= range[0] && time < range[1]) {
                rows.add(own.get(i));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.time(b, "createTime"), ServerState.time(a, "createTime"));
            }
        });
        return rows;
    }

    /** [start, end) in epoch ms of a month (1-12), in the server's time zone; refused when out of range. */
    private static long[] monthRange(int year, int month) throws ApiError {
        if (year < 1970 || month < 1 || month > 12) {
            throw ApiError.failed("请选择正确的年月");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        return new long[]{start, calendar.getTimeInMillis()};
    }

    private JsonObject settlement(User user, ApiRequest request) throws ApiError {
        String waybillNum = request.required("waybillNum", "运单号不能为空");
        return ServerState.owned(user, state.settlements, "waybillNum", waybillNum, "未找到该运单的结算记录");
    }

    private static boolean matches(JsonObject record, String field, String part) {
        return part == null || part.trim().isEmpty() || ServerState.text(record, field, "").contains(part.trim());
    }

    private static void sortByOrderDate(List<JsonObject> rows, final boolean oldestFirst) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = Long.compare(Long.parseLong(ServerState.text(a, "orderDate", "0")),
                        Long.parseLong(ServerState.text(b, "orderDate", "0")));
                return oldestFirst ? order : -order;
            }
        });
    }

    /**
     * A money field of a settlement (fen, kept as text or number); 0 when absent or not a number
     * (settlements made at sign-off keep descOne/descTwo as labels: nothing of theirs is frozen).
     */
    static long fen(JsonObject record, String field) {
        try {
            return Math.round(Double.parseDouble(ServerState.text(record, field, "").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
