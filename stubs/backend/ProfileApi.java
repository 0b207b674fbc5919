// Part of the backend stand-in (see BackendServer): the profile that the registration form and the profile
// editor write, the education and job catalogue, upload tokens and the photo check.
package backend;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

class ProfileApi {
    static final List<String> EDUCATIONS = Arrays.asList("高中及以下", "大专", "本科", "硕士", "博士");
    static final List<String> JOBS = Arrays.asList("学生", "教师", "医生", "工程师", "设计师", "销售", "公务员", "自由职业");
    /** Words a nickname or a self-introduction may not hold: ways to move the talk off the app. */
    static final List<String> BANNED = Arrays.asList("微信", "vx", "qq", "加我");
    static final String[] TEXT_FIELDS = {"nickName", "remark", "gender", "friendsGender", "birthday",
            "isSmokerorDrinker", "city", "headPhoto", "height", "bornCity", "salary", "wedHistory", "hasChild",
            "expectWedTime", "cpAge", "cpHeight", "cpSalary", "cpCity", "cpWedHistory", "cpChild"};

    static void register(BackendServer server) {
        State state = server.state;
        server.route("getExperiences", r -> {
            List<String> names = "2".equals(r.str("type")) ? JOBS : EDUCATIONS;
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", i + 1);
                item.put("experienceName", names.get(i));
                list.add(item);
            }
            return BackendServer.ok(list);
        });
        server.route("getUploadFileAuth", r -> {
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("scope", "fatecome");
            policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
            policy.put("upHost", server.address());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", "standin:" + UUID.randomUUID() + ":" + Base64.getUrlEncoder()
                    .encodeToString(new Gson().toJson(policy).getBytes(StandardCharsets.UTF_8)));
            data.put("bucketName", "fatecome");
            data.put("baseDomain", server.address() + FileApi.FILES);
            return BackendServer.ok(data);
        });
        server.route("ocrCheck", r -> {
            String base = server.address() + FileApi.FILES;
            String url = r.str("headImgUrl");
            byte[] file = url.startsWith(base) ? state.files.get(url.substring(base.length())) : null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", file != null && decodable(file) ? 1 : 0);
            return BackendServer.ok(data);
        });
        server.route("updateUserInfoSampleNew", r -> {
            if (unusable(r.str("nickName")) || r.str("nickName").trim().isEmpty()) {
                return BackendServer.fail("108", "昵称不可用");
            }
            if (unusable(r.str("remark"))) {
                return BackendServer.fail("109", "一句话介绍含有违规词语");
            }
            Map<String, Object> profile = r.user.profile;
            for (String field : TEXT_FIELDS) {
                profile.put(field, r.str(field));
            }
            profile.put("age", String.valueOf(age(r.str("birthday"))));
            profile.put("education", name(EDUCATIONS, r.str("education")));
            profile.put("cpEducation", name(EDUCATIONS, r.str("cpEducation")));
            profile.put("userJob", name(JOBS, r.str("userJob")));
            profile.put("userDetailPhotoes", r.params.getOrDefault("userDetailPhotoes", new ArrayList<>()));
            profile.put("userBaseDatas", merge(profile.get("userBaseDatas"), r.params.get("userBaseDatas")));
            return BackendServer.ok(null);
        });
    }

    static boolean unusable(String text) {
        String lower = text.toLowerCase();
        for (String word : BANNED) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return lower.matches("(?s).*\\d{6,}.*");
    }

    /** The catalogue name of a "1"-based id; any other text as it is. */
    static String name(List<String> catalogue, String id) {
        return id.matches("\\d+") && Integer.parseInt(id) >= 1 && Integer.parseInt(id) <= catalogue.size()
                ? catalogue.get(Integer.parseInt(id) - 1) : id;
    }

    static int age(String birthday) {
        try {
            return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean decodable(byte[] file) {
        try {
            return ImageIO.read(new ByteArrayInputStream(file)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The stored base data with the sent entries put in: an entry of a stored type takes its place,
     * one of a new type goes last.
     */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> merge(Object stored, Object sent) {
        List<Map<String, Object>> merged = stored == null ? new ArrayList<>() : (List<Map<String, Object>>) stored;
        for (Map<String, Object> entry : sent == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) sent) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("favoriteTypeId", ((Number) entry.get("favoriteTypeId")).intValue());
            item.put("favoriteContent", entry.get("favoriteContent"));
            int at = merged.size();
            for (int i = 0; i < merged.size(); i++) {
                if (merged.get(i).get("favoriteTypeId").equals(item.get("favoriteTypeId"))) {
                    at = i;
                }
            }
            if (at < merged.size()) {
                merged.set(at, item);
            } else {
                merged.add(item);
            }
        }
        return merged;
    }
}
