// Part of the backend stand-in (see BackendServer): the skill catalogue and the skills each user offers.
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SkillApi {
    /** The catalogue: skill id, name and colour. */
    static final Object[][] CATALOGUE = {
            {1, "陪聊", "#FF8A65"}, {2, "游戏陪玩", "#7986CB"}, {3, "逛街", "#F06292"},
            {4, "看电影", "#4DB6AC"}, {5, "唱歌", "#FFD54F"}, {6, "健身", "#81C784"}};

    static void register(BackendServer server) {
        State state = server.state;
        server.route("getSkill", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] skill : CATALOGUE) {
                Map<String, Object> entry = state.skillsOf(r.user.id).get(skill[0]);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", entry == null ? null : entry.get("id"));
                item.put("skillId", skill[0]);
                item.put("skillName", skill[1]);
                item.put("skillPhoto", skill[2]);
                item.put("skillExamplePhotos", new ArrayList<>());
                item.put("status", entry == null ? "" : entry.get("status"));
                list.add(item);
            }
            return BackendServer.ok(list);
        });
        // The owner is the userId sent (the user detail screens ask about other users).
        server.route("getSkillDetailById", r -> {
            Map<String, Object> entry = state.skillsOf((long) r.num("userId")).get((int) r.num("skillId"));
            return entry == null ? BackendServer.fail("1201", "技能不存在") : BackendServer.ok(entry);
        });
        // Adds the skill to the user's, or changes it when the user offers it already.
        server.route("addSkill", r -> {
            int skillId = (int) r.num("skillId");
            if (skillId < 1 || skillId > CATALOGUE.length) {
                return BackendServer.fail("1201", "技能不存在");
            }
            Map<String, Object> entry = state.skillsOf(r.user.id).computeIfAbsent(skillId, k -> new LinkedHashMap<>());
            entry.putIfAbsent("id", state.nextSkillEntryId++);
            entry.put("skillId", skillId);
            entry.put("skillName", CATALOGUE[skillId - 1][1]);
            entry.put("skillPrice", r.num("skillPrice"));
            entry.put("skillPriceTime", r.str("skillPriceTime"));
            entry.put("skillLevel", r.str("skillLevel"));
            entry.put("skillExplian", r.str("skillExplian"));
            List<Map<String, Object>> photos = new ArrayList<>();
            for (Object url : (List<?>) r.params.getOrDefault("skillPhontos", new ArrayList<>())) {
                Map<String, Object> photo = new LinkedHashMap<>();
                photo.put("photoUrl", url);
                photos.add(photo);
            }
            entry.put("skillPhotoes", photos);
            // No one reviews skills here: a saved skill is accepted at once.
            entry.put("status", "1");
            return BackendServer.ok(null);
        });
        server.route("delSkillById", r -> state.skillsOf(r.user.id).remove((int) r.num("skillId")) == null
                ? BackendServer.fail("1201", "技能不存在") : BackendServer.ok(null));
    }
}
