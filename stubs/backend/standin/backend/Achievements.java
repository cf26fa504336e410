package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Points, ranks, medals, trophies, promo codes, badges and share links. A member's points are
 * computed from what the member did, read from the store, against the seed's point rules: each
 * login, project created, lab joined, member added to an own project, submission to a challenge,
 * vote, chat started, chat reply and comment earns its rule's value. Trophies given (by a promo
 * code) and challenge places won add their points. A seed trophy is won when the member has done
 * each action its criteria name, or was given it. The rank is the position among all members by
 * points; the arc on the achievements screen fills towards the next hundred points.
 */
final class Achievements {

    /** Points of one level: the arc's target is the next multiple of it. */
    static final long LEVEL = 100;

    /** The action keys of the trophy models, in their order; those without a seed rule read "". */
    static final List<String> ACTIONS = Arrays.asList("fb_point", "google_point", "linked_point", "login_point",
            "create_project_point", "join_lab_point", "submit_project_point", "success_submit_project_point",
            "add_member_point", "vote_project_point", "reply_chat_point", "create_chat_point");

    private static final String[] PLACES = {"First place", "Second place", "Third place"};
    private static final String[] MEDALS = {"uploads/seed-trophy-gold.png", "uploads/seed-trophy-silver.png",
            "uploads/seed-trophy-bronze.png"};

