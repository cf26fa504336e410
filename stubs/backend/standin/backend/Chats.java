package standin.backend;

import com.zaltefen.prepr.newmodel.ChatModule.ChatDetailsResponse;
import com.zaltefen.prepr.newmodel.ChatModule.GroupDetailsResponse;
import com.zaltefen.prepr.newmodel.ChatModule.MyChatResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.backend.Json.obj;
import static standin.backend.Json.ok;

/**
 * Chats: conversations between members, groups with a name, their members and messages. A chat
 * between the same two members is reused; two or more other members make a group, which needs a
 * name. A member who deletes a chat no longer sees it, nor the messages before the deletion, until
 * a new message comes. New messages are "pushed" (printed) to members who have a device token and
 * have not turned the chat's notifications off.
 */
final class Chats {

    private Chats() {
    }

    static void register(Backend b) {
        Store s = b.store;

        b.on("GET /getMyChats", req -> {
            Store.User u = req.user();
            List<Store.Chat> mine = new ArrayList<>();
            for (Store.Chat c : s.chats) {
                if (c.members.contains(u.id) && visible(c, u.id).size() > 0) {
                    mine.add(c);
                }
            }
            mine.sort(Comparator.comparing((Store.Chat c) -> last(c).id).reversed());
            MyChatResponse answer = new MyChatResponse();
            List<MyChatResponse.Datum> data = new ArrayList<>();
            for (Store.Chat c : mine) {
                MyChatResponse.Datum d = answer.new Datum();
                d.setId((int) c.id);
                d.setSlug(c.slug);
                d.setGroupName(title(s, c, u));
                d.setStatus("started");
                d.setUnreadCount(c.messages.size() - Math.max(c.read.getOrDefault(u.id, 0), cleared(c, u.id)));
                d.setMemberImages(images(b, c, u));
                Store.Message m = last(c);
                MyChatResponse.Lastmessage lm = answer.new Lastmessage();
                lm.setMessage(m.text);
                lm.setAttachment(m.attachment == null ? "" : m.attachment);
                lm.setCreatedDate(m.createdAt);
                d.setLastmessage(lm);
                data.add(d);
            }
            answer.setStatus("success");
            answer.setMessage("My chats");
            answer.setData(data);
            return answer;
        });

        b.on("GET /getChatDetail", req -> {
            Store.User u = req.user();
            Store.Chat c = chat(s, req.get("chat_id"), u);
            long after = req.getLong("chat_ref_id", 0);
            ChatDetailsResponse answer = new ChatDetailsResponse();
            List<ChatDetailsResponse.Datum> data = new ArrayList<>();
            for (Store.Message m : visible(c, u.id)) {
                if (m.id <= after) {
                    continue;
                }
                Store.User from = s.user(m.userId);
                ChatDetailsResponse.Datum d = answer.new Datum();
                d.setId((int) m.id);
                d.setUserId((int) m.userId);
                d.setName(from == null ? "" : from.name);
                d.setUsername(from == null ? "" : from.username);
                d.setProfileImage(from == null ? null : b.url(from.image));
                d.setMessage(m.text);
                d.setAttachment(m.attachment);
                d.setCreatedDate(m.createdAt);
                data.add(d);
            }
            c.read.put(u.id, c.messages.size());
            answer.setStatus("success");
            answer.setMessage("Chat detail");
            answer.setData(data);
            return answer;
        });

        b.on("POST /sendMessage", req -> {
            Store.User u = req.user();
            Store.Chat c = chat(s, req.get("chat_id"), u);
            String text = req.get("message") == null ? "" : req.get("message").trim();
            List<String> files = keep(b, req);
            if (text.isEmpty() && files.isEmpty()) {
                throw new Backend.Fail("Please enter message");
            }
            post(s, c, u, text, files);
            return ok("Message sent");
        });

        b.on("POST /createChat", req -> {
            Store.User u = req.user();
            Set<Long> others = new LinkedHashSet<>();
            for (String member : req.all("member")) {
                for (String id : member.split(",")) {
                    if (!id.trim().isEmpty() && Long.parseLong(id.trim()) != u.id && s.user(Long.parseLong(id.trim())) != null) {
                        others.add(Long.parseLong(id.trim()));
                    }
                }
            }
            if (others.isEmpty()) {
                return error("Please add member");
            }
            String groupName = req.get("group_name") == null ? "" : req.get("group_name").trim();
            if (others.size() > 1 && groupName.isEmpty()) {
                return error("Enter group name");
            }
            String text = req.get("message") == null ? "" : req.get("message").trim();
            List<String> files = keep(b, req);
            if (text.isEmpty() && files.isEmpty()) {
                return error("Please enter message");
            }
            Store.Chat c = null;
            if (others.size() == 1) {
                long other = others.iterator().next();
                for (Store.Chat each : s.chats) {
                    if (!each.group && each.members.contains(u.id) && each.members.contains(other)) {
                        c = each;
                    }
                }
            }
            if (c == null) {
                c = new Store.Chat();
                c.id = s.nextId();
                c.slug = "chat-" + c.id;
                c.group = others.size() > 1;
                c.groupName = c.group ? groupName : null;
                c.members.add(u.id);
                c.members.addAll(others);
                s.chats.add(c);
            }
            post(s, c, u, text, files);
            return ok(c.group ? "Group created" : "Message sent");
        });

        b.on("GET /getGroupDetail", req -> {
            Store.User u = req.user();
            Store.Chat c = chat(s, req.get("chat_slug"), u);
            GroupDetailsResponse answer = new GroupDetailsResponse();
            GroupDetailsResponse.Data data = answer.new Data();
            data.setIsGroup(c.group ? "1" : "0");
            data.setIsNotification(c.muted.contains(u.id) ? "0" : "1");
            data.setGroupName(title(s, c, u));
            data.setGName(c.group ? c.groupName : title(s, c, u));
            List<String> names = new ArrayList<>();
            List<GroupDetailsResponse.Data.Member> members = new ArrayList<>();
            for (long id : c.members) {
                Store.User m = s.user(id);
                names.add(id == u.id ? "You" : m.name);
                if (id != u.id) {
                    GroupDetailsResponse.Data.Member member = data.new Member();
                    member.setId(m.id);
                    member.setName(m.name);
                    member.setUsername(m.username);
                    member.setProfileImage(m.image == null ? "" : b.url(m.image));
                    members.add(member);
                }
            }
            data.setNew_name(String.join(", ", names));
            data.setMember(members);
            data.setMemberImages(images(b, c, u));
            List<String> attachments = new ArrayList<>();
            for (Store.Message m : visible(c, u.id)) {
                if (m.attachment != null && !m.attachment.isEmpty()) {
                    attachments.add(m.attachment);
                }
            }
            data.setAttachment(attachments);
            answer.setStatus("success");
            answer.setMessage("Group detail");
            answer.setData(data);
            return answer;
        });

        b.on("PUT /editChatGroup", req -> {
            Store.User u = req.user();
            Store.Chat c = chat(s, req.get("chat_id"), u);
            if (req.get("group_name") != null) {
                if (!c.group) {
                    throw new Backend.Fail("Only a group can be renamed.");
                }
                c.groupName = req.need("group_name", "Enter group name").trim();
                add(s, c, req.get("member"));
            }
            if ("0".equals(req.get("is_notification"))) {
                c.muted.add(u.id);
            } else if ("1".equals(req.get("is_notification"))) {
                c.muted.remove(u.id);
            }
            return ok("Chat updated");
        });

        b.on("PUT /editMember/addMember", req -> {
            Store.User u = req.user();
            Store.Chat c = group(s, req.get("chat_id"), u);
            if (add(s, c, req.need("member", "Please add member")) == 0) {
                throw new Backend.Fail("No new member to add.");
            }
            return ok("Member added");
        });

        b.on("PUT /editMember/remove", req -> {
            Store.User u = req.user();
            Store.Chat c = group(s, req.get("chat_id"), u);
            long member = req.getLong("member", -1);
            if (!c.members.contains(member)) {
                throw new Backend.Fail("This member is not in the group.");
            }
            if (c.members.size() <= 2) {
                throw new Backend.Fail("A group needs at least two members.");
            }
            c.members.remove(member);
            c.muted.remove(member);
            return ok("Member removed");
        });

        b.on("DELETE /deleteChat", req -> {
            Store.User u = req.user();
            Store.Chat c = chat(s, req.get("chat_id"), u);
            c.deleted.put(u.id, c.messages.size());
            return ok("Chat deleted");
        });
    }

