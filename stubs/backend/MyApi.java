// Part of the backend stand-in (see BackendServer): the My tab's calls (skill orders as buyer and as
// seller, binding a phone, logging out) and the login screen's other calls (banners, WeChat or email
// login, pay agreement, push id).
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyApi {
    /** The goods type of a booked skill. */
    static final String GOODS_SKILL = "1000";
    /**
     * The seller's state of an order (orderSubStatus) for the buyer's (orderStatus): paid and new,
     * under way, completed, rated, refused, cancelled.
     */
    static final Map<String, String> SUB_STATUS = new HashMap<>();
    /** The pictures the login screen may show, by banner type. */
    private static final Map<String, List<String>> BANNERS = new HashMap<>();

    static {
        String[][] pairs = {{"2", "0"}, {"3", "1"}, {"4", "2"}, {"5", "3"}, {"6", "4"}, {"8", "5"}};
        for (String[] pair : pairs) {
            SUB_STATUS.put(pair[0], pair[1]);
        }
        BANNERS.put("home", Arrays.asList("遇见对的人", "真实资料 安心交友"));
    }

    static void register(BackendServer server) {
        State state = server.state;
        server.openRoute("getLoginBanner", r -> {
            List<Map<String, Object>> banners = new ArrayList<>();
            for (String title : BANNERS.getOrDefault(r.str("bannerType"), Collections.emptyList())) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("id", banners.size() + 1);
                banner.put("bannerTitle", title);
                banner.put("bannerPhoto", "");
                banners.add(banner);
            }
            return BackendServer.ok(banners);
        });
        // WeChat's ids or an email: the account they belong to, made on first sight
        server.openRoute("loginByThird", r -> {
            State.User user;
            if (!r.str("wechartOpenID").isEmpty()) {
                user = state.loginBy("wechartOpenid", r.str("wechartOpenID"));
            } else if (r.str("email").contains("@")) {
                user = state.loginBy("email", r.str("email"));
            } else {
                return BackendServer.fail("1001", "账号为空");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", String.valueOf(user.id));
            data.put("token", user.token);
            data.put("nickName", user.profile.get("nickName"));
            return BackendServer.ok(data);
        });
        // A pay agreement is billing, which is not rebuilt: no user has signed one.
        server.route("signPay", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("userId", String.valueOf(r.user.id));
            data.put("signStatus", "0");
            return BackendServer.ok(data);
        });
        server.route("saveJpush", r -> {
            state.pushIds.put(r.user.id, r.str("registrationId"));
            return BackendServer.ok(null);
        });
        server.route("bindPhone", r -> {
            String phone = r.str("phone");
            if (r.str("code").isEmpty() || !r.str("code").equals(state.codes.get(phone))) {
                return BackendServer.fail("1002", "验证码错误");
            }
            State.User owner = state.userByPhone(phone);
            if (owner != null && owner != r.user) {
                return BackendServer.fail("1005", "该手机号已绑定其他账号");
            }
            state.codes.remove(phone);
            r.user.phone = phone;
            r.user.profile.put("mobile", phone);
            return BackendServer.ok(null);
        });
        server.route("logout", r -> {
            r.user.token = null;
            return BackendServer.ok(null);
        });
    }
}
