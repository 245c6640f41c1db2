// Endpoints of the stand-in backend for invoices: the invoice header and mailing info
// (BillHeadPresenter), the choices and the list of waybills that can be invoiced
// (ChooseOpenBillPresenter, OpenBillPresenter), applying for an invoice, the invoice history with
// the receipt confirmation (BillHistoryPresenter) and a batch's waybills (BillListPresenter).
//
// A waybill can be invoiced when it is the owner's, done (waybillStatus 9), its settlement in
// ServerState.settlements (same waybillNum) is paid (customerPayStatus "3"), and it is in no batch
// that is still in force (every status but 0, voided). The invoice state is kept here: the headers
// (seed.json "invoiceHeaders") and the batches (seed.json "invoiceBatches").
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

final class InvoiceEndpoints {

    private static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");
    /** Batch status: 0 voided, 1 to review, 2 being issued, 3 to mail, 4 in the mail, 5 received. */
    private static final int MAILED = 4;
    private static final int RECEIVED = 5;

    private final ServerState state;
    /** userId -> the saved header: BillHeadBean fields plus mailAddrLongitude/mailAddrLatitude. */
    private final Map<String, JsonObject> headers = new LinkedHashMap<String, JsonObject>();
    /**
     * Invoice batches: orderBillId, orderBillNum, ownerUserId, orderBillType (the header's
     * invoiceType), createTime ("yyyy-MM-dd HH:mm:ss"), orderBillStatus and waybillNums (array).
     */
    private final List<JsonObject> batches = new ArrayList<JsonObject>();

