// Part of the backend stand-in (see BackendServer): everything the server knows, in memory.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {
    /** A registered user: the phone that logs in, the session, and the profile as the app reads it. */
    public static class User {
        public final long id;
        public String phone;
        public String token;
        public final Map<String, Object> profile = new LinkedHashMap<>();

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
            profile.put("userId", id);
            profile.put("mobile", phone);
            profile.put("userSig", userSig(id));
        }
    }

    public final Map<Long, User> users = new LinkedHashMap<>();
    /** The last code sent to each phone; it is used up by the login. */
    public final Map<String, String> codes = new LinkedHashMap<>();
    private long nextId = 10001;

    // Skills (SkillApi): each user's skills by skill id, in the shape getSkillDetailById answers.
    public final Map<Long, Map<Integer, Map<String, Object>>> skills = new LinkedHashMap<>();
    public long nextSkillEntryId = 1;

    public Map<Integer, Map<String, Object>> skillsOf(long userId) {
        return skills.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    // --- wallet, VIP and light (WalletApi) ---
    /** Each user's wallet balance, in yuan. */
    public final Map<Long, Double> wallets = new LinkedHashMap<>();
    /** The orders of plans, by order code; "orderStatus" "0" is unpaid. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Each user's unused lights. */
    public final Map<Long, Integer> lights = new LinkedHashMap<>();
    /** Each user's last exposure: its start and end, in ms. */
    public final Map<Long, long[]> exposures = new LinkedHashMap<>();

    // Uploaded files by name (FileApi).
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    // Home and Discover (HomeApi): each user's device info.
    public final Map<Long, Map<String, Object>> devices = new LinkedHashMap<>();
    /** The newest release of the app as getAppUpdate answers it (versionCode, versionInfo, versionStatus, downloadUrl); none until one is put in. */
    public Map<String, Object> release;

    // --- the login screen's other calls (MyApi) ---
    /** Each user's push registration id. */
    public final Map<Long, String> pushIds = new LinkedHashMap<>();

    /**
     * The user whose profile holds that value under that key (a WeChat openid, an email), registered
     * on first sight without a phone, with a new session.
     */
    public User loginBy(String key, String value) {
        User found = null;
        for (User user : users.values()) {
            if (value.equals(user.profile.get(key))) {
                found = user;
            }
        }
        if (found == null) {
            found = new User(nextId++, null);
            found.profile.put(key, value);
            users.put(found.id, found);
        }
        found.token = UUID.randomUUID().toString();
        return found;
    }

    // --- likes, collects (SocialApi); skill orders are kept in orders too (BookingApi) ---
    /** Each user's likes ("1") and dislikes ("0") of others, by the other's id. */
    public final Map<Long, Map<Long, String>> favorites = new LinkedHashMap<>();
    /** The users each user collected, in the order collected. */
    public final Map<Long, Set<Long>> collects = new LinkedHashMap<>();
    /** The likes each user who is no VIP gave on a day, by "userId/date". */
    public final Map<String, Integer> likesUsed = new LinkedHashMap<>();

    public User userByToken(String token) {
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public User userByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user's chat password (the account is the user id): a digest of the id, so that it stays the
     * same across runs of this server while the XMPP server keeps its accounts.
     */
    static String userSig(long id) {
        return UUID.nameUUIDFromBytes(("fatecome-chat:" + id).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    /** The user of that phone, registered on first sight, with a new session. */
    public User login(String phone) {
        User user = userByPhone(phone);
        if (user == null) {
            user = new User(nextId++, phone);
            users.put(user.id, user);
        }
        user.token = UUID.randomUUID().toString();
        return user;
    }
}