    private static Map<String, Object> error(String message) {
        return obj("status", "error", "message", message);
    }

    /** The chat named by its slug or id, of which the member must be part. */
    private static Store.Chat chat(Store s, String slugOrId, Store.User u) {
        if (slugOrId == null || slugOrId.trim().isEmpty()) {
            throw new Backend.Fail("The chat id is required.");
        }
        for (Store.Chat c : s.chats) {
            if ((c.slug.equals(slugOrId.trim()) || String.valueOf(c.id).equals(slugOrId.trim())) && c.members.contains(u.id)) {
                return c;
            }
        }
        throw new Backend.Fail("Chat not found.");
    }

    private static Store.Chat group(Store s, String slugOrId, Store.User u) {
        Store.Chat c = chat(s, slugOrId, u);
        if (!c.group) {
            throw new Backend.Fail("Members can only be changed in a group.");
        }
        return c;
    }

    /** Adds the comma-separated members who exist and are not in yet; returns how many. */
    private static int add(Store s, Store.Chat c, String members) {
        int added = 0;
        if (members != null) {
            for (String id : members.split(",")) {
                if (!id.trim().isEmpty() && s.user(Long.parseLong(id.trim())) != null
                        && !c.members.contains(Long.parseLong(id.trim()))) {
                    c.members.add(Long.parseLong(id.trim()));
                    added++;
                }
            }
        }
        return added;
    }

