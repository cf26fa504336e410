package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;
import com.zaltefen.prepr.newmodel.NewsFeedResponse.NewsFeedResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.backend.Json.ok;

/**
 * Help: FAQs and point rules (from the seed), contact requests and bug reports (stored), and the
 * news feed: recent activity computed from the store, newest first, paged from page 1.
 */
final class Help {

    /** Rows per page of the news feed; a page past the end is empty. */
    static final int FEED_PAGE_SIZE = 10;

    private Help() {
    }

    static void register(Backend b) {
        Store s = b.store;
        // The store keeps no date of joining a lab or following a challenge: the feed dates each
        // by the first time it sees it.
        Map<String, String> firstSeen = new HashMap<>();

        b.on("GET /help", req -> {
            HelpResponse answer = new HelpResponse();
            HelpResponse.Data data = answer.new Data();
            List<HelpResponse.Data.Faq> all = new ArrayList<>();
            List<HelpResponse.Data.Faq> popular = new ArrayList<>();
            for (JsonElement e : s.array("faqs")) {
                JsonObject o = e.getAsJsonObject();
                HelpResponse.Data.Faq faq = data.new Faq();
                faq.setQuestion(o.get("question").getAsString());
                faq.setDescription(o.get("description").getAsString());
                all.add(faq);
                if (o.has("popular") && o.get("popular").getAsBoolean()) {
                    popular.add(faq);
                }
            }
            List<HelpResponse.Data.PointRule> rules = new ArrayList<>();
            for (JsonElement e : s.array("point_rules")) {
                HelpResponse.Data.PointRule rule = data.new PointRule();
                rule.setLabel(e.getAsJsonObject().get("label").getAsString());
                rule.setValue(e.getAsJsonObject().get("value").getAsInt());
                rules.add(rule);
            }
            data.setPopularFaq(popular);
            data.setFaq(all);
            data.setPointRules(rules);
            answer.setData(data);
            answer.setStatus("success");
            answer.setMessage("Help");
            return answer;
        });

        b.on("POST /contact", req -> contact(b, req));

        b.on("GET /getNewsfeed", req -> {
            Store.User me = req.user();
            int page = (int) Math.max(1, req.getLong("page", 1));
            List<Object[]> events = feed(b, me, firstSeen);
            events.sort((x, y) -> {
                int byDate = ((String) y[0]).compareTo((String) x[0]);
                return byDate != 0 ? byDate : Long.compare((Long) y[1], (Long) x[1]);
            });
            NewsFeedResponse answer = new NewsFeedResponse();
            List<NewsFeedResponse.Datum> rows = new ArrayList<>();
            for (int i = (page - 1) * FEED_PAGE_SIZE; i < Math.min(events.size(), page * FEED_PAGE_SIZE); i++) {
                rows.add((NewsFeedResponse.Datum) events.get(i)[2]);
            }
            answer.setData(rows);
            answer.setStatus("success");
            answer.setMessage("News feed");
            return answer;
        });
    }

    /** A contact request or bug report: name, e-mail and message, with the category and file of a bug report. */
    private static Object contact(Backend b, Req req) {
        Store.Contact c = new Store.Contact();
        c.fields.put("name", req.need("name", "Name is required").trim());
        c.fields.put("email", req.need("email", "Email is required").trim());
        c.fields.put("message", req.need("message", "Message is required").trim());
        if (req.get("type") != null) {
            c.fields.put("type", req.get("type"));
        }
        for (Req.Upload file : req.files) {
            c.files.add(b.store.keep(b.baseUrl, file.fileName, file.bytes));
        }
        b.store.contacts.add(c);
        Backend.log("e-mail to support: " + c.fields + (c.files.isEmpty() ? "" : " files " + c.files));
        return ok("Thank you for contacting us. We will get back to you soon.");
    }

