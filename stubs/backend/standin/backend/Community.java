package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * Notifications, organizations, resources and quizzes. Organizations, resources and quizzes come
 * from the seed; what members do with them (follows, ratings, quiz results) is kept on the member.
 */
final class Community {

    /** The kinds of notification the notification screens list, each under its own key. */
    private static final String[] KINDS = {"genral", "challenge", "lab", "project"};

    private Community() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /getNotification", req -> {
            Store.User u = req.user();
            Map<String, Object> data = new LinkedHashMap<>();
            for (String kind : KINDS) {
                data.put(kind, new ArrayList<>());
            }
            List<Object> requests = new ArrayList<>();
            data.put("fr_request", requests);
            for (int i = s.notifications.size() - 1; i >= 0; i--) {
                Store.Notification n = s.notifications.get(i);
                if (n.userId != u.id || n.type.equals("fr_request")) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) data.getOrDefault(n.type, data.get("genral"));
                list.add(notification(b, s.user(n.senderId), n.description, n.type, n.createdAt));
            }
            // A friend request shows while it waits for an answer, with the notice it came with.
            for (long from : u.friendRequests) {
                Store.User sender = s.user(from);
                Store.Notification sent = lastRequest(s, u.id, from);
                Map<String, Object> row = notification(b, sender,
                        sent != null ? sent.description : sender.name + " sent you a friend request", "fr_request",
                        sent != null ? sent.createdAt : Store.now());
                row.put("sender_id", from);
                requests.add(0, row);
            }
            return ok("Notifications", data);
        });

        b.on("GET /getorgs", req -> {
            req.user();
            List<Object> orgs = new ArrayList<>();
            for (JsonElement e : s.array("organizations")) {
                orgs.add(org(b, e.getAsJsonObject()));
            }
            return ok("Organizations", orgs);
        });

        b.on("GET /myFollowedOrgs", req -> {
            Store.User u = req.user();
            List<Object> orgs = new ArrayList<>();
            for (JsonElement e : s.array("organizations")) {
                if (u.followedOrgs.contains(e.getAsJsonObject().get("id").getAsLong())) {
                    orgs.add(org(b, e.getAsJsonObject()));
                }
            }
            return ok("Followed organizations", orgs);
        });

        b.on("GET /orgsDetail", req -> {
            Store.User u = req.user();
            JsonObject o = organization(s, req.getLong("org_id", -1));
            long id = o.get("id").getAsLong();
            Map<String, Object> data = org(b, o);
            data.put("address", text(o, "address"));
            data.put("category", text(o, "category"));
            data.put("is_follow", u.followedOrgs.contains(id) ? "1" : "0");
            data.put("website", text(o, "website"));
            data.put("website_icon", icon(b, s, "Website"));
            List<Object> links = new ArrayList<>();
            for (JsonElement e : o.has("social_links") ? o.getAsJsonArray("social_links") : new JsonArray()) {
                JsonObject link = e.getAsJsonObject();
                JsonObject name = s.seedItem("social_names", link.get("social_link_id").getAsLong());
                String icon = name == null ? null : b.url(name.get("link_icon").getAsString());
                links.add(obj("id", link.get("id").getAsString(), "organization_id", String.valueOf(id),
                        "social_link_id", link.get("social_link_id").getAsString(), "link_url", text(link, "link_url"),
                        "created_at", "", "updated_at", "", "get_icon_string", icon, "get_icon", obj("link_icon", icon)));
            }
            data.put("social_links", links);
            List<Object> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                if (lab.organizationId != null && lab.organizationId == id && lab.privacy.equals("public")) {
                    List<Object> members = new ArrayList<>();
                    for (long m : lab.members) {
                        Store.User member = s.user(m);
                        if (member != null) {
                            members.add(obj("id", member.id, "name", member.name));
                        }
                    }
                    labs.add(obj("id", lab.id, "title", lab.title, "description", orEmpty(lab.description),
                            "image", orEmpty(b.url(lab.image)), "created_at", orEmpty(lab.createdAt),
                            "member", members, "membercount", members.size()));
                }
            }
            data.put("labs", labs);
            List<Object> challenges = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                if (c.seed.has("organization_id") && c.seed.get("organization_id").getAsLong() == id
                        && "public".equals(c.str("privacy"))) {
                    challenges.add(obj("id", c.id, "title", c.str("title"), "description", orEmpty(c.str("description")),
                            "cover_image", orEmpty(b.url(c.str("cover_image")))));
                }
            }
            data.put("challanges", challenges);
            return ok("Organization", data);
        });

        b.on("POST /followOrg", req -> {
            Store.User u = req.user();
            JsonObject o = organization(s, req.getLong("org_id", -1));
            long id = o.get("id").getAsLong();
            String name = o.get("name").getAsString();
            if ("1".equals(req.get("unFollow"))) {
                if (!u.followedOrgs.remove(id)) {
                    throw new Backend.Fail("You do not follow " + name + ".");
                }
                return ok("You no longer follow " + name);
            }
            if (!u.followedOrgs.add(id)) {
                throw new Backend.Fail("You already follow " + name + ".");
            }
            return ok("You are now following " + name);
        });

        b.on("GET /getAllResouces", req -> {
            req.user();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : s.array("resources")) {
                JsonObject r = e.getAsJsonObject();
                Map<String, Object> resource = resource(s, r);
                resource.put("id", r.get("id").getAsLong());
                list.add(obj("resource", resource, "resource_header_img", headerImages(b, r)));
            }
            return ok("Resources", list);
        });

        b.on("GET /getResourceById", req -> {
            Store.User u = req.user();
            JsonObject r = resourceOf(s, req.getLong("res_id", -1));
            List<Object> documents = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("documents")) {
                JsonObject d = e.getAsJsonObject();
                documents.add(obj("res_title", text(d, "title"), "res_guid", b.url(text(d, "url"))));
            }
            List<Object> audio = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("audio")) {
                JsonObject a = e.getAsJsonObject();
                audio.add(obj("audio_file_duration", text(a, "duration"), "audio_file", file(b, a)));
            }
            List<Object> video = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("video")) {
                video.add(obj("video_file", file(b, e.getAsJsonObject())));
            }
            List<Object> quizzes = new ArrayList<>();
            for (JsonElement e : r.getAsJsonArray("quizzes")) {
                long quiz = e.getAsJsonObject().get("id").getAsLong();
                int[] result = u.quizResults.get(quiz);
                quizzes.add(obj("id", quiz, "res_title", text(e.getAsJsonObject(), "title"),
                        "is_already", result != null ? "1" : "0",
                        "percentage", result != null ? String.valueOf(result[0] * 100 / result[1]) : "0"));
            }
            List<Object> data = new ArrayList<>();
            data.add(resource(s, r));
            return ok("Resource", obj("resource_data", data, "resource_header_img", headerImages(b, r),
                    "resource_documents", documents, "resource_audio", audio, "resource_video", video,
                    "resource_quiz_names", quizzes));
        });

        b.on("POST /storeRatting", req -> {
            Store.User u = req.user();
            long id = resourceOf(s, req.getLong("res_id", -1)).get("id").getAsLong();
            double rating;
            try {
                rating = Double.parseDouble(req.need("ratting", "The ratting field is required.").trim());
            } catch (NumberFormatException e) {
                throw new Backend.Fail("The ratting must be a number.");
            }
            if (rating < 0 || rating > 5) {
                throw new Backend.Fail("The ratting must be between 0 and 5.");
            }
            u.ratings.put(id, rating);
            return ok("Thank you for rating this resource");
        });

        b.on("GET /getResourceQuiz", req -> {
            req.user();
            JsonObject quiz = quizOf(s, req.getLong("quiz_name_id", -1));
            List<Object> questions = new ArrayList<>();
            for (JsonElement e : quiz.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                List<Object> options = new ArrayList<>();
                for (JsonElement option : q.getAsJsonArray("options")) {
                    options.add(obj("title", option.getAsString()));
                }
                String answer = q.getAsJsonArray("options").get(q.get("answer").getAsInt()).getAsString();
                questions.add(obj("question", obj("title", text(q, "question")), "options", options,
                        "answer", obj("title", answer)));
            }
            return ok("Quiz", obj("quiz_questions_options", questions));
        });

        // The app grades each answer as it is picked and sends the counts; the score is the right
        // answers out of the quiz's questions.
        b.on("POST /storeResult", req -> {
            Store.User u = req.user();
            JsonObject quiz = quizOf(s, req.getLong("quiz_id", -1));
            int questions = quiz.getAsJsonArray("questions").size();
            long sent = req.getLong("total_quetion", -1);
            long right = req.getLong("total_correct_answer", -1);
            if (sent != questions) {
                throw new Backend.Fail("The quiz has " + questions + " questions.");
            }
            if (right < 0 || right > questions) {
                throw new Backend.Fail("The total correct answer must be between 0 and " + questions + ".");
            }
            u.quizResults.put(quiz.get("id").getAsLong(), new int[]{(int) right, questions});
            return ok("You answered " + right + " of " + questions + " questions right (" + right * 100 / questions + "%)");
        });
    }

    /** The average of the members' ratings of a resource, 0 while nobody has rated it. */
    static double avgRating(Store s, long resourceId) {
        double sum = 0;
        int count = 0;
        for (Store.User user : s.users) {
            Double rating = user.ratings.get(resourceId);
            if (rating != null) {
                sum += rating;
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    }

    private static Map<String, Object> notification(Backend b, Store.User sender, String description, String type,
                                                    String date) {
        return obj("sender_username", sender == null ? "" : sender.username,
                "profile_image", sender == null ? null : b.url(sender.image), "description", description,
                "type", type, "created_date", date);
    }

    private static Store.Notification lastRequest(Store s, long to, long from) {
        for (int i = s.notifications.size() - 1; i >= 0; i--) {
            Store.Notification n = s.notifications.get(i);
            if (n.userId == to && n.senderId == from && n.type.equals("fr_request")) {
                return n;
            }
        }
        return null;
    }

    private static JsonObject organization(Store s, long id) {
        JsonObject o = s.seedItem("organizations", id);
        if (o == null) {
            throw new Backend.Fail("No such organization.");
        }
        return o;
    }

    /** An organization as the lists show it; the screens read both pictures without a null check. */
    private static Map<String, Object> org(Backend b, JsonObject o) {
        return obj("id", o.get("id").getAsLong(), "name", text(o, "name"), "about", text(o, "about"),
                "profile_image", orEmpty(b.url(text(o, "profile_image"))),
                "cover_image", orEmpty(b.url(text(o, "cover_image"))));
    }

    private static String icon(Backend b, Store s, String name) {
        for (JsonElement e : s.array("social_names")) {
            if (e.getAsJsonObject().get("link_name").getAsString().equals(name)) {
                return b.url(e.getAsJsonObject().get("link_icon").getAsString());
            }
        }
        return null;
    }

    private static JsonObject resourceOf(Store s, long id) {
        JsonObject r = s.seedItem("resources", id);
        if (r == null) {
            throw new Backend.Fail("No such resource.");
        }
        return r;
    }

    /** The seed quiz of that id, whichever resource holds it. */
    private static JsonObject quizOf(Store s, long id) {
        for (JsonElement e : s.array("resources")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("quizzes")) {
                if (q.getAsJsonObject().get("id").getAsLong() == id) {
                    return q.getAsJsonObject();
                }
            }
        }
        throw new Backend.Fail("No such quiz.");
    }

    private static Map<String, Object> resource(Store s, JsonObject r) {
        List<Object> tags = new ArrayList<>();
        for (long id : ids(r.getAsJsonArray("tags"))) {
            JsonObject tag = s.seedItem("tags", id);
            if (tag != null) {
                tags.add(obj("tag_id", id, "tag", text(tag, "tag")));
            }
        }
        return obj("res_title", text(r, "title"), "res_desc", text(r, "description"),
                "avg_rating", avgRating(s, r.get("id").getAsLong()), "res_tag", tags);
    }

    /** The header pictures; the screens read the first one, an empty address showing a placeholder. */
    private static List<Object> headerImages(Backend b, JsonObject r) {
        List<Object> images = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("images")) {
            images.add(obj("res_guid", orEmpty(b.url(e.getAsString()))));
        }
        if (images.isEmpty()) {
            images.add(obj("res_guid", ""));
        }
        return images;
    }

    private static Map<String, Object> file(Backend b, JsonObject f) {
        String title = text(f, "title");
        return obj("res_title", title, "res_title_slug", title.toLowerCase().replaceAll("[^a-z0-9]+", "-"),
                "res_guid", b.url(text(f, "url")));
    }

    private static List<Long> ids(JsonArray array) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : array == null ? new JsonArray() : array) {
            ids.add(e.getAsLong());
        }
        return ids;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
