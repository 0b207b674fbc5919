// Part of the backend stand-in (see BackendServer): login codes, login and the user's own detail.
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class AccountApi {
    private static final Random random = new Random();

    static void register(BackendServer server) {
        State state = server.state;
        server.openRoute("getCodeByPhone", r -> {
            String phone = r.str("mobile");
            if (phone.isEmpty()) {
                return BackendServer.fail("1001", "手机号为空");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            state.codes.put(phone, code);
            System.out.println("[backend] code for " + phone + ": " + code);
            return BackendServer.ok(null);
        });
        server.openRoute("loginByCode", r -> {
            String phone = r.str("phone");
            if (!codeSent(state, r, phone)) {
                return BackendServer.fail("1002", "验证码错误");
            }
            state.codes.remove(phone);
            return BackendServer.ok(session(state.login(phone)));
        });
        server.route("getUserDetailById", r -> {
            State.User user = state.users.get((long) r.num("userId"));
            return user == null ? BackendServer.fail("1003", "用户不存在") : BackendServer.ok(SocialApi.detail(state, r.user, user));
        });
    }

    /** Whether the request's code is the one last sent to that phone. */
    static boolean codeSent(State state, BackendServer.Request r, String phone) {
        return !r.str("code").isEmpty() && r.str("code").equals(state.codes.get(phone));
    }

    /** A login's answer: the session and the user it belongs to. */
    static Map<String, Object> session(State.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", String.valueOf(user.id));
        data.put("token", user.token);
        data.put("nickName", user.profile.get("nickName"));
        return data;
    }
}
