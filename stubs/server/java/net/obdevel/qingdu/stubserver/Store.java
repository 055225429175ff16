/*
 * Back-end replacement, part 2 (test and development infrastructure, not part of the app): the
 * in-memory data (users, sms codes, sessions, topics, articles, comments and replies, likes,
 * collects, follows, notifications, reports), the v1/... endpoints the app's ApiService names, and
 * the JSON views the app's response classes read. Every reply is the envelope
 * {"code", "message", "data"}; 50001 = failed, 50007 = not logged in, 50008 = login expired.
 * Callers hold the lock on this object.
 */
package net.obdevel.qingdu.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

final class Store {

    static final int OK = 0, FAILED = 50001, NO_LOGIN = 50007, EXPIRED = 50008;
    static final String BUCKET = "qingdu";
    private static final long MINUTE = 60000L, DAY = 86400000L;
    private static final long TOKEN_LIFE = 30 * DAY, CODE_LIFE = 10 * MINUTE;
    private static final String[] PLATFORMS = {"QQ", "WECHAT", "WEIBO"};

    static class Req {
        String method, route, token;
        Map<String, String> query;
        JsonObject body;
        String message = "ok";
        String uid;     // token user, when the token is valid
        int authFault;  // NO_LOGIN or EXPIRED when it is not
    }

    static class User {
        String id, nickname = "", nicknameColor = "", avatar = "", background = "", signature = "", telephone = "";
        int gender, newFans, newFollows, newLikes;
        long birthday;
        JsonArray badges = new JsonArray();
        Map<String, String> oauth = new HashMap<>();           // platform -> openid
        Map<String, Long> following = new LinkedHashMap<>();   // user id -> since
    }

    static class Topic {
        String id, title = "", titleEn = "", description = "", coverUri = "", verticalCoverUri = "";
        Map<String, Long> followers = new LinkedHashMap<>();
    }

    static class Article {
        String id, author, topic = "", content = "", imageUri = "", source = "", type = "THINK", background = "";
        String albumTitle, albumDescription, albumCover, albumContent;
        boolean album, featured;
        long createdTime;
        int minutesAgo; // seed only
        JsonArray tags = new JsonArray();
        Map<String, Long> likers = new LinkedHashMap<>();
        Map<String, Long> collectors = new LinkedHashMap<>();
    }

    static class Comment {
        String id, article, author, content, parent, replyId, replyUid; // parent == null: top-level
        long createdTime;
        Map<String, Long> likers = new LinkedHashMap<>();
    }

    static class Notice {
        String kind, to, from, type, ref, content, srcContent, article, source;
        long createdTime;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Topic> topics = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        JsonObject config;
    }

