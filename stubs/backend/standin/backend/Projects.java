/*
 * Serves the project routes of an in-memory backend: register binds each path to a handler that
 * resolves the calling user, reads or changes Store.Project records and the seed JSON, and answers
 * with Json maps. Create and edit share fill and the team reconciler, which drops members and
 * invitations missing from the submitted list and invites newcomers. Changes from the details
 * screen first pass lead, which admits only the creator or a team leader. Edits append history
 * entries through record, and recordTeam compares the team before and after the change.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/** Projects: lists, creation, editing, details, members, pitches, files, votes and history. */
final class Projects {

    /** Projects per page of the paged lists; "page" counts from 0 and total_page is the number of pages. */
    static final int PAGE_SIZE = 10;

    /** The pick lists of the form, by the name of the field the app sends. */
    private static final String[][] PICKS = {
            {"category", "project_category"}, {"stage", "project_stage"}, {"status", "project_status"},
            {"type", "project_type"}, {"industry", "project_industry"}, {"verticals", "project_verticals"}};

    private Projects() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /myProject", req -> {
            Store.User u = req.user();
            List<Store.Project> mine = new ArrayList<>();
            for (Store.Project p : s.projects) {
                if (p.creatorId == u.id || p.members.containsKey(u.id)) {
                    mine.add(0, p);
                }
            }
            return page(b, mine, req, "My projects");
        });

        b.on("GET /inviteProject", req -> {
            Store.User u = req.user();
            List<Store.Project> invited = new ArrayList<>();
            for (Store.Project p : s.projects) {
                if ("pending".equals(p.invitations.get(u.id))) {
                    invited.add(0, p);
                }
            }
            return page(b, invited, req, "Invited projects");
        });

        b.on("GET /getProjectData", req -> {
            Store.User u = req.user();
            Map<String, Object> data = new LinkedHashMap<>();
            JsonObject lists = s.seed.has("project_lists") ? s.seed.getAsJsonObject("project_lists") : new JsonObject();
            for (String[] pick : PICKS) {
                List<Object> items = new ArrayList<>();
                if (lists.has(pick[1])) {
                    for (JsonElement e : lists.getAsJsonArray(pick[1])) {
                        JsonObject o = e.getAsJsonObject();
                        items.add(obj("id", o.get("id").getAsLong(), "name", o.get("name").getAsString()));
                    }
                }
                data.put(pick[1], items);
            }
            // A lab can be associated once the member has joined it.
            List<Object> labs = new ArrayList<>();
            for (Store.Lab lab : s.labs) {
                if (lab.members.contains(u.id) || Long.valueOf(u.id).equals(lab.creatorId)) {
                    labs.add(obj("id", lab.id, "title", lab.title,
                            "university", flag("University".equalsIgnoreCase(lab.subCategory)),
                            "co_working_space", flag("Co-working Space".equalsIgnoreCase(lab.subCategory)),
                            "technology", flag("Technology".equalsIgnoreCase(lab.category)),
                            "incubator", flag("Incubator".equalsIgnoreCase(lab.subCategory))));
                }
            }
            data.put("associate_labs", labs);
            List<Object> skills = new ArrayList<>();
            for (JsonElement e : s.array("skills")) {
                JsonObject o = e.getAsJsonObject();
                skills.add(obj("id", o.get("id").getAsLong(), "skill", o.get("skill").getAsString()));
            }
            data.put("project_skills", skills);
            return ok("Project data", data);
        });

        b.on("GET /getChallanges", req -> {
            Store.User u = req.user();
            List<Object> list = new ArrayList<>();
            for (Store.Challenge c : s.challenges) {
                List<Object> tags = new ArrayList<>();
                if (c.seed.has("tags")) {
                    for (JsonElement t : c.seed.getAsJsonArray("tags")) {
                        JsonObject tag = s.seedItem("tags", t.getAsLong());
                        if (tag != null) {
                            tags.add(obj("id", t.getAsLong(), "tag", tag.get("tag").getAsString()));
                        }
                    }
                }
                int comments = 0;
                for (Store.Comment comment : s.comments) {
                    if ("challenge".equals(comment.type) && comment.refId == c.id && comment.parentId == null) {
                        comments++;
                    }
                }
                list.add(obj("id", c.id, "title", c.str("title"), "cover_image", b.url(c.str("cover_image")),
                        "category", c.str("category"), "status", c.str("status"),
                        "verification", c.seed.has("verification") ? c.str("verification") : "1",
                        "is_new", flag(isNew(c.str("created_at"))), "is_favorite", flag(c.favorites.contains(u.id)),
                        "is_campus_connect_challenge", c.seed.has("is_campus_connect_challenge")
                                && c.seed.get("is_campus_connect_challenge").getAsBoolean(),
                        "creator_profile_image", Challenges.hostImage(b, c), "total_view", c.views, "total_comment", comments,
                        "total_share", c.shares, "total_like", c.likes.size(), "challange_tag", tags));
            }
            return ok("Challenges", list);
        });

        b.on("GET /socialNameList", req -> {
            req.user();
            List<Object> names = new ArrayList<>();
            for (JsonElement e : s.array("social_names")) {
                JsonObject o = e.getAsJsonObject();
                names.add(obj("id", o.get("id").getAsLong(), "link_name", o.get("link_name").getAsString(),
                        "link_icon", b.url(o.get("link_icon").getAsString())));
            }
            return ok("Social names", names);
        });

        b.on("POST /createProject", req -> {
            Store.User u = req.user();
            String title = req.need("title", "The title field is required.").trim();
            Store.Project p = new Store.Project();
            p.id = s.nextId();
            p.creatorId = u.id;
            p.createdAt = Store.now();
            p.title = title;
            p.groupChat = "yes".equalsIgnoreCase(req.get("group_chat"));
            fill(b, req, p);
            Map<String, String> own = new LinkedHashMap<>();
            own.put("position", "");
            own.put("is_team_leader", "0");
            p.members.put(u.id, own);
            team(b, req, p, u);
            s.projects.add(p);
            record(b, p, u, "create", null, null, new ArrayList<>(), new ArrayList<>());
            return obj("status", "success", "message", "Project created successfully", "project_id", p.id);
        });

        b.on("POST /projectEdit", req -> {
            Store.User u = req.user();
            Store.Project p = s.project(req.getLong("project_id", -1));
            if (p == null) {
                throw new Backend.Fail("Project not found");
            }
            Map<String, String> role = p.members.get(u.id);
            if (p.creatorId != u.id && (role == null || !"1".equals(role.get("is_team_leader")))) {
                throw new Backend.Fail("Only the project's creator or team leader can edit it.");
            }
            Set<Long> before = team(p);
            List<Map<String, String>> changes = new ArrayList<>();
            retitle(p, req.need("title", "The title field is required."), changes);
            fill(b, req, p);
            if (req.get("recruiting_status") != null && !req.get("recruiting_status").trim().isEmpty()) {
                p.recruitingStatus = (int) req.getLong("recruiting_status", 0);
            }
            team(b, req, p, u);
            recordTeam(b, p, u, before);
            if (!changes.isEmpty()) {
                record(b, p, u, "update", "update_pitch", changes, new ArrayList<>(), new ArrayList<>());
            }
            return obj("status", "success", "message", "Project updated successfully", "project_id", p.id);
        });

        details(b);
    }

    /**
     * A project's details and what the details screen changes: members, pitches, gallery, files,
     * favourites, votes, shares, history, deletion; the submitted-project lists and the
     * assessments of the challenges a project was submitted to.
     */
    private static void details(Backend b) {
        Store s = b.store;

        b.on("GET /projectDetail", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            if (p.creatorId != u.id && !p.members.containsKey(u.id) && p.viewers.add(u.id)) {
                p.views++;
            }
            return ok("Project details", detail(b, p, u));
        });

        b.on("DELETE /removeMember", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            lead(p, u);
            long id = req.getLong("member_id", -1);
            if (id == p.creatorId) {
                throw new Backend.Fail("The project's creator cannot be removed.");
            }
            if (!p.members.containsKey(id) && !p.invitedRoles.containsKey(id)) {
                throw new Backend.Fail("This member is not on the team.");
            }
            Set<Long> before = team(p);
            p.members.remove(id);
            p.invitedRoles.remove(id);
            p.invitations.remove(id);
            recordTeam(b, p, u, before);
            s.notify(id, u.id, "project", u.name + " removed you from the project " + p.title, p.id);
            return ok("Member removed");
        });

        b.on("PUT /updatePitch", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            lead(p, u);
            long template = req.getLong("pitch_template_id", -1);
            if (template(s, template) == null) {
                throw new Backend.Fail("Please choose a pitch template.");
            }
            Set<Long> before = team(p);
            List<Map<String, String>> changes = new ArrayList<>();
            retitle(p, req.get("title"), changes);
            if (req.get("p_description") != null && !req.get("p_description").trim().equals(text(p.description))) {
                changes.add(change(text(p.description), req.get("p_description").trim()));
                p.description = req.get("p_description").trim();
            }
            if (p.pitchTemplateId != null && p.pitchTemplateId != template) {
                List<Object> old = new ArrayList<>();
                old.add(obj("title", template(s, p.pitchTemplateId).get("title").getAsString()));
                List<Object> now = new ArrayList<>();
                now.add(obj("title", template(s, template).get("title").getAsString()));
                record(b, p, u, "update", "update_pitch_template", obj("old", old, "new", now),
                        new ArrayList<>(), new ArrayList<>());
            }
            p.pitchTemplateId = template;
            for (int i = 0; req.get("pitch_id[" + i + "]") != null; i++) {
                long id = req.getLong("pitch_id[" + i + "]", -1);
                String name = text(req.get("pitch_name[" + i + "]")).trim();
                String said = text(req.get("pitch_description[" + i + "]")).trim();
                Map<String, String> answer = p.pitches.get(id);
                if (id == 0) {
                    if (name.isEmpty() && said.isEmpty()) {
                        continue;
                    }
                    answer = new LinkedHashMap<>();
                    answer.put("template", "0");
                    p.pitches.put(s.nextId(), answer);
                } else if (value(s, id) == null && (answer == null || !"0".equals(answer.get("template")))) {
                    continue;
                }
                String was = answer == null ? "" : text(answer.get("description"));
                if (!was.equals(said)) {
                    changes.add(change(was, said));
                }
                if (value(s, id) != null) {
                    if (said.isEmpty()) {
                        p.pitches.remove(id);
                        continue;
                    }
                    if (answer == null) {
                        answer = new LinkedHashMap<>();
                        p.pitches.put(id, answer);
                    }
                    answer.put("template", templateOf(s, id));
                    name = value(s, id).get("name").getAsString();
                }
                answer.put("name", name);
                answer.put("description", said);
            }
            team(b, req, p, u);
            recordTeam(b, p, u, before);
            if (!changes.isEmpty()) {
                record(b, p, u, "update", "update_pitch", changes, new ArrayList<>(), new ArrayList<>());
            }
            return ok("Pitch updated successfully");
        });

        b.on("POST /removePitch", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            lead(p, u);
            Map<String, String> answer = p.pitches.remove(req.getLong("pitch_id", -1));
            if (answer == null) {
                throw new Backend.Fail("This pitch section no longer exists.");
            }
            List<Map<String, String>> changes = new ArrayList<>();
            changes.add(change(text(answer.get("description")), ""));
            record(b, p, u, "update", "update_pitch", changes, new ArrayList<>(), new ArrayList<>());
            return ok("Pitch section removed");
        });

        // Retrofit 2 multipart forms: the gallery's pictures and videos, or the files by section
        // and a new cover; both carry the title, overview and team the screen shows.
        b.on("POST /updateGallary", req -> upload(b, req, "gallery"));
        b.on("POST /editProject", req -> upload(b, req, "files"));

        b.on("DELETE /removeFileGallary", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            lead(p, u);
            Map<String, String> item = take(p.gallery, req.get("project_gallary_id"));
            record(b, p, u, "update", "video".equals(item.get("type")) ? "delete_gallery_video" : "delete_gallery",
                    item.get("file_name"), new ArrayList<>(), new ArrayList<>());
            return ok("Removed from the gallery");
        });

        b.on("DELETE /rmFileProject", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            lead(p, u);
            Map<String, String> file = take(p.files, req.get("file_id"));
            record(b, p, u, "update", "delete_file", file.get("file_name"), new ArrayList<>(), new ArrayList<>());
            return ok("File removed");
        });

        b.on("POST /project/favorite", req -> {
            Store.User u = req.user();
            if (!find(s, req).favorites.add(u.id)) {
                throw new Backend.Fail("This project is already a favourite.");
            }
            return ok("Added to favourites");
        });

        b.on("POST /project/unfavorite", req -> {
            Store.User u = req.user();
            if (!find(s, req).favorites.remove(u.id)) {
                throw new Backend.Fail("This project is not a favourite.");
            }
            return ok("Removed from favourites");
        });

        b.on("POST /voteProject/vote", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            if (p.creatorId == u.id || p.members.containsKey(u.id)) {
                throw new Backend.Fail("You cannot vote for your own project.");
            }
            if (!p.votes.add(u.id)) {
                throw new Backend.Fail("You have already voted for this project.");
            }
            s.notify(p.creatorId, u.id, "project", u.name + " voted for your project " + p.title, p.id);
            return ok("Thank you for your vote");
        });

        b.on("POST /voteProject/unvote", req -> {
            Store.User u = req.user();
            if (!find(s, req).votes.remove(u.id)) {
                throw new Backend.Fail("You have not voted for this project.");
            }
            return ok("Your vote was withdrawn");
        });

        b.on("GET /projectHistory", req -> {
            req.user();
            Store.Project p = find(s, req);
            Map<String, Object> entries = new LinkedHashMap<>();
            for (int i = 0; i < p.history.size(); i++) {
                entries.put(String.format(Locale.ROOT, "%06d", i), p.history.get(i));
            }
            return ok("Project history", entries);
        });

        b.on("GET /share/project", req -> {
            req.user();
            find(s, req).shares++;
            return ok("Shared");
        });

        b.on("DELETE /DeleteProject", req -> {
            Store.User u = req.user();
            Store.Project p = find(s, req);
            if (p.creatorId != u.id) {
                throw new Backend.Fail("Only the project's creator can delete it.");
            }
            s.projects.remove(p);
            s.comments.removeIf(c -> "project".equals(c.type) && c.refId == p.id);
            for (Store.Challenge c : s.challenges) {
                c.submissions.remove(p.id);
            }
            return ok("Project deleted");
        });

        b.on("GET /submitProject", req -> {
            Store.User u = req.user();
            long user = req.getLong("user_id", u.id);
            return ok("Submitted projects", submitted(b, req.getLong("challenge_id", -1), user));
        });

        b.on("GET /getSubmitProjectBySkill", req -> {
            req.user();
            long challenge = req.getLong("challenge_id", -1);
            if (s.challenge(challenge) == null) {
                throw new Backend.Fail("No such challenge.");
            }
            List<Object> rows = submitted(b, challenge, req.getLong("user_id", -1));
            if (rows.isEmpty()) {
                throw new Backend.Fail("No projects were submitted for this skill.");
            }
            return ok("Submitted projects", rows);
        });

        b.on("GET /assessmentData", req -> {
            req.user();
            Store.Project p = find(s, req);
            String type = text(req.get("type"));
            if (type.equals("challange_list")) {
                List<Object> rows = new ArrayList<>();
                for (Store.Challenge c : s.challenges) {
                    if (c.submissions.containsKey(p.id)) {
                        String cover = b.url(c.str("cover_image"));
                        rows.add(obj("id", c.id, "title", c.str("title"), "cover_image", cover == null ? "" : cover));
                    }
                }
                return ok("Challenges", rows);
            }
            Store.Challenge c = s.challenge(req.getLong("challange_id", -1));
            JsonObject rubric = c == null ? null : assessment(s, c.id);
            if (rubric == null || !c.submissions.containsKey(p.id)) {
                throw new Backend.Fail("This project has not been assessed in this challenge.");
            }
            String date = c.submissions.get(p.id).date == null ? p.createdAt : c.submissions.get(p.id).date;
            JsonArray assessors = rubric.getAsJsonArray("assessors");
            if (type.equals("project_assessment_data")) {
                List<Object> comments = new ArrayList<>();
                for (JsonElement e : assessors) {
                    comments.add(review(e.getAsJsonObject(), date));
                }
                return ok("Assessment", obj("challange", obj("id", c.id, "title", c.str("title")),
                        "project", obj("id", p.id, "title", p.title), "assessment_type", rubric.get("type").getAsString(),
                        "total_assessment", assessors.size(), "comments", comments,
                        "scoreboard", scoreboard(rubric, assessors)));
            }
            if (type.equals("assessment_detail")) {
                JsonObject one = assessors.get(0).getAsJsonObject();
                for (JsonElement e : assessors) {
                    long id = e.getAsJsonObject().get("id").getAsLong();
                    if (id == req.getLong("assessment_id", -1) || id == req.getLong("user_id", -1)) {
                        one = e.getAsJsonObject();
                    }
                }
                JsonArray just = new JsonArray();
                just.add(one);
                List<Object> comments = new ArrayList<>();
                comments.add(review(one, date));
                return ok("Assessment", obj("comments", comments, "scoreboard", scoreboard(rubric, just)));
            }
            throw new Backend.Fail("Unknown assessment data type.");
        });
    }

    /** Everything the details screen reads of the project, as the viewer sees it. */
    private static Map<String, Object> detail(Backend b, Store.Project p, Store.User viewer) {
        Store s = b.store;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", p.id);
        d.put("user_id", String.valueOf(p.creatorId));
        d.put("title", p.title);
        d.put("description", text(p.description));
        d.put("image", text(b.url(p.image)));
        d.put("date", text(p.startDate));
        d.put("privacy", p.privacy);
        d.put("file_download_privacy", p.fileDownloadPrivacy);
        d.put("share_link", b.baseUrl + "share?type=project&id=" + p.id);
        JsonObject lists = s.seed.has("project_lists") ? s.seed.getAsJsonObject("project_lists") : new JsonObject();
        for (String[] pick : PICKS) {
            Long id = p.picks.get(pick[0]);
            String name = "";
            if (id != null && lists.has(pick[1])) {
                for (JsonElement e : lists.getAsJsonArray(pick[1])) {
                    if (e.getAsJsonObject().get("id").getAsLong() == id) {
                        name = e.getAsJsonObject().get("name").getAsString();
                    }
                }
            }
            d.put(pick[0], id);
            d.put(pick[0] + "_name", name);
        }
        Store.Challenge c = p.challengeId == null ? null : s.challenge(p.challengeId);
        d.put("challenge_id", c == null ? 0L : c.id);
        d.put("challenge_name", c == null ? "" : c.str("title"));
        d.put("challenge_status", c == null ? "" : c.str("status"));
        d.put("challenge_agreement", c == null ? "" : text(c.str("agreement")));
        d.put("challenge_description", c == null ? "" : text(c.str("description")));
        d.put("challenge_cover_image", c == null ? "" : text(b.url(c.str("cover_image"))));
        d.put("submit_project", c != null && c.submissions.containsKey(p.id) ? "2" : complete(p) ? "1" : "0");
        d.put("recruiting_status", p.recruitingStatus);
        List<String> team = new ArrayList<>();
        List<Object> members = new ArrayList<>();
        List<Object> roles = new ArrayList<>();
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(p.creatorId);
        ids.addAll(p.members.keySet());
        for (long id : ids) {
            Store.User m = s.user(id);
            if (m != null) {
                team.add(String.valueOf(id));
                members.add(obj("id", m.id, "name", m.name, "username", m.username, "email", m.email,
                        "profile_image", Dashboard.avatar(b, m)));
            }
        }
        // The edit form's team rows: members and the pending invitations, with their roles.
        Map<Long, Map<String, String>> rows = new LinkedHashMap<>(p.members);
        rows.putAll(p.invitedRoles);
        rows.remove(p.creatorId);
        for (Map.Entry<Long, Map<String, String>> e : rows.entrySet()) {
            Store.User m = s.user(e.getKey());
            if (m != null) {
                roles.add(obj("username", m.username, "email", m.email, "position", text(e.getValue().get("position")),
                        "is_team_leader", "1".equals(e.getValue().get("is_team_leader")) ? 1 : 0));
            }
        }
        d.put("team", String.join(",", team));
        d.put("vote_status", p.votes.contains(viewer.id) ? "1" : "0");
        d.put("is_favorite", p.favorites.contains(viewer.id) ? "1" : "0");
        List<Object> comments = new ArrayList<>();
        for (Store.Comment comment : s.comments) {
            if ("project".equals(comment.type) && comment.refId == p.id && comment.parentId == null) {
                comments.add(0, comment(b, comment, viewer));
            }
        }
        d.put("total_vote", (long) p.votes.size());
        d.put("total_comment", (long) comments.size());
        d.put("total_share", (long) p.shares);
        d.put("total_view", (long) p.views);
        d.put("total_favorite", (long) p.favorites.size());
        d.put("total_likes", (long) p.favorites.size());
        List<Object> templates = new ArrayList<>();
        for (JsonElement e : s.array("pitch_templates")) {
            templates.add(pitchTemplate(s, p, e.getAsJsonObject()));
        }
        d.put("selected_template_id", p.pitchTemplateId != null ? p.pitchTemplateId
                : s.array("pitch_templates").size() > 0 ? s.array("pitch_templates").get(0).getAsJsonObject().get("id").getAsLong() : 0L);
        boolean assessed = false;
        for (Store.Challenge other : s.challenges) {
            assessed |= other.submissions.containsKey(p.id) && assessment(s, other.id) != null;
        }
        boolean onTeam = ids.contains(viewer.id);
        d.put("view_assessment", assessed && onTeam);
        d.put("contact_team_button", !onTeam);
        d.put("contact_team_user", String.valueOf(p.creatorId));
        d.put("contact_team_chat_id", chat(s, viewer.id, p.creatorId));
        d.put("creator", obj("id", p.creatorId));
        d.put("members", members);
        d.put("project_member", roles);
        List<Object> skills = new ArrayList<>();
        for (long id : p.skills) {
            skills.add(obj("id", id));
        }
        d.put("skills", skills);
        List<Object> links = new ArrayList<>();
        for (Map.Entry<String, String> link : p.socialLinks.entrySet()) {
            JsonObject name = link.getKey().matches("\\d+") ? s.seedItem("social_names", Long.parseLong(link.getKey())) : null;
            links.add(obj("social_link_id", link.getKey(), "link_url", link.getValue(), "get_icon",
                    obj("link_name", name == null ? link.getKey() : name.get("link_name").getAsString(),
                            "link_icon", name == null ? "" : text(b.url(name.get("link_icon").getAsString())))));
        }
        d.put("social_links", links);
        List<String> labs = new ArrayList<>();
        for (long id : p.labs) {
            labs.add(String.valueOf(id));
        }
        d.put("associate_lab", labs);
        d.put("gallery", items(p, p.gallery));
        d.put("get_files", items(p, p.files));
        List<Object> pitch = new ArrayList<>();
        if (p.pitchTemplateId != null) {
            for (Map<String, Object> value : values(s, p, p.pitchTemplateId)) {
                pitch.add(obj("pitch_id", value.get("id"), "pitch_value_id", value.get("id"),
                        "pitch_name", value.get("name"), "description", value.get("description")));
            }
        }
        d.put("get_pitch", pitch);
        d.put("get_comments", comments);
        d.put("pitch_template", templates);
        return d;
    }

    /** A top-level comment with its replies and likes, as GetComment. */
    private static Map<String, Object> comment(Backend b, Store.Comment c, Store.User viewer) {
        Map<String, Object> view = Comments.view(b, c, viewer);
        view.put("comment", text(c.text));
        view.put("attachement", text(c.attachment));
        List<Object> replies = new ArrayList<>();
        for (Store.Comment r : b.store.comments) {
            if (r.parentId != null && r.parentId == c.id) {
                replies.add(Comments.view(b, r, viewer));
            }
        }
        List<Object> likes = new ArrayList<>();
        for (long id : c.likes) {
            likes.add(obj("user_id", id));
        }
        view.put("replies", replies);
        view.put("u_like", likes);
        return view;
    }

    /** A pitch template with the project's answers; "completed" once one of them is written. */
    private static Map<String, Object> pitchTemplate(Store s, Store.Project p, JsonObject t) {
        long id = t.get("id").getAsLong();
        List<Map<String, Object>> values = values(s, p, id);
        boolean written = false;
        for (Map<String, Object> v : values) {
            written |= !((String) v.get("description")).isEmpty();
        }
        return obj("id", id, "title", t.get("title").getAsString(), "pitch_status", written ? "completed" : "pending",
                "pitch_template_value", values);
    }

    /** The sections of a template with the project's text: the seed's, or for 0 the team's own. */
    private static List<Map<String, Object>> values(Store s, Store.Project p, long template) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject t = template(s, template);
        if (t != null) {
            for (JsonElement e : t.getAsJsonArray("values")) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                Map<String, String> answer = p.pitches.get(id);
                out.add(obj("id", id, "pitch_template_id", template, "name", e.getAsJsonObject().get("name").getAsString(),
                        "description", answer == null ? "" : text(answer.get("description"))));
            }
        }
        if (template == 0) {
            for (Map.Entry<Long, Map<String, String>> e : p.pitches.entrySet()) {
                if ("0".equals(e.getValue().get("template"))) {
                    out.add(obj("id", e.getKey(), "pitch_template_id", 0L, "name", text(e.getValue().get("name")),
                            "description", text(e.getValue().get("description"))));
                }
            }
        }
        return out;
    }

    private static JsonObject template(Store s, long id) {
        for (JsonElement e : s.array("pitch_templates")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seed template value with the id, or null. */
    private static JsonObject value(Store s, long id) {
        for (JsonElement t : s.array("pitch_templates")) {
            for (JsonElement v : t.getAsJsonObject().getAsJsonArray("values")) {
                if (v.getAsJsonObject().get("id").getAsLong() == id) {
                    return v.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The id, as text, of the template the seed value belongs to. */
    private static String templateOf(Store s, long valueId) {
        for (JsonElement t : s.array("pitch_templates")) {
            for (JsonElement v : t.getAsJsonObject().getAsJsonArray("values")) {
                if (v.getAsJsonObject().get("id").getAsLong() == valueId) {
                    return t.getAsJsonObject().get("id").getAsString();
                }
            }
        }
        return "0";
    }

    /** Gallery pictures or files in the rows of Gallery / GetFile. */
    private static List<Object> items(Store.Project p, List<Map<String, String>> list) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> item : list) {
            out.add(obj("id", Long.parseLong(item.get("id")), "project_id", p.id, "name", item.get("name"),
                    "type", item.get("type"), "created_date", item.get("created_date")));
        }
        return out;
    }

    /**
     * Stores the multipart upload of the gallery ("gallery_files[i]") or of the files by section
     * ("general[i]", "leadership[i]", ...); a "project_image" part replaces the cover. A title or
     * overview sent along is saved, and members named in "team" who are not on it yet are invited.
     */
    private static Object upload(Backend b, Req req, String what) {
        Store s = b.store;
        Store.User u = req.user();
        Store.Project p = find(s, req);
        lead(p, u);
        List<Map<String, String>> changes = new ArrayList<>();
        if (req.get("title") != null) {
            retitle(p, req.get("title"), changes);
        }
        if (req.get("description") != null && !req.get("description").trim().equals(text(p.description))) {
            changes.add(change(text(p.description), req.get("description").trim()));
            p.description = req.get("description").trim();
        }
        Set<Long> before = team(p);
        for (String name : text(req.get("team")).split(",")) {
            Store.User m = name.trim().isEmpty() ? null : s.userByName(name.trim());
            if (m != null && m.id != p.creatorId && !p.members.containsKey(m.id) && !p.invitedRoles.containsKey(m.id)) {
                Map<String, String> role = new LinkedHashMap<>();
                role.put("position", "");
                role.put("is_team_leader", "0");
                p.invitations.put(m.id, "pending");
                p.invitedRoles.put(m.id, role);
                s.notify(m.id, u.id, "project", u.name + " invited you to join the project " + p.title, p.id);
            }
        }
        recordTeam(b, p, u, before);
        int added = 0;
        for (Req.Upload file : req.files) {
            String part = file.part.replaceAll("\\[\\d*]$", "");
            if (file.part.equals("project_image")) {
                p.image = s.keep(b.baseUrl, file.fileName, file.bytes);
                continue;
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(s.nextId()));
            item.put("name", s.keep(b.baseUrl, file.fileName, file.bytes));
            item.put("file_name", file.fileName);
            item.put("created_date", Store.now());
            boolean video = file.fileName.toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|mov|avi|webm)$");
            if (what.equals("gallery") && part.equals("gallery_files")) {
                item.put("type", video ? "video" : "image");
                p.gallery.add(item);
                record(b, p, u, "update", video ? "update_video" : "update_gallery", file.fileName,
                        new ArrayList<>(), new ArrayList<>());
                added++;
            } else if (what.equals("files") && FILE_SECTIONS.contains(part)) {
                item.put("type", part);
                p.files.add(item);
                record(b, p, u, "update", "update_file", file.fileName, new ArrayList<>(), new ArrayList<>());
                added++;
            }
        }
        if (!changes.isEmpty()) {
            record(b, p, u, "update", "update_pitch", changes, new ArrayList<>(), new ArrayList<>());
        }
        return ok(added == 0 ? "Project updated successfully"
                : what.equals("gallery") ? "Gallery updated successfully" : "Files uploaded successfully");
    }

    /** The sections files are sorted into, by the part names the app sends. */
    private static final List<String> FILE_SECTIONS = java.util.Arrays.asList("general", "leadership", "innovation",
            "enterpre", "pitch");

    /** Removes the gallery picture or file with the id from the list and returns it. */
    private static Map<String, String> take(List<Map<String, String>> list, String id) {
        for (Map<String, String> item : list) {
            if (item.get("id").equals(text(id).trim())) {
                list.remove(item);
                return item;
            }
        }
        throw new Backend.Fail("This file no longer exists.");
    }

    /** Submitted projects of a challenge (or of all, for -1), of a member (or of all, for -1). */
    private static List<Object> submitted(Backend b, long challenge, long user) {
        Store s = b.store;
        List<Object> rows = new ArrayList<>();
        for (Store.Challenge c : s.challenges) {
            if (challenge != -1 && c.id != challenge) {
                continue;
            }
            for (Store.Submission sub : c.submissions.values()) {
                Store.Project p = s.project(sub.projectId);
                if (p == null || (user != -1 && sub.userId != user && p.creatorId != user && !p.members.containsKey(user))) {
                    continue;
                }
                Store.User creator = s.user(p.creatorId);
                rows.add(obj("id", p.id, "title", p.title, "description", text(p.description), "image", text(b.url(p.image)),
                        "p_type", "projects", "creator_username", creator == null ? "" : creator.username,
                        "creator_profile_image", creator == null ? "" : Dashboard.avatar(b, creator),
                        "created_date", text(p.createdAt), "submission_date", sub.date == null ? "" : sub.date));
            }
        }
        return rows;
    }

    /** The staff's assessment of a challenge's submissions (seed "assessments"), or null. */
    private static JsonObject assessment(Store s, long challenge) {
        for (JsonElement e : s.array("assessments")) {
            if (e.getAsJsonObject().get("challenge_id").getAsLong() == challenge) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> review(JsonObject assessor, String date) {
        return obj("user_id", assessor.get("id").getAsLong(), "comment", assessor.get("comment").getAsString(),
                "created_date", date, "user_info", obj("name", assessor.get("name").getAsString(), "profile_image", ""));
    }

    /**
     * Per criterion: the assessors' average score, the highest score, the weight, and the weighted
     * result (average / highest score x weight), which the screen sums to the overall percentage.
     */
    private static List<Object> scoreboard(JsonObject rubric, JsonArray assessors) {
        List<Object> rows = new ArrayList<>();
        JsonArray criteria = rubric.getAsJsonArray("criteria");
        for (int i = 0; i < criteria.size(); i++) {
            JsonObject k = criteria.get(i).getAsJsonObject();
            double sum = 0;
            for (JsonElement a : assessors) {
                sum += a.getAsJsonObject().getAsJsonArray("scores").get(i).getAsDouble();
            }
            double average = Math.round(sum / assessors.size() * 100) / 100.0;
            int score = k.get("score").getAsInt();
            int weight = k.get("weight").getAsInt();
            rows.add(obj("title", k.get("title").getAsString(), "weight", weight, "average", average, "score", score,
                    "overall_result", Math.round(average / score * weight * 100) / 100.0));
        }
        return rows;
    }

    /** The id, as text, of the two members' chat, or "" when they have none. */
    private static String chat(Store s, long one, long other) {
        for (Store.Chat c : s.chats) {
            if (!c.group && c.members.size() == 2 && c.members.contains(one) && c.members.contains(other)) {
                return String.valueOf(c.id);
            }
        }
        return "";
    }

    /** The project named by "project_id", or a "fail" answer. */
    private static Store.Project find(Store s, Req req) {
        Store.Project p = s.project(req.getLong("project_id", -1));
        if (p == null) {
            throw new Backend.Fail("Project not found");
        }
        return p;
    }

    /** Only the creator or a team leader changes the project. */
    private static void lead(Store.Project p, Store.User u) {
        Map<String, String> role = p.members.get(u.id);
        if (p.creatorId != u.id && (role == null || !"1".equals(role.get("is_team_leader")))) {
            throw new Backend.Fail("Only the project's creator or team leader can edit it.");
        }
    }

    /** Sets a new title, noting the change; a blank one answers "fail". */
    private static void retitle(Store.Project p, String title, List<Map<String, String>> changes) {
        if (title == null || title.trim().isEmpty()) {
            throw new Backend.Fail("The title field is required.");
        }
        if (!title.trim().equals(p.title)) {
            changes.add(change(p.title, title.trim()));
            p.title = title.trim();
        }
    }

    private static Map<String, String> change(String was, String now) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("old", was);
        c.put("new", now);
        return c;
    }

    /** The team apart from the creator: members and pending invitations. */
    private static Set<Long> team(Store.Project p) {
        Set<Long> ids = new LinkedHashSet<>(p.members.keySet());
        ids.addAll(p.invitedRoles.keySet());
        ids.remove(p.creatorId);
        return ids;
    }

    /** Records who joined and who left the team since before, if anyone did. */
    private static void recordTeam(Backend b, Store.Project p, Store.User by, Set<Long> before) {
        Set<Long> after = team(p);
        List<Object> added = new ArrayList<>();
        List<Object> removed = new ArrayList<>();
        for (long id : after) {
            if (!before.contains(id)) {
                added.add(person(b, id));
            }
        }
        for (long id : before) {
            if (!after.contains(id)) {
                removed.add(person(b, id));
            }
        }
        if (!added.isEmpty() || !removed.isEmpty()) {
            record(b, p, by, "update", "update_project", null, added, removed);
        }
    }

    private static Map<String, Object> person(Backend b, long id) {
        Store.User m = b.store.user(id);
        return obj("name", m == null ? "" : m.name, "image", m == null ? null : Dashboard.avatar(b, m));
    }

    /** Adds an entry to the project's history, in the shape of ProjectHistoryResponse.Datum. */
    private static void record(Backend b, Store.Project p, Store.User by, String type, String what, Object properties,
                               List<Object> added, List<Object> removed) {
        p.history.add(obj("type", type, "what", what, "causer", by.name, "causer_image", Dashboard.avatar(b, by),
                "created_at", instant(), "deleted_at", null, "members_added", added, "members_removed", removed,
                "properties", properties));
    }

    /** A history time as ProjectLogAdapterNew reads it: an ISO instant in UTC, with microseconds. */
    private static String instant() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'000Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(new Date());
    }

    /** One page of projects in the rows of MyProjectResponse / InviteProjectResponse. */
    private static Map<String, Object> page(Backend b, List<Store.Project> all, Req req, String message) {
        int page = (int) Math.max(0, req.getLong("page", 0));
        List<Object> rows = new ArrayList<>();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            Store.Project p = all.get(i);
            String image = b.url(p.image);
            rows.add(obj("id", p.id, "title", p.title, "description", p.description == null ? "" : p.description,
                    "image", image == null ? "" : image, "project_completed_status", flag(complete(p))));
        }
        return obj("status", "success", "message", message, "total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE,
                "data", rows);
    }

    /** The form's fields shared by creating and editing; a new cover replaces the old one. */
    private static void fill(Backend b, Req req, Store.Project p) {
        Store s = b.store;
        p.description = text(req.get("description"));
        p.privacy = "private".equalsIgnoreCase(req.get("privacy")) ? "private" : "public";
        p.fileDownloadPrivacy = "private".equalsIgnoreCase(req.get("file_download_privacy")) ? "private" : "public";
        p.startDate = text(req.get("startdate"));
        for (String[] pick : PICKS) {
            long id = req.getLong(pick[0], -1);
            if (id > 0) {
                p.picks.put(pick[0], id);
            } else {
                p.picks.remove(pick[0]);
            }
        }
        long challenge = req.getLong("challenge", -1);
        if (challenge > 0 && s.challenge(challenge) == null) {
            throw new Backend.Fail("The selected challenge is invalid.");
        }
        p.challengeId = challenge > 0 ? challenge : null;
        p.labs.clear();
        for (String id : text(req.get("associate_lab")).split(",")) {
            if (id.trim().matches("\\d+") && s.lab(Long.parseLong(id.trim())) != null) {
                p.labs.add(Long.parseLong(id.trim()));
            }
        }
        p.skills.clear();
        for (String id : req.all("skills")) {
            if (id.trim().matches("\\d+") && s.seedItem("skills", Long.parseLong(id.trim())) != null) {
                p.skills.add(Long.parseLong(id.trim()));
            }
        }
        p.socialLinks.clear();
        for (int i = 0; req.get("social_name[" + i + "]") != null; i++) {
            String name = req.get("social_name[" + i + "]").trim();
            String link = text(req.get("link_url[" + i + "]")).trim();
            if (!name.isEmpty() && !link.isEmpty()) {
                p.socialLinks.put(name, link);
            }
        }
        for (Req.Upload file : req.files) {
            if ("cover_image".equals(file.part)) {
                p.image = s.keep(b.baseUrl, file.fileName, file.bytes);
            }
        }
    }

    /**
     * The team rows (email[i], position[i], is_team_leader[i]) and the member names of "team": the
     * list is the whole team, so members and pending invitations left out of it are dropped (the
     * creator stays). Members keep their place with the new role; anyone new is invited.
     */
    private static void team(Backend b, Req req, Store.Project p, Store.User by) {
        Store s = b.store;
        Map<Long, Map<String, String>> team = new LinkedHashMap<>();
        boolean sent = false;
        for (int i = 0; req.get("email[" + i + "]") != null; i++) {
            sent = true;
            String email = req.get("email[" + i + "]").trim();
            if (email.isEmpty()) {
                continue;
            }
            Store.User member = s.userByName(email);
            if (member == null) {
                Backend.log("project invitation e-mail to " + email + ": " + by.name + " invites you to join "
                        + p.title + " on Prepr");
                continue;
            }
            Map<String, String> role = new LinkedHashMap<>();
            role.put("position", text(req.get("position[" + i + "]")).trim());
            role.put("is_team_leader", "1".equals(req.get("is_team_leader[" + i + "]")) ? "1" : "0");
            team.put(member.id, role);
        }
        for (String name : text(req.get("team")).split(",")) {
            for (Store.User member : s.users) {
                if (!name.trim().isEmpty() && (name.trim().equalsIgnoreCase(member.name)
                        || name.trim().equalsIgnoreCase(member.username)) && !team.containsKey(member.id)) {
                    Map<String, String> role = new LinkedHashMap<>();
                    role.put("position", "");
                    role.put("is_team_leader", "0");
                    team.put(member.id, role);
                    sent = true;
                }
            }
        }
        if (!sent) {
            return;
        }
        Set<Long> left = new LinkedHashSet<>(p.members.keySet());
        left.addAll(p.invitedRoles.keySet());
        left.removeAll(team.keySet());
        left.remove(p.creatorId);
        for (Long id : left) {
            p.members.remove(id);
            p.invitedRoles.remove(id);
            if ("pending".equals(p.invitations.get(id))) {
                p.invitations.remove(id);
            }
        }
        for (Map.Entry<Long, Map<String, String>> e : team.entrySet()) {
            long id = e.getKey();
            if (p.members.containsKey(id)) {
                p.members.put(id, e.getValue());
            } else if ("pending".equals(p.invitations.get(id))) {
                p.invitedRoles.put(id, e.getValue());
            } else {
                p.invitations.put(id, "pending");
                p.invitedRoles.put(id, e.getValue());
                s.notify(id, by.id, "project", by.name + " invited you to join the project " + p.title, p.id);
            }
        }
    }

    /** A project is complete once its overview, cover and every pick list are filled in. */
    private static boolean complete(Store.Project p) {
        return p.description != null && !p.description.isEmpty() && p.image != null && p.picks.size() == PICKS.length;
    }

    private static boolean isNew(String createdAt) {
        String monthAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000));
        return createdAt != null && createdAt.compareTo(monthAgo) >= 0;
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
