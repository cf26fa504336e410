package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.TeamMatchingModule.TeamMatchingResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static standin.backend.Json.obj;

/**
 * Explore, global search, filters, team matching and place look-up. Lists are paged from page 0,
 * PAGE_SIZE rows a page, newest first; "page" and "total_page" of an answer give the number of
 * pages. A member sees public challenges, labs and projects and those they belong to.
 */
final class Explore {

    static final int PAGE_SIZE = 10;
    /** How far from a place a lab or member still counts as being there. */
    private static final double NEAR_KM = 50;

    private Explore() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /explore", req -> {
            Store.User me = req.user();
            String slug = req.get("slug") == null ? "all" : req.get("slug").toLowerCase(Locale.ROOT);
            boolean all = slug.equals("all");
            boolean challenges = all || slug.startsWith("challenge");
            boolean labs = all || slug.startsWith("lab");
            boolean projects = all || slug.startsWith("project");
            if (!challenges && !labs && !projects) {
                throw new Backend.Fail("Unknown list: " + slug);
            }
            List<AllExplorerResponse.Data> rows = new ArrayList<>();
            if (challenges) {
                rows.addAll(challenges(b, me, "", null, null));
            }
            if (labs) {
                rows.addAll(labs(b, me, "", null, null, null));
            }
            if (projects) {
                rows.addAll(projects(b, me, "", null));
            }
            return page(rows, req);
        });

        b.on("GET /globalSearch", req -> {
            Store.User me = req.user();
            String type = req.get("type") == null ? "all" : req.get("type");
            String keyword = req.get("keyword") == null ? "" : req.get("keyword").trim().toLowerCase(Locale.ROOT);
            List<AllExplorerResponse.Data> rows = new ArrayList<>();
            boolean all = type.equals("all");
            if (all || type.equals("lab")) {
                rows.addAll(labs(b, me, keyword, seedName(s, "categories", req.get("category_id")),
                        seedName(s, "sub_categories", req.get("sub_category_id")), where(s, req)));
            }
            if (all || type.equals("challenge")) {
                rows.addAll(challenges(b, me, keyword, seedName(s, "categories", req.get("category_id")),
                        seedName(s, "sub_categories", req.get("sub_category_id"))));
            }
            if (all || type.equals("project")) {
                rows.addAll(projects(b, me, keyword, req));
            }
            if (all || type.equals("user")) {
                rows.addAll(users(b, keyword, req));
            }
            return page(rows, req);
        });

        b.on("GET /getBasicListing", req -> {
            GetFilterResponse answer = new GetFilterResponse();
            GetFilterResponse.Data data = answer.new Data();
            List<GetFilterResponse.Data.Category> categories = new ArrayList<>();
            for (JsonElement e : s.array("categories")) {
                GetFilterResponse.Data.Category c = data.new Category();
                c.setId(e.getAsJsonObject().get("id").getAsLong());
                c.setName(e.getAsJsonObject().get("name").getAsString());
                categories.add(c);
            }
            List<GetFilterResponse.Data.SubCategory> subCategories = new ArrayList<>();
            for (JsonElement e : s.array("sub_categories")) {
                GetFilterResponse.Data.SubCategory c = data.new SubCategory();
                c.setId(e.getAsJsonObject().get("id").getAsLong());
                c.setName(e.getAsJsonObject().get("name").getAsString());
                subCategories.add(c);
            }
            data.setCategory(categories);
            data.setSubCategory(subCategories);
            answer.setData(data);
            answer.setStatus("success");
            answer.setMessage("Categories");
            return answer;
        });

        b.on("GET /getBasicDetail/labs", req -> {
            BasicLabResponse answer = new BasicLabResponse();
            List<BasicLabResponse.Datum> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                BasicLabResponse.Datum d = answer.new Datum();
                d.setId(lab.id);
                d.setName(lab.title);
                labs.add(d);
            }
            answer.setData(labs);
            answer.setStatus("success");
            answer.setMessage("Labs");
            return answer;
        });

        b.on("GET /teamMatching", req -> teamMatching(b, req.user(), req));

        b.on("GET /maps/api/place/autocomplete/json", req -> {
            String input = req.get("input");
            if (input == null || input.trim().isEmpty()) {
                return obj("status", "INVALID_REQUEST", "predictions", new ArrayList<>());
            }
            List<Object> predictions = new ArrayList<>();
            for (JsonElement e : s.array("places")) {
                JsonObject p = e.getAsJsonObject();
                String address = p.get("formatted_address").getAsString();
                if (has(p.get("name").getAsString(), input.trim()) || has(address, input.trim())) {
                    predictions.add(obj("description", address, "place_id", p.get("place_id").getAsString()));
                }
            }
            return obj("status", predictions.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", predictions);
        });

        b.on("GET /maps/api/place/details/json", req -> {
            String id = req.get("place_id");
            for (JsonElement e : s.array("places")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("place_id").getAsString().equals(id)) {
                    return obj("status", "OK", "result", obj(
                            "place_id", id,
                            "name", p.get("name").getAsString(),
                            "formatted_address", p.get("formatted_address").getAsString(),
                            "geometry", obj("location", obj("lat", p.get("lat").getAsDouble(), "lng", p.get("lng").getAsDouble()))));
                }
            }
            return obj("status", id == null ? "INVALID_REQUEST" : "NOT_FOUND");
        });
    }

    /** One page of the rows, newest first, with the number of pages. */
    private static AllExplorerResponse page(List<AllExplorerResponse.Data> rows, Req req) {
        rows.sort(Comparator.comparing((AllExplorerResponse.Data d) -> d.getCreatedDate() == null ? "" : d.getCreatedDate())
                .thenComparing(AllExplorerResponse.Data::getId).reversed());
        int page = (int) Math.max(0, req.getLong("page", 0));
        int pages = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        AllExplorerResponse answer = new AllExplorerResponse();
        answer.setStatus("success");
        answer.setMessage(rows.size() + " found");
        answer.setPage(pages);
        answer.setTotalPage(pages);
        answer.setData(new ArrayList<>(rows.subList(Math.min(rows.size(), page * PAGE_SIZE),
                Math.min(rows.size(), (page + 1) * PAGE_SIZE))));
        return answer;
    }

    private static List<AllExplorerResponse.Data> challenges(Backend b, Store.User me, String keyword,
                                                             String category, String subCategory) {
        Store s = b.store;
        List<AllExplorerResponse.Data> rows = new ArrayList<>();
        for (Store.Challenge c : s.challenges) {
            boolean mine = c.members.contains(me.id) || c.invitations.containsKey(me.id);
            if (!"public".equals(c.str("privacy")) && !mine
                    || !matches(keyword, c.str("title"), c.str("description"))
                    || category != null && !category.equalsIgnoreCase(c.str("category"))
                    || subCategory != null && !subCategory.equalsIgnoreCase(c.str("sub_category"))) {
                continue;
            }
            AllExplorerResponse.Data d = row(c.id, "challenges", c.str("title"), c.str("description"), b.url(c.str("cover_image")));
            d.setStatus(c.str("status"));
            d.setCategory(c.str("category"));
            d.setPrivacy(c.str("privacy"));
            d.setCreatedDate(c.str("created_at"));
            d.setLastActiveDate(lastActive(s, "challenge", c.id, c.str("created_at")));
            d.setCampusConnect(c.seed.has("campus_connect") && c.seed.get("campus_connect").getAsBoolean());
            d.setComment(comments(s, "challenge", c.id));
            d.setMember(c.members.size());
            JsonObject org = c.seed.has("organization_id") ? s.seedItem("organizations", c.seed.get("organization_id").getAsLong()) : null;
            if (org != null) {
                d.setCreatorName(org.get("name").getAsString());
                d.setCreatorProfileImage(orEmpty(b.url(org.get("profile_image").getAsString())));
            }
            rows.add(d);
        }
        return rows;
    }

    private static List<AllExplorerResponse.Data> labs(Backend b, Store.User me, String keyword, String category,
                                                       String subCategory, Where near) {
        Store s = b.store;
        List<AllExplorerResponse.Data> rows = new ArrayList<>();
        for (Store.Lab lab : s.labs) {
            boolean mine = lab.members.contains(me.id) || lab.invitations.containsKey(me.id) || Long.valueOf(me.id).equals(lab.creatorId);
            if (!"public".equals(lab.privacy) && !mine
                    || !matches(keyword, lab.title, lab.description)
                    || category != null && !category.equalsIgnoreCase(lab.category)
                    || subCategory != null && !subCategory.equalsIgnoreCase(lab.subCategory)
                    || near != null && !near(near, lab.latitude, lab.longitude, lab.address)) {
                continue;
            }
            AllExplorerResponse.Data d = row(lab.id, "labs", lab.title, lab.description, b.url(lab.image));
            d.setStatus(lab.privacy);
            d.setCategory(lab.category);
            d.setPrivacy(lab.privacy);
            d.setCreatedDate(lab.createdAt);
            d.setLastActiveDate(lastActive(s, "lab", lab.id, lab.createdAt));
            d.setComment(comments(s, "lab", lab.id));
            d.setMember(lab.members.size());
            Store.User creator = lab.creatorId == null ? null : s.user(lab.creatorId);
            JsonObject org = lab.organizationId == null ? null : s.seedItem("organizations", lab.organizationId);
            if (creator != null) {
                creator(b, d, creator);
            } else if (org != null) {
                d.setCreatorName(org.get("name").getAsString());
                d.setCreatorProfileImage(orEmpty(b.url(org.get("profile_image").getAsString())));
            }
            rows.add(d);
        }
        return rows;
    }

    /** Projects the member may see; a search's filters narrow them by their picks (stage, status, ...). */
    private static List<AllExplorerResponse.Data> projects(Backend b, Store.User me, String keyword, Req filters) {
        Store s = b.store;
        String[][] picks = {{"stage", "stage"}, {"status", "status"}, {"project_type", "type"},
                {"industry", "industry"}, {"verticals", "verticals"}};
        List<AllExplorerResponse.Data> rows = new ArrayList<>();
        for (Store.Project p : s.projects) {
            if (!visible(me, p) || !matches(keyword, p.title, p.description)) {
                continue;
            }
            boolean picked = true;
            for (String[] pick : picks) {
                String wanted = filters == null ? null : filters.get(pick[0]);
                if (wanted != null && !wanted.equals(String.valueOf(p.picks.get(pick[1])))) {
                    picked = false;
                }
            }
            if (!picked) {
                continue;
            }
            AllExplorerResponse.Data d = row(p.id, "projects", p.title, p.description, b.url(p.image));
            d.setStatus(pickName(s, "project_status", p.picks.get("status")));
            d.setCategory(pickName(s, "project_category", p.picks.get("category")));
            d.setPrivacy(p.privacy);
            d.setCreatedDate(p.createdAt);
            d.setLastActiveDate(lastActive(s, "project", p.id, p.createdAt));
            d.setVote(p.votes.size());
            d.setComment(comments(s, "project", p.id));
            d.setMember(p.members.size());
            Store.User creator = s.user(p.creatorId);
            if (creator != null) {
                creator(b, d, creator);
            }
            rows.add(d);
        }
        return rows;
    }

    /** Members found by name, username or e-mail, narrowed by the username, email and location sent. */
    private static List<AllExplorerResponse.Data> users(Backend b, String keyword, Req req) {
        Store s = b.store;
        String username = req.get("username");
        String email = req.get("email");
        Where at = where(s, req);
        List<AllExplorerResponse.Data> rows = new ArrayList<>();
        for (Store.User u : s.users) {
            if (!matches(keyword, u.name, u.username, u.email)
                    || username != null && !matches(username.trim().toLowerCase(Locale.ROOT), u.username)
                    || email != null && !matches(email.trim().toLowerCase(Locale.ROOT), u.email)
                    || at != null && !near(at, u.latitude, u.longitude, u.address)) {
                continue;
            }
            AllExplorerResponse.Data d = row(u.id, "user", u.name, "", orEmpty(b.url(u.image)));
            creator(b, d, u);
            d.setUsername(u.username);
            d.setStatus(u.status);
            d.setTotalPoint(points(s, u));
            int rank = 1;
            for (Store.User other : s.users) {
                if (points(s, other) > d.getTotalPoint()) {
                    rank++;
                }
            }
            d.setRank(rank);
            rows.add(d);
        }
        return rows;
    }

    /**
     * Projects of other teams that need the skills asked for (ids in skills, skills[] or skills[0]),
     * or, when none is asked for, the skills of the member. "challenge" narrows them to a
     * challenge, "user_type" to teams with a member of that type, recruiting_status "1" to teams
     * that recruit now.
     */
    private static TeamMatchingResponse teamMatching(Backend b, Store.User me, Req req) {
        Store s = b.store;
        Set<Long> wanted = new LinkedHashSet<>();
        for (String id : req.all("skills")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id(id));
            }
        }
        if (wanted.isEmpty()) {
            for (String skill : me.skills) {
                for (JsonElement e : s.array("skills")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("skill").getAsString().equalsIgnoreCase(skill.trim()) || o.get("id").getAsString().equals(skill.trim())) {
                        wanted.add(o.get("id").getAsLong());
                    }
                }
            }
        }
        String challenge = req.get("challenge");
        String userType = req.get("user_type");
        TeamMatchingResponse answer = new TeamMatchingResponse();
        List<TeamMatchingResponse.Data> rows = new ArrayList<>();
        for (Store.Project p : s.projects) {
            boolean ownTeam = p.creatorId == me.id || p.members.containsKey(me.id);
            boolean needed = false;
            for (Long skill : p.skills) {
                needed |= wanted.contains(skill);
            }
            if (ownTeam || !needed || !"public".equals(p.privacy)
                    || challenge != null && !challenge.trim().isEmpty() && !challenge.trim().equals(String.valueOf(p.challengeId))
                    || "1".equals(req.get("recruiting_status")) && !Integer.valueOf(1).equals(p.recruitingStatus)
                    || userType != null && !userType.isEmpty() && !userType.equals("none") && !teamHasType(s, p, userType)) {
                continue;
            }
            TeamMatchingResponse.Data d = answer.new Data();
            d.setId(p.id);
            d.setPType("projects");
            d.setTitle(p.title);
            d.setDescription(p.description == null ? "" : p.description);
            d.setImage(orEmpty(b.url(p.image)));
            d.setCreatedDate(p.createdAt);
            d.setRecruitingStatus(p.recruitingStatus == null ? 0 : p.recruitingStatus);
            Store.Challenge c = p.challengeId == null ? null : s.challenge(p.challengeId);
            d.setChallenge(c == null ? null : c.str("title"));
            Store.User creator = s.user(p.creatorId);
            d.setCreatorName(creator == null ? null : creator.name);
            d.setCreatorImage(creator == null ? "" : orEmpty(b.url(creator.image)));
            List<TeamMatchingResponse.Data.Skill> skills = new ArrayList<>();
            for (Long id : p.skills) {
                JsonObject o = s.seedItem("skills", id);
                if (o != null) {
                    TeamMatchingResponse.Data.Skill skill = d.new Skill();
                    skill.setSkill(o.get("skill").getAsString());
                    skills.add(skill);
                }
            }
            d.setSkills(skills);
            rows.add(d);
        }
        rows.sort(Comparator.comparing((TeamMatchingResponse.Data d) -> d.getCreatedDate() == null ? "" : d.getCreatedDate()).reversed());
        answer.setStatus("success");
        answer.setMessage(rows.isEmpty() ? "No matching teams" : rows.size() + " teams");
        answer.setData(rows);
        return answer;
    }

    private static boolean teamHasType(Store s, Store.Project p, String userType) {
        Set<Long> team = new LinkedHashSet<>(p.members.keySet());
        team.add(p.creatorId);
        for (Long id : team) {
            Store.User u = s.user(id);
            if (u != null && userType.equalsIgnoreCase(u.userType)) {
                return true;
            }
        }
        return false;
    }

    private static boolean visible(Store.User me, Store.Project p) {
        return "public".equals(p.privacy) || p.creatorId == me.id || p.members.containsKey(me.id);
    }

    private static AllExplorerResponse.Data row(long id, String type, String title, String description, String image) {
        AllExplorerResponse.Data d = new AllExplorerResponse.Data();
        d.setId(id);
        d.setPType(type);
        d.setTitle(title);
        d.setDescription(description == null ? "" : description);
        d.setImage(orEmpty(image));
        d.setCampusConnect(false);
        d.setCreatorProfileImage("");
        d.setVote(0);
        d.setComment(0);
        d.setMember(0);
        return d;
    }

    private static void creator(Backend b, AllExplorerResponse.Data d, Store.User u) {
        d.setCreatorName(u.name);
        d.setCreatorUsername(u.username);
        d.setCreatorProfileImage(orEmpty(b.url(u.image)));
    }

    /** The rows' screens treat "" as "no picture". */
    private static String orEmpty(String url) {
        return url == null ? "" : url;
    }

    /** True when one of the texts holds the (lower-case) keyword; an empty keyword matches all. */
    private static boolean matches(String keyword, String... texts) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String text : texts) {
            if (text != null && text.toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(String text, String input) {
        return text.toLowerCase(Locale.ROOT).contains(input.toLowerCase(Locale.ROOT));
    }

    private static int comments(Store s, String type, long id) {
        int n = 0;
        for (Store.Comment c : s.comments) {
            if (c.type.equals(type) && c.refId == id && c.parentId == null) {
                n++;
            }
        }
        return n;
    }

    /** The date of the latest comment, or the creation date. */
    private static String lastActive(Store s, String type, long id, String created) {
        String last = created;
        for (Store.Comment c : s.comments) {
            if (c.type.equals(type) && c.refId == id && c.createdAt != null && (last == null || c.createdAt.compareTo(last) > 0)) {
                last = c.createdAt;
            }
        }
        return last;
    }

    /** Points of the trophies the member holds. */
    private static int points(Store s, Store.User u) {
        int points = 0;
        for (Long id : u.trophies) {
            JsonObject trophy = s.seedItem("trophies", id);
            if (trophy != null && trophy.has("points")) {
                points += trophy.get("points").getAsInt();
            }
        }
        return points;
    }

    /**
     * The name of the seed list's entry with the id sent, or null when none was sent; an unknown
     * id gives a name that nothing has, so nothing matches.
     */
    private static String seedName(Store s, String list, String id) {
        if (id == null || id.trim().isEmpty() || id.equals("0")) {
            return null;
        }
        JsonObject o = s.seedItem(list, id(id));
        return o == null ? "\u0000" : o.get("name").getAsString();
    }

    /** The id sent; one that is no number is an id nothing has. */
    private static long id(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String pickName(Store s, String list, Long id) {
        JsonObject lists = s.seed.has("project_lists") ? s.seed.getAsJsonObject("project_lists") : new JsonObject();
        if (id == null || !lists.has(list)) {
            return null;
        }
        for (JsonElement e : lists.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /** A place a search is narrowed to: coordinates when known, else the text sent. */
    private static final class Where {
        Double lat;
        Double lng;
        String text;
    }

    /**
     * The place a search is narrowed to: the coordinates sent, or else those of the seed place of
     * that name, or else only its text; null when no location was sent.
     */
    private static Where where(Store s, Req req) {
        String location = req.get("location");
        if (location == null || location.trim().isEmpty()) {
            return null;
        }
        Where at = new Where();
        at.text = location.trim();
        double lat = number(req.get("latitude"));
        double lng = number(req.get("longitude"));
        if (lat != 0 || lng != 0) {
            at.lat = lat;
            at.lng = lng;
            return at;
        }
        for (JsonElement e : s.array("places")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("formatted_address").getAsString().equalsIgnoreCase(at.text)
                    || p.get("name").getAsString().equalsIgnoreCase(at.text)) {
                at.lat = p.get("lat").getAsDouble();
                at.lng = p.get("lng").getAsDouble();
            }
        }
        return at;
    }

    /** Within NEAR_KM of the place, or, for a place known only by its text, in the same town. */
    private static boolean near(Where at, Double lat, Double lng, String address) {
        if (at.lat == null) {
            String town = at.text.split(",")[0].trim();
            return address != null && !town.isEmpty() && has(address, town);
        }
        if (lat == null || lng == null) {
            return false;
        }
        double dLat = Math.toRadians(lat - at.lat);
        double dLng = Math.toRadians(lng - at.lng);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(at.lat)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h)) <= NEAR_KM;
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