    /**
     * All users, topics, articles, comments, notices, codes and sessions live only in these
     * in-memory maps and lists, filled by load and by requests. They are gone when the process
     * ends, while a real back end keeps them in storage.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>();  // phone -> {code, expiry}
    private final Map<String, Object[]> sessions = new HashMap<>(); // token -> {uid, expiry}
    private final SecureRandom random = new SecureRandom();
    private JsonObject config = new JsonObject();
    private long nextUserId = 10001;
    private final int tlsPort;
    final String stsKeyId = hex(8), stsSecret = hex(16), stsToken = hex(24);

    Store(int tlsPort) {
        this.tlsPort = tlsPort;
        for (String k : new String[] {"publish.upload.image.disable", "login.oauth.wechat.disable", "login.oauth.qq.disable"}) {
            config.addProperty(k, false);
        }
    }

    void load(String json) {
        Seed seed = new Gson().fromJson(json, Seed.class);
        long now = System.currentTimeMillis();
        for (User u : seed.users) {
            users.put(u.id, u);
            if (u.id.matches("\\d{1,15}")) {
                nextUserId = Math.max(nextUserId, Long.parseLong(u.id) + 1);
            }
        }
        for (Topic t : seed.topics) {
            topics.put(t.id, t);
        }
        for (Article a : seed.articles) {
            a.id = a.id != null ? a.id : newId();
            a.createdTime = now - a.minutesAgo * MINUTE;
            articles.put(a.id, a);
        }
        if (seed.config != null) {
            for (Map.Entry<String, JsonElement> e : seed.config.entrySet()) {
                config.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Answers one request; null for an unknown route (HTTP 404). */
    JsonObject handle(Req r) {
        authenticate(r);
        JsonObject env = new JsonObject();
        try {
            JsonElement data = route(r);
            if (data == null && r.message == null) {
                return null;
            }
            env.addProperty("code", OK);
            env.addProperty("message", r.message);
            env.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (RuntimeException e) {
            if (!(e instanceof Fail)) {
                e.printStackTrace();
            }
            env.addProperty("code", e instanceof Fail ? ((Fail) e).code : 50000);
            env.addProperty("message", String.valueOf(e.getMessage()));
            env.add("data", JsonNull.INSTANCE);
        }
        return env;
    }

    private JsonElement route(Req r) {
        switch (r.method + " " + r.route) {
            // accounts
            case "POST v1/sms": return sendSms(r);
            case "POST v1/login/telephone": return loginTelephone(r);
            case "POST v1/login/oauth": return loginOauth(r);
            case "GET v1/logout": sessions.remove(r.token); return null;
            case "DELETE v1/user/cancel": deleteUser(me(r)); return null;
            case "POST v1/user/bindTelephone": return bindTelephone(r);
            case "POST v1/user/telephone": return changeTelephone(r);
            case "POST v1/user/bindOauth": return bindOauth(r);
            case "POST v1/user/unbindOauth": me(r).oauth.remove(platform(r)); return null;
            case "GET v1/user/me": return userMe(r);
            case "GET v1/user/other": return userJson(user(q(r, "uid")), viewer(r), false);
            case "GET v1/user/me/total": return newInfo(me(r));
            case "POST v1/user/me/total": return resetNewInfo(r);
            case "GET v1/user/fans": return page(r, fans(target(r)), id -> userJson(users.get(id), viewer(r), false));
            case "GET v1/user/follow": return page(r, byTimeDesc(user(target(r)).following), id -> userJson(users.get(id), viewer(r), false));
            case "POST v1/user/subscribe": return followUser(r, true);
            case "POST v1/user/unsubscribe": return followUser(r, false);
            // article lists
            case "GET v1/articles/recommend": return recommend(r);
            case "GET v1/articles/newest": return articlePage(r, a -> !a.album);
            case "GET v1/articles/choice": return articlePage(r, a -> !a.album && a.featured);
            case "GET v1/articles/topicid": return topicArticles(r);
            case "GET v1/articles/uid": return articlePage(r, a -> !a.album && a.author.equals(q(r, "uid")));
            case "GET v1/article/follow": return byEdgeTime(r, target(r), false);
            case "GET v1/articles/myLike": return byEdgeTime(r, target(r), true);
            case "GET v1/articles/subscribe": return subscribed(r);
            case "GET v1/articles/album": return articlePage(r, a -> a.album);
            // articles
            case "GET v1/article/id": return articleJson(article(q(r, "id")), viewer(r));
            case "POST v1/article": return publish(r);
            case "DELETE v1/article": return deleteArticle(r);
            case "POST v1/article/like": return likeArticle(me(r), article(id(r)), true);
            case "POST v1/article/unlike": return likeArticle(me(r), article(id(r)), false);
            case "POST v1/article/likes": return likeMany(r);
            case "POST v1/article/subscribe": return collect(me(r), article(id(r)), true);
            case "POST v1/article/unsubscribe": return collect(me(r), article(id(r)), false);
            case "POST v1/report": return report(r);
            // comments
            case "GET v1/article/comments": return comments(r);
            case "GET v1/article/comment/commentId": return oneComment(r);
            case "GET v1/article/comment/replies": return replies(r);
            case "POST v1/article/comment": return postComment(r);
            case "POST v1/article/comment/reply": return postReply(r);
            case "POST v1/article/comment/like":
            case "POST v1/article/comment/reply/like": return likeComment(me(r), comment(id(r)), true);
            case "POST v1/article/comment/unlike":
            case "POST v1/article/comment/reply/unlike": return likeComment(me(r), comment(id(r)), false);
            case "DELETE v1/article/comment":
            case "DELETE v1/article/comment/del":
            case "DELETE v1/article/comment/reply": return deleteComment(r);
            case "GET v1/articles/likeMe": return notices(r, "like");
            case "GET v1/articles/commentMe": return notices(r, "comment");
            case "GET v1/articles/myComment": return myComments(r);
            // topics
            case "GET v1/topics/hot": return hotTopics(r);
            case "GET v1/topics/config": return topicList(r, new ArrayList<>(topics.values()));
            case "GET v1/topic": return topicJson(topic(q(r, "id")), viewer(r));
            case "GET v1/topics/follow": return followedTopics(r);
            case "POST v1/topic/subscribe": return followTopic(r, true);
            case "POST v1/topic/unsubscribe": return followTopic(r, false);
            // search
            case "GET v1/search/articles": return articlePage(r, a -> !a.album && matches(r, a.content, a.source));
            case "GET v1/search/users": return searchUsers(r);
            case "GET v1/search/topics": return searchTopics(r);
            case "GET v1/search/association": return association(r);
            // config and uploads
            case "GET v1/configs": return config;
            case "POST v1/sts": return sts(r);
            default:
                if ("POST".equals(r.method) && r.route.startsWith("v1/user/")) {
                    return updateProfile(r, r.route.substring("v1/user/".length()));
                }
                r.message = null;
                return null;
        }
    }

    // ---- accounts ----

    private JsonElement sendSms(Req r) {
        String phone = s(r.body, "telephone");
        failIf(!phone.matches("\\d{5,15}"), "手机号错误");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new String[] {code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        // No text message is sent. The code goes only to the server log and to smsCode for tests,
        // whereas a real back end delivers it to the phone by SMS.
        StubServer.log("sms code for " + phone + ": " + code);
        r.message = "验证码已发送";
        return null;
    }

    private boolean codeFits(String phone, String code) {
        String[] c = codes.get(phone);
        return c != null && c[0].equals(code) && Long.parseLong(c[1]) > System.currentTimeMillis();
    }

    private void useCode(String phone, String code) {
        failIf(!codeFits(phone, code), "验证码错误");
        codes.remove(phone);
    }

    private JsonElement loginTelephone(Req r) {
        String phone = s(r.body, "telephone");
        useCode(phone, s(r.body, "verifyCode"));
        User u = byPhone(phone);
        if (u == null) {
            u = newUser("读者" + phone.substring(Math.max(0, phone.length() - 4)), "");
            u.telephone = phone;
        }
        return token(u);
    }

    private JsonElement loginOauth(Req r) {
        String type = platformOrEmpty(r), openid = s(r.body, "openid");
        failIf(openid.isEmpty(), "缺少openid");
        User u = byOauth(type, openid);
        if (u == null) {
            String name = s(r.body, "nickname");
            u = newUser(name.isEmpty() ? "读者" + nextUserId : name, s(r.body, "avatar"));
            u.oauth.put(type, openid);
        }
        return token(u);
    }

    private JsonElement bindTelephone(Req r) {
        User u = me(r);
        String phone = s(r.body, "telephone");
        User owner = byPhone(phone);
        failIf(owner != null && owner != u, "该手机号已绑定其他账号");
        useCode(phone, s(r.body, "verifyCode"));
        u.telephone = phone;
        return null;
    }

    private JsonElement changeTelephone(Req r) {
        User u = me(r);
        String oldPhone = s(r.body, "oldTelephone"), oldCode = s(r.body, "oldVerifyCode");
        String phone = s(r.body, "nowTelephone"), code = s(r.body, "nowVerifyCode");
        failIf(u.telephone.isEmpty() || !u.telephone.equals(oldPhone), "原手机号不符");
        failIf(!codeFits(oldPhone, oldCode) || !codeFits(phone, code), "验证码错误");
        User owner = byPhone(phone);
        failIf(owner != null && owner != u, "该手机号已绑定其他账号");
        codes.remove(oldPhone);
        codes.remove(phone);
        u.telephone = phone;
        return null;
    }

    private JsonElement bindOauth(Req r) {
        User u = me(r);
        String type = platform(r), openid = s(r.body, "openid");
        failIf(openid.isEmpty(), "缺少openid");
        User owner = byOauth(type, openid);
        failIf(owner != null && owner != u, "该账号已绑定其他用户");
        u.oauth.put(type, openid);
        return null;
    }

    private String platformOrEmpty(Req r) {
        String type = s(r.body, "type").toUpperCase();
        for (String p : PLATFORMS) {
            if (p.equals(type)) {
                return p;
            }
        }
        return "";
    }

    private String platform(Req r) {
        String type = platformOrEmpty(r);
        failIf(type.isEmpty(), "平台错误");
        return type;
    }

    private User newUser(String nickname, String avatar) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.nickname = nickname;
        u.avatar = avatar;
        users.put(u.id, u);
        return u;
    }

    /** A token the app decodes: base64url JSON payload whose "info" is a JSON string {id, nickname}. */
    private JsonElement token(User u) {
        long now = System.currentTimeMillis();
        JsonObject info = new JsonObject();
        info.addProperty("id", u.id);
        info.addProperty("nickname", u.nickname);
        JsonObject payload = new JsonObject();
        payload.addProperty("info", info.toString());
        payload.addProperty("iat", now / 1000);
        payload.addProperty("exp", (now + TOKEN_LIFE) / 1000);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // The header names alg none, yet the third segment is random hex rather than the empty
        // signature the JWT format gives alg none. The server honours the token only by looking it
        // up in sessions, never by checking that segment.
        String t = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + "." + hex(16);
        sessions.put(t, new Object[] {u.id, now + TOKEN_LIFE});
        return new JsonPrimitive(t);
    }

    private void authenticate(Req r) {
        Object[] s = r.token == null ? null : sessions.get(r.token);
        if (s == null || !users.containsKey((String) s[0])) {
            r.authFault = NO_LOGIN;
        } else if ((Long) s[1] < System.currentTimeMillis()) {
            r.authFault = EXPIRED;
        } else {
            r.uid = (String) s[0];
        }
    }

    private User me(Req r) {
        if (r.uid == null) {
            throw new Fail(r.authFault, "登录失效，请重新登录！");
        }
        return users.get(r.uid);
    }

    private void deleteUser(User u) {
        for (Article a : new ArrayList<>(articles.values())) {
            if (a.author.equals(u.id)) {
                removeArticle(a);
            }
        }
        for (Comment c : new ArrayList<>(comments.values())) {
            if (c.author.equals(u.id) && comments.containsKey(c.id)) {
                removeComment(c);
            }
        }
        for (User o : users.values()) {
            o.following.remove(u.id);
        }
        for (Article a : articles.values()) {
            a.likers.remove(u.id);
            a.collectors.remove(u.id);
        }
        for (Comment c : comments.values()) {
            c.likers.remove(u.id);
        }
        for (Topic t : topics.values()) {
            t.followers.remove(u.id);
        }
        notices.removeIf(n -> n.from.equals(u.id) || n.to.equals(u.id));
        sessions.values().removeIf(s -> s[0].equals(u.id));
        users.remove(u.id);
    }

    // ---- users ----

    private JsonElement userMe(Req r) {
        if (r.uid != null) {
            return userJson(users.get(r.uid), r.uid, true);
        }
        if (q(r, "uid").isEmpty()) {
            me(r);
        }
        return userJson(user(q(r, "uid")), null, false);
    }

    private JsonElement updateProfile(Req r, String field) {
        User u = me(r);
        String v = s(r.body, field);
        switch (field) {
            case "nickname":
                failIf(v.trim().isEmpty() || v.length() > 10, "昵称长度不符");
                u.nickname = v.trim();
                break;
            case "signature":
                failIf(v.length() > 20, "签名过长");
                u.signature = v;
                break;
            case "gender":
                u.gender = "Female".equalsIgnoreCase(v) || "1".equals(v) ? 1 : "Male".equalsIgnoreCase(v) || "2".equals(v) ? 2 : fail(v);
                break;
            case "birthday":
                try {
                    u.birthday = Long.parseLong(v.trim());
                } catch (NumberFormatException e) {
                    throw new Fail(FAILED, "生日格式错误");
                }
                break;
            case "avatar":
                u.avatar = v;
                break;
            case "background":
                u.background = v;
                break;
            default:
                r.message = null;
                return null;
        }
        return null;
    }

    private static int fail(String v) {
        throw new Fail(FAILED, "取值错误: " + v);
    }

    private JsonElement newInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("fans", u.newFans);
        o.addProperty("follows", u.newFollows);
        o.addProperty("likes", u.newLikes);
        return o;
    }

