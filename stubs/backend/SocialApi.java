// Part of the backend stand-in (see BackendServer): another user's detail as the viewer sees it, likes
// and matches (friends), collects, and who may chat with whom.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class SocialApi {
    /** Likes a user who is no VIP may give a day. */
    static final int DAILY_LIKES = 10;
    static final int PAGE_SIZE = 20;

    static void register(BackendServer server) {
        State state = server.state;
        server.route("collectUserById", r -> {
            State.User other = state.users.get((long) r.num("collectUserId"));
            if (other == null) {
                return BackendServer.fail("1003", "用户不存在");
            }
            Set<Long> mine = collects(state, r.user.id);
            if ("1".equals(r.str("isCollect"))) {
                mine.add(other.id);
            } else {
                mine.remove(other.id);
            }
            return BackendServer.ok(null);
        });
        server.route("favoriteUserById", r -> {
            State.User other = state.users.get((long) r.num("favoriteUserId"));
            if (other == null) {
                return BackendServer.fail("1003", "用户不存在");
            }
            if (!"1".equals(r.str("status"))) {
                favorites(state, r.user.id).put(other.id, "0");
                return BackendServer.ok(null);
            }
            boolean vip = vip(r.user);
            String day = r.user.id + "/" + LocalDate.now();
            int used = state.likesUsed.getOrDefault(day, 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isVip", vip ? "1" : "0");
            // the likes left with this one; none left: nothing is recorded and the app offers VIP
            data.put("count", DAILY_LIKES - used);
            if (!vip && used >= DAILY_LIKES) {
                return BackendServer.ok(data);
            }
            boolean matchedBefore = friends(state, r.user.id, other.id);
            favorites(state, r.user.id).put(other.id, "1");
            if (!vip) {
                state.likesUsed.put(day, used + 1);
            }
            data.put("isMatch", friends(state, r.user.id, other.id) ? "1" : "0");
            data.put("matchAgain", matchedBefore);
            data.put("userId", other.id);
            data.put("headPhoto", other.profile.get("headPhoto"));
            data.put("nickName", other.profile.get("nickName"));
            data.put("distance", distance(r.user, other));
            return BackendServer.ok(data);
        });
        server.route("isChatById", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isVip", vip(r.user) ? "1" : "0");
            data.put("isChat", friends(state, r.user.id, (long) r.num("chatUserId")) ? "1" : "0");
            return BackendServer.ok(data);
        });
        server.route("getFriends", r -> page(state, friendsOf(state, r.user.id), (int) r.num("page")));
        server.route("getCollects", r -> page(state, new ArrayList<>(collects(state, r.user.id)), (int) r.num("page")));
    }

    /**
     * A user's detail as the viewer sees it: whether the viewer liked and collected them, how far they
     * are, their friends and collects counted, and the skills they offer.
     */
    static Map<String, Object> detail(State state, State.User viewer, State.User user) {
        Map<String, Object> detail = new LinkedHashMap<>(user.profile);
        detail.put("favoriteStatus", favorites(state, viewer.id).getOrDefault(user.id, ""));
        detail.put("collectStatus", collects(state, viewer.id).contains(user.id) ? "1" : "0");
        detail.put("distance", distance(viewer, user));
        detail.put("collectCount", collects(state, user.id).size());
        detail.put("matchFriendCount", friendsOf(state, user.id).size());
        List<Map<String, Object>> skills = new ArrayList<>();
        for (Map<String, Object> entry : state.skillsOf(user.id).values()) {
            Map<String, Object> skill = new LinkedHashMap<>(entry);
            List<?> photos = (List<?>) entry.get("skillPhotoes");
            skill.put("skillHeadPhoto", photos.isEmpty() ? "" : ((Map<?, ?>) photos.get(0)).get("photoUrl"));
            skills.add(skill);
        }
        detail.put("userSkills", skills);
        return detail;
    }

    static boolean vip(State.User user) {
        return "1".equals(user.profile.get("isVip"));
    }

    /** Friends are two users who liked each other. */
    static boolean friends(State state, long a, long b) {
        return "1".equals(favorites(state, a).get(b)) && "1".equals(favorites(state, b).get(a));
    }

    static List<Long> friendsOf(State state, long userId) {
        List<Long> ids = new ArrayList<>();
        for (Long id : favorites(state, userId).keySet()) {
            if (friends(state, userId, id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    static Map<Long, String> favorites(State state, long userId) {
        return state.favorites.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    static Set<Long> collects(State state, long userId) {
        return state.collects.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Km between the places the two users last reported; 0 when one has reported none. */
    static double distance(State.User a, State.User b) {
        Object[] places = {a.profile.get("latitude"), a.profile.get("longitude"), b.profile.get("latitude"), b.profile.get("longitude")};
        for (Object place : places) {
            if (place == null || place.toString().isEmpty()) {
                return 0;
            }
        }
        double lat1 = Math.toRadians(Double.parseDouble(places[0].toString()));
        double lat2 = Math.toRadians(Double.parseDouble(places[2].toString()));
        double dLon = Math.toRadians(Double.parseDouble(places[3].toString()) - Double.parseDouble(places[1].toString()));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 100) / 100.0;
    }

    /** One page (from 1) of these users as the friend lists show them. */
    private static Map<String, Object> page(State state, List<Long> ids, int page) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Long id : ids.subList(Math.min(ids.size(), (page - 1) * PAGE_SIZE), Math.min(ids.size(), page * PAGE_SIZE))) {
            Map<String, Object> profile = state.users.get(id).profile;
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : new String[]{"userId", "headPhoto", "nickName", "city", "gender", "age", "isVip"}) {
                item.put(field, profile.get(field));
            }
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPage", (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.put("list", list);
        return BackendServer.ok(data);
    }
}