    /**
     * What the member, their friends and the members they follow did, as far as each lets it be
     * seen (their "newsfeed" setting) and the viewer may see its subject: rows of {date, order,
     * datum}.
     */
    private static List<Object[]> feed(Backend b, Store.User me, Map<String, String> firstSeen) {
        Store s = b.store;
        Set<Long> actors = new LinkedHashSet<>();
        actors.add(me.id);
        actors.addAll(me.friends);
        actors.addAll(me.following);
        actors.removeIf(id -> s.user(id) == null || !shares(s.user(id), me));
        List<Object[]> events = new ArrayList<>();
        for (Store.Project p : s.projects) {
            if (actors.contains(p.creatorId) && sees(p, me)) {
                events.add(row(b, s.user(p.creatorId), p.createdAt, p.id, "project", p.id,
                        "created the project <b>" + p.title + "</b>", p.image));
            }
        }
        for (Store.Lab lab : s.labs) {
            if ("public".equals(lab.privacy) || lab.members.contains(me.id)) {
                for (long id : lab.members) {
                    if (actors.contains(id)) {
                        String date = firstSeen.computeIfAbsent("lab:" + lab.id + ":" + id, k -> Store.now());
                        events.add(row(b, s.user(id), date, 0, "lab", lab.id, "joined the lab <b>" + lab.title + "</b>", lab.image));
                    }
                }
            }
        }
        for (Store.Challenge c : s.challenges) {
            if ("private".equals(c.str("privacy")) && !c.members.contains(me.id)) {
                continue;
            }
            for (long id : c.followers) {
                if (actors.contains(id)) {
                    String date = firstSeen.computeIfAbsent("challenge:" + c.id + ":" + id, k -> Store.now());
                    events.add(row(b, s.user(id), date, 0, "challenge", c.id,
                            "followed the challenge <b>" + c.str("title") + "</b>", c.str("cover_image")));
                }
            }
            for (Store.Submission sub : c.submissions.values()) {
                Store.Project p = s.project(sub.projectId);
                if (actors.contains(sub.userId) && p != null && sees(p, me)) {
                    events.add(row(b, s.user(sub.userId), sub.date, sub.projectId, "challenge", c.id,
                            "submitted the project <b>" + p.title + "</b> to the challenge <b>" + c.str("title") + "</b>",
                            c.str("cover_image")));
                }
            }
        }
        for (Store.Comment c : s.comments) {
            String subject = subject(s, c, me);
            if (actors.contains(c.userId) && subject != null) {
                events.add(row(b, s.user(c.userId), c.createdAt, c.id, c.type, c.refId,
                        "commented on the " + c.type + " <b>" + subject + "</b>: " + c.text, null));
            }
        }
        return events;
    }

    /** Whether the actor's "newsfeed" setting lets the viewer see what they do. */
    private static boolean shares(Store.User actor, Store.User viewer) {
        String setting = Profiles.settingOf(actor, "newsfeed");
        return actor.id == viewer.id || setting.equals("Everyone")
                || setting.equals("Friends") && actor.friends.contains(viewer.id);
    }

    private static boolean sees(Store.Project p, Store.User me) {
        return !"private".equals(p.privacy) || p.creatorId == me.id || p.members.containsKey(me.id);
    }

    /** The title of what the comment is on, or null when the viewer may not see it. */
    private static String subject(Store s, Store.Comment c, Store.User me) {
        if ("project".equals(c.type)) {
            Store.Project p = s.project(c.refId);
            return p != null && sees(p, me) ? p.title : null;
        }
        if ("lab".equals(c.type)) {
            Store.Lab lab = s.lab(c.refId);
            return lab != null && ("public".equals(lab.privacy) || lab.members.contains(me.id)) ? lab.title : null;
        }
        if ("challenge".equals(c.type)) {
            Store.Challenge ch = s.challenge(c.refId);
            return ch != null && (!"private".equals(ch.str("privacy")) || ch.members.contains(me.id)) ? ch.str("title") : null;
        }
        return null;
    }

    private static Object[] row(Backend b, Store.User actor, String date, long order, String type, long refId,
                                String description, String image) {
        NewsFeedResponse.Datum d = new NewsFeedResponse().new Datum();
        d.setRefId((int) refId);
        d.setPType(type);
        d.setName(actor.name);
        d.setProfileImage(actor.image == null ? "" : b.url(actor.image));
        d.setDescription(description);
        d.setImage(b.url(image));
        d.setCreateDate(date == null ? "" : date);
        return new Object[]{date == null ? "" : date, order, d};
    }
}