    /** The uploaded attachments, kept and served back. */
    private static List<String> keep(Backend b, Req req) {
        List<String> urls = new ArrayList<>();
        for (Req.Upload f : req.files) {
            urls.add(b.store.keep(b.baseUrl, f.fileName, f.bytes));
        }
        return urls;
    }

    /** Adds the text and each attachment as messages from the member, and pushes them. */
    private static void post(Store s, Store.Chat c, Store.User from, String text, List<String> files) {
        List<String> attachments = new ArrayList<>(files);
        if (attachments.isEmpty()) {
            attachments.add(null);
        }
        for (int i = 0; i < attachments.size(); i++) {
            Store.Message m = new Store.Message();
            m.id = s.nextId();
            m.userId = from.id;
            m.text = i == 0 ? text : "";
            m.attachment = attachments.get(i);
            m.createdAt = Store.now();
            c.messages.add(m);
        }
        c.read.put(from.id, c.messages.size());
        for (long id : c.members) {
            Store.User to = s.user(id);
            if (id != from.id && to.deviceToken != null && !c.muted.contains(id)) {
                Backend.log("push to " + to.username + " (" + to.deviceToken + "): " + from.name + ": "
                        + (text.isEmpty() ? "Image" : text));
            }
        }
    }

    /** The messages the member sees: those after the member last deleted the chat. */
    private static List<Store.Message> visible(Store.Chat c, long userId) {
        return c.messages.subList(cleared(c, userId), c.messages.size());
    }

    private static int cleared(Store.Chat c, long userId) {
        return Math.min(c.deleted.getOrDefault(userId, 0), c.messages.size());
    }

    private static Store.Message last(Store.Chat c) {
        return c.messages.get(c.messages.size() - 1);
    }

    /** A group's name, or the other member's name in a chat of two. */
    private static String title(Store s, Store.Chat c, Store.User u) {
        if (c.group) {
            return c.groupName;
        }
        for (long id : c.members) {
            if (id != u.id) {
                return s.user(id).name;
            }
        }
        return u.name;
    }

    /** The pictures of the other members, "" for one without a picture. */
    private static List<String> images(Backend b, Store.Chat c, Store.User u) {
        List<String> images = new ArrayList<>();
        for (long id : c.members) {
            Store.User m = b.store.user(id);
            if (id != u.id) {
                images.add(m.image == null ? "" : b.url(m.image));
            }
        }
        return images;
    }
}