    private JsonElement resetNewInfo(Req r) {
        User u = me(r);
        switch (s(r.body, "type").toUpperCase()) {
            case "FANS": u.newFans = 0; break;
            case "FOLLOW": u.newFollows = 0; break;
            case "LIKE": u.newLikes = 0; break;
            default: throw new Fail(FAILED, "类型错误");
        }
        return null;
    }

    private List<String> fans(String uid) {
        final Map<String, Long> since = new HashMap<>();
        for (User o : users.values()) {
            if (o.following.containsKey(uid)) {
                since.put(o.id, o.following.get(uid));
            }
        }
        return byTimeDesc(since);
    }

    private JsonElement followUser(Req r, boolean on) {
        User u = me(r);
        String id = s(r.body, "uid").isEmpty() ? s(r.body, "id") : s(r.body, "uid");
        User t = user(id);
        failIf(t == u, "不能关注自己");
        if (on && !u.following.containsKey(t.id)) {
            u.following.put(t.id, System.currentTimeMillis());
            t.newFans++;
        } else if (!on) {
            u.following.remove(t.id);
        }
        return null;
    }

    private JsonElement searchUsers(Req r) {
        List<String> ids = new ArrayList<>();
        for (User u : users.values()) {
            if (matches(r, u.nickname)) {
                ids.add(u.id);
            }
        }
        return page(r, ids, this::userOf);
    }

