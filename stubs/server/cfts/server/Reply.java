// A successful answer of the stand-in backend: the "data" and "msg" of a {code: 200, msg, data}
// reply. data is anything Gson can write (a JsonElement, a String, a number...).
package cfts.server;

final class Reply {

    static final int OK = 200;

    final Object data;
    final String msg;

    private Reply(Object data, String msg) {
        this.data = data;
        this.msg = msg;
    }

    static Reply ok(Object data) {
        return new Reply(data, "操作成功");
    }

    static Reply ok(Object data, String msg) {
        return new Reply(data, msg);
    }
}