    private Achievements() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /getTrophies", req -> {
            Store.User u = req.user();
            Map<String, Long> did = actionPoints(s, u);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("trophies")) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> item = trophy(b, t);
                item.put("badge_type", str(t, "badge_type"));
                item.put("criteria", str(t, "criteria"));
                item.put("points", String.valueOf(num(t, "points")));
                item.put("is_win", won(s, u, t) ? "1" : "0");
                Map<String, Object> progress = new LinkedHashMap<>();
                for (String action : ACTIONS) {
                    long needed = num(t, action);
                    item.put(action, needed);
                    progress.put(action, !did.containsKey(action) ? ""
                            : String.valueOf(needed > 0 ? Math.min(needed, did.get(action)) : did.get(action)));
                }
                item.put("userPoints", progress);
                list.add(item);
            }
            Map<String, Object> answer = Json.ok("Trophies", list);
            answer.put("base_url", b.baseUrl);
            answer.put("user_points", userPoints(did));
            return answer;
        });

        b.on("GET /unlockTrophy", req -> {
            Store.User u = req.user();
            List<Object> skills = new ArrayList<>();
            List<Object> awarded = new ArrayList<>();
            for (JsonElement e : s.array("trophies")) {
                JsonObject t = e.getAsJsonObject();
                if (u.trophies.contains(t.get("id").getAsLong())) {
                    awarded.add(trophy(b, t));
                } else if (won(s, u, t)) {
                    Map<String, Object> item = trophy(b, t);
                    item.put("points", String.valueOf(num(t, "points")));
                    for (String action : ACTIONS) {
                        item.put(action, num(t, action));
                    }
                    skills.add(item);
                }
            }
            List<Object> wins = new ArrayList<>();
            List<Object> participations = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                for (Store.Submission sub : c.submissions.values()) {
                    if (sub.userId != u.id) {
                        continue;
                    }
                    Map<String, Object> item = placing(b, s, c, sub);
                    participations.add(item);
                    JsonObject prize = incentive(c, sub);
                    if (prize != null) {
                        Map<String, Object> win = new LinkedHashMap<>(item);
                        win.put("name", str(prize, "name"));
                        win.put("trophy", b.url(str(prize, "trophy")));
                        win.put("points", num(prize, "points"));
                        win.put("prize", str(prize, "prize"));
                        win.put("challenge", Json.obj("title", c.str("title"), "deadline", c.str("deadline")));
                        wins.add(win);
                    }
                }
            }
            return Json.ok("Trophies", Json.obj(
                    "skill", Json.obj("skill_trophy", skills, "skill_trophy_count", skills.size()),
                    "challange", Json.obj("challenge_win_trophy", wins, "challenge_win_trophy_count", wins.size()),
                    "participant", Json.obj("participant_win_trophy", participations,
                            "participant_win_trophy_count", participations.size()),
                    "awarded", Json.obj("awarded_win_trophy", awarded, "awarded_win_trophy_count", awarded.size())));
        });

        b.on("GET /getUserTrophies", req -> {
            Store.User me = req.user();
            Store.User u = member(s, req, me);
            List<Object> skills = new ArrayList<>();
            List<Object> awarded = new ArrayList<>();
            Map<String, Long> did = actionPoints(s, u);
            for (JsonElement e : s.array("trophies")) {
                JsonObject t = e.getAsJsonObject();
                long id = t.get("id").getAsLong();
                if (u.trophies.contains(id)) {
                    awarded.add(trophy(b, t));
                } else if (won(s, u, t)) {
                    Map<String, Object> item = trophy(b, t);
                    item.put("points", String.valueOf(num(t, "points")));
                    item.put("is_win", "1");
                    for (String action : ACTIONS) {
                        item.put(action, num(t, action));
                    }
                    item.put("user_points", userPoints(did));
                    skills.add(item);
                } else {
                    continue;
                }
                if (u == me) {
                    u.seenTrophies.add(id);
                }
            }
            List<Object> wins = new ArrayList<>();
            List<Object> participations = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                for (Store.Submission sub : c.submissions.values()) {
                    if (sub.userId != u.id) {
                        continue;
                    }
                    Map<String, Object> item = placing(b, s, c, sub);
                    item.put("share_link", item.remove("share_url"));
                    item.put("challenge_name", item.remove("challange_title"));
                    participations.add(item);
                    JsonObject prize = incentive(c, sub);
                    if (prize != null) {
                        Map<String, Object> win = new LinkedHashMap<>(item);
                        win.put("name", str(prize, "name"));
                        win.put("trophy", b.url(str(prize, "trophy")));
                        win.put("points", num(prize, "points"));
                        win.put("prize", str(prize, "prize"));
                        wins.add(win);
                    }
                }
            }
            List<Object> imported = new ArrayList<>();
            for (Map<String, String> badge : u.badges) {
                imported.add(Json.obj("name", badge.get("title"), "image", b.url(badge.get("image")),
                        "score", badge.get("organization"),
                        "description", badge.get("title") + " (" + badge.get("badge_type") + "), issued by "
                                + badge.get("organization") + ": " + badge.get("link")));
            }
            return Json.ok("Trophies", Json.obj("challenge", wins, "challenge_participation", participations,
                    "skill", skills, "imported", imported, "awarded", awarded));
        });

        b.on("GET /getMedals/challenge", req -> {
            Store.User u = req.user();
            List<Object> medals = new ArrayList<>();
            for (int place = 0; place < PLACES.length; place++) {
                long points = 0;
                List<Object> placings = new ArrayList<>();
                for (Store.Challenge c : s.challenges) {
                    for (Store.Submission sub : c.submissions.values()) {
                        JsonObject prize = sub.userId == u.id ? incentive(c, sub) : null;
                        if (prize != null && index(c, prize) == place) {
                            points += num(prize, "points");
                            placings.add(Json.obj("challenge_name", c.str("title"), "challenge_date", c.str("deadline")));
                        }
                    }
                }
                medals.add(Json.obj("name", PLACES[place], "image", b.url(MEDALS[place]), "point", points,
                        "place", placings));
            }
            return Json.ok("Challenge medals", medals);
        });

        b.on("GET /getMedals/rank", req -> {
            req.user();
            List<Long> all = new ArrayList<>();
            for (Store.User m : s.users) {
                all.add(points(s, m));
            }
            List<Object> ranks = new ArrayList<>();
            for (Long p : new TreeSet<>(all).descendingSet()) {
                if (ranks.size() == 10) {
                    break;
                }
                long above = 0;
                for (long other : all) {
                    above += other > p ? 1 : 0;
                }
                ranks.add(Json.obj("rank", above + 1, "point", p));
            }
            return Json.ok("Ranks", ranks);
        });

        b.on("POST /applyPromocode", req -> {
            Store.User u = req.user();
            String code = req.need("promocode", "Please enter a promo code.").trim();
            JsonObject promo = null;
            for (JsonElement e : s.array("promo_codes")) {
                if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code)) {
                    promo = e.getAsJsonObject();
                }
            }
            JsonObject t = promo == null ? null : s.seedItem("trophies", promo.get("trophy_id").getAsLong());
            if (t == null) {
                throw new Backend.Fail("This promo code is not valid.");
            }
            if (!u.promoCodes.add(str(promo, "code")) || !u.trophies.add(t.get("id").getAsLong())) {
                throw new Backend.Fail("You have already used this promo code.");
            }
            return Json.ok("The promo code has been applied.", Json.obj("trophy_name", str(t, "name"),
                    "trophy_image", b.url(str(t, "image")), "trophy_point", num(t, "points")));
        });

        b.on("POST /importBadge", req -> {
            Store.User u = req.user();
            Map<String, String> badge = new LinkedHashMap<>();
            badge.put("badge_type", req.need("badge_type", "Please select the badge type."));
            badge.put("title", req.need("title", "The badge title is required."));
            badge.put("organization", req.need("organization", "The badge organization is required."));
            badge.put("image", req.need("image", "The badge image URL is required."));
            badge.put("link", req.need("link", "The badge link is required."));
            u.badges.add(badge);
            return Json.ok("The badge has been imported.");
        });

        Backend.Route share = req -> {
            req.user();
            String type = req.need("type", "The type is required.");
            long id = req.getLong("id", -1);
            item(b, type, id);
            return Json.ok("Share link", Json.obj("link", b.baseUrl + "share?type=" + type + "&id=" + id));
        };
        b.on("GET /shareUrl", share);
        b.on("POST /shareUrl", share);
        b.on("GET /share", req -> Json.ok("Shared", item(b, req.need("type", "The type is required."), req.getLong("id", -1))));
    }

    /** The member named by user_id, or the signed-in one. */
    private static Store.User member(Store s, Req req, Store.User me) {
        long id = req.getLong("user_id", me.id);
        Store.User u = s.user(id);
        if (u == null) {
            throw new Backend.Fail("No such member.");
        }
        return u;
    }

    /** What a share link shows: a trophy ("skill"), challenge, lab or project of this stand-in. */
    private static Object item(Backend b, String type, long id) {
        Store s = b.store;
        if (type.equals("skill") || type.equals("trophy")) {
            JsonObject t = s.seedItem("trophies", id);
            if (t != null) {
                return trophy(b, t);
            }
        } else if (type.equals("challenge") && s.challenge(id) != null) {
            return Json.obj("id", id, "title", s.challenge(id).str("title"));
        } else if (type.equals("lab") && s.lab(id) != null) {
            return Json.obj("id", id, "title", s.lab(id).title);
        } else if (type.equals("project") && s.project(id) != null) {
            return Json.obj("id", id, "title", s.project(id).title);
        }
        throw new Backend.Fail("Nothing to share.");
    }

    /** Name, image and description of a seed trophy. */
    private static Map<String, Object> trophy(Backend b, JsonObject t) {
        return Json.obj("id", t.get("id").getAsLong(), "name", str(t, "name"), "image", b.url(str(t, "image")),
                "description", str(t, "description"));
    }

    /** A member's submission as a participation trophy. */
    private static Map<String, Object> placing(Backend b, Store s, Store.Challenge c, Store.Submission sub) {
        Store.Project p = s.project(sub.projectId);
        return Json.obj("name", "Participant", "trophy", b.url("uploads/seed-trophy-participant.png"),
                "points", rules(s).getOrDefault("submit_project_point", 0L),
                "share_url", b.baseUrl + "share?type=challenge&id=" + c.id,
                "challange_title", c.str("title"), "prize", "-", "project_name", p == null ? "" : p.title,
                "submission_date", sub.date == null ? Store.now() : sub.date,
                "winner_declare_by", c.str("deadline"));
    }

    /**
     * The incentive a submission won: the staff set its status to the incentive's name ("First
     * place", "Runner-up"), or to "winner" for the first; null while it won nothing.
     */
    private static JsonObject incentive(Store.Challenge c, Store.Submission sub) {
        if (sub.status == null || !c.seed.has("incentives")) {
            return null;
        }
        for (JsonElement e : c.seed.getAsJsonArray("incentives")) {
            JsonObject prize = e.getAsJsonObject();
            if (sub.status.equalsIgnoreCase(str(prize, "name"))
                    || (sub.status.equalsIgnoreCase("winner") && index(c, prize) == 0)) {
                return prize;
            }
        }
        return null;
    }

    private static int index(Store.Challenge c, JsonObject prize) {
        int i = 0;
        for (JsonElement e : c.seed.getAsJsonArray("incentives")) {
            if (e.equals(prize)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /** The seed's point rules: action to value. */
    static Map<String, Long> rules(Store s) {
        Map<String, Long> rules = new LinkedHashMap<>();
        for (JsonElement e : s.array("point_rules")) {
            rules.put(str(e.getAsJsonObject(), "action"), num(e.getAsJsonObject(), "value"));
        }
        return rules;
    }

    /** How many times the member did each action of the point rules. */
    static Map<String, Long> actions(Store s, Store.User u) {
        Map<String, Long> n = new LinkedHashMap<>();
        n.put("login_point", (long) u.logins);
        long created = 0;
        long added = 0;
        long votes = 0;
        for (Store.Project p : s.projects) {
            if (p.creatorId == u.id) {
                created++;
                for (Long m : p.members.keySet()) {
                    added += m != u.id ? 1 : 0;
                }
            }
            votes += p.votes.contains(u.id) ? 1 : 0;
        }
        n.put("create_project_point", created);
        n.put("add_member_point", added);
        n.put("vote_project_point", votes);
        long joined = 0;
        for (Store.Lab lab : s.labs) {
            joined += lab.members.contains(u.id) && (lab.creatorId == null || lab.creatorId != u.id) ? 1 : 0;
        }
        n.put("join_lab_point", joined);
        long submitted = 0;
        for (Store.Challenge c : s.challenges) {
            for (Store.Submission sub : c.submissions.values()) {
                submitted += sub.userId == u.id ? 1 : 0;
            }
        }
        n.put("submit_project_point", submitted);
        long started = 0;
        long replies = 0;
        for (Store.Chat chat : s.chats) {
            Long starter = chat.messages.isEmpty()
                    ? (chat.members.isEmpty() ? null : chat.members.get(0)) : chat.messages.get(0).userId;
            started += starter != null && starter == u.id ? 1 : 0;
            for (int i = 1; i < chat.messages.size(); i++) {
                replies += chat.messages.get(i).userId == u.id && chat.messages.get(i - 1).userId != u.id ? 1 : 0;
            }
        }
        n.put("create_chat_point", started);
        n.put("reply_chat_point", replies);
        long comments = 0;
        for (Store.Comment c : s.comments) {
            comments += c.userId == u.id ? 1 : 0;
        }
        n.put("comment_point", comments);
        return n;
    }

    /** The points the member earned with each action that has a rule. */
    static Map<String, Long> actionPoints(Store s, Store.User u) {
        Map<String, Long> done = actions(s, u);
        Map<String, Long> points = new LinkedHashMap<>();
        for (Map.Entry<String, Long> rule : rules(s).entrySet()) {
            points.put(rule.getKey(), done.getOrDefault(rule.getKey(), 0L) * rule.getValue());
        }
        return points;
    }

    /** All the member's points: actions, trophies given and challenge places won. */
    static long points(Store s, Store.User u) {
        long total = 0;
        for (long p : actionPoints(s, u).values()) {
            total += p;
        }
        for (Long id : u.trophies) {
            JsonObject t = s.seedItem("trophies", id);
            total += t == null ? 0 : num(t, "points");
        }
        for (Store.Challenge c : s.challenges) {
            for (Store.Submission sub : c.submissions.values()) {
                JsonObject prize = sub.userId == u.id ? incentive(c, sub) : null;
                total += prize == null ? 0 : num(prize, "points");
            }
        }
        return total;
    }

    /** 1 + the number of members with more points. */
    static long rank(Store s, Store.User u) {
        long mine = points(s, u);
        long rank = 1;
        for (Store.User m : s.users) {
            rank += points(s, m) > mine ? 1 : 0;
        }
        return rank;
    }

    /** Given, or each action its criteria name done at least once. */
    static boolean won(Store s, Store.User u, JsonObject t) {
        if (u.trophies.contains(t.get("id").getAsLong())) {
            return true;
        }
        Map<String, Long> done = actions(s, u);
        Map<String, Long> rules = rules(s);
        String criteria = str(t, "criteria");
        if (criteria == null || criteria.trim().isEmpty()) {
            return false;
        }
        for (String action : criteria.split(",")) {
            if (!rules.containsKey(action.trim()) || done.getOrDefault(action.trim(), 0L) < 1) {
                return false;
            }
        }
        return true;
    }

    /** Trophies won that the member has not seen in the medals list. */
    static long unseen(Store s, Store.User u) {
        long n = 0;
        for (JsonElement e : s.array("trophies")) {
            JsonObject t = e.getAsJsonObject();
            n += won(s, u, t) && !u.seenTrophies.contains(t.get("id").getAsLong()) ? 1 : 0;
        }
        return n;
    }

    /** The member's points by action as text; "" for an action without a rule. */
    private static Map<String, Object> userPoints(Map<String, Long> did) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String action : ACTIONS) {
            out.put(action, did.containsKey(action) ? String.valueOf(did.get(action)) : "");
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : 0;
    }
}