    // ---- articles ----

    private JsonElement recommend(Req r) {
        long day = Long.parseLong(q(r, "recommendTime").isEmpty() ? "0" : q(r, "recommendTime"));
        final long end = (day > 0 ? day : System.currentTimeMillis()) + DAY;
        final long dayNo = end / DAY;
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            if (!a.album && a.createdTime < end) {
                list.add(a);
            }
        }
        // The day's set: featured first, the rest in an order fixed by the day, at most ten.
        list.sort(Comparator.comparing((Article a) -> !a.featured).thenComparingInt(a -> (a.id + dayNo).hashCode()));
        JsonArray out = new JsonArray();
        String viewer = viewer(r);
        for (Article a : list.subList(0, Math.min(10, list.size()))) {
            out.add(articleJson(a, viewer));
        }
        return out;
    }

    private JsonElement articlePage(Req r, Predicate<Article> which) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            if (which.test(a)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Article a) -> -a.createdTime));
        return articlesOut(r, list);
    }

    private JsonElement articlesOut(Req r, List<Article> list) {
        List<String> ids = new ArrayList<>();
        for (Article a : list) {
            ids.add(a.id);
        }
        final String viewer = viewer(r);
        return page(r, ids, id -> articleJson(articles.get(id), viewer));
    }

    private JsonElement topicArticles(Req r) {
        final String topic = q(r, "topicId");
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            if (!a.album && a.topic.equals(topic)) {
                list.add(a);
            }
        }
        Comparator<Article> newest = Comparator.comparingLong(a -> -a.createdTime);
        list.sort("true".equals(q(r, "isHot")) ? Comparator.comparingInt((Article a) -> -heat(a)).thenComparing(newest) : newest);
        return articlesOut(r, list);
    }

    private int heat(Article a) {
        return a.likers.size() + a.collectors.size() + commentCount(a);
    }

    /** Articles uid has liked (likes) or collected, the latest first. */
    private JsonElement byEdgeTime(Req r, String uid, boolean likes) {
        Map<String, Long> when = new HashMap<>();
        for (Article a : articles.values()) {
            Long t = (likes ? a.likers : a.collectors).get(uid);
            if (t != null) {
                when.put(a.id, t);
            }
        }
        List<Article> list = new ArrayList<>();
        for (String id : byTimeDesc(when)) {
            list.add(articles.get(id));
        }
        return articlesOut(r, list);
    }

    private JsonElement subscribed(Req r) {
        final User u = me(r);
        return articlePage(r, a -> !a.album && u.following.containsKey(a.author));
    }

    private JsonElement publish(Req r) {
        User u = me(r);
        Article a = new Article();
        a.content = s(r.body, "content").trim();
        failIf(a.content.isEmpty(), "内容不能为空");
        a.id = newId();
        a.author = u.id;
        a.imageUri = s(r.body, "imageUri");
        a.source = s(r.body, "source");
        a.type = s(r.body, "type").isEmpty() ? "THINK" : s(r.body, "type");
        a.createdTime = System.currentTimeMillis();
        String title = s(r.body, "topic").trim();
        if (!title.isEmpty()) {
            Topic t = byTitle(title);
            if (t == null) {
                t = new Topic();
                t.id = newId();
                t.title = title;
                topics.put(t.id, t);
            }
            a.topic = t.id;
        }
        if (r.body.get("tags") instanceof JsonArray) {
            for (JsonElement tag : r.body.getAsJsonArray("tags")) {
                if (tag.isJsonObject() && a.tags.size() < 4) {
                    a.tags.add(tag);
                }
            }
        }
        articles.put(a.id, a);
        for (User o : users.values()) {
            if (o.following.containsKey(u.id)) {
                o.newFollows++;
            }
        }
        return null;
    }

    private JsonElement deleteArticle(Req r) {
        User u = me(r);
        Article a = article(q(r, "id"));
        failIf(!a.author.equals(u.id), "只能删除自己的作品");
        removeArticle(a);
        return null;
    }

    private void removeArticle(Article a) {
        comments.values().removeIf(c -> c.article.equals(a.id));
        notices.removeIf(n -> a.id.equals(n.article));
        articles.remove(a.id);
    }

    private JsonElement likeArticle(User u, Article a, boolean on) {
        if (on && !a.likers.containsKey(u.id)) {
            a.likers.put(u.id, System.currentTimeMillis());
            notify("like", u, a.author, "article", a.id, text(a), null, a.id, a.id);
        } else if (!on && a.likers.remove(u.id) != null) {
            unnotify("like", u.id, a.id);
        }
        return null;
    }

    private JsonElement likeMany(Req r) {
        User u = me(r);
        List<String> ids = new ArrayList<>();
        if (r.body.get("ids") instanceof JsonArray) {
            for (JsonElement e : r.body.getAsJsonArray("ids")) {
                ids.add(e.getAsString());
            }
        } else {
            Collections.addAll(ids, id(r).split(","));
        }
        for (String id : ids) {
            if (articles.containsKey(id.trim())) {
                likeArticle(u, articles.get(id.trim()), true);
            }
        }
        return null;
    }

    private JsonElement collect(User u, Article a, boolean on) {
        if (on && !a.collectors.containsKey(u.id)) {
            a.collectors.put(u.id, System.currentTimeMillis());
        } else if (!on) {
            a.collectors.remove(u.id);
        }
        return null;
    }

    private JsonElement report(Req r) {
        User u = me(r);
        String id = s(r.body, "reportId"), reason = s(r.body, "reportReason");
        failIf(id.isEmpty() || reason.trim().isEmpty() || reason.length() > 200, "举报内容不符");
        JsonObject o = new JsonObject();
        o.addProperty("reporter", u.id);
        o.addProperty("reportId", id);
        o.addProperty("reportReason", reason);
        o.addProperty("reportType", s(r.body, "reportType"));
        o.addProperty("createdTime", System.currentTimeMillis());
        reports.add(o);
        return null;
    }

    // ---- comments and replies ----

    private JsonElement comments(Req r) {
        final String article = q(r, "articleId");
        List<Comment> list = select(c -> c.parent == null && c.article.equals(article));
        Collections.reverse(list);
        return commentPage(r, list);
    }

    private JsonElement replies(Req r) {
        final String parent = q(r, "commentId");
        return commentPage(r, select(c -> parent.equals(c.parent)));
    }

    private JsonElement commentPage(Req r, List<Comment> list) {
        List<String> ids = new ArrayList<>();
        for (Comment c : list) {
            ids.add(c.id);
        }
        final String viewer = viewer(r);
        return page(r, ids, id -> commentJson(comments.get(id), viewer));
    }

    private JsonElement oneComment(Req r) {
        Comment c = comment(q(r, "id"));
        return commentJson(c.parent == null ? c : comments.get(c.parent), viewer(r));
    }

    private JsonElement postComment(Req r) {
        User u = me(r);
        Article a = article(s(r.body, "articleId"));
        Comment c = newComment(u, a.id, s(r.body, "content"));
        notify("comment", u, a.author, "article", a.id, c.content, text(a), a.id, c.id);
        return commentJson(c, u.id);
    }

    private JsonElement postReply(Req r) {
        User u = me(r);
        Comment top = comment(s(r.body, "commentId"));
        top = top.parent == null ? top : comments.get(top.parent);
        Comment target = top;
        String replyId = s(r.body, "replyId");
        if (!replyId.isEmpty()) {
            target = comment(replyId);
            failIf(!top.id.equals(target.parent), "回复不存在");
        }
        Comment c = newComment(u, top.article, s(r.body, "content"));
        c.parent = top.id;
        if (target != top) {
            c.replyId = target.id;
            c.replyUid = s(r.body, "replyUid").isEmpty() ? target.author : s(r.body, "replyUid");
        }
        notify("comment", u, target.author, "comment", top.id, c.content, target.content, top.article, c.id);
        return commentJson(c, u.id);
    }

    private Comment newComment(User u, String article, String content) {
        failIf(content.trim().isEmpty(), "评论不能为空");
        Comment c = new Comment();
        c.id = newId();
        c.article = article;
        c.author = u.id;
        c.content = content;
        c.createdTime = System.currentTimeMillis();
        comments.put(c.id, c);
        return c;
    }

    private JsonElement likeComment(User u, Comment c, boolean on) {
        if (on && !c.likers.containsKey(u.id)) {
            c.likers.put(u.id, System.currentTimeMillis());
            notify("like", u, c.author, "comment", c.parent == null ? c.id : c.parent, c.content, null, c.article, c.id);
        } else if (!on && c.likers.remove(u.id) != null) {
            unnotify("like", u.id, c.id);
        }
        return null;
    }

    private JsonElement deleteComment(Req r) {
        User u = me(r);
        Comment c = comment(q(r, "id"));
        failIf(!c.author.equals(u.id), "只能删除自己的评论");
        removeComment(c);
        return null;
    }

    /** Removes a comment with its replies (or one reply) and the notices they raised. */
    private void removeComment(Comment c) {
        final Set<String> gone = new HashSet<>();
        gone.add(c.id);
        for (Comment o : comments.values()) {
            if (c.id.equals(o.parent)) {
                gone.add(o.id);
            }
        }
        comments.keySet().removeAll(gone);
        notices.removeIf(n -> gone.contains(n.source));
    }

    private void notify(String kind, User from, String to, String type, String ref, String content, String src,
                        String article, String source) {
        if (from.id.equals(to) || !users.containsKey(to)) {
            return;
        }
        Notice n = new Notice();
        n.kind = kind;
        n.from = from.id;
        n.to = to;
        n.type = type;
        n.ref = ref;
        n.content = content;
        n.srcContent = src;
        n.article = article;
        n.source = source;
        n.createdTime = System.currentTimeMillis();
        notices.add(n);
        if ("like".equals(kind)) {
            users.get(to).newLikes++;
        }
    }

    private void unnotify(String kind, String from, String source) {
        notices.removeIf(n -> n.kind.equals(kind) && n.from.equals(from) && n.source.equals(source));
    }

    private JsonElement notices(Req r, final String kind) {
        User u = me(r);
        final List<Notice> list = new ArrayList<>();
        for (Notice n : notices) {
            if (n.kind.equals(kind) && n.to.equals(u.id)) {
                list.add(0, n);
            }
        }
        List<String> idx = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            idx.add(String.valueOf(i));
        }
        return page(r, idx, i -> {
            Notice n = list.get(Integer.parseInt(i));
            JsonObject o = new JsonObject();
            o.addProperty("id", n.ref);
            o.addProperty("type", n.type);
            o.add("like".equals(kind) ? "liker" : "author", userOf(n.from));
            o.addProperty("like".equals(kind) ? "content" : "toContent", n.content);
            if (n.srcContent != null) {
                o.addProperty("srcContent", n.srcContent);
            }
            o.addProperty("createdTime", n.createdTime);
            return o;
        });
    }

    private JsonElement myComments(Req r) {
        final User u = me(r);
        List<Comment> list = select(c -> c.author.equals(u.id));
        Collections.reverse(list);
        List<String> ids = new ArrayList<>();
        for (Comment c : list) {
            ids.add(c.id);
        }
        return page(r, ids, id -> {
            Comment c = comments.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("toId", c.id);
            o.addProperty("toContent", c.content);
            o.addProperty("createdTime", c.createdTime);
            o.addProperty("like", c.likers.size());
            if (c.parent == null) {
                Article a = articles.get(c.article);
                o.addProperty("id", a.id);
                o.addProperty("type", a.album ? "album" : "article");
                o.add("author", userOf(a.author));
                o.addProperty("srcContent", text(a));
            } else {
                Comment target = comments.containsKey(c.replyId) ? comments.get(c.replyId) : comments.get(c.parent);
                o.addProperty("id", c.parent);
                o.addProperty("type", "comment");
                o.add("author", userOf(target.author));
                o.addProperty("srcContent", target.content);
            }
            return o;
        });
    }

    // ---- topics ----

    private JsonElement hotTopics(Req r) {
        List<Topic> list = new ArrayList<>(topics.values());
        final Map<String, Integer> heat = new HashMap<>();
        for (Topic t : list) {
            heat.put(t.id, t.followers.size());
        }
        for (Article a : articles.values()) {
            if (heat.containsKey(a.topic)) {
                heat.put(a.topic, heat.get(a.topic) + 1 + heat(a));
            }
        }
        list.sort(Comparator.comparingInt(t -> -heat.get(t.id)));
        return topicList(r, list.subList(0, Math.min(10, list.size())));
    }

    private JsonElement topicList(Req r, List<Topic> list) {
        JsonArray out = new JsonArray();
        for (Topic t : list) {
            out.add(topicJson(t, viewer(r)));
        }
        return out;
    }

    private JsonElement followedTopics(Req r) {
        String uid = target(r);
        Map<String, Long> when = new HashMap<>();
        for (Topic t : topics.values()) {
            if (t.followers.containsKey(uid)) {
                when.put(t.id, t.followers.get(uid));
            }
        }
        final String viewer = viewer(r);
        return page(r, byTimeDesc(when), id -> topicJson(topics.get(id), viewer));
    }

    private JsonElement followTopic(Req r, boolean on) {
        User u = me(r);
        Topic t = topic(id(r));
        if (on && !t.followers.containsKey(u.id)) {
            t.followers.put(u.id, System.currentTimeMillis());
        } else if (!on) {
            t.followers.remove(u.id);
        }
        return null;
    }

    private JsonElement searchTopics(Req r) {
        List<String> ids = new ArrayList<>();
        for (Topic t : topics.values()) {
            if (q(r, "keywords").isEmpty() || t.title.contains(q(r, "keywords"))) {
                ids.add(t.id);
            }
        }
        final String viewer = viewer(r);
        return page(r, ids, id -> topicJson(topics.get(id), viewer));
    }

    private JsonElement association(Req r) {
        String viewer = viewer(r);
        JsonArray as = new JsonArray(), us = new JsonArray();
        for (Article a : articles.values()) {
            if (!a.album && as.size() < 5 && matches(r, a.content, a.source)) {
                as.add(articleJson(a, viewer));
            }
        }
        for (User u : users.values()) {
            if (us.size() < 5 && matches(r, u.nickname)) {
                us.add(userJson(u, viewer, false));
            }
        }
        JsonObject o = new JsonObject();
        o.add("articles", as);
        o.add("users", us);
        return o;
    }

    // ---- uploads ----

    private JsonElement sts(Req r) {
        User u = me(r);
        String kind = s(r.body, "uri").toUpperCase();
        failIf(!"USER".equals(kind) && !"SENTENCE".equals(kind), "上传类型错误");
        JsonObject o = new JsonObject();
        o.addProperty("uri", kind.toLowerCase() + "/" + u.id + "/");
        o.addProperty("type_url", "");
        o.addProperty("bucket", BUCKET);
        o.addProperty("endpoint", "localhost:" + tlsPort);
        // The key id, secret and security token are random hex made once when this Store is built,
        // and the endpoint names localhost at the TLS port given to the constructor. A real back
        // end hands out short-lived credentials from a storage service instead.
        o.addProperty("access_key_id", stsKeyId);
        o.addProperty("access_key_secret", stsSecret);
        o.addProperty("security_token", stsToken);
        return o;
    }

    // ---- JSON views ----

    private JsonObject userOf(String id) {
        return userJson(users.get(id), null, false);
    }

    private JsonObject userJson(User u, String viewer, boolean own) {
        JsonObject o = new JsonObject();
        if (u == null) { // an account deleted since
            o.addProperty("id", "");
            o.addProperty("nickname", "已注销");
            o.add("badges", new JsonArray());
            return o;
        }
        int fans = 0, likes = 0, words = 0;
        for (User f : users.values()) {
            fans += f.following.containsKey(u.id) ? 1 : 0;
        }
        for (Article a : articles.values()) {
            if (a.author.equals(u.id)) {
                words++;
                likes += a.likers.size();
            }
        }
        for (Comment c : comments.values()) {
            likes += c.author.equals(u.id) ? c.likers.size() : 0;
        }
        User v = viewer == null ? null : users.get(viewer);
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("nicknameColor", u.nicknameColor);
        o.addProperty("avatar", u.avatar);
        o.addProperty("background", u.background);
        o.addProperty("signature", u.signature);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("telephone", own ? u.telephone : "");
        o.addProperty("isBindQQ", own && u.oauth.containsKey("QQ"));
        o.addProperty("isBindWechat", own && u.oauth.containsKey("WECHAT"));
        o.addProperty("isBindWeibo", own && u.oauth.containsKey("WEIBO"));
        o.addProperty("fans", fans);
        o.addProperty("follows", u.following.size());
        o.addProperty("likes", likes);
        o.addProperty("words", words);
        o.addProperty("isSubscribing", v != null && v.following.containsKey(u.id));
        o.add("badges", u.badges.deepCopy());
        return o;
    }

    private JsonObject articleJson(Article a, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("content", a.content);
        o.addProperty("imageUri", a.imageUri);
        o.addProperty("source", a.source);
        o.addProperty("type", a.type);
        o.addProperty("background", a.background);
        o.addProperty("createdTime", a.createdTime);
        o.addProperty("like", a.likers.size());
        o.addProperty("collect", a.collectors.size());
        o.addProperty("comment", commentCount(a));
        o.addProperty("reply", commentCount(a) - select(c -> c.parent == null && c.article.equals(a.id)).size());
        o.addProperty("isLiking", viewer != null && a.likers.containsKey(viewer));
        o.addProperty("isSubscribing", viewer != null && a.collectors.containsKey(viewer));
        o.add("author", userJson(users.get(a.author), viewer, false));
        Topic t = topics.get(a.topic);
        JsonObject none = new JsonObject();
        none.addProperty("id", "");
        none.addProperty("title", "");
        o.add("topic", t == null ? none : topicJson(t, viewer));
        o.add("tags", a.tags.deepCopy());
        if (a.album) {
            o.addProperty("albumTitle", a.albumTitle);
            o.addProperty("albumDescription", a.albumDescription);
            o.addProperty("albumCover", a.albumCover);
            o.addProperty("albumContent", a.albumContent);
        }
        return o;
    }

    private JsonObject topicJson(Topic t, String viewer) {
        int like = 0, comment = 0;
        for (Article a : articles.values()) {
            if (a.topic.equals(t.id)) {
                like += a.likers.size();
                comment += commentCount(a);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", t.id);
        o.addProperty("title", t.title);
        o.addProperty("titleEn", t.titleEn);
        o.addProperty("description", t.description);
        o.addProperty("coverUri", t.coverUri);
        o.addProperty("verticalCoverUri", t.verticalCoverUri);
        o.addProperty("like", like);
        o.addProperty("comment", comment);
        o.addProperty("collect", t.followers.size());
        o.addProperty("isSubscribing", viewer != null && t.followers.containsKey(viewer));
        return o;
    }

    private JsonObject commentJson(Comment c, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content", c.content);
        o.addProperty("createdTime", c.createdTime);
        o.addProperty("like", c.likers.size());
        o.addProperty("isLiking", viewer != null && c.likers.containsKey(viewer));
        o.add("author", userJson(users.get(c.author), viewer, false));
        if (c.replyUid != null) {
            o.add("replier", userJson(users.get(c.replyUid), viewer, false));
        }
        if (c.parent == null) {
            final String id = c.id;
            List<Comment> replies = select(x -> id.equals(x.parent));
            JsonArray first = new JsonArray();
            for (Comment x : replies.subList(0, Math.min(3, replies.size()))) {
                JsonObject e = new JsonObject();
                e.add("author", userOf(x.author));
                e.addProperty("content", x.content);
                first.add(e);
            }
            o.addProperty("totalReplies", replies.size());
            o.add("replies", first);
        }
        return o;
    }

    // ---- read access for tests (StubServer) ----

    String smsCode(String phone) {
        String[] c = codes.get(phone);
        return c == null ? null : c[0];
    }

    JsonObject userByPhone(String phone) {
        User u = byPhone(phone);
        return u == null ? null : userJson(u, u.id, true);
    }

    JsonObject userView(String id) {
        return users.containsKey(id) ? userJson(users.get(id), id, true) : null;
    }

    JsonObject articleView(String id) {
        return articles.containsKey(id) ? articleJson(articles.get(id), null) : null;
    }

    List<JsonObject> articlesOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.author.equals(uid)) {
                out.add(0, articleJson(a, null));
            }
        }
        return out;
    }

    /** Comments and replies of an article, oldest first, each with "articleId" and "parentId". */
    List<JsonObject> commentsOf(String articleId) {
        List<JsonObject> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.article.equals(articleId)) {
                JsonObject o = commentJson(c, null);
                o.addProperty("articleId", c.article);
                o.addProperty("parentId", c.parent);
                out.add(o);
            }
        }
        return out;
    }

    JsonObject topicByTitle(String title) {
        Topic t = byTitle(title);
        return t == null ? null : topicJson(t, null);
    }

    List<JsonObject> reports() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : reports) {
            out.add(o.deepCopy());
        }
        return out;
    }

    // ---- helpers ----

    private interface View {
        JsonElement of(String id);
    }

    /** A page as the app reads it: 1-based page, records, the page size echoed as page_size and pageSize. */
    private JsonElement page(Req r, List<String> ids, View view) {
        int page = Math.max(1, num(r, "page", 1));
        int size = num(r, "pageSize", 10);
        size = size > 0 ? size : 10;
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            records.add(view.of(ids.get(i)));
        }
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.addProperty("page", page);
        o.addProperty("page_size", size);
        o.addProperty("pageSize", size);
        o.addProperty("total", ids.size());
        o.addProperty("pages", (ids.size() + size - 1) / size);
        return o;
    }

    private static int num(Req r, String key, int dflt) {
        String v = q(r, key).isEmpty() ? s(r.body, key) : q(r, key);
        try {
            return v.isEmpty() ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static List<String> byTimeDesc(Map<String, Long> when) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(when.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : list) {
            out.add(e.getKey());
        }
        return out;
    }

    private List<Comment> select(Predicate<Comment> which) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (which.test(c)) {
                out.add(c);
            }
        }
        return out;
    }

    private int commentCount(Article a) {
        int n = 0;
        for (Comment c : comments.values()) {
            n += c.article.equals(a.id) ? 1 : 0;
        }
        return n;
    }

    private static String text(Article a) {
        return a.album && a.albumTitle != null ? a.albumTitle : a.content;
    }

    /** Token user, else the loginUid the app sends, for the per-viewer flags. */
    private String viewer(Req r) {
        return r.uid != null ? r.uid : q(r, "loginUid").isEmpty() ? null : q(r, "loginUid");
    }

    /** The uid a list is about: the query's uid, else the viewer. */
    private String target(Req r) {
        String uid = q(r, "uid").isEmpty() ? viewer(r) : q(r, "uid");
        failIf(uid == null, "缺少用户");
        return uid;
    }

    private boolean matches(Req r, String... texts) {
        String k = q(r, "keywords").trim();
        for (String t : texts) {
            if (!k.isEmpty() && t != null && t.contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static String id(Req r) {
        return s(r.body, "id").isEmpty() ? s(r.body, "articleId") : s(r.body, "id");
    }

    private User user(String id) {
        return get(users, id, "用户不存在");
    }

    private Article article(String id) {
        return get(articles, id, "作品不存在");
    }

    private Comment comment(String id) {
        return get(comments, id, "评论不存在");
    }

    private Topic topic(String id) {
        return get(topics, id, "话题不存在");
    }

    private static <T> T get(Map<String, T> map, String id, String missing) {
        failIf(!map.containsKey(id), missing);
        return map.get(id);
    }

    private static void failIf(boolean bad, String message) {
        if (bad) {
            throw new Fail(FAILED, message);
        }
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.telephone)) {
                return u;
            }
        }
        return null;
    }

    private User byOauth(String type, String openid) {
        for (User u : users.values()) {
            if (openid.equals(u.oauth.get(type))) {
                return u;
            }
        }
        return null;
    }

    private Topic byTitle(String title) {
        for (Topic t : topics.values()) {
            if (t.title.equals(title)) {
                return t;
            }
        }
        return null;
    }

    private static String q(Req r, String key) {
        String v = r.query.get(key);
        return v == null ? "" : v;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
