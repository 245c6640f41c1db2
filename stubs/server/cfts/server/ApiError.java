// A refused request of the stand-in backend: carries the reply code (401, 500...) and the Chinese
// message that goes into the "msg" of the {code, msg, data} reply.
package cfts.server;

final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    static final int FAILED = 500;
    static final int UNAUTHORIZED = 401;

    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** An ordinary refusal (bad parameter, wrong code...), reply code 500. */
    static ApiError failed(String msg) {
        return new ApiError(FAILED, msg);
    }
}
