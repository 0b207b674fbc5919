// Part of the backend stand-in (see BackendServer): the goals a user picks, which are also the filter's
// hobby tags, the user's stored goals selected, and storing the goals.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InterestApi {
    /** Goal names with their colours. */
    static final String[][] GOALS = {{"交朋友", "#FF8A65"}, {"谈恋爱", "#F06292"}, {"奔着结婚", "#E53935"},
            {"聊聊天", "#64B5F6"}, {"约饭", "#FFB74D"}, {"一起运动", "#81C784"}};

    static void register(BackendServer server) {
        server.route("getFilterInterests", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < GOALS.length; i++) {
                Map<String, Object> hobby = new LinkedHashMap<>();
                hobby.put("hobbyId", i + 1);
                hobby.put("hobbyName", GOALS[i][0]);
                list.add(hobby);
            }
            return BackendServer.ok(list);
        });
        server.route("getGoalInfos", r -> {
            Object picked = r.user.profile.get("userGoalIds");
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < GOALS.length; i++) {
                Map<String, Object> goal = new LinkedHashMap<>();
                goal.put("id", i + 1);
                goal.put("goalName", GOALS[i][0]);
                goal.put("remark", "{\"color\":\"" + GOALS[i][1] + "\"}");
                goal.put("select", picked instanceof List && ((List<?>) picked).contains((double) (i + 1)));
                list.add(goal);
            }
            return BackendServer.ok(list);
        });
        // Stores the goals the interest screen sends in the user's profile.
        server.route("updateUserInfo", r -> {
            r.user.profile.put("userGoalIds", r.params.get("userGoalIds"));
            return BackendServer.ok(null);
        });
    }
}
