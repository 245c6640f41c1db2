// The in-memory state of the stand-in backend: accounts, login tokens and the records the app
// creates, seeded at start from seed.json (what other people enter in real life: seeded owner
// accounts, drivers, cars, familiar cars, carriers, banks, goods types, plan types, platform info
// and the app version). Every endpoint computes its reply from this state.
package cfts.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class ServerState {

    /** Where the seed is looked for when it is not on the classpath (relative to the working dir). */
    static final String SEED_FILE = "stubs/server/cfts/server/seed.json";

    final JsonObject seed;

    private final Map<String, User> usersByPhone = new LinkedHashMap<String, User>();
    private final Map<String, User> usersById = new HashMap<String, User>();
    /** Login token -> userId. Every login issues a new token; earlier ones stay valid. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private long nextUserId = 10001;

    /**
     * Freight plans of all owners: PlanBean.RecordsBean fields plus "ownerUserId". The plan
     * endpoints (publishing a plan) add to it.
     */
    final List<JsonObject> plans = new ArrayList<JsonObject>();

    /**
     * Freight settlements of all owners: WaitPayOrderBean.RecodsBean fields plus "ownerUserId"
     * ("customerPayStatus" "1" to reconcile, "2" to pay, "3" paid; "freight1" the amount due in
     * fen). The waybill sign-off endpoints add to it.
     */
    final List<JsonObject> settlements = new ArrayList<JsonObject>();

    /**
     * Waybills of all owners: WayBillBean.RecordsBean fields plus "ownerUserId", "orderPlanId" and
     * "carrierId" (0 when none). Publishing a grab order, fast dispatch and drivers' acceptance add
     * to it; the waybill endpoints change their status.
     */
    final List<JsonObject> waybills = new ArrayList<JsonObject>();

    /**
     * Grab orders the owners publish to chosen drivers or to the sourcing centre (PlanEndpoints):
     * WaitPieceBean row fields plus "ownerUserId"; the grabbing-orders list (WaybillEndpoints) reads them.
     */
    final List<JsonObject> offers = new ArrayList<JsonObject>();

    /** Drivers' evaluations the owners write at sign-off: ContentManageBean row fields plus "ownerUserId". */
    final List<JsonObject> evaluations = new ArrayList<JsonObject>();

    /**
     * Money movements of the owners' wallets, the monthly statement (WalletEndpoints):
     * FindPayDetailsBean row fields ("type", "title", "pymoney" the amount in fen, "money" the
     * available balance after it, "createTime") plus "ownerUserId". Types: "1" recharge, "2" freight
     * paid, "4" frozen freight released into the balance, "6" liquidation (清退). Whatever changes an
     * owner's availableMoney adds a row with movement(...).
     */
    final List<JsonObject> movements = new ArrayList<JsonObject>();

    /**
     * Saved ship (addrAttribution 1) and receive (2) addresses of all owners: FindAddrBean.RecordsBean
     * fields plus "ownerUserId"; addrStatus 0 is in use, 1 switched off. The address book
     * (AddressEndpoints) keeps them; one-click delivery (DeliveryEndpoints) reads them into its plans.
     */
    final List<JsonObject> addresses = new ArrayList<JsonObject>();

    /** The next id for a record an endpoint creates (plan, waybill, settlement...). */
    private long nextRecordId = 900001;

    ServerState(JsonObject seed) {
        this.seed = seed;
        copySeed("plans", plans);
        copySeed("waybills", waybills);
        copySeed("settlements", settlements);
        copySeed("evaluations", evaluations);
        copySeed("offers", offers);
        copySeed("walletMovements", movements);
        copySeed("addresses", addresses);
        for (JsonElement element : seedArray("owners")) {
            JsonObject owner = element.getAsJsonObject();
            User user = new User(owner.get("userId").getAsString(), owner.get("phone").getAsString());
            user.realName = text(owner, "realName", "");
            user.idCardStatus = text(owner, "idCardStatus", user.idCardStatus);
            user.companyStatus = text(owner, "companyStatus", user.companyStatus);
            user.auditStatus = text(owner, "auditStatus", user.auditStatus);
            user.walletPermission = text(owner, "walletPermission", user.walletPermission);
            user.availableMoney = owner.has("availableMoney") ? owner.get("availableMoney").getAsLong() : 0;
            user.frozenFunds = owner.has("frozenFunds") ? owner.get("frozenFunds").getAsLong() : 0;
            addUser(user);
            try {
                nextUserId = Math.max(nextUserId, Long.parseLong(user.userId) + 1);
            } catch (NumberFormatException ignored) {
                // a non-numeric seeded id does not move the counter
            }
        }
    }

    /** Reads seed.json from the classpath (beside this class), else from SEED_FILE. */
    static JsonObject loadSeed() {
        InputStream in = ServerState.class.getResourceAsStream("seed.json");
        try {
            if (in == null) {
                File file = new File(SEED_FILE);
                if (!file.isFile()) {
                    throw new IllegalStateException("seed.json is neither on the classpath nor at " + file.getAbsolutePath());
                }
                in = new FileInputStream(file);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            try {
                return JsonParser.parseReader(reader).getAsJsonObject();
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ----- accounts and tokens -----

    User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    User userById(String userId) {
        return usersById.get(userId);
    }

    List<User> users() {
        return new ArrayList<User>(usersByPhone.values());
    }

    /** A new account for a first login, with the statuses seed.json "newUser" gives. */
    User createUser(String phone) {
        User user = new User(String.valueOf(nextUserId++), phone);
        JsonObject defaults = seedObject("newUser");
        user.idCardStatus = text(defaults, "idCardStatus", user.idCardStatus);
        user.companyStatus = text(defaults, "companyStatus", user.companyStatus);
        user.auditStatus = text(defaults, "auditStatus", user.auditStatus);
        user.walletPermission = text(defaults, "walletPermission", user.walletPermission);
        addUser(user);
        return user;
    }

    String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return token;
    }

    /** The account of the request's token; a missing or unknown token is refused with 401. */
    User requireUser(ApiRequest request) throws ApiError {
        if (request.token.isEmpty()) {
            throw new ApiError(ApiError.UNAUTHORIZED, "请先登录");
        }
        String userId = tokens.get(request.token);
        User user = userId == null ? null : usersById.get(userId);
        if (user == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return user;
    }

    private void addUser(User user) {
        usersByPhone.put(user.phone, user);
        usersById.put(user.userId, user);
    }

    /** Cancels the account: it and its tokens are dropped; its phone may sign up again as a new account. */
    void removeUser(User user) {
        usersByPhone.remove(user.phone);
        usersById.remove(user.userId);
        tokens.values().removeIf(user.userId::equals);
    }

    // ----- seed data -----

    /** A list of seed.json; empty when the seed has none. */
    JsonArray seedArray(String name) {
        JsonElement element = seed.get(name);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** An object of seed.json; empty when the seed has none. */
    JsonObject seedObject(String name) {
        JsonElement element = seed.get(name);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** The record of seed list listName whose field idField equals id, or null. */
    JsonObject seedRecord(String listName, String idField, String id) {
        for (JsonElement element : seedArray(listName)) {
            JsonObject record = element.getAsJsonObject();
            JsonElement value = record.get(idField);
            if (value != null && !value.isJsonNull() && value.getAsString().equals(id)) {
                return record;
            }
        }
        return null;
    }

    /** Copies the seed list name into records (deep copies, so the seed itself stays as read). */
    private void copySeed(String name, List<JsonObject> records) {
        for (JsonElement element : seedArray(name)) {
            records.add(element.getAsJsonObject().deepCopy());
        }
    }

    // ----- records -----

    /** A fresh id for a record an endpoint creates. */
    long nextId() {
        return nextRecordId++;
    }

    /** Adds a movement of the user's wallet (see movements), after availableMoney has changed. */
    JsonObject movement(User user, String type, String title, long amount) {
        JsonObject row = new JsonObject();
        row.addProperty("movementId", nextId());
        row.addProperty("ownerUserId", user.userId);
        row.addProperty("type", type);
        row.addProperty("title", title);
        row.addProperty("pymoney", amount);
        row.addProperty("money", user.availableMoney);
        row.addProperty("createTime", System.currentTimeMillis());
        movements.add(row);
        return row;
    }

    /** The record of records whose field equals value (compared as text), or null. */
    static JsonObject find(List<JsonObject> records, String field, String value) {
        for (JsonObject record : records) {
            if (value != null && value.equals(text(record, field, null))) {
                return record;
            }
        }
        return null;
    }

    /** The user's records among records (field "ownerUserId"). */
    static List<JsonObject> ownedBy(User user, List<JsonObject> records) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject record : records) {
            if (user.userId.equals(text(record, "ownerUserId", ""))) {
                rows.add(record);
            }
        }
        return rows;
    }

    /** The user's record whose field equals value; refused with msg when there is none. */
    static JsonObject owned(User user, List<JsonObject> records, String field, String value, String msg) throws ApiError {
        JsonObject record = find(ownedBy(user, records), field, value);
        if (record == null) {
            throw ApiError.failed(msg);
        }
        return record;
    }

    // ----- helpers -----

    /** Rows of one 1-based page; a page below 1 counts as 1, a size below 1 as 10. */
    static List<JsonObject> slice(List<JsonObject> rows, int page, int size) {
        int current = Math.max(page, 1);
        int pageSize = size < 1 ? 10 : size;
        long from = (long) (current - 1) * pageSize;
        if (from >= rows.size()) {
            return new ArrayList<JsonObject>();
        }
        return new ArrayList<JsonObject>(rows.subList((int) from, (int) Math.min(rows.size(), from + pageSize)));
    }

    /** Paged data as the app's paged beans read it: {records, total, size, current, pages}. */
    static JsonObject page(List<JsonObject> rows, int page, int size) {
        int current = Math.max(page, 1);
        int pageSize = size < 1 ? 10 : size;
        JsonArray records = new JsonArray();
        for (JsonObject row : slice(rows, current, pageSize)) {
            records.add(row.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        data.addProperty("total", rows.size());
        data.addProperty("size", pageSize);
        data.addProperty("current", current);
        data.addProperty("pages", (rows.size() + pageSize - 1) / pageSize);
        return data;
    }

    static String text(JsonObject object, String field, String def) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? def : value.getAsString();
    }

    /** The trimmed text, or null when it is absent or blank. */
    static String blankToNull(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    static int number(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    static long time(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    static boolean contains(JsonArray values, int value) {
        for (JsonElement element : values) {
            if (element.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }
}
