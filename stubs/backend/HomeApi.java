// Part of the backend stand-in (see BackendServer): the Home list of nearby users and the Discover cards,
// both filtered by gender, age, distance and interests; the user's location and device; the newest app
// version. (The push id is MyApi's saveJpush.)
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    static void register(BackendServer server) {
        State state = server.state;
        // Users the viewer disliked are left out.
        server.route("getHomeUsersByFilter", r -> {
            List<Map<String, Object>> users = filtered(state, r);
            users.removeIf(user -> "0".equals(SocialApi.favorites(state, r.user.id).get((Long) user.get("userId"))));
            int limit = (int) r.num("limit");
            int page = Math.max(1, (int) r.num("page"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalPage", (users.size() + limit - 1) / limit);
            data.put("list", users.subList(Math.min(users.size(), (page - 1) * limit), Math.min(users.size(), page * limit)));
            return BackendServer.ok(data);
        });
        // Pages over the filtered users; users the viewer liked or disliked are left out, and a page
        // left empty by that gives way to the next one: currPage is the page served.
        server.route("getDiscoverUsersByFilter", r -> {
            List<Map<String, Object>> users = filtered(state, r);
            int limit = (int) r.num("limit");
            int page = Math.max(1, (int) r.num("page"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (; list.isEmpty() && (page - 1) * limit < users.size(); page++) {
                for (Map<String, Object> user : users.subList((page - 1) * limit, Math.min(users.size(), page * limit))) {
                    if (!SocialApi.favorites(state, r.user.id).containsKey((Long) user.get("userId"))) {
                        list.add(user);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currPage", page - 1);
            data.put("list", list);
            return BackendServer.ok(data);
        });
        // Keeps the place in the profile, where the distances are read from.
        server.route("saveUserLocateInfo", r -> {
            if (!r.str("latitude").isEmpty() && !r.str("longitude").isEmpty()) {
                r.user.profile.put("latitude", r.str("latitude"));
                r.user.profile.put("longitude", r.str("longitude"));
            }
            return BackendServer.ok(null);
        });
        server.route("saveUserMobileInfo", r -> {
            state.devices.put(r.user.id, r.params);
            return BackendServer.ok(null);
        });
        server.route("getAppUpdate", r -> BackendServer.ok(state.release));
    }

    /**
     * The other users passing the request's filters, as list rows with the distance from the viewer
     * in km; without the viewer's place there is no distance filter, with it users of no known place
     * are left out. The interests asked for are matched against the goals users picked (userGoalIds).
     * Those exposed by a light come first, then by id.
     */
    private static List<Map<String, Object>> filtered(State state, BackendServer.Request r) {
        List<String> hobbies = r.str("expectHobby").isEmpty() ? null : Arrays.asList(r.str("expectHobby").split(","));
        long now = System.currentTimeMillis();
        List<State.User> users = new ArrayList<>(state.users.values());
        users.sort(Comparator.comparing((State.User user) -> {
            long[] exposure = state.exposures.get(user.id);
            return exposure == null || now < exposure[0] || now >= exposure[1];
        }));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (State.User user : users) {
            Map<String, Object> profile = user.profile;
            double distance = SocialApi.distance(r.user, user);
            String age = String.valueOf(profile.getOrDefault("age", "0"));
            if (user == r.user || !("0".equals(r.str("expectGender")) || r.str("expectGender").equals(profile.get("gender")))
                    || Integer.parseInt(age) < r.num("expectAgeStart") || Integer.parseInt(age) > r.num("expectAgeEnd")
                    || located(r.user) && (!located(user) || distance < r.num("startDistance") || distance > r.num("distance"))
                    || hobbies != null && !shares(hobbies, profile.get("userGoalIds"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.id);
            row.put("distance", distance);
            for (String key : new String[]{"headPhoto", "nickName", "gender", "age", "isVip"}) {
                row.put(key, profile.get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    private static boolean located(State.User user) {
        return user.profile.get("latitude") != null;
    }

    private static boolean shares(List<String> hobbies, Object goalIds) {
        for (Object id : goalIds instanceof List ? (List<?>) goalIds : new ArrayList<>()) {
            if (hobbies.contains(String.valueOf(((Number) id).intValue()))) {
                return true;
            }
        }
        return false;
    }
}