    InvoiceEndpoints(ServerState state) {
        this.state = state;
        for (JsonElement element : state.seedArray("invoiceHeaders")) {
            JsonObject header = element.getAsJsonObject().deepCopy();
            headers.put(header.remove("ownerUserId").getAsString(), header);
        }
        for (JsonElement element : state.seedArray("invoiceBatches")) {
            batches.add(element.getAsJsonObject().deepCopy());
        }
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "fileInvoice/findInvoiceByCustId", this::findInvoiceByCustId);
        routes.put(FakeFreightServer.WS + "fileInvoice/saveOrUpdateInvoice", this::saveOrUpdateInvoice);
        routes.put(FakeFreightServer.WS + "orderBillLog/settleQueryConditions", this::settleQueryConditions);
        routes.put(FakeFreightServer.WS + "orderBillLog/findWaybillScreeningPage", this::findWaybillScreeningPage);
        routes.put(FakeFreightServer.WS + "orderBillLog/applyForBill", this::applyForBill);
        routes.put(FakeFreightServer.WS + "orderBillLog/findApplyForBillhistory", this::findApplyForBillhistory);
        routes.put(FakeFreightServer.WS + "orderBillLog/updateStatus", this::updateStatus);
        routes.put(FakeFreightServer.WS + "orderBillLog/findWaybillByBatch", this::findWaybillByBatch);
    }

    /**
     * GET, no parameters: the company owner's invoice header (BillHeadBean), with the company name
     * and credit code of his company record. An owner who has saved none gets an empty one
     * (invoiceId "", invoiceType 1). Refused unless the company check passed.
     */
    private Reply findInvoiceByCustId(ApiRequest request) throws ApiError {
        User user = companyUser(request);
        JsonObject header = headers.get(user.userId);
        if (header == null) {
            header = new JsonObject();
            for (String field : new String[] {"invoiceId", "detailedAddr", "custPhone",
                    "openingBank", "payAccount", "mailPeople", "mailPeoplePhone", "mailAddrProvince", "mailAddrCity",
                    "mailAddrDistrict", "postalDetailedAddr", "postalCode"}) {
                header.addProperty(field, "");
            }
            header.addProperty("tissueId", 0);
            header.addProperty("invoiceType", 1);
        }
        JsonObject company = AttestationEndpoints.record(state, user).getAsJsonObject("company");
        header = header.deepCopy();
        header.addProperty("tissueName", ServerState.text(company, "name", ""));
        header.addProperty("socialCreditCode", ServerState.text(company, "regNum", ""));
        return Reply.ok(header);
    }

    /**
     * POST invoiceType (1 advance, 2 on settlement), custPhone, openingBank (may be blank),
     * payAccount, mailPeople, mailPeoplePhone, mailAddrProvince/City/District, postalDetailedAddr,
     * postalCode, mailAddrLongitude and mailAddrLatitude (both 0: unchanged), invoiceId ("" for a
     * first save, else the owner's header id): saves the header and answers its invoiceId. The
     * organisation's detailedAddr is not sent and stays.
     */
    private Reply saveOrUpdateInvoice(ApiRequest request) throws ApiError {
        User user = companyUser(request);
        JsonObject header = headers.get(user.userId);
        String invoiceId = request.str("invoiceId") == null ? "" : request.str("invoiceId").trim();
        if (!invoiceId.isEmpty() && (header == null || !invoiceId.equals(ServerState.text(header, "invoiceId", "")))) {
            throw ApiError.failed("发票信息不存在");
        }
        String invoiceType = request.required("invoiceType", "请选择开票类型");
        if (!"1".equals(invoiceType) && !"2".equals(invoiceType)) {
            throw ApiError.failed("开票类型不正确");
        }
        String custPhone = request.required("custPhone", "请输入联系电话");
        String payAccount = request.required("payAccount", "请输入银行账户");
        String mailPeople = request.required("mailPeople", "请输入发票收件人名称");
        String mailPeoplePhone = request.required("mailPeoplePhone", "请输入发票收件人电话");
        String province = request.required("mailAddrProvince", "请选择收票地址");
        String city = request.required("mailAddrCity", "请选择收票地址");
        String district = request.required("mailAddrDistrict", "请选择收票地址");
        String detail = request.required("postalDetailedAddr", "请输入详细地址");
        String postalCode = request.required("postalCode", "请输入邮政编码");
        if (header == null) {
            header = (JsonObject) findInvoiceByCustId(request).data;
            header.addProperty("invoiceId", String.valueOf(state.nextId()));
            headers.put(user.userId, header);
        }
        header.addProperty("invoiceType", Integer.parseInt(invoiceType));
        header.addProperty("custPhone", custPhone);
        header.addProperty("openingBank", request.str("openingBank") == null ? "" : request.str("openingBank").trim());
        header.addProperty("payAccount", payAccount);
        header.addProperty("mailPeople", mailPeople);
        header.addProperty("mailPeoplePhone", mailPeoplePhone);
        header.addProperty("mailAddrProvince", province);
        header.addProperty("mailAddrCity", city);
        header.addProperty("mailAddrDistrict", district);
        header.addProperty("postalDetailedAddr", detail);
        header.addProperty("postalCode", postalCode);
        double lng = coordinate(request, "mailAddrLongitude");
        double lat = coordinate(request, "mailAddrLatitude");
        // 0, 0 is what the screen sends when the address was not picked again: the saved point stays.
        if (lng != 0 || lat != 0) {
            header.addProperty("mailAddrLongitude", lng);
            header.addProperty("mailAddrLatitude", lat);
        }
        return Reply.ok(ServerState.text(header, "invoiceId", ""), "保存成功");
    }

    /**
     * GET type, goodsName, wayName: the distinct values of one field among the waybills the owner
     * can invoice, narrowed by the goods and the route given (blank: no narrowing). type: 1 plan
     * serial, 2 waybill number, 3 driver name, 4 driver phone, 5 plate, 6 goods, 7 route (see
     * wayName). A bare list of strings, in waybill order.
     */
    private Reply settleQueryConditions(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        int type = request.integer("type", 0);
        String[] fields = {null, "planSerialNum", "waybillNum", "driverName", "driverPhone", "plateNum", "goodsName", null};
        if (type < 1 || type > 7) {
            throw ApiError.failed("查询类型不正确");
        }
        Set<String> values = new LinkedHashSet<String>();
        for (JsonObject waybill : invoiceable(user)) {
            if (matches(request, "goodsName", waybill.get("goodsName").getAsString())
                    && matches(request, "wayName", wayName(waybill))) {
                values.add(type == 7 ? wayName(waybill) : ServerState.text(waybill, fields[type], ""));
            }
        }
        JsonArray data = new JsonArray();
        for (String value : values) {
            data.add(value);
        }
        return Reply.ok(data);
    }

    /**
     * POST pageNumber, pageSize and the filters goodsName, wayName, planSerialNum, waybillNum,
     * driverName, driverPhone, plateNum (each an exact value; blank: no filter), startTime and
     * endTime ("yyyy-MM-dd"; the sign-in date from the start day through the end of endTime's
     * month): the waybills the owner can invoice (OpenBillBean, paged), latest signed first.
     * orderBillNum is sent blank and not read (these waybills are in no batch).
     */
    private Reply findWaybillScreeningPage(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        long from = day(request, "startTime");
        long to = day(request, "endTime");
        if (to >= 0) {
            Calendar end = Calendar.getInstance(CHINA);
            end.setTimeInMillis(to);
            end.set(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.MONTH, 1);
            to = end.getTimeInMillis();
        }
        if (from >= 0 && to >= 0 && from >= to) {
            throw ApiError.failed("开始时间不能晚于结束时间");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject waybill : invoiceable(user)) {
            long signIn = ServerState.time(waybill, "signInDate");
            if (matches(request, "goodsName", waybill.get("goodsName").getAsString())
                    && matches(request, "wayName", wayName(waybill))
                    && matches(request, "planSerialNum", ServerState.text(waybill, "planSerialNum", ""))
                    && matches(request, "waybillNum", ServerState.text(waybill, "waybillNum", ""))
                    && matches(request, "driverName", ServerState.text(waybill, "driverName", ""))
                    && matches(request, "driverPhone", ServerState.text(waybill, "driverPhone", ""))
                    && matches(request, "plateNum", ServerState.text(waybill, "plateNum", ""))
                    && (from < 0 || signIn >= from) && (to < 0 || signIn < to)) {
                rows.add(row(waybill));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(ServerState.time(b, "signInDate"), ServerState.time(a, "signInDate"));
            }
        });
        return Reply.ok(ServerState.page(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10)));
    }

    /**
     * POST waybillNum (waybill numbers joined by commas, spaces allowed): makes one batch of them
     * (status 1, to review) and answers its orderBillNum. Refused when the owner has saved no
     * invoice header, or when a number is not one of the waybills he can invoice.
     */
    private Reply applyForBill(ApiRequest request) throws ApiError {
        User user = companyUser(request);
        String joined = request.required("waybillNum", "请先选择要开票的订单");
        if (!headers.containsKey(user.userId)) {
            throw ApiError.failed("请先完善发票信息");
        }
        List<JsonObject> invoiceable = invoiceable(user);
        Set<String> chosen = new LinkedHashSet<String>();
        for (String part : joined.split(",")) {
            String num = part.trim();
            if (!num.isEmpty() && ServerState.find(invoiceable, "waybillNum", num) == null) {
                throw ApiError.failed("运单" + num + "不可开票");
            }
            if (!num.isEmpty()) {
                chosen.add(num);
            }
        }
        JsonArray nums = new JsonArray();
        for (String num : chosen) {
            nums.add(num);
        }
        long id = state.nextId();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(CHINA);
        JsonObject batch = new JsonObject();
        batch.addProperty("orderBillId", id);
        batch.addProperty("orderBillNum", "KP" + id);
        batch.addProperty("ownerUserId", user.userId);
        batch.addProperty("orderBillType", ServerState.number(headers.get(user.userId), "invoiceType"));
        batch.addProperty("createTime", format.format(new java.util.Date()));
        batch.addProperty("orderBillStatus", 1);
        batch.add("waybillNums", nums);
        batches.add(batch);
        return Reply.ok("KP" + id, "申请开票成功");
    }

    /**
     * POST pageNumber, pageSize: the owner's batches (BillHistoryBean, paged), newest first, with
     * orderCount, countMoney (fen) and the sign-in date range of their waybills (descTwo earliest,
     * descOne latest, epoch ms as text).
     */
    private Reply findApplyForBillhistory(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject batch : ServerState.ownedBy(user, batches)) {
            long count = 0;
            long first = Long.MAX_VALUE;
            long last = 0;
            List<JsonObject> waybills = waybillsOf(batch);
            for (JsonObject waybill : waybills) {
                count += countMoney(waybill);
                first = Math.min(first, ServerState.time(waybill, "signInDate"));
                last = Math.max(last, ServerState.time(waybill, "signInDate"));
            }
            JsonObject row = new JsonObject();
            for (String field : new String[] {"orderBillId", "orderBillNum", "orderBillType", "createTime", "orderBillStatus"}) {
                row.add(field, batch.get(field));
            }
            row.addProperty("orderCount", waybills.size());
            row.addProperty("countMoney", count);
            row.addProperty("descTwo", String.valueOf(waybills.isEmpty() ? 0 : first));
            row.addProperty("descOne", String.valueOf(last));
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString());
            }
        });
        return Reply.ok(ServerState.page(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10)));
    }

    /**
     * GET orderBillId, status: the owner confirms he received the mailed invoice; only status 5,
     * and only for a batch in the mail (status 4).
     */
    private Reply updateStatus(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject batch = ServerState.owned(user, batches, "orderBillId",
                request.required("orderBillId", "开票记录不存在"), "开票记录不存在");
        if (request.integer("status", 0) != RECEIVED) {
            throw ApiError.failed("状态不正确");
        }
        if (ServerState.number(batch, "orderBillStatus") != MAILED) {
            throw ApiError.failed("发票尚未邮寄，不能确认收票");
        }
        batch.addProperty("orderBillStatus", RECEIVED);
        return Reply.ok("1", "已确认收票");
    }

    /** POST orderBillNum, pageNumber, pageSize: the waybills of one of the owner's batches (a bare list of OpenBillDataBean). */
    private Reply findWaybillByBatch(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject batch = ServerState.owned(user, batches, "orderBillNum",
                request.required("orderBillNum", "开票记录不存在"), "开票记录不存在");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject waybill : waybillsOf(batch)) {
            rows.add(row(waybill));
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : ServerState.slice(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10))) {
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** The user's saved header as JSON, or null (FakeFreightServer.invoiceHeader). */
    String header(String userId) {
        JsonObject header = headers.get(userId);
        return header == null ? null : header.toString();
    }

    // ----- helpers -----

    private User companyUser(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        if (!"1".equals(user.companyStatus)) {
            throw ApiError.failed("请先完成企业认证");
        }
        return user;
    }

    /** The owner's done waybills whose settlement is paid and that are in no batch in force. */
    private List<JsonObject> invoiceable(User user) {
        Set<String> invoiced = new LinkedHashSet<String>();
        for (JsonObject batch : ServerState.ownedBy(user, batches)) {
            if (ServerState.number(batch, "orderBillStatus") != 0) {
                for (JsonElement num : batch.getAsJsonArray("waybillNums")) {
                    invoiced.add(num.getAsString());
                }
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject waybill : ServerState.ownedBy(user, state.waybills)) {
            String num = ServerState.text(waybill, "waybillNum", "");
            JsonObject settlement = ServerState.find(ServerState.ownedBy(user, state.settlements), "waybillNum", num);
            if (ServerState.number(waybill, "waybillStatus") == WaybillEndpoints.DONE && settlement != null
                    && "3".equals(ServerState.text(settlement, "customerPayStatus", "")) && !invoiced.contains(num)) {
                rows.add(waybill);
            }
        }
        return rows;
    }

    private List<JsonObject> waybillsOf(JsonObject batch) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement num : batch.getAsJsonArray("waybillNums")) {
            JsonObject waybill = ServerState.find(state.waybills, "waybillNum", num.getAsString());
            if (waybill != null) {
                rows.add(waybill);
            }
        }
        return rows;
    }

    /** The paid freight of a waybill in fen: its settlement's "freight". */
    private long countMoney(JsonObject waybill) {
        JsonObject settlement = ServerState.find(state.settlements, "waybillNum", ServerState.text(waybill, "waybillNum", ""));
        return settlement == null ? 0 : (long) Double.parseDouble(ServerState.text(settlement, "freight", "0"));
    }

    /** A waybill as an OpenBillDataBean row. */
    private JsonObject row(JsonObject waybill) {
        JsonObject row = new JsonObject();
        for (String field : new String[] {"waybillNum", "planSerialNum", "goodsName", "unit", "driverName", "driverPhone",
                "deliveryProvince", "deliveryCity", "receiptProvince", "receiptCity", "freight", "signInDate"}) {
            row.add(field, waybill.get(field));
        }
        row.addProperty("countMoney", countMoney(waybill));
        return row;
    }

    /** The route of a waybill as the route choice shows it: "山西省太原市-河北省唐山市". */
    private static String wayName(JsonObject waybill) {
        return ServerState.text(waybill, "deliveryProvince", "") + ServerState.text(waybill, "deliveryCity", "") + "-"
                + ServerState.text(waybill, "receiptProvince", "") + ServerState.text(waybill, "receiptCity", "");
    }

    /** True when the filter parameter is blank or equals value. */
    private static boolean matches(ApiRequest request, String name, String value) {
        String filter = request.str(name);
        return filter == null || filter.trim().isEmpty() || filter.trim().equals(value);
    }

    /** The start (epoch ms, China time) of the "yyyy-MM-dd" day in parameter name; -1 when blank. */
    private static long day(ApiRequest request, String name) throws ApiError {
        String value = request.str(name);
        if (value == null || value.trim().isEmpty()) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(CHINA);
        format.setLenient(false);
        try {
            return format.parse(value.trim()).getTime();
        } catch (ParseException e) {
            throw ApiError.failed("时间格式不正确");
        }
    }

    private static double coordinate(ApiRequest request, String name) throws ApiError {
        try {
            String value = request.str(name);
            return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw ApiError.failed("坐标格式不正确");
        }
    }
}
