// Endpoints of the stand-in backend for one waybill: its details, the car's position and trail, the slips, the
// sign-off with the settlement it creates, and the driver's rating (MyWayBillDetailsPresenter,
// MyWayBillPresenter's position and track calls, ReceiptPresenter, BillLadiingPresenter, ContentPresenter).
//
// What a waybill record (ServerState.waybills) holds beyond WayBillBean.RecordsBean, read here with zeros and
// blanks when absent: consignor/consignee name and phone, delivery/receiptDetailedAddr, goodsPrice (fen per unit),
// settlementType ("1" cash on arrival, else periodic), measurementType (the settled quantity: "1" shipped,
// "2" received, "3" the larger, "4" the smaller), deductibleNum (loss allowed free), imprest (prepaid, fen),
// messageFee (info fee, fen), signInNum, lossNum, the times orderDate, arriveDeliveryTime, arriveReceiveTime,
// receiptTime, the slip photos pickImg / receiptImg / sceneImg, pickUp and unloadAt ({longitude, latitude,
// addrname}: where the driver reported loading and unloading) and locus ([{longitude, latitude, utc}]: the car's
// reported positions, oldest first).
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class WaybillDetailEndpoints {

    private final ServerState state;

    WaybillDetailEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "shipperWaybill/findWaybillDetail", this::findWayBillDetails);
        routes.put(FakeFreightServer.WS + "shipperWaybill/findCarLocation", this::findCarLocation);
        routes.put(FakeFreightServer.WS + "loop/findCarLocationByWaybillNum", this::findCarLocationByWaybillNum);
        routes.put(FakeFreightServer.WS + "loop/findWaybillPickUp", this::findWaybillPickUp);
        routes.put(FakeFreightServer.WS + "loop/findWaybillLocus", this::findWaybillLocus);
        routes.put(FakeFreightServer.WS + "orderConfirm/findSingInOrderDetails", this::findSingOrderDetails);
        routes.put(FakeFreightServer.WS + "orderConfirm/confirmOrderWaybill", this::confirGetBill);
        routes.put(FakeFreightServer.WS + "orderSettle/checkOrderAmount", this::checkOrderAmount);
        routes.put(FakeFreightServer.WS + "orderConfirm/updateOrderWaybillReceipts", this::updateOrderWayBillNum);
        routes.put(FakeFreightServer.WS + "evaluation/evaluation", this::evaluationLabels);
        routes.put(FakeFreightServer.WS + "evaluation/insetEvaluation", this::insertEvaluation);
    }

    /**
     * GET waybillNum: the owner's waybill in full (WayBillDetailsBean): parties, goods, addresses and coordinates
     * (as text), prices (fen), quantities (text), the timeline (ms; createTime as "yyyy-MM-dd HH:mm:ss"), settingType
     * as words, and the distances (km, one decimal) from the car's last reported position to the delivery and
     * receipt points ("0.0" before the car reports).
     */
    private Reply findWayBillDetails(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum"));
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"waybillNum", "consignorName", "consignorPhone", "consigneeName", "consigneePhone",
                "goodsName", "driverName", "driverPhone", "plateNum", "unit", "deliveryProvince", "deliveryCity",
                "deliveryDistrictCode", "deliveryDetailedAddr", "receiptProvince", "receiptCity", "receiptDistrictCode",
                "receiptDetailedAddr", "deliveryLongitude", "deliveryLatitude", "receiptLongitude", "receiptLatitude",
                "pickGoodsNum", "receiptAmount", "signInNum", "lossNum"}) {
            bean.addProperty(field, ServerState.text(waybill, field, ""));
        }
        bean.addProperty("waybillStatus", ServerState.number(waybill, "waybillStatus"));
        bean.addProperty("freight", fen(waybill, "freight"));
        bean.addProperty("goodsPrice", fen(waybill, "goodsPrice"));
        bean.addProperty("settingType", "1".equals(ServerState.text(waybill, "settlementType", "")) ? "到货现结" : "周期结算");
        bean.addProperty("createTime", format(ServerState.time(waybill, "createTime")));
        for (String field : new String[]{"orderDate", "arriveDeliveryTime", "receiptTime", "signInDate", "pickGoodsDate",
                "arriveReceiveTime", "unloadDate"}) {
            bean.addProperty(field, ServerState.time(waybill, field));
        }
        JsonObject car = lastPosition(waybill);
        bean.addProperty("distanceFromPlaceOfDelivery", car == null ? "0.0" : km(car, waybill, "delivery"));
        bean.addProperty("distanceFromPlaceOfReceipt", car == null ? "0.0" : km(car, waybill, "receipt"));
        return Reply.ok(bean);
    }

    /**
     * GET waybillNum, type (4 the delivery fence, 5 the receipt fence): the fence point as deliveryLongitude /
     * deliveryLatitude (text) and the car's last reported position as railLatitude / railLongitude
     * (FindCarLocationBean). Refused before the car reports a position.
     */
    private Reply findCarLocation(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum"));
        int type = request.integer("type", 0);
        if (type != 4 && type != 5) {
            throw ApiError.failed("位置类型不正确");
        }
        JsonObject car = requirePosition(waybill);
        String side = type == 4 ? "delivery" : "receipt";
        JsonObject bean = new JsonObject();
        bean.addProperty("deliveryLongitude", ServerState.text(waybill, side + "Longitude", ""));
        bean.addProperty("deliveryLatitude", ServerState.text(waybill, side + "Latitude", ""));
        bean.addProperty("railLatitude", car.get("latitude").getAsDouble());
        bean.addProperty("railLongitude", car.get("longitude").getAsDouble());
        return Reply.ok(bean);
    }

    /** GET waybillNum: the car's last reported position (CarLoationBean); refused before it reports one. */
    private Reply findCarLocationByWaybillNum(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject car = requirePosition(WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum")));
        JsonObject bean = new JsonObject();
        bean.addProperty("latitude", car.get("latitude").getAsDouble());
        bean.addProperty("longitude", car.get("longitude").getAsDouble());
        return Reply.ok(bean);
    }

    /**
     * GET waybillNumber: where the driver reported loading (delivery*) and unloading (receipt*, blank until
     * unloaded), coordinates as text, with the goods (NowAddressBean). Refused before the goods are picked up.
     */
    private Reply findWaybillPickUp(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNumber"));
        JsonObject pickUp = object(waybill, "pickUp");
        if (pickUp == null) {
            throw ApiError.failed("车辆尚未提货，暂无运输轨迹");
        }
        JsonObject unload = object(waybill, "unloadAt");
        JsonObject bean = new JsonObject();
        bean.addProperty("deliveryLongitude", ServerState.text(pickUp, "longitude", ""));
        bean.addProperty("deliveryLatitude", ServerState.text(pickUp, "latitude", ""));
        bean.addProperty("deliveryAddrname", ServerState.text(pickUp, "addrname", ""));
        bean.addProperty("receiptLongitude", unload == null ? "" : ServerState.text(unload, "longitude", ""));
        bean.addProperty("receiptLatitude", unload == null ? "" : ServerState.text(unload, "latitude", ""));
        bean.addProperty("receiptAddrname", unload == null ? "" : ServerState.text(unload, "addrname", ""));
        bean.addProperty("goodsName", ServerState.text(waybill, "goodsName", ""));
        return Reply.ok(bean);
    }

    /** GET waybillNumber: the car's reported positions, oldest first (List of CarAddressBean, utc as text ms). */
    private Reply findWaybillLocus(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNumber"));
        JsonArray points = new JsonArray();
        for (JsonElement element : locus(waybill)) {
            JsonObject point = element.getAsJsonObject();
            JsonObject bean = new JsonObject();
            bean.addProperty("latitude", point.get("latitude").getAsDouble());
            bean.addProperty("longitude", point.get("longitude").getAsDouble());
            bean.addProperty("plateNum", ServerState.text(waybill, "plateNum", ""));
            bean.addProperty("utc", String.valueOf(ServerState.time(point, "utc")));
            points.add(bean);
        }
        return Reply.ok(points);
    }

    /**
     * POST waybillNum (pickGoodsNum, receiptAmount: what the row showed, used only when the slips hold no
     * quantity): the settlement of a waybill to sign (ReceiptBean), computed from the slips' quantities; see
     * settle(). orderNum is the waybill number (the rating's key).
     */
    private Reply findSingOrderDetails(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum"));
        if (ServerState.number(waybill, "waybillStatus") != WaybillEndpoints.TO_SIGN) {
            throw ApiError.failed("该运单不是待签收状态");
        }
        double pick = quantity(ServerState.text(waybill, "pickGoodsNum", ""), request.str("pickGoodsNum"));
        double receipt = quantity(ServerState.text(waybill, "receiptAmount", ""), request.str("receiptAmount"));
        return Reply.ok(settle(waybill, pick, receipt));
    }

    /**
     * POST waybillNum, pickGoodsNum, receiptAmount (the quantities shown): signs off a waybill to sign. The
     * settlement is computed from these quantities (settle()); the waybill becomes done (9) with signInDate,
     * receiptTime, both quantities, signInNum (the settled quantity) and lossNum; and the owner's settlement to
     * pay is added to ServerState.settlements (WaitPayOrderBean row, customerPayStatus "1" to reconcile, freight1
     * the amount due in fen). Empty or non-numeric quantities are refused.
     */
    private Reply confirGetBill(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum"));
        double pick = required(request.str("pickGoodsNum"), "请输入发货量");
        double receipt = required(request.str("receiptAmount"), "请输入收货量");
        if (ServerState.number(waybill, "waybillStatus") != WaybillEndpoints.TO_SIGN) {
            throw ApiError.failed("该运单不是待签收状态，不能签收");
        }
        JsonObject bill = settle(waybill, pick, receipt);
        long now = System.currentTimeMillis();
        waybill.addProperty("waybillStatus", WaybillEndpoints.DONE);
        waybill.addProperty("status", "9");
        waybill.addProperty("pickGoodsNum", decimal(pick));
        waybill.addProperty("receiptAmount", decimal(receipt));
        waybill.addProperty("signInNum", decimal(bill.get("ysfeeRuleDetaiCleanForm").getAsDouble()));
        waybill.addProperty("lossNum", decimal(bill.get("lossNum").getAsDouble()));
        waybill.addProperty("signInDate", now);
        waybill.addProperty("receiptTime", now);

        JsonObject settlement = new JsonObject();
        settlement.addProperty("settlementId", state.nextId());
        settlement.addProperty("ownerUserId", user.userId);
        for (String field : new String[]{"deliveryProvince", "deliveryCity", "deliveryDistrictCode", "receiptProvince",
                "receiptCity", "receiptDistrictCode", "driverName", "driverPhone", "plateNum", "planSerialNum",
                "waybillNum", "goodsName", "unit"}) {
            settlement.addProperty(field, ServerState.text(waybill, field, ""));
        }
        String unit = ServerState.text(waybill, "unit", "");
        settlement.addProperty("descOne", "结算量" + decimal(bill.get("ysfeeRuleDetaiCleanForm").getAsDouble()) + unit);
        settlement.addProperty("descTwo", "亏损扣款" + yuan(bill.get("ysfeeRuleDetailLoss").getAsLong()) + "元");
        settlement.addProperty("freight", String.valueOf(bill.get("freightUnit").getAsLong()));
        settlement.addProperty("freight1", String.valueOf(bill.get("ysFreight").getAsLong()));
        settlement.addProperty("orderDate", String.valueOf(now));
        settlement.addProperty("ysMessageNum", bill.get("ysfeeRuleDetailMessage").getAsDouble());
        settlement.addProperty("checkNum", decimal(bill.get("ysfeeRuleDetaiCleanForm").getAsDouble()));
        settlement.addProperty("customerPayStatus", "1");
        settlement.addProperty("waybillStatus", WaybillEndpoints.DONE);
        state.settlements.add(settlement);
        return Reply.ok("签收成功");
    }

    /**
     * POST waybillNum: the slips of the owner's waybill (BillLadingBean): both quantities (0 when none yet), the
     * measurement rule, the unit and the photo URLs (blank when none).
     */
    private Reply checkOrderAmount(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum"));
        JsonObject bean = new JsonObject();
        bean.addProperty("pickGoodsNum", quantity(ServerState.text(waybill, "pickGoodsNum", ""), null));
        bean.addProperty("receiptAmount", quantity(ServerState.text(waybill, "receiptAmount", ""), null));
        bean.addProperty("measurementType", ServerState.text(waybill, "measurementType", "2"));
        bean.addProperty("unit", ServerState.text(waybill, "unit", ""));
        bean.add("pickImgs", receipts(ServerState.text(waybill, "pickImg", "")));
        bean.add("receiptImgs", receipts(ServerState.text(waybill, "receiptImg", "")));
        JsonObject scene = new JsonObject();
        scene.addProperty("scenePicture", ServerState.text(waybill, "sceneImg", ""));
        bean.add("uloadImgs", scene);
        return Reply.ok(bean);
    }

    /**
     * POST waybillNum, pickGoodsNum, receiptAmount (the one not changed is blank): corrects a slip's quantity of
     * a waybill to sign; the sign-off then settles on it. Refused when both are blank, not a number or not above 0.
     */
    private Reply updateOrderWayBillNum(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("waybillNum"));
        String pick = request.str("pickGoodsNum");
        String receipt = request.str("receiptAmount");
        boolean hasPick = pick != null && !pick.trim().isEmpty();
        boolean hasReceipt = receipt != null && !receipt.trim().isEmpty();
        if (!hasPick && !hasReceipt) {
            throw ApiError.failed("请输入修改后的数量");
        }
        if (ServerState.number(waybill, "waybillStatus") != WaybillEndpoints.TO_SIGN) {
            throw ApiError.failed("运单不是待签收状态，不能修改票据");
        }
        if (hasPick) {
            waybill.addProperty("pickGoodsNum", decimal(required(pick, "请输入发货量")));
        }
        if (hasReceipt) {
            waybill.addProperty("receiptAmount", decimal(required(receipt, "请输入收货量")));
        }
        return Reply.ok("修改成功");
    }

    /**
     * GET orderNum (the waybill number): the rating labels per star level for a signed waybill, as one ContentBean
     * in a list: {evaluationType 1 (the driver), evaluationLabels: [{evaluationLevel, evaluationLabels: [{
     * evaluationLabelId, evaluationLevel, labelContent}]}]}, from seed.json "evaluationLabels".
     */
    private Reply evaluationLabels(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("orderNum"));
        if (ServerState.number(waybill, "waybillStatus") != WaybillEndpoints.DONE) {
            throw ApiError.failed("运单签收后才能评价");
        }
        JsonArray levels = new JsonArray();
        for (int level = 1; level <= 5; level++) {
            JsonArray labels = new JsonArray();
            for (JsonElement element : state.seedArray("evaluationLabels")) {
                if (ServerState.number(element.getAsJsonObject(), "evaluationLevel") == level) {
                    labels.add(element.getAsJsonObject().deepCopy());
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("evaluationLevel", level);
            group.add("evaluationLabels", labels);
            levels.add(group);
        }
        JsonObject content = new JsonObject();
        content.addProperty("evaluationType", 1);
        content.add("evaluationLabels", levels);
        JsonArray data = new JsonArray();
        data.add(content);
        return Reply.ok(data);
    }

    /**
     * POST orderNum (the waybill number), evaluationType (stars 1-5), evaluationLabels (label ids, "3,7,"): rates
     * the driver of a signed waybill once. The labels must be of that star level. Adds to ServerState.evaluations
     * (ContentManageBean row: evaluationType, orderNo, driverName, plateNum, createTime "yyyy-MM-dd HH:mm:ss",
     * evaluationLabels [{labelContent}], plus ownerUserId).
     */
    private Reply insertEvaluation(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        JsonObject waybill = WaybillEndpoints.ownedWaybill(state, user, request.str("orderNum"));
        int stars = request.integer("evaluationType", 0);
        if (stars < 1 || stars > 5) {
            throw ApiError.failed("请选择评价星级");
        }
        if (ServerState.number(waybill, "waybillStatus") != WaybillEndpoints.DONE) {
            throw ApiError.failed("运单签收后才能评价");
        }
        String waybillNum = ServerState.text(waybill, "waybillNum", "");
        if (ServerState.find(ServerState.ownedBy(user, state.evaluations), "orderNo", waybillNum) != null) {
            throw ApiError.failed("该运单已评价");
        }
        JsonArray labels = new JsonArray();
        String ids = request.str("evaluationLabels");
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject label = state.seedRecord("evaluationLabels", "evaluationLabelId", id.trim());
            if (label == null || ServerState.number(label, "evaluationLevel") != stars) {
                throw ApiError.failed("评价标签与星级不符");
            }
            JsonObject content = new JsonObject();
            content.addProperty("labelContent", ServerState.text(label, "labelContent", ""));
            labels.add(content);
        }
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("evaluationId", state.nextId());
        evaluation.addProperty("ownerUserId", user.userId);
        evaluation.addProperty("evaluationType", stars);
        evaluation.addProperty("orderNo", waybillNum);
        evaluation.addProperty("driverName", ServerState.text(waybill, "driverName", ""));
        evaluation.addProperty("plateNum", ServerState.text(waybill, "plateNum", ""));
        evaluation.addProperty("createTime", format(System.currentTimeMillis()));
        evaluation.add("evaluationLabels", labels);
        state.evaluations.add(evaluation);
        return Reply.ok("评价成功");
    }

    // ----- the settlement -----

    /**
     * The settlement (ReceiptBean) of a waybill for these quantities. Settled quantity by measurementType ("1"
     * shipped, "2" received, "3" the larger, "4" the smaller); loss = shipped - received - deductibleNum (not
     * below 0), charged at goodsPrice; freight = settled quantity x freight (fen per unit); due = freight - prepaid
     * (imprest) - info fee (messageFee) - loss charge, not below 0, with the fen under a whole yuan erased
     * (ysfeeRuleDetaiEraseZerol, as "0.75元"). Money in whole fen.
     */
    private static JsonObject settle(JsonObject waybill, double pick, double receipt) {
        String rule = ServerState.text(waybill, "measurementType", "2");
        double settled = "1".equals(rule) ? pick : "3".equals(rule) ? Math.max(pick, receipt)
                : "4".equals(rule) ? Math.min(pick, receipt) : receipt;
        String deductible = ServerState.text(waybill, "deductibleNum", "0");
        double loss = Math.max(0, round2(pick - receipt - quantity(deductible, null)));
        long goodsPrice = fen(waybill, "goodsPrice");
        long freightUnit = fen(waybill, "freight");
        long lossCharge = Math.round(loss * goodsPrice);
        long imprest = fen(waybill, "imprest");
        long message = fen(waybill, "messageFee");
        long due = Math.max(0, Math.round(settled * freightUnit) - imprest - message - lossCharge);
        long erased = due % 100;

        JsonObject bean = new JsonObject();
        bean.addProperty("orderNum", ServerState.text(waybill, "waybillNum", ""));
        bean.addProperty("ysFreight", due - erased);
        bean.addProperty("freightUnit", freightUnit);
        bean.addProperty("ysfeeRuleDetaiEraseZerol", yuan(erased) + "元");
        bean.addProperty("ysfeeRuleDetailImprest", imprest);
        bean.addProperty("ysfeeRuleDetailLoss", lossCharge);
        bean.addProperty("ysfeeRuleDetailMessage", message);
        bean.addProperty("ysfeeRuleDetaiCleanForm", round2(settled));
        bean.addProperty("pickGoodsDate", ServerState.time(waybill, "pickGoodsDate"));
        bean.addProperty("pickGoodsNum", round2(pick));
        bean.addProperty("unloadDate", ServerState.time(waybill, "unloadDate"));
        bean.addProperty("receiptAmount", round2(receipt));
        bean.addProperty("unit", ServerState.text(waybill, "unit", ""));
        bean.addProperty("unitPriceOfGoods", goodsPrice);
        bean.addProperty("deductibleNum", deductible);
        bean.addProperty("measurementType", rule);
        bean.addProperty("settlementType", ServerState.text(waybill, "settlementType", "2"));
        bean.addProperty("errorPay", yuan(lossCharge));
        bean.addProperty("lossNum", loss);
        return bean;
    }

    // ----- helpers -----

    private static JsonObject object(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    private static JsonArray locus(JsonObject waybill) {
        JsonElement value = waybill.get("locus");
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /** The car's last reported position, or null. */
    private static JsonObject lastPosition(JsonObject waybill) {
        JsonArray points = locus(waybill);
        return points.size() == 0 ? null : points.get(points.size() - 1).getAsJsonObject();
    }

    private static JsonObject requirePosition(JsonObject waybill) throws ApiError {
        JsonObject car = lastPosition(waybill);
        if (car == null) {
            throw ApiError.failed("暂无车辆位置信息");
        }
        return car;
    }

    /** Great-circle distance in km (one decimal) from the car to the waybill's side ("delivery"/"receipt") point. */
    private static String km(JsonObject car, JsonObject waybill, String side) {
        double lat1 = Math.toRadians(car.get("latitude").getAsDouble());
        double lat2 = Math.toRadians(quantity(ServerState.text(waybill, side + "Latitude", ""), null));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(quantity(ServerState.text(waybill, side + "Longitude", ""), null)
                - car.get("longitude").getAsDouble());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return String.format(Locale.ROOT, "%.1f", 6371.0088 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static JsonObject receipts(String first) {
        JsonObject imgs = new JsonObject();
        imgs.addProperty("receipts1", first);
        imgs.addProperty("receipts2", "");
        imgs.addProperty("receipts3", "");
        return imgs;
    }

    /** A money field in whole fen (0 when absent). */
    private static long fen(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value == null || value.isJsonNull() ? 0 : Math.round(value.getAsDouble());
    }

    /** stored as a number, else fallback as a number, else 0. */
    private static double quantity(String stored, String fallback) {
        for (String text : new String[]{stored, fallback}) {
            if (text != null && !text.trim().isEmpty()) {
                try {
                    return Double.parseDouble(text.trim());
                } catch (NumberFormatException ignored) {
                    // try the next
                }
            }
        }
        return 0;
    }

    /** A quantity sent by the app: refused with msg when blank, and when not a number or not above 0. */
    private static double required(String text, String msg) throws ApiError {
        if (text == null || text.trim().isEmpty()) {
            throw ApiError.failed(msg);
        }
        double value;
        try {
            value = Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw ApiError.failed("数量格式不正确");
        }
        if (value <= 0) {
            throw ApiError.failed("数量必须大于0");
        }
        return value;
    }

    private static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String decimal(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%.2f", fen / 100.0);
    }

    private static String format(long ms) {
        return ms <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
