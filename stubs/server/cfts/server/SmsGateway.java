// The SMS gateway of the stand-in backend: it makes a random 6-digit code per phone, "sends" it by
// writing it to the server log (System.out), and checks it later. A test reads the code through
// FakeFreightServer.lastCode(phone).
package cfts.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class SmsGateway {

    /** A code can be used for 5 minutes, and only once. */
    static final long VALID_MILLIS = 5 * 60 * 1000L;

    private static final class SentCode {
        final String code;
        final long sentAt;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** The latest code per phone; a new one replaces the old. */
    private final Map<String, SentCode> codes = new HashMap<String, SentCode>();
    /** The latest code per phone, kept after use so a test can still read what was sent. */
    private final Map<String, String> lastSent = new HashMap<String, String>();

    synchronized String send(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new SentCode(code, System.currentTimeMillis()));
        lastSent.put(phone, code);
        System.out.println("[SMS] to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
        return code;
    }

    synchronized String lastCode(String phone) {
        return lastSent.get(phone);
    }

    /** Accepts the code once; refuses a missing, wrong, used or expired code with a message. */
    synchronized void check(String phone, String code) throws ApiError {
        if (code == null || code.trim().isEmpty()) {
            throw ApiError.failed("请输入验证码");
        }
        SentCode sent = codes.get(phone);
        if (sent == null) {
            throw ApiError.failed("请先获取验证码");
        }
        if (System.currentTimeMillis() - sent.sentAt > VALID_MILLIS) {
            codes.remove(phone);
            throw ApiError.failed("验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code.trim())) {
            throw ApiError.failed("验证码错误");
        }
        codes.remove(phone);
    }
}
