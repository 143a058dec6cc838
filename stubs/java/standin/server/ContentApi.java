/* Stand-in for the app's server: reading zone, forum, comments/likes/collects, micro-classes and
 * columns, grass speeches, day cards, articles, notes and branch clubs/activities. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.server.Store.*;

class ContentApi {
    /** Table liked per likeOrDislike type (1 post, 2 post comment, 3 read, 5 class, 6/8/10 comments, 7 speech, 9 article). */
    private static final String[] LIKE = {"", "forums", "comments", "reads", "", "classes", "comments", "speeches", "comments", "articles", "comments"};
    /** Table per comment type (1 post, 3 class, 4 speech, 5 article) and per collect type (1 read, 2 note, 3 class, 4 speech). */
    private static final String[] COMMENT = {"", "forums", "", "classes", "speeches", "articles"};
    private static final String[] COLLECT = {"", "reads", "notes", "classes", "speeches"};

    static void register(StandInServer s) {
        Store st = s.st;

        // ---- reading zone ----
        s.on("/api/read/getReadingFirstPage", q -> obj("tuijianInfo", arr(rows(st.t("reads"), "uid", "bookImg", "bookName")),
                "lunboInfo", arr(st.t("readBanners")), "auchorInfo", arr(rows(st.t("auchors"), "uid", "headImage", "name", "career")),
                "selectedInfo", arr(classes(q.page(st.t("classes"))))));
        s.on("/api/read/getDailyInfoList", q -> q.page(st.t("daily")));
        s.on("/api/read/getBiographyList", q -> q.page(st.t("biographies")));
        s.on("/api/read/getWeeklyList", q -> {
            String key = q.s("searchContent");
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject r : st.t("reads")) {
                boolean hit = q.s("searchType").equals("2") ? s(r, "typeId").equals(key)
                        : !q.s("searchType").equals("3") || (s(r, "bookName") + s(r, "author") + s(r, "auchor")).contains(key);
                if (hit) {
                    if (!groups.containsKey(s(r, "time"))) {
                        groups.put(s(r, "time"), new JsonArray());
                    }
                    groups.get(s(r, "time")).add(pick(r, "uid", "bookImg", "bookName", "author", "auchor", "audio", "tryAudio", "video", "tryVideo"));
                }
            }
            List<JsonObject> res = new ArrayList<>();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                res.add(obj("time", g.getKey(), "detail", g.getValue()));
            }
            return res;
        });
        s.on("/api/read/getWeeklyBookDetail", q -> {
            JsonObject me = q.me();
            JsonObject r = st.need("reads", q.i("readId"), "内容");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : st.where("forums", p -> i(p, "readId") == uid(r))) {
                posts.add(forum(st, p, me));
            }
            List<JsonObject> hot = new ArrayList<>(posts);
            hot.sort((a, b) -> i(b, "likeNum") - i(a, "likeNum"));
            return put(st.likes(pick(r), 3, me, true), "isCollect", flag(st, "collects", me, 1, uid(r)),
                    "commentNum", posts.size(), "type", vip(me), "servicePhone", s(st.cfg, "servicePhone"),
                    "latest", arr(q.page(posts)), "hot", arr(q.i("pageNumber") <= 1 ? hot.subList(0, Math.min(3, hot.size())) : hot.subList(0, 0)));
        });
        s.on("/api/read/getAuchorDetail", q -> put(pick(st.need("auchors", q.i("auchorId"), "主播"), "headImage", "name", "career", "introduction"),
                "bookList", arr(rows(q.page(st.where("reads", r -> i(r, "auchorId") == q.i("auchorId"))), "uid", "bookImg", "author", "auchor", "bookName"))));

        // ---- comments, likes, collects ----
        s.on("/api/read/comment", q -> {
            JsonObject u = q.user();
            int type = q.i("type");
            JsonObject target = st.need(table(COMMENT, type), q.i("itemId"), "内容");
            if (q.s("content").isEmpty()) {
                throw fail("请输入评论内容");
            }
            st.add("comments", obj("type", type, "itemId", uid(target), "userId", uid(u), "content", q.s("content"),
                    "beUserId", 0, "beNickName", ""));
            if (i(target, "userId") != uid(u)) {
                st.message(i(target, "userId"), "comment", obj("type", type, "userId", uid(u), "itemId", uid(target),
                        "content", q.s("content"), "commentContent", text(target), "beContent", "", "isComment", 0));
            }
            return q.ok("评论成功");
        });
        s.on("/api/read/likeOrDislike", q -> {
            JsonObject u = q.user();
            int type = q.i("type");
            JsonObject target = st.need(table(LIKE, type), q.i("itemId"), "内容");
            boolean on = st.toggle("likes", uid(u), type, uid(target));
            if (on && i(target, "userId") != uid(u)) {
                st.message(i(target, "userId"), "like", obj("type", type, "userId", uid(u), "itemId", uid(target),
                        "content", "赞了你：" + text(target), "commentContent", text(target), "beContent", "", "isComment", 1));
            }
            return q.ok(on ? "点赞成功" : "已取消点赞");
        });
        s.on("/api/read/CollectOrDisCollect", q -> {
            JsonObject u = q.user();
            int type = q.i("type");
            JsonObject target = st.need(table(COLLECT, type), q.i("itemId"), "内容");
            return q.ok(st.toggle("collects", uid(u), type, uid(target)) ? "收藏成功" : "已取消收藏");
        });

        // ---- forum ----
        s.on("/api/read/getForumList", q -> {
            JsonObject me = q.me();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : q.page(st.where("forums", p -> i(p, "readId") == q.i("readId")))) {
                r.add(forum(st, p, me));
            }
            return r;
        });
        s.on("/api/read/getMyForumList", q -> {
            JsonObject u = q.user();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject p : q.page(st.where("forums", p -> i(p, "userId") == uid(u)))) {
                r.add(forum(st, p, u));
            }
            return r;
        });
        s.on("/api/read/getForumDetail", q -> {
            JsonObject me = q.me();
            JsonObject p = st.need("forums", q.i("forumId"), "帖子");
            return obj("forumInfo", forum(st, p, me), "commentInfo", arr(comments(st, q, 1, uid(p), 2)));
        });
        s.on("/api/read/releaseForum", q -> {
            JsonObject u = q.user();
            if (q.s("content").isEmpty()) {
                throw fail("请输入内容");
            }
            st.add("forums", obj("userId", uid(u), "readId", q.i("readId"), "content", q.s("content"),
                    "image", arr(q.files("imageFiles")), "likeNum", 0));
            return q.ok("发布成功");
        });
        s.on("/api/read/deleteForum", q -> {
            st.t("forums").remove(own(st, q, "forums", q.i("forumId")));
            return q.ok("删除成功");
        });
        s.on("/api/read/reply", q -> {
            JsonObject u = q.user();
            int to = q.i("userId");
            if (q.s("content").isEmpty()) {
                throw fail("请输入回复内容");
            }
            st.need("users", to, "用户");
            st.add("comments", obj("type", q.i("type"), "itemId", q.i("itemId"), "userId", uid(u), "content", q.s("content"),
                    "beUserId", to, "beNickName", st.nick(to)));
            st.message(to, "reply", obj("type", q.i("type"), "userId", uid(u), "itemId", q.i("itemId"), "content", q.s("content"),
                    "commentContent", "", "beContent", q.s("beContent"), "isComment", 1));
            for (JsonObject m : st.where("messages", m -> i(m, "toUser") == uid(u) && i(m, "userId") == to
                    && i(m, "itemId") == q.i("itemId") && s(m, "content").equals(q.s("beContent")))) {
                m.addProperty("isComment", 1);
            }
            return q.ok("回复成功");
        });

        // ---- micro-classes and columns ----
        s.on("/api/speech/getSpeechFirstPage", q -> obj("lunboInfo", arr(st.t("speechBanners")), "selectedInfo", arr(classes(q.page(st.t("classes"))))));
        s.on("/api/speech/getMicroClassType", q -> st.t("classTypes"));
        s.on("/api/speech/getMicroClassList", q -> classes(q.page(st.where("classes",
                c -> q.s("classType").isEmpty() || s(c, "classType").equals(q.s("classType"))))));
        s.on("/api/speech/getMicroClassDetail", q -> {
            JsonObject me = q.me();
            JsonObject c = st.need("classes", q.i("classId"), "专栏");
            JsonObject mc = pick(c, "uid", "title", "imagePath", "type", "price", "money", "subNum", "totalSeries", "recommend", "contentType", "likeNum");
            return obj("microClass", put(st.likes(mc, 5, me, true), "isCollect", flag(st, "collects", me, 3, uid(c)),
                    "isClassSub", flag(st, "subs", me, 0, uid(c)), "commentNum", st.count("comments", 3, uid(c)),
                    "video", arr(rows(st.where("lessons", l -> i(l, "classId") == uid(c)),
                            "uid", "videoId", "videoName", "video", "duration", "currentSeries", "content", "ppt"))));
        });
        s.on("/api/speech/getUserIntegral", q -> obj("integral", i(q.user(), "integral")));
        s.on("/api/speech/subMicroClass", q -> {
            JsonObject u = q.user();
            JsonObject c = unsubscribed(st, u, q.i("classId"));
            if (i(u, "integral") < i(c, "price")) {
                throw fail("积分不足");
            }
            st.points(u, -i(c, "price"), "订阅专栏");
            st.subscribe(u, uid(c));
            return q.ok("订阅成功");
        });
        s.on("/api/speech/makeOrder", q -> {
            JsonObject u = q.user();
            JsonObject c = unsubscribed(st, u, q.i("classId"));
            JsonObject o = put(st.order("column", u, d(c, "money"), 1), "classId", uid(c));
            q.ok("下单成功");
            return obj("orderSn", s(o, "sn"), "money", money(d(u, "money")), "payPrice", money(d(c, "money")));
        });
        s.on("/api/speech/getMicroClassCommentList", q -> comments(st, q, 3, q.i("classId"), 6));
        s.on("/api/speech/getMyMicroClassSubList", q -> {
            JsonObject u = q.user();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject sub : q.page(st.where("subs", x -> i(x, "userId") == uid(u)))) {
                JsonObject c = st.find("classes", i(sub, "itemId"));
                r.add(put(pick(c, "title", "price", "withMap", "recommend", "series", "contentType"), "classId", uid(c), "addTime", s(sub, "addTime")));
            }
            return r;
        });

        // ---- grass speeches ----
        s.on("/api/speech/getGrassSpeechList", q -> obj("type", vip(q.me()), "grassSpeechList",
                arr(rows(q.page(st.where("speeches", x -> i(x, "status") == 2)), "uid", "bookImg", "bookName", "author", "auchor"))));
        s.on("/api/speech/getGrassSpeechDetail", q -> {
            JsonObject me = q.me();
            JsonObject sp = st.need("speeches", q.i("speechId"), "草说");
            JsonObject r = pick(sp, "uid", "bookId", "bookName", "bookImg", "author", "publish", "isbn", "auchor", "introduction", "audio", "video", "likeNum");
            String intro = "<p>" + s(sp, "introduction") + "</p>";
            return put(st.likes(r, 7, me, true), "tryAudio", s(sp, "audio"), "tryVideo", s(sp, "video"),
                    "isCollect", flag(st, "collects", me, 4, uid(sp)), "commentNum", st.count("comments", 4, uid(sp)),
                    "type", vip(me), "book_des", s(st.find("books", i(sp, "bookId")), "bookDes"), "essence", intro, "tryRead", intro,
                    "recomment", s(sp, "introduction"), "audioDuration", s(sp, "audio").isEmpty() ? "" : "00:01",
                    "videoDuration", s(sp, "video").isEmpty() ? "" : "00:01", "servicePhone", s(st.cfg, "servicePhone"), "testNum", 0,
                    "latest", new JsonArray(), "hot", new JsonArray());
        });
        s.on("/api/speech/getGrassSpeechCommentList", q -> comments(st, q, 4, q.i("speechId"), 8));
        s.on("/api/speech/getMyGrassSpeechList", q -> {
            JsonObject u = q.user();
            return rows(q.page(st.where("speeches", x -> i(x, "userId") == uid(u))), "uid", "status", "reason", "author", "bookImg",
                    "addTime", "bookName", "auchor", "introduction", "isbn", "publish", "audio", "video");
        });
        s.on("/api/speech/getBookDetailList", q -> rows(q.page(st.where("books", b -> s(b, "bookName").contains(q.s("bookName")))),
                "uid", "bookImg", "bookName", "author", "isbn", "publish"));
        s.on("/api/speech/makeGrassSpeech", q -> {
            JsonObject u = q.user();
            JsonObject sp = q.s("speechId").isEmpty() ? null : own(st, q, "speeches", q.i("speechId"));
            if (q.s("audio").isEmpty() && q.s("video").isEmpty()) {
                throw fail("请上传音频或视频");
            }
            JsonObject f = obj("auchor", q.s("auchor"), "introduction", q.s("introduction"), "audio", q.s("audio"),
                    "video", q.s("video"), "status", 2, "reason", "");
            if (!q.s("bookId").isEmpty()) {
                JsonObject b = st.need("books", q.i("bookId"), "图书");
                put(f, "bookId", uid(b), "bookName", s(b, "bookName"), "author", s(b, "author"), "publish", s(b, "publish"),
                        "isbn", s(b, "isbn"), "bookImg", s(b, "bookImg"));
            } else if (sp == null || !q.files("bookImg").isEmpty()) {
                // a custom book comes with its cover; an edit that sends neither a book nor a new cover keeps the speech's book
                if (q.s("bookName").isEmpty()) {
                    throw fail("请填写书名");
                }
                if (q.files("bookImg").isEmpty()) {
                    throw fail("请上传图书封面");
                }
                put(f, "bookId", 0, "bookName", q.s("bookName"), "author", q.s("author"), "publish", q.s("publish"), "isbn", q.s("isbn"),
                        "bookImg", q.files("bookImg").get(0));
            }
            if (sp == null) {
                st.add("speeches", put(f, "userId", uid(u), "likeNum", 0));
            } else {
                for (Map.Entry<String, com.google.gson.JsonElement> e : f.entrySet()) {
                    sp.add(e.getKey(), e.getValue());
                }
            }
            return q.ok("提交成功");
        });
        s.on("/api/speech/deleteGrassSpeech", q -> {
            st.t("speeches").remove(own(st, q, "speeches", q.i("speechId")));
            return q.ok("删除成功");
        });

        // ---- day cards ----
        s.on("/api/daySign/getRecommendDaySignList", q -> daySigns(st, q.page(st.where("daySigns", x -> i(x, "rec") == 1))));
        s.on("/api/daySign/getMyDaySignList", q -> {
            int me = uid(q.user());
            return daySigns(st, q.page(st.where("daySigns", x -> i(x, "userId") == me)));
        });
        s.on("/api/daySign/getDaySignThemeList", q -> q.page(st.where("themes", x -> q.s("themeId").isEmpty() || s(x, "uid").equals(q.s("themeId")))));
        s.on("/api/daySign/addDaySign", q -> {
            JsonObject u = q.user();
            if (q.s("content").isEmpty()) {
                throw fail("请输入日签内容");
            }
            JsonObject theme = st.find("themes", q.i("themeId"));
            int themeId = uid(theme != null ? theme : st.t("themes").get(0));
            if (!q.s("daySignId").isEmpty()) {
                put(own(st, q, "daySigns", q.i("daySignId")), "themeId", themeId, "content", q.s("content"));
            } else {
                st.add("daySigns", obj("userId", uid(u), "rec", 0, "themeId", themeId, "content", q.s("content")));
            }
            return q.ok("日签已保存");
        });
        s.on("/api/daySign/deleteDaySign", q -> {
            st.t("daySigns").remove(own(st, q, "daySigns", q.i("daySignId")));
            return q.ok("删除成功");
        });

        // ---- beautiful articles ----
        s.on("/api/read/getArticleList", q -> {
            JsonObject me = q.me();
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject a : q.page(st.t("articles"))) {
                r.add(put(st.likes(pick(a, "uid", "title", "introduction", "addTime", "imagePath", "link", "likeNum"), 9, me, false),
                        "commentNum", st.count("comments", 5, uid(a))));
            }
            return r;
        });
        s.on("/api/read/getArticleCommentList", q -> comments(st, q, 5, q.i("articleId"), 10));

        // ---- notes ----
        s.on("/api/notes/getNotesList", q -> {
            JsonObject u = q.user();
            return notes(st, u, q.page(st.where("notes", n -> i(n, "userId") == uid(u))));
        });
        s.on("/api/notes/getCollectNotesList", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = new ArrayList<>();
            if (q.s("type").equals("2")) {
                l = st.where("notes", n -> i(n, "userId") == uid(u) && st.count("collects", 2, uid(n)) > 0);
            } else {
                for (JsonObject c : st.where("collects", c -> i(c, "userId") == uid(u) && i(c, "type") == 2)) {
                    l.add(st.find("notes", i(c, "itemId")));
                }
            }
            return notes(st, u, q.page(l));
        });
        s.on("/api/notes/releaseNotes", q -> {
            JsonObject u = q.user();
            if (q.s("title").isEmpty() || q.s("content").isEmpty()) {
                throw fail("请输入标题和内容");
            }
            st.add("notes", obj("userId", uid(u), "title", q.s("title"), "content", q.s("content"), "address", q.s("address"),
                    "imageList", arr(q.files("imageFiles"))));
            return q.ok("发布成功");
        });
        s.on("/api/notes/deleteNotes", q -> {
            JsonObject n = own(st, q, "notes", q.i("notesId"));
            st.t("notes").remove(n);
            st.t("collects").removeAll(st.where("collects", c -> i(c, "type") == 2 && i(c, "itemId") == uid(n)));
            return q.ok("删除成功");
        });
        s.on("/api/notes/fishingNotes", q -> {
            JsonObject u = q.user();
            List<JsonObject> l = st.where("notes", n -> i(n, "userId") != uid(u) && !st.has("collects", uid(u), 2, uid(n)));
            Collections.shuffle(l, st.rnd);
            List<JsonObject> r = new ArrayList<>();
            for (JsonObject n : l.subList(0, Math.min(3, l.size()))) {
                List<String> img = strings(n, "imageList");
                r.add(put(pick(n, "uid", "title", "content"), "coverImage", img.isEmpty() ? "" : img.get(0)));
            }
            return r;
        });

        // ---- branch clubs and activities ----
        s.on("/api/branch/getBranchFisetPage", q -> {
            JsonObject me = q.me();
            List<JsonObject> mine = followed(st, me);
            return obj("lunboInfo", arr(st.t("branchBanners")), "attentionNum", mine.size(), "branchList", arr(branches(st, q.page(mine), me)));
        });
        s.on("/api/branch/getBranchCircleList", q -> branches(st, q.page(st.t("branches")), q.me()));
        s.on("/api/branch/attentionOrDisAttention", q -> {
            JsonObject u = q.user();
            JsonObject b = st.need("branches", q.i("branchId"), "分会");
            return q.ok(st.toggle("follows", uid(u), 0, uid(b)) ? "关注成功" : "已取消关注");
        });
        s.on("/api/branch/getBranchAlbum", q -> pick(st.need("branches", q.i("branchId"), "分会"), "name", "address", "wechat", "headImage", "album"));
        s.on("/api/branch/editBranchAttention", q -> {
            JsonObject u = q.user();
            return obj("branchList", arr(rows(st.t("branches"), "uid", "name")), "attentionList", arr(rows(followed(st, u), "uid", "name")));
        });
        s.on("/api/branch/saveBranchAttention", q -> {
            JsonObject u = q.user();
            List<JsonObject> chosen = new ArrayList<>();
            for (String id : q.s("branchIds").split("\\s*,\\s*")) {
                if (!id.isEmpty()) {
                    chosen.add(st.need("branches", Integer.parseInt("0" + id.replaceAll("\\D", "")), "分会"));
                }
            }
            st.t("follows").removeAll(st.where("follows", f -> i(f, "userId") == uid(u)));
            for (JsonObject b : chosen) {
                st.add("follows", obj("userId", uid(u), "type", 0, "itemId", uid(b)));
            }
            return q.ok("保存成功");
        });
        s.on("/api/branch/getBranchActivityList", q -> rows(q.page(st.where("activities", a -> i(a, "branchId") == q.i("branchId"))),
                "uid", "title", "startTime", "image", "status"));
        s.on("/api/branch/getDetailByActivityId", q -> {
            JsonObject a = st.need("activities", q.i("activityId"), "活动");
            JsonObject me = q.me();
            return obj("link", s(a, "link"), "status", i(a, "status"), "isActivity", me != null && st.has("joins", uid(me), 0, uid(a)) ? 1 : 0);
        });
        s.on("/api/branch/makeActivity", q -> {
            JsonObject u = q.user();
            JsonObject a = st.need("activities", q.i("activityId"), "活动");
            if (i(a, "status") != 1) {
                throw fail("活动报名已结束");
            }
            if (st.has("joins", uid(u), 0, uid(a))) {
                throw fail("您已报名该活动");
            }
            st.add("joins", obj("userId", uid(u), "type", 0, "itemId", uid(a)));
            return q.ok("报名成功");
        });
    }

    private static String table(String[] tables, int type) {
        if (type <= 0 || type >= tables.length || tables[type].isEmpty()) {
            throw fail("类型错误");
        }
        return tables[type];
    }

    private static String text(JsonObject o) {
        for (String k : Arrays.asList("content", "title", "bookName")) {
            if (!s(o, k).isEmpty()) {
                return s(o, k);
            }
        }
        return "";
    }

    static List<JsonObject> rows(List<JsonObject> l, String... fields) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) {
            r.add(pick(o, fields));
        }
        return r;
    }

    private static int vip(JsonObject me) {
        return me != null && i(me, "type") == 2 ? 2 : 1;
    }

    private static String flag(Store st, String table, JsonObject me, int type, int item) {
        return me != null && st.has(table, uid(me), type, item) ? "1" : "0";
    }

    /** The caller's own row of a table, or a failure. */
    private static JsonObject own(Store st, StandInServer.Req q, String table, int id) {
        JsonObject u = q.user();
        JsonObject o = st.need(table, id, "内容");
        if (i(o, "userId") != uid(u)) {
            throw fail("只能操作自己发布的内容");
        }
        return o;
    }

    private static JsonObject forum(Store st, JsonObject p, JsonObject me) {
        JsonObject r = pick(p, "uid", "content", "addTime", "image", "likeNum");
        return put(st.likes(r, 1, me, false), "nickName", st.nick(i(p, "userId")), "headImage", st.head(i(p, "userId")),
                "commentNum", st.count("comments", 1, uid(p)));
    }

    /** A page of comments on (type, item), each with its likes of likeType. */
    private static List<JsonObject> comments(Store st, StandInServer.Req q, int type, int item, int likeType) {
        JsonObject me = q.me();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : q.page(st.where("comments", c -> i(c, "type") == type && i(c, "itemId") == item))) {
            r.add(put(st.likes(pick(c, "uid", "content", "addTime", "beNickName", "beUserId", "likeNum"), likeType, me, false),
                    "nickName", st.nick(i(c, "userId")), "headImage", st.head(i(c, "userId"))));
        }
        return r;
    }

    private static List<JsonObject> classes(List<JsonObject> l) {
        return rows(l, "uid", "title", "subNum", "price", "withMap", "recommend", "contentType", "series", "money", "classType");
    }

    private static JsonObject unsubscribed(Store st, JsonObject u, int classId) {
        JsonObject c = st.need("classes", classId, "专栏");
        if (st.has("subs", uid(u), 0, classId)) {
            throw fail("您已订阅该专栏");
        }
        return c;
    }

    private static List<JsonObject> daySigns(Store st, List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : l) {
            r.add(put(pick(x, "uid", "content", "addTime", "themeId"), "imgPath", s(st.find("themes", i(x, "themeId")), "imgPath")));
        }
        return r;
    }

    private static JsonObject notes(Store st, JsonObject u, List<JsonObject> page) {
        int mine = st.where("collects", c -> i(c, "type") == 2 && i(c, "userId") != uid(u)
                && i(st.find("notes", i(c, "itemId")), "userId") == uid(u)).size();
        return obj("collectMyNotes", mine, "myCollectNotes", st.where("collects", c -> i(c, "type") == 2 && i(c, "userId") == uid(u)).size(),
                "ontesList", arr(rows(page, "uid", "title", "content", "addTime", "address", "imageList")));
    }

    private static List<JsonObject> followed(Store st, JsonObject me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : st.t("branches")) {
            if (me != null && st.has("follows", uid(me), 0, uid(b))) {
                r.add(b);
            }
        }
        return r;
    }

    private static List<JsonObject> branches(Store st, List<JsonObject> l, JsonObject me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject b : l) {
            r.add(put(pick(b, "uid", "headImage", "name"), "attention", i(b, "attention") + st.count("follows", 0, uid(b)),
                    "isAttention", me != null && st.has("follows", uid(me), 0, uid(b)) ? 1 : 0));
        }
        return r;
    }
}
