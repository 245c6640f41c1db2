// Endpoints of the stand-in backend for the Home and My tabs: the message centre
// (MessageManagePresenter, TradeAlertPresenter, BillStatusPresenter, SystemNoticePresenter), the
// feedback with its photos (IdeaPresenter) and the list of evaluations (ContentManagePresenter).
// The owners' messages and opinions are kept here, messages seeded from seed.json "messages".
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeEndpoints {

    /** Message types as the screens ask for them: 1 waybill status, 2 trade, 3 system. */
    private static final List<String> MESSAGE_TYPES = Arrays.asList("1", "2", "3");
    private static final List<String> OPINION_TYPES = Arrays.asList("1", "2");
    private static final List<String> OPINION_OBJECTS = Arrays.asList("1", "3", "4");
    private static final List<String> OPINION_TAGS = Arrays.asList("1", "2", "3", "4", "5", "6");
    private static final String IMAGE_URL = "https://app.freight.example/android/ws/operation/img/";

    private final ServerState state;
    /**
     * Push messages of all owners: MessageBean.RecordsBean fields plus "ownerUserId" and "type";
     * createTime in epoch ms.
     */
    final List<JsonObject> messages = new ArrayList<JsonObject>();
    /** Feedback the owners sent: the saveOpinion fields plus "opinionId", "ownerUserId", "createTime". */
    final List<JsonObject> opinions = new ArrayList<JsonObject>();
    /** Uploaded feedback photos by URL: the owner's userId. */
    private final Map<String, String> imageOwners = new HashMap<String, String>();

    HomeEndpoints(ServerState state) {
        this.state = state;
        for (JsonElement element : state.seedArray("messages")) {
            messages.add(element.getAsJsonObject().deepCopy());
        }
    }

    void register(Map<String, Endpoint> routes) {
        routes.put(FakeFreightServer.WS + "pushMessageHistory/findMessageHistory", this::findMessageHistory);
        routes.put(FakeFreightServer.WS + "pushMessageHistory/findMessageHistoryDetail", this::findMessageHistoryDetail);
        // dealMessageDetail marks all of a type read (POST type); dealMessageHistoryDetail marks one
        // (GET pushMessageHistoryId).
        routes.put(FakeFreightServer.WS + "pushMessageHistory/dealMessageDetail", this::markAllRead);
        routes.put(FakeFreightServer.WS + "pushMessageHistory/dealMessageHistoryDetail", this::markOneRead);
        routes.put(FakeFreightServer.WS + "operation/saveImg", this::saveImg);
        routes.put(FakeFreightServer.WS + "operation/saveOpinion", this::saveOpinion);
        routes.put(FakeFreightServer.WS + "evaluation/manageEvaluation", this::manageEvaluation);
    }

    /** GET: the owner's unread messages per type (MessageManageBean): orderStatus 1, moneyStatus 2, sytemStatus 3. */
    private Reply findMessageHistory(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        int[] unread = new int[4];
        for (JsonObject message : ServerState.ownedBy(user, messages)) {
            int type = ServerState.number(message, "type");
            if (ServerState.number(message, "isRead") == 0 && type >= 1 && type <= 3) {
                unread[type]++;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("orderStatus", unread[1]);
        bean.addProperty("moneyStatus", unread[2]);
        bean.addProperty("sytemStatus", unread[3]);
        bean.addProperty("count", unread[1] + unread[2] + unread[3]);
        return Reply.ok(bean);
    }

    /** POST type, pageSize, pageNumber: one page of the owner's messages of that type, newest first (MessageBean). */
    private Reply findMessageHistoryDetail(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject message : ofType(user, request)) {
            JsonObject row = message.deepCopy();
            row.remove("ownerUserId");
            row.addProperty("createTime", format(ServerState.time(message, "createTime")));
            rows.add(row);
        }
        Collections.reverse(rows);
        return Reply.ok(ServerState.page(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10)));
    }

    /** POST type: marks all the owner's messages of that type read; answers how many were unread. */
    private Reply markAllRead(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        int marked = 0;
        for (JsonObject message : ofType(user, request)) {
            if (ServerState.number(message, "isRead") == 0) {
                message.addProperty("isRead", 1);
                marked++;
            }
        }
        return Reply.ok(String.valueOf(marked), "已全部标记为已读");
    }

    /** GET pushMessageHistoryId: marks that message of the owner read. */
    private Reply markOneRead(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String id = request.required("pushMessageHistoryId", "消息id不能为空");
        JsonObject message = ServerState.owned(user, messages, "pushMessageHistoryId", id, "消息不存在");
        message.addProperty("isRead", 1);
        return Reply.ok(id, "已读");
    }

    /** The owner's messages of the request's type, in stored (oldest first) order; an unknown type is refused. */
    private List<JsonObject> ofType(User user, ApiRequest request) throws ApiError {
        String type = request.required("type", "消息类型不能为空");
        if (!MESSAGE_TYPES.contains(type)) {
            throw ApiError.failed("消息类型不正确");
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject message : ServerState.ownedBy(user, messages)) {
            if (type.equals(ServerState.text(message, "type", ""))) {
                rows.add(message);
            }
        }
        return rows;
    }

    /**
     * POST side ("opinion"), base64 ("data:image/jpeg;base64,..." or png): keeps the photo and
     * answers its URL, which saveOpinion then takes as imgOne..imgThree.
     */
    private Reply saveImg(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        if (!"opinion".equals(request.str("side"))) {
            throw ApiError.failed("图片用途不正确");
        }
        String data = request.required("base64", "请选择图片");
        int comma = data.indexOf(',');
        if (!data.startsWith("data:image/") || !data.substring(0, Math.max(comma, 0)).endsWith(";base64")) {
            throw ApiError.failed("图片格式不正确");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.substring(comma + 1));
        } catch (IllegalArgumentException e) {
            throw ApiError.failed("图片格式不正确");
        }
        if (bytes.length == 0) {
            throw ApiError.failed("图片内容为空");
        }
        String url = IMAGE_URL + state.nextId() + ".jpg";
        imageOwners.put(url, user.userId);
        return Reply.ok(url, "上传成功");
    }

    /**
     * POST userType, opinionType (1 suggestion, 2 complaint), opinionObject (1 driver, 3
     * platform, 4 carrier), waybillNum (optional, one of the owner's waybills), opinionTag
     * (comma-separated 1..6, optional), opinionContent (5-140 characters), imgOne..imgThree
     * (optional, URLs saveImg gave this owner): keeps the opinion.
     */
    private Reply saveOpinion(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        String type = request.required("opinionType", "请选择反馈类型");
        String object = request.required("opinionObject", "请选择反馈对象");
        if (!OPINION_TYPES.contains(type) || !OPINION_OBJECTS.contains(object)) {
            throw ApiError.failed("反馈类型不正确");
        }
        String tags = request.str("opinionTag") == null ? "" : request.str("opinionTag").trim();
        if (!tags.isEmpty()) {
            for (String tag : tags.split(",")) {
                if (!OPINION_TAGS.contains(tag.trim())) {
                    throw ApiError.failed("反馈标签不正确");
                }
            }
        }
        String content = request.required("opinionContent", "请输入反馈内容");
        if (content.length() < 5 || content.length() > 140) {
            throw ApiError.failed("反馈内容应为5到140个字");
        }
        String waybillNum = request.str("waybillNum") == null ? "" : request.str("waybillNum").trim();
        if (!waybillNum.isEmpty()) {
            ServerState.owned(user, state.waybills, "waybillNum", waybillNum, "运单号不存在");
        }
        JsonArray images = new JsonArray();
        for (String field : new String[] {"imgOne", "imgTwo", "imgThree"}) {
            String url = request.str(field);
            if (url != null && !url.trim().isEmpty()) {
                if (!user.userId.equals(imageOwners.get(url.trim()))) {
                    throw ApiError.failed("图片不存在，请重新上传");
                }
                images.add(url.trim());
            }
        }
        JsonObject opinion = new JsonObject();
        opinion.addProperty("opinionId", state.nextId());
        opinion.addProperty("ownerUserId", user.userId);
        opinion.addProperty("userType", request.str("userType"));
        opinion.addProperty("opinionType", type);
        opinion.addProperty("opinionObject", object);
        opinion.addProperty("waybillNum", waybillNum);
        opinion.addProperty("opinionTag", tags);
        opinion.addProperty("opinionContent", content);
        opinion.add("images", images);
        opinion.addProperty("createTime", System.currentTimeMillis());
        opinions.add(opinion);
        return Reply.ok(String.valueOf(opinion.get("opinionId").getAsLong()), "提交成功，感谢您的反馈");
    }

    /**
     * POST pageSize, pageNumber: one page of the evaluations of the owner's drivers
     * (ContentManageBean), the latest first; a createTime kept in epoch ms goes out as text.
     */
    private Reply manageEvaluation(ApiRequest request) throws ApiError {
        User user = state.requireUser(request);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject evaluation : ServerState.ownedBy(user, state.evaluations)) {
            JsonObject row = evaluation.deepCopy();
            row.remove("ownerUserId");
            JsonElement time = row.get("createTime");
            if (time != null && time.isJsonPrimitive() && time.getAsJsonPrimitive().isNumber()) {
                row.addProperty("createTime", format(time.getAsLong()));
            }
            rows.add(row);
        }
        Collections.reverse(rows);
        return Reply.ok(ServerState.page(rows, request.integer("pageNumber", 1), request.integer("pageSize", 10)));
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
