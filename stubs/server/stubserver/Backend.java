/*
 * Holds all state in in-memory maps and lists, and answers each call through handle(). handle()
 * first records the request's host, which url() uses to build the address of uploaded files. It
 * serves getsmscode, register, ForgetPwd and login without a session. Every other endpoint first
 * looks up the token in the tokens map, which tokenUser() fills at register and login; an unknown
 * token gets an error. Users, families, children, records, comments, archives and dynamics all
 * draw their ids from one counter, seq, which starts at 1000 and is also used for the teacher
 * users built from seed.json in the constructor. Writes go through newRec, newEntry and
 * newDynamic, so a child's timeline rows (entries) and a family's feed (dynamics) follow the
 * records. removeRecords drops deleted ids from every entry and archive, and removes any entry
 * left empty. file() returns a path only when, after normalizing, it stays under the uploads
 * folder or the data folder and names a regular file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stands in for the app's backend: its data, kept in memory, and one handler for each endpoint
 * the app calls. Every answer is the MsgData envelope {"err_code", "msg", "data"}, made from what
 * earlier calls stored; schools, classes, teachers, notices and music come from data/seed.json.
 */
public class Backend {

    static final String[] ROLES = {"朋友", "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "亲戚", "朋友"};

    static class User {
        int userid, familyid;
        String mobile, password, nickname, avatar, usercode;
    }

    static class Family {
        int familyid, ownerid;
        String familyname;
    }

    static class Member {
        int familyid, userid, memberrole, auditorid, requesterid;
        String appellation;
        boolean allowupload, allowaccess, isaudit;
    }

    static class Child {
        long childid;
        int familyid, sex, createrid;
        String name, petname, birthday, avatar, createtime;
    }

    static class Rec {
        long recordid, classid;
        int type, userid;
        String data, datadesc, recordtime;
        List<Long> childids = new ArrayList<>();
        List<Long> userids = new ArrayList<>();
        Set<Integer> likes = new HashSet<>();
        List<Comment> comments = new ArrayList<>();
    }

    static class Comment {
        long commentid;
        int fromuserid, touserid;
        String content, createtime;
    }

    /**
     * One timeline row of a child, or of a class when classid is set.
     */
    static class Entry {
        long childid, classid;
        int type, userid;
        String time;
        List<Long> recordids = new ArrayList<>();
    }

    static class Archive {
        long archiveid, childid;
        int templateid, userid, state = 1;
        String guid, musicid = "0", createtime;
        List<Long> recordids = new ArrayList<>();
    }

    static class Invitation {
        String code;
        int familyid, memberrole;
    }

    static class Dynamic {
        long dynamicid, commentid, archiveid;
        int familyid, userid;
        String time;
        List<Long> recordids = new ArrayList<>();
    }

    static class Visit {
        long childid;
        int userid;
    }

    private final Path uploads;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject seed;
    private long seq = 1000;
    private String host;

    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Family> families = new LinkedHashMap<>();
    private final List<Member> members = new ArrayList<>();
    private final Map<Long, Child> children = new LinkedHashMap<>();
    private final Map<Long, Rec> records = new LinkedHashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Long, Archive> archives = new LinkedHashMap<>();
    private final List<Invitation> invitations = new ArrayList<>();
    private final List<Dynamic> dynamics = new ArrayList<>();
    private final List<Visit> visits = new ArrayList<>();
    private final Map<Long, Set<Long>> childClasses = new LinkedHashMap<>();
    private final Map<Long, JsonObject> classes = new LinkedHashMap<>();
    private final Map<Long, Integer> teacherUsers = new LinkedHashMap<>();

    Backend(Path uploads) throws IOException {
        this.uploads = uploads;
        seed = JsonParser.parseString(new String(Files.readAllBytes(StubServer.dataFile("seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("classes")) {
            JsonObject schoolClass = element.getAsJsonObject();
            classes.put(schoolClass.get("classid").getAsLong(), schoolClass);
            for (JsonElement teacher : schoolClass.getAsJsonArray("teachers")) {
                User user = new User();
                user.userid = (int) ++seq;
                user.nickname = teacher.getAsJsonObject().get("name").getAsString();
                user.avatar = teacher.getAsJsonObject().get("headphotourl").getAsString();
                user.usercode = String.valueOf(100000 + user.userid);
                users.put(user.userid, user);
                teacherUsers.put(teacher.getAsJsonObject().get("teacherid").getAsLong(), user.userid);
            }
            for (JsonElement notice : schoolClass.getAsJsonArray("notices")) {
                JsonArray ids = new JsonArray();
                for (JsonElement image : notice.getAsJsonObject().getAsJsonArray("images")) {
                    Rec rec = newRec(1, image.getAsString(), teacherUsers.get(notice.getAsJsonObject().get("teacherid").getAsLong()));
                    rec.recordtime = notice.getAsJsonObject().get("createtime").getAsString();
                    ids.add(rec.recordid);
                }
                notice.getAsJsonObject().add("recordids", ids);
            }
        }
    }

    Path file(String path) {
        for (Path root : new Path[]{uploads, StubServer.dataFile("")}) {
            Path file = root.resolve(path).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- replies and helpers

    private static JsonObject ok(Object data, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err_code", 0);
        reply.addProperty("msg", msg);
        reply.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return reply;
    }

    private static JsonObject err(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("err_code", 1);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            object.add((String) pairs[i], value == null ? JsonNull.INSTANCE
                    : value instanceof JsonElement ? (JsonElement) value : new Gson().toJsonTree(value));
        }
        return object;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private String url(String path) {
        return empty(path) ? "" : path.startsWith("http") ? path : host + "/upload/" + path;
    }

    /**
     * A list of ids from a JSON array or from a comma-separated value.
     */
    private static List<Long> ids(StubServer.Request request, String name) {
        List<Long> ids = new ArrayList<>();
        JsonElement array = request.json.get(name);
        if (array != null && array.isJsonArray()) {
            for (JsonElement id : array.getAsJsonArray()) {
                ids.add(id.getAsLong());
            }
        } else if (!empty(request.get(name))) {
            for (String id : request.get(name).split(",")) {
                ids.add(Long.parseLong(id.trim()));
            }
        }
        return ids;
    }

    private Member membership(int familyid, int userid) {
        for (Member member : members) {
            if (member.familyid == familyid && member.userid == userid && member.isaudit) {
                return member;
            }
        }
        return null;
    }

    private List<Member> approved(int familyid) {
        List<Member> list = new ArrayList<>();
        for (Member member : members) {
            if (member.familyid == familyid && member.isaudit) {
                list.add(member);
            }
        }
        return list;
    }

    private boolean canView(User me, Child child) {
        Member member = membership(child.familyid, me.userid);
        return me.familyid == child.familyid || member != null && member.allowaccess;
    }

    private Member addMember(int familyid, int userid, int role, boolean approved) {
        Member member = new Member();
        member.familyid = familyid;
        member.userid = userid;
        member.memberrole = role;
        member.appellation = ROLES[role >= 1 && role <= 8 ? role : 0];
        member.allowupload = role >= 1 && role <= 6;
        member.allowaccess = true;
        member.isaudit = approved;
        members.add(member);
        return member;
    }

    /**
     * The user's family: the one he made, or else the first he joined; made on first need with
     * him as its first member.
     */
    private Family ownFamily(User me, int role) {
        if (me.familyid == 0) {
            Family family = new Family();
            family.familyid = (int) ++seq;
            family.ownerid = me.userid;
            family.familyname = me.nickname + "的家";
            families.put(family.familyid, family);
            me.familyid = family.familyid;
            addMember(family.familyid, me.userid, role, true).allowupload = true;
        }
        return families.get(me.familyid);
    }

    private Rec newRec(int type, String data, int userid) {
        Rec rec = new Rec();
        rec.recordid = ++seq;
        rec.type = type;
        rec.data = data;
        rec.userid = userid;
        rec.recordtime = now();
        records.put(rec.recordid, rec);
        return rec;
    }

    private Entry newEntry(long childid, long classid, int type, int userid, List<Long> recordids) {
        Entry entry = new Entry();
        entry.childid = childid;
        entry.classid = classid;
        entry.type = type;
        entry.userid = userid;
        entry.time = now();
        entry.recordids.addAll(recordids);
        entries.add(entry);
        return entry;
    }

    private void newDynamic(int familyid, int userid, List<Long> recordids, long commentid, long archiveid) {
        Dynamic dynamic = new Dynamic();
        dynamic.dynamicid = ++seq;
        dynamic.familyid = familyid;
        dynamic.userid = userid;
        dynamic.time = now();
        dynamic.recordids.addAll(recordids);
        dynamic.commentid = commentid;
        dynamic.archiveid = archiveid;
        dynamics.add(dynamic);
    }

    /**
     * A child's new record: on its timeline, and in its family's dynamics.
     */
    private Rec childRecord(User me, Child child, int type, String data, String datadesc) {
        Rec rec = newRec(type, data, me.userid);
        rec.datadesc = datadesc;
        rec.childids.add(child.childid);
        newEntry(child.childid, 0, type, me.userid, Collections.singletonList(rec.recordid));
        if (type != 2) {
            newDynamic(child.familyid, me.userid, Collections.singletonList(rec.recordid), 0, 0);
        }
        return rec;
    }

    private void removeRecords(List<Long> ids) {
        for (Long id : ids) {
            records.remove(id);
        }
        for (Entry entry : new ArrayList<>(entries)) {
            entry.recordids.removeAll(ids);
            if (entry.recordids.isEmpty()) {
                entries.remove(entry);
            }
        }
        for (Archive archive : archives.values()) {
            archive.recordids.removeAll(ids);
        }
    }

    private static String day(String time) {
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static String fixDate(String date, String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                    new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date)) + time;
        } catch (ParseException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- JSON of the models

    private JsonObject user(User user) {
        return obj("userid", user.userid, "familyid", user.familyid, "usercode", user.usercode, "nickname", user.nickname,
                "name", user.nickname, "headphotourl", url(user.avatar), "usertype", "1", "mobile", user.mobile);
    }

    private JsonObject member(Member member) {
        User user = users.get(member.userid);
        return obj("memberid", member.userid, "membername", user.nickname, "headphotourl", url(user.avatar),
                "familyid", member.familyid, "membergroup", 0, "memberrole", member.memberrole,
                "appellation", member.appellation, "usercode", user.usercode, "allowupload", member.allowupload,
                "allowaccess", member.allowaccess, "isaudit", member.isaudit, "auditorid", member.auditorid);
    }

    private JsonObject child(Child child, long classId) {
        return obj("childid", child.childid, "classId", classId, "familyid", child.familyid, "name", child.name,
                "petname", child.petname, "headphotourl", url(child.avatar), "birthday", child.birthday,
                "sex", child.sex, "createrid", String.valueOf(child.createrid), "createtime", child.createtime);
    }

    private JsonObject rec(Rec rec) {
        return obj("recordid", rec.recordid, "recordtype", rec.type, "data", rec.type <= 2 ? url(rec.data) : rec.data,
                "datadesc", rec.datadesc, "recordtime", rec.recordtime, "praisecount", rec.likes.size(),
                "userinfo", user(users.get(rec.userid)));
    }

    private JsonArray recs(List<Long> ids) {
        JsonArray array = new JsonArray();
        for (Long id : ids) {
            if (records.containsKey(id)) {
                array.add(rec(records.get(id)));
            }
        }
        return array;
    }

    private JsonObject childTime(Entry entry) {
        int likes = 0;
        for (Long id : entry.recordids) {
            likes += records.get(id).likes.size();
        }
        return obj("date", entry.time, "recordtype", entry.type, "count", entry.recordids.size(),
                "praisecount", String.valueOf(likes), "user", user(users.get(entry.userid)), "timerecords", recs(entry.recordids));
    }

    /**
     * Records or rows grouped by their day, in the order given, as {date, key: [...]}.
     */
    private static JsonArray byDay(List<String> times, List<JsonObject> items, String key) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (int i = 0; i < items.size(); i++) {
            days.computeIfAbsent(day(times.get(i)), d -> new JsonArray()).add(items.get(i));
        }
        JsonArray array = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            array.add(obj("date", day.getKey(), key, day.getValue()));
        }
        return array;
    }

    private JsonObject music(String musicid) {
        for (JsonElement music : seed.getAsJsonArray("music")) {
            if (music.getAsJsonObject().get("musicid").getAsString().equals(musicid)) {
                return obj("musicid", music.getAsJsonObject().get("musicid").getAsInt(),
                        "musicname", music.getAsJsonObject().get("musicname").getAsString(),
                        "musicurl", url(music.getAsJsonObject().get("file").getAsString()));
            }
        }
        return null;
    }

    private JsonObject fileModel(Archive archive) {
        return obj("archiveid", archive.archiveid, "archiveguid", archive.guid, "childid", archive.childid,
                "templateid", archive.templateid, "musicid", archive.musicid, "musicinfo", music(archive.musicid),
                "createtime", archive.createtime, "userid", archive.userid, "userinfo", user(users.get(archive.userid)),
                "records", recs(archive.recordids));
    }

    private JsonObject comment(Comment comment) {
        return obj("commentid", comment.commentid, "commenttype", 1, "touserid", comment.touserid,
                "fromuserid", comment.fromuserid, "content", comment.content, "secret", false,
                "createtime", comment.createtime, "userinfo", user(users.get(comment.fromuserid)));
    }

    private JsonObject family(Family family, User me, boolean emptyChilds) {
        JsonArray memberList = new JsonArray();
        for (Member member : approved(family.familyid)) {
            memberList.add(member(member));
        }
        JsonArray childList = new JsonArray();
        for (Child child : children.values()) {
            if (child.familyid == family.familyid) {
                childList.add(child(child, 0));
            }
        }
        return obj("familyid", family.familyid, "familyname", family.familyname,
                "ismyfamily", family.familyid == me.familyid, "members", memberList,
                "childs", childList.size() == 0 && !emptyChilds ? null : childList);
    }

    private JsonObject classInfo(JsonObject schoolClass) {
        JsonObject school = seed.getAsJsonObject("school");
        return obj("classid", schoolClass.get("classid"), "classname", schoolClass.get("classname"),
                "classDesc", schoolClass.get("classDesc"), "classimage", schoolClass.get("classimage"),
                "classcode", schoolClass.get("classcode"), "classyear", schoolClass.get("classyear"),
                "schoolid", school.get("schoolid"),
                "schoolinfo", obj("schoolid", school.get("schoolid"), "schoolname", school.get("schoolname"),
                        "schoolName", school.get("schoolname")));
    }

    // ---------------------------------------------------------------- the endpoints

    JsonObject handle(String name, StubServer.Request request) {
        host = request.host;
        switch (name) {
            case "getsmscode":
                return getsmscode(request);
            case "register":
                return register(request);
            case "ForgetPwd":
                return forgetPwd(request);
            case "login":
                return login(request);
            default:
                break;
        }
        Integer userid = tokens.get(request.get("token"));
        if (userid == null) {
            return err("请先登录");
        }
        User me = users.get(userid);
        switch (name) {
            case "getuserinfo":
                return ok(user(me), "");
            case "modifyuser":
                return modifyuser(me, request);
            case "upload":
                return upload(me, request);
            case "getchildlist":
                return getchildlist(me);
            case "addchild":
            case "modifychild":
                return addchild(me, request, name.equals("modifychild"));
            case "getchilddetailinfo":
                return getchilddetailinfo(me, request);
            case "getchildtimedata":
                return getchildtimedata(me, request);
            case "getchildrecordbytype":
                return getchildrecordbytype(me, request);
            case "addchildheight":
                return addchildMeasure(me, request, 4, "height", "cm");
            case "addchildweight":
                return addchildMeasure(me, request, 5, "weight", "kg");
            case "savechildtext":
                return savechildtext(me, request);
            case "ModifyChildText":
                return modifyChildText(me, request);
            case "savechildaudio":
                return savechildaudio(me, request);
            case "savechildphoto":
                return savechildphoto(me, request);
            case "SaveClassPhoto":
                return saveClassPhoto(me, request);
            case "RemoveRecord":
                return removeRecord(me, ids(request, "recordids"));
            case "DeletePhoto":
                return removeRecord(me, ids(request, "photoids"));
            case "GetPhoto":
                return getPhoto(me, request);
            case "PhotoZan":
                return photoZan(me, request);
            case "GetCommentList":
                return getCommentList(request);
            case "AddComment":
                return addComment(me, request);
            case "ModifyPhoto":
                return modifyPhoto(me, request);
            case "createchildarchive":
                return createchildarchive(me, request);
            case "getchildarchive":
                return getchildarchive(me, request);
            case "savechildarchive":
                return savechildarchive(me, request);
            case "ModifyArchive":
                return modifyArchive(me, request);
            case "GetMusicList":
                return getMusicList();
            case "getfamilys":
                return getfamilys(me, request);
            case "getonefamily":
                return getonefamily(me, request);
            case "getfamilymember":
                return getfamilymember(me, request);
            case "invitefamilymember":
                return invitefamilymember(me, request);
            case "joinfamilymember":
                return joinfamilymember(me, request);
            case "addfamilymember":
                return addfamilymember(me, request);
            case "joinfamilymemberbyscan":
                return joinfamilymemberbyscan(me, request);
            case "getauditingfamilymembers":
                return getauditingfamilymembers(me);
            case "auditfamilymember":
                return auditfamilymember(me, request);
            case "ismyfamilymember":
                return ok(membership(me.familyid, (int) request.num("memberid")) != null ? "true" : "false", "");
            case "modifyfamilymember":
                return modifyfamilymember(me, request);
            case "modifyprivilage":
                return modifyprivilage(me, request);
            case "removefamilymember":
                return removefamilymember(me, request);
            case "GetDynamicMessageList":
                return getDynamicMessageList(me, request);
            case "GetChildClassList":
                return getChildClassList(me);
            case "AddChildClass":
                return addChildClass(me, request);
            case "GetClassTimeData":
                return getClassTimeData(request);
            case "GetNoticesList":
                return getNoticesList(request);
            case "getclassmonthphotocount":
                return getclassmonthphotocount(request);
            case "getclassphotolist":
                return getclassphotolist(request);
            case "GetClassToTeachers":
                return getClassToTeachers(request);
            case "GetClassToChilds":
                return getClassToChilds(request);
            default:
                return err("未知接口 " + name);
        }
    }

    // ---------------------------------------------------------------- account

    private User byMobile(String mobile) {
        for (User user : users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    private User byCode(String usercode) {
        for (User user : users.values()) {
            if (usercode != null && usercode.equals(user.usercode)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject tokenUser(User user, boolean withAvatar) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.userid);
        JsonObject json = user(user);
        if (!withAvatar) {
            json.remove("headphotourl");
        }
        return obj("token", token, "user", json);
    }

    private JsonObject getsmscode(StubServer.Request request) {
        String mobile = request.get("mobile");
        String type = request.get("smscodetype");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return err("手机号不正确");
        }
        if ("1".equals(type) && byMobile(mobile) != null) {
            return err("该手机号已注册");
        }
        if ("2".equals(type) && byMobile(mobile) == null) {
            return err("该手机号未注册");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile + ":" + type, code);
        return ok(obj("session", UUID.randomUUID().toString(), "code", code), "验证码已发送");
    }

    private boolean codeOk(StubServer.Request request, String type) {
        String code = codes.get(request.get("mobile") + ":" + type);
        return code != null && code.equals(request.get("code"));
    }

    private JsonObject register(StubServer.Request request) {
        if (!codeOk(request, "1")) {
            return err("验证码错误");
        }
        if (empty(request.get("password"))) {
            return err("请填写密码");
        }
        if (byMobile(request.get("mobile")) != null) {
            return err("该手机号已注册");
        }
        codes.remove(request.get("mobile") + ":1");
        User user = new User();
        user.userid = (int) ++seq;
        user.mobile = request.get("mobile");
        user.password = request.get("password");
        user.nickname = user.mobile;
        user.usercode = String.valueOf(100000 + user.userid);
        users.put(user.userid, user);
        return ok(tokenUser(user, false), "注册成功");
    }

    private JsonObject forgetPwd(StubServer.Request request) {
        User user = byMobile(request.get("mobile"));
        if (user == null || !codeOk(request, "2")) {
            return err("验证码错误");
        }
        if (empty(request.get("password"))) {
            return err("请填写密码");
        }
        codes.remove(request.get("mobile") + ":2");
        user.password = request.get("password");
        return ok(null, "密码修改成功");
    }

    private JsonObject login(StubServer.Request request) {
        User user = byMobile(request.get("mobile"));
        if (user == null || !user.password.equals(request.get("password"))) {
            return err("手机号或密码错误");
        }
        return ok(tokenUser(user, true), "登录成功");
    }

    private JsonObject modifyuser(User me, StubServer.Request request) {
        if (!empty(request.get("name"))) {
            me.nickname = request.get("name");
        }
        if (!empty(request.get("headphotourl"))) {
            me.avatar = request.get("headphotourl");
        }
        return ok(user(me), "修改成功");
    }

    private JsonObject upload(User me, StubServer.Request request) {
        String type = request.get("filetype");
        if (request.file == null || request.file.length == 0 || !("1".equals(type) || "2".equals(type) || "3".equals(type))) {
            return err("上传失败");
        }
        String path = new SimpleDateFormat("yyyy/M/d/", Locale.CHINA).format(new Date()) + UUID.randomUUID()
                + ("3".equals(type) ? ".amr" : ".jpg");
        try {
            Files.createDirectories(uploads.resolve(path).getParent());
            Files.write(uploads.resolve(path), request.file);
        } catch (IOException e) {
            return err("上传失败");
        }
        Rec rec = "1".equals(type) ? null : newRec("2".equals(type) ? 1 : 2, path, me.userid);
        if ("3".equals(type)) {
            rec.datadesc = String.valueOf(amrSeconds(request.file));
        }
        return ok(obj("recordid", rec == null ? 0 : rec.recordid, "root", host + "/upload/", "path", path), "上传成功");
    }

    /**
     * The whole seconds of an AMR-NB file: after its 6-byte header each frame lasts 20 ms, and the
     * frame type in bits 3 to 6 of its first byte gives its size.
     */
    private static long amrSeconds(byte[] file) {
        int[] sizes = {13, 14, 16, 18, 20, 21, 27, 32, 6, 1, 1, 1, 1, 1, 1, 1};
        long frames = 0;
        for (int i = 6; i < file.length; i += sizes[(file[i] >> 3) & 0x0F]) {
            frames++;
        }
        return frames * 20 / 1000;
    }

    // ---------------------------------------------------------------- children and records

    private JsonObject childs(Child child, boolean allowupload, int role) {
        return obj("isFlag", false, "allowupload", allowupload, "memberrole", role, "archivestate", 1, "child", child(child, 0));
    }

    /**
     * The children of families the user made are his; those of families he joined are others'.
     */
    private JsonObject getchildlist(User me) {
        JsonArray mine = new JsonArray();
        JsonArray others = new JsonArray();
        for (Child child : children.values()) {
            Member member = membership(child.familyid, me.userid);
            if (families.get(child.familyid).ownerid == me.userid) {
                mine.add(childs(child, true, member == null ? 0 : member.memberrole));
            } else if (member != null && member.allowaccess) {
                others.add(childs(child, member.allowupload, member.memberrole));
            }
        }
        return ok(obj("mychilds", mine.size() == 0 ? null : mine, "otherchilds", others.size() == 0 ? null : others), "");
    }

    private Child viewable(User me, StubServer.Request request, String name) {
        Child child = children.get(request.num(name));
        return child != null && canView(me, child) ? child : null;
    }

    private JsonObject addchild(User me, StubServer.Request request, boolean modify) {
        Child child;
        if (modify) {
            child = viewable(me, request, "childid");
            if (child == null) {
                return err("孩子不存在");
            }
        } else {
            if (empty(request.get("name"))) {
                return err("请填写孩子姓名");
            }
            child = new Child();
            child.childid = ++seq;
            child.familyid = ownFamily(me, (int) request.num("myrole")).familyid;
            child.createrid = me.userid;
            child.createtime = now();
            child.sex = 1;
            children.put(child.childid, child);
        }
        if (!empty(request.get("name"))) {
            child.name = request.get("name");
        }
        if (request.get("pename") != null) {
            child.petname = request.get("pename");
        }
        if (!empty(request.get("headphotourl"))) {
            child.avatar = request.get("headphotourl");
        }
        if (fixDate(String.valueOf(request.get("birthday")), "") != null) {
            child.birthday = fixDate(request.get("birthday"), "");
        }
        if (request.num("sex") != 0) {
            child.sex = (int) request.num("sex");
        }
        return ok(null, modify ? "修改成功" : "添加成功");
    }

    private JsonObject getchilddetailinfo(User me, StubServer.Request request) {
        Child child = viewable(me, request, "childid");
        if (child == null) {
            return err("孩子不存在");
        }
        visit(me, child);
        Rec height = null;
        Rec weight = null;
        for (Rec rec : records.values()) {
            if (rec.childids.contains(child.childid) && rec.type == 4) {
                height = rec;
            } else if (rec.childids.contains(child.childid) && rec.type == 5) {
                weight = rec;
            }
        }
        JsonObject bmi = null;
        if (height != null || weight != null) {
            double cm = height == null ? 0 : Double.parseDouble(height.data);
            double kg = weight == null ? 0 : Double.parseDouble(weight.data);
            double value = cm > 0 ? kg / (cm / 100 * cm / 100) : 0;
            String last = height == null ? weight.recordtime : weight == null || height.recordtime.compareTo(weight.recordtime) > 0
                    ? height.recordtime : weight.recordtime;
            bmi = obj("height", String.format(Locale.US, "%.2f", cm), "weight", String.format(Locale.US, "%.2f", kg),
                    "bmi", String.format(Locale.US, "%.2f", value), "recordtime", last,
                    "bmidesc", cm == 0 || kg == 0 ? null : value < 18.5 ? "偏瘦" : value >= 24 ? "偏胖" : "正常");
        }
        JsonArray visitors = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (int i = visits.size() - 1; i >= 0; i--) {
            Visit visit = visits.get(i);
            if (visit.childid == child.childid && seen.add(visit.userid)) {
                User user = users.get(visit.userid);
                visitors.add(obj("userid", String.valueOf(user.userid), "usertype", "1", "usercode", user.usercode,
                        "nickname", user.nickname, "headphotourl", url(user.avatar)));
            }
        }
        return ok(obj("child", child(child, 0), "bmidata", bmi, "accessusers", visitors.size() == 0 ? null : visitors), "");
    }

    /**
     * A look at a child's page by a user whose own family is not the child's.
     */
    private void visit(User me, Child child) {
        if (me.familyid != child.familyid) {
            Visit visit = new Visit();
            visit.childid = child.childid;
            visit.userid = me.userid;
            visits.add(visit);
        }
    }

    private JsonObject getchildtimedata(User me, StubServer.Request request) {
        Child child = viewable(me, request, "childid");
        if (child == null) {
            return err("孩子不存在");
        }
        visit(me, child);
        List<Entry> list = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.childid == child.childid) {
                list.add(0, entry);
            }
        }
        return ok(timeline(list, request, 10, "childtimelines", "childtimes"), "");
    }

    private static int pageSize(StubServer.Request request, int defaultSize) {
        return request.num("pagesize") > 0 ? (int) request.num("pagesize") : defaultSize;
    }

    /**
     * The page that the request asks for (pageindex from 1; 0 counts as 1).
     */
    private static <T> List<T> page(List<T> list, StubServer.Request request, int defaultSize) {
        int size = pageSize(request, defaultSize);
        int page = Math.max(1, (int) request.num("pageindex"));
        return list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size));
    }

    private JsonObject timeline(List<Entry> list, StubServer.Request request, int defaultSize, String key, String rows) {
        int size = pageSize(request, defaultSize);
        List<String> times = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (Entry entry : page(list, request, defaultSize)) {
            times.add(entry.time);
            items.add(childTime(entry));
        }
        return obj("pageindex", Math.max(1, request.num("pageindex")), "pagecount", (list.size() + size - 1) / size,
                "daycount", items.size(), "recordtype", 0, key, items.isEmpty() ? null : byDay(times, items, rows));
    }

    private JsonObject getchildrecordbytype(User me, StubServer.Request request) {
        Child child = viewable(me, request, "childid");
        if (child == null) {
            return err("孩子不存在");
        }
        List<String> times = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        List<Rec> list = new ArrayList<>(records.values());
        Collections.reverse(list);
        for (Rec rec : list) {
            if (rec.type == request.num("recordtype") && rec.childids.contains(child.childid)) {
                times.add(rec.recordtime);
                items.add(rec(rec));
            }
        }
        return ok(obj("dayrecords", byDay(times, items, "timerecords")), "");
    }

    private Child uploadable(User me, long childid) {
        Child child = children.get(childid);
        Member member = child == null ? null : membership(child.familyid, me.userid);
        return child != null && (me.familyid == child.familyid || member != null && member.allowupload) ? child : null;
    }

    private JsonObject addchildMeasure(User me, StubServer.Request request, int type, String name, String unit) {
        Child child = uploadable(me, request.num("childid"));
        String value = request.get(name);
        if (child == null) {
            return err("没有上传权限");
        }
        try {
            if (Double.parseDouble(value) <= 0) {
                return err("请正确填写");
            }
        } catch (NumberFormatException | NullPointerException e) {
            return err("请正确填写");
        }
        childRecord(me, child, type, value, value + unit);
        return ok(null, "记录成功");
    }

    private JsonObject savechildtext(User me, StubServer.Request request) {
        Child child = uploadable(me, request.num("childid"));
        if (child == null) {
            return err("没有上传权限");
        }
        if (empty(request.get("text"))) {
            return err("日记内容不能为空");
        }
        childRecord(me, child, 3, request.get("text"), null);
        return ok(null, "发布成功");
    }

    private JsonObject modifyChildText(User me, StubServer.Request request) {
        Rec rec = records.get(request.num("recordid"));
        if (rec == null || rec.type != 3 || rec.userid != me.userid) {
            return err("日记不存在");
        }
        if (empty(request.get("text"))) {
            return err("日记内容不能为空");
        }
        rec.data = request.get("text");
        return ok(null, "修改成功");
    }

    private JsonObject savechildaudio(User me, StubServer.Request request) {
        Child child = uploadable(me, request.num("childid"));
        Rec rec = records.get(request.num("recordid"));
        if (child == null || rec == null || rec.type != 2 || rec.userid != me.userid) {
            return err("录音不存在");
        }
        rec.childids.add(child.childid);
        newEntry(child.childid, 0, 2, me.userid, Collections.singletonList(rec.recordid));
        return ok(null, "录音上传成功");
    }

    private List<Long> ownPhotos(User me, StubServer.Request request) {
        List<Long> photos = ids(request, "photoids");
        for (Long id : photos) {
            Rec rec = records.get(id);
            if (rec == null || rec.type != 1 || rec.userid != me.userid) {
                return null;
            }
        }
        return photos.isEmpty() ? null : photos;
    }

    private JsonObject savechildphoto(User me, StubServer.Request request) {
        List<Long> photos = ownPhotos(me, request);
        List<Long> childids = ids(request, "childids");
        if (photos == null || childids.isEmpty()) {
            return err("请选择照片和孩子");
        }
        Set<Integer> familiesDone = new LinkedHashSet<>();
        for (Long childid : childids) {
            Child child = uploadable(me, childid);
            if (child == null) {
                return err("没有上传权限");
            }
        }
        for (Long id : photos) {
            Rec rec = records.get(id);
            rec.childids = childids;
            rec.userids = ids(request, "userids");
            rec.datadesc = request.get("photodesc");
        }
        for (Long childid : childids) {
            newEntry(childid, 0, 1, me.userid, photos);
            if (familiesDone.add(children.get(childid).familyid)) {
                newDynamic(children.get(childid).familyid, me.userid, photos, 0, 0);
            }
        }
        return ok(null, "上传成功");
    }

    private JsonObject saveClassPhoto(User me, StubServer.Request request) {
        List<Long> photos = ownPhotos(me, request);
        long classid = request.num("classid");
        if (photos == null || !classes.containsKey(classid)) {
            return err("请选择照片和班级");
        }
        for (Long id : photos) {
            records.get(id).classid = classid;
            records.get(id).datadesc = request.get("photodesc");
        }
        newEntry(0, classid, 1, me.userid, photos);
        return ok(null, "上传成功");
    }

    private JsonObject removeRecord(User me, List<Long> ids) {
        for (Long id : ids) {
            Rec rec = records.get(id);
            if (rec == null) {
                return err("记录不存在");
            }
            if (rec.userid != me.userid) {
                return err("只能删除自己上传的记录");
            }
        }
        removeRecords(ids);
        return ok(null, "删除成功");
    }

    // ---------------------------------------------------------------- a photo's page

    private JsonObject getPhoto(User me, StubServer.Request request) {
        Rec rec = records.get(request.num("photoid"));
        if (rec == null || rec.type != 1) {
            return err("照片不存在");
        }
        JsonArray tagged = new JsonArray();
        for (Long childid : rec.childids) {
            if (children.containsKey(childid)) {
                tagged.add(child(children.get(childid), 0));
            }
        }
        JsonArray taggedMembers = new JsonArray();
        for (Member member : members) {
            if (member.isaudit && rec.userids.contains((long) member.userid) && !rec.childids.isEmpty()
                    && children.containsKey(rec.childids.get(0)) && member.familyid == children.get(rec.childids.get(0)).familyid) {
                taggedMembers.add(member(member));
            }
        }
        return ok(obj("photozantype", rec.likes.contains(me.userid) ? 1 : 0,
                "whetherclass", tagged.size() + taggedMembers.size() > 0 ? 1 : 0,
                "photoinfo", obj("photoid", rec.recordid, "photourl", url(rec.data),
                        "photodesc", rec.datadesc == null ? "" : rec.datadesc, "shootingtime", rec.recordtime),
                "userinfo", user(users.get(rec.userid)), "childs", tagged, "members", taggedMembers), "");
    }

    private JsonObject photoZan(User me, StubServer.Request request) {
        Rec rec = records.get(request.num("photoid"));
        if (rec == null) {
            return err("照片不存在");
        }
        if (rec.likes.remove(me.userid)) {
            return ok(null, "取消点赞成功！");
        }
        rec.likes.add(me.userid);
        return ok(null, "点赞成功！");
    }

    private JsonObject getCommentList(StubServer.Request request) {
        Rec rec = records.get(request.num("recordid"));
        if (rec == null) {
            return err("照片不存在");
        }
        JsonArray list = new JsonArray();
        for (Comment comment : rec.comments) {
            list.add(comment(comment));
        }
        return ok(obj("listinfo", list, "count", list.size()), "");
    }

    private JsonObject addComment(User me, StubServer.Request request) {
        Rec rec = records.get(request.num("recordid"));
        if (rec == null) {
            return err("照片不存在");
        }
        if (empty(request.get("content"))) {
            return err("评论内容不能为空");
        }
        Comment comment = new Comment();
        comment.commentid = ++seq;
        comment.fromuserid = me.userid;
        comment.touserid = rec.userid;
        comment.content = request.get("content");
        comment.createtime = now();
        rec.comments.add(comment);
        Set<Integer> familiesDone = new HashSet<>();
        for (Long childid : rec.childids) {
            if (children.containsKey(childid) && familiesDone.add(children.get(childid).familyid)) {
                newDynamic(children.get(childid).familyid, me.userid, Collections.singletonList(rec.recordid), comment.commentid, 0);
            }
        }
        return ok(comment(comment), "评论成功");
    }

    private JsonObject modifyPhoto(User me, StubServer.Request request) {
        List<Long> photos = ids(request, "photoids");
        if (request.num("photoid") != 0) {
            photos.add(request.num("photoid"));
        }
        for (Long id : photos) {
            Rec rec = records.get(id);
            if (rec == null || rec.userid != me.userid) {
                return err("只能编辑自己上传的照片");
            }
        }
        for (Long id : photos) {
            Rec rec = records.get(id);
            rec.datadesc = request.get("photodesc");
            if (request.json.has("childids")) {
                rec.childids = ids(request, "childids");
            }
            if (request.json.has("userids")) {
                rec.userids = ids(request, "userids");
            }
        }
        return ok(null, "修改成功");
    }

    // ---------------------------------------------------------------- growth archives

    private JsonObject createchildarchive(User me, StubServer.Request request) {
        Child child = uploadable(me, request.num("childid"));
        if (child == null) {
            return err("没有制作权限");
        }
        if (empty(request.get("templateid"))) {
            return err("请选择模版");
        }
        Archive archive = new Archive();
        archive.archiveid = ++seq;
        archive.guid = UUID.randomUUID().toString();
        archive.childid = child.childid;
        archive.templateid = (int) request.num("templateid");
        archive.userid = me.userid;
        archive.createtime = now();
        archives.put(archive.archiveid, archive);
        newDynamic(child.familyid, me.userid, Collections.<Long>emptyList(), 0, archive.archiveid);
        return ok(fileModel(archive), "档案创建成功");
    }

    private JsonObject getchildarchive(User me, StubServer.Request request) {
        Child child = viewable(me, request, "childid");
        if (child == null) {
            return err("孩子不存在");
        }
        List<Archive> list = new ArrayList<>();
        for (Archive archive : archives.values()) {
            if (archive.childid == child.childid && archive.state != 2) {
                list.add(archive);
            }
        }
        list.sort((a, b) -> b.createtime.compareTo(a.createtime) != 0 ? b.createtime.compareTo(a.createtime)
                : Long.compare(b.archiveid, a.archiveid));
        JsonArray listinfo = new JsonArray();
        for (Archive archive : page(list, request, 20)) {
            listinfo.add(fileModel(archive));
        }
        return ok(listinfo.size() == 0 ? null : obj("listinfo", listinfo, "count", list.size()), "");
    }

    private Archive ownArchive(User me, StubServer.Request request) {
        Archive archive = archives.get(request.num("archiveid"));
        return archive != null && archive.state != 2 && archive.userid == me.userid ? archive : null;
    }

    private JsonObject savechildarchive(User me, StubServer.Request request) {
        Archive archive = ownArchive(me, request);
        JsonElement datas = request.json.get("archivedatas");
        if (archive == null || datas == null || !datas.isJsonArray()) {
            return err("档案不存在");
        }
        for (JsonElement element : datas.getAsJsonArray()) {
            JsonObject data = element.getAsJsonObject();
            List<Long> ids = new ArrayList<>();
            if (data.has("recordids")) {
                for (JsonElement id : data.getAsJsonArray("recordids")) {
                    ids.add(id.getAsLong());
                }
            }
            int type = data.get("recordtype").getAsInt();
            if (type == 1) {
                List<Long> photos = new ArrayList<>();
                for (Long id : archive.recordids) {
                    if (records.get(id).type == 1) {
                        photos.add(id);
                    }
                }
                for (Long id : ids) {
                    Rec rec = records.get(id);
                    if (rec == null || rec.type != 1) {
                        return err("照片不存在");
                    }
                }
                if (new HashSet<>(ids).containsAll(photos)) {
                    archive.recordids.removeAll(photos);
                }
                for (Long id : ids) {
                    if (!archive.recordids.contains(id)) {
                        archive.recordids.add(id);
                    }
                }
            } else if (type == 3) {
                String title = data.has("data") ? data.get("data").getAsString() : "";
                if (empty(title)) {
                    return err("请添加标题");
                }
                // An archive has one title: one sent without its record's id replaces the one there.
                if (ids.isEmpty()) {
                    for (Long id : archive.recordids) {
                        if (records.get(id).type == 3) {
                            ids.add(id);
                        }
                    }
                }
                if (!ids.isEmpty() && records.containsKey(ids.get(0))) {
                    records.get(ids.get(0)).data = title;
                } else {
                    archive.recordids.add(newRec(3, title, me.userid).recordid);
                }
            }
        }
        return ok(null, "保存成功");
    }

    private JsonObject modifyArchive(User me, StubServer.Request request) {
        Archive archive = ownArchive(me, request);
        if (archive == null) {
            return err("档案不存在");
        }
        if (request.num("templateid") != 0) {
            archive.templateid = (int) request.num("templateid");
        }
        String musicid = request.get("musicid");
        if (!empty(musicid) && !"null".equals(musicid)) {
            if (!"0".equals(musicid) && music(musicid) == null) {
                return err("音乐不存在");
            }
            archive.musicid = musicid;
        }
        if (request.get("createtime") != null) {
            String date = fixDate(request.get("createtime"), archive.createtime.substring(10));
            if (date == null) {
                return err("日期不正确");
            }
            archive.createtime = date;
        }
        if ("2".equals(request.get("archivestate"))) {
            archive.state = 2;
        }
        return ok(null, archive.state == 2 ? "删除成功" : "修改成功");
    }

    private JsonObject getMusicList() {
        JsonArray list = new JsonArray();
        for (JsonElement music : seed.getAsJsonArray("music")) {
            list.add(music(music.getAsJsonObject().get("musicid").getAsString()));
        }
        return ok(obj("listinfo", list, "count", list.size()), "");
    }

    // ---------------------------------------------------------------- family

    private List<Family> familiesOf(User me) {
        List<Family> list = new ArrayList<>();
        for (Member member : members) {
            if (member.userid == me.userid && member.isaudit) {
                list.add(member.familyid == me.familyid ? 0 : list.size(), families.get(member.familyid));
            }
        }
        return list;
    }

    private JsonObject getfamilys(User me, StubServer.Request request) {
        boolean forUpload = "1".equals(request.get("isupload"));
        JsonArray list = new JsonArray();
        for (Family family : familiesOf(me)) {
            if (!forUpload || membership(family.familyid, me.userid).allowupload) {
                list.add(family(family, me, forUpload));
            }
        }
        return ok(list.size() == 0 ? null : list, "");
    }

    /**
     * Whether one of the user's children is in a class with a child of that family.
     */
    private boolean sharesClass(User me, int familyid) {
        for (Child mine : children.values()) {
            for (Child other : children.values()) {
                if (mine.familyid == me.familyid && other.familyid == familyid && childClasses.containsKey(mine.childid)
                        && childClasses.containsKey(other.childid)
                        && !Collections.disjoint(childClasses.get(mine.childid), childClasses.get(other.childid))) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject getonefamily(User me, StubServer.Request request) {
        Family family = families.get((int) request.num("familyid"));
        if (family == null || membership(family.familyid, me.userid) == null && !sharesClass(me, family.familyid)) {
            return err("家庭不存在");
        }
        return ok(family(family, me, true), "");
    }

    private JsonObject getfamilymember(User me, StubServer.Request request) {
        int familyid = (int) request.num("familyid");
        if (membership(familyid, me.userid) == null) {
            return err("不是该家庭成员");
        }
        JsonArray list = new JsonArray();
        for (Member member : approved(familyid)) {
            list.add(member(member));
        }
        return ok(list, "");
    }

    private JsonObject invitefamilymember(User me, StubServer.Request request) {
        int role = (int) request.num("memberrole");
        if (request.get("mobile") != null && !request.get("mobile").matches("1\\d{10}")) {
            return err("手机号不正确");
        }
        Family family = ownFamily(me, 1);
        Invitation invitation = new Invitation();
        invitation.code = role + me.usercode;
        invitation.familyid = family.familyid;
        invitation.memberrole = role;
        invitations.add(invitation);
        return ok(me.nickname + "邀请您加入" + family.familyname + "，邀请码：" + invitation.code, "邀请已生成");
    }

    private JsonObject join(User me, Family family, int role) {
        if (family == null) {
            return err("邀请码无效");
        }
        for (Member member : new ArrayList<>(members)) {
            if (member.familyid == family.familyid && member.userid == me.userid) {
                if (member.isaudit) {
                    return err("您已是该家庭成员");
                }
                members.remove(member);
            }
        }
        addMember(family.familyid, me.userid, role, true);
        if (me.familyid == 0) {
            me.familyid = family.familyid;
        }
        return null;
    }

    private JsonObject joinfamilymember(User me, StubServer.Request request) {
        String code = request.get("invitationcode");
        if (empty(code)) {
            return err("请输入邀请码");
        }
        Family family = null;
        int role = 8;
        for (Invitation invitation : invitations) {
            if (invitation.code.equals(code)) {
                family = families.get(invitation.familyid);
                role = invitation.memberrole;
            }
        }
        if (family == null) {
            User owner = byCode(code);
            if (owner == null && code.length() > 1 && Character.isDigit(code.charAt(0))) {
                owner = byCode(code.substring(1));
                role = code.charAt(0) - '0';
            }
            family = owner == null ? null : families.get(owner.familyid);
        }
        JsonObject error = join(me, family, role);
        return error != null ? error : ok(null, "加入家庭成功");
    }

    private JsonObject addfamilymember(User me, StubServer.Request request) {
        User target = byCode(request.get("usercode"));
        if (target == null) {
            return err("呱呱号不存在");
        }
        if (target == me) {
            return err("不能添加自己");
        }
        // One who made a family adds the other to it; anyone else asks to join the other's.
        boolean owner = me.familyid != 0 && families.get(me.familyid).ownerid == me.userid;
        int familyid = owner ? me.familyid : target.familyid;
        int userid = owner ? target.userid : me.userid;
        if (familyid == 0) {
            return err("对方还没有家庭");
        }
        for (Member member : members) {
            if (member.familyid == familyid && member.userid == userid) {
                return err(member.isaudit ? "已是家庭成员" : "已发送申请，等待对方审核");
            }
        }
        Member member = addMember(familyid, userid, (int) request.num("memberrole"), false);
        member.auditorid = target.userid;
        member.requesterid = me.userid;
        return ok(null, "已发送申请，等待对方审核");
    }

    private JsonObject joinfamilymemberbyscan(User me, StubServer.Request request) {
        User owner = byCode(request.get("usercode"));
        JsonObject error = join(me, owner == null ? null : families.get(owner.familyid), (int) request.num("memberrole"));
        return error != null ? error : ok(user(me), "加入家庭成功");
    }

    private JsonObject getauditingfamilymembers(User me) {
        JsonArray list = new JsonArray();
        for (Member member : members) {
            if (!member.isaudit && member.auditorid == me.userid) {
                User requester = users.get(member.requesterid);
                list.add(obj("memberid", requester.userid, "membername", requester.nickname, "headphotourl", url(requester.avatar),
                        "familyid", member.familyid, "memberrole", member.memberrole, "appellation", member.appellation,
                        "usercode", requester.usercode, "allowupload", member.allowupload, "allowaccess", member.allowaccess,
                        "isaudit", false, "auditorid", member.auditorid));
            }
        }
        return ok(list.size() == 0 ? null : list, "");
    }

    private JsonObject auditfamilymember(User me, StubServer.Request request) {
        for (Member member : members) {
            if (!member.isaudit && member.auditorid == me.userid && member.requesterid == request.num("memberid")) {
                if ("1".equals(request.get("auditstatus"))) {
                    member.isaudit = true;
                    if (users.get(member.userid).familyid == 0) {
                        users.get(member.userid).familyid = member.familyid;
                    }
                } else {
                    members.remove(member);
                }
                return ok(user(users.get(member.requesterid)), "1".equals(request.get("auditstatus")) ? "已同意" : "已拒绝");
            }
        }
        return err("没有该申请");
    }

    /**
     * A member of the user's own family, or the user himself.
     */
    private Member ownMember(User me, StubServer.Request request) {
        return membership(me.familyid, (int) request.num("memberid"));
    }

    private JsonObject modifyfamilymember(User me, StubServer.Request request) {
        Member member = ownMember(me, request);
        int role = (int) request.num("memberrole");
        if (member == null) {
            return err("不是您的家庭成员");
        }
        if (empty(request.get("appellation"))) {
            return err("请填写称呼");
        }
        for (Member other : approved(member.familyid)) {
            if (other != member && role >= 1 && role <= 6 && other.memberrole == role) {
                return err("家中已有" + ROLES[role]);
            }
        }
        member.appellation = request.get("appellation");
        member.memberrole = role;
        return ok(null, "修改成功");
    }

    private JsonObject modifyprivilage(User me, StubServer.Request request) {
        Member member = ownMember(me, request);
        if (member == null || families.get(member.familyid).ownerid != me.userid) {
            return err("只有家庭创建者可以设置权限");
        }
        member.allowupload = "true".equals(request.get("allowupload"));
        member.allowaccess = "true".equals(request.get("allowaccess"));
        return ok(null, "设置成功");
    }

    private JsonObject removefamilymember(User me, StubServer.Request request) {
        Member member = ownMember(me, request);
        if (member == null || member.userid == me.userid || families.get(member.familyid).ownerid != me.userid) {
            return err("不能移除该成员");
        }
        members.remove(member);
        return ok(user(users.get(member.userid)), "已移除");
    }

    private JsonObject getDynamicMessageList(User me, StubServer.Request request) {
        Set<Integer> mine = new HashSet<>();
        for (Family family : familiesOf(me)) {
            mine.add(family.familyid);
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = dynamics.size() - 1; i >= 0; i--) {
            Dynamic dynamic = dynamics.get(i);
            JsonArray recordinfo = recs(dynamic.recordids);
            Archive archive = archives.get(dynamic.archiveid);
            Comment comment = null;
            for (Long id : dynamic.recordids) {
                for (Comment c : records.containsKey(id) ? records.get(id).comments : Collections.<Comment>emptyList()) {
                    comment = c.commentid == dynamic.commentid ? c : comment;
                }
            }
            if (!mine.contains(dynamic.familyid) || (archive == null || archive.state == 2) && recordinfo.size() == 0
                    || dynamic.commentid != 0 && comment == null) {
                continue;
            }
            list.add(obj("dynamicid", dynamic.dynamicid, "createtime", dynamic.time, "fromuserid", dynamic.userid,
                    "touserid", 0, "recordcount", recordinfo.size(), "recordid", dynamic.recordids.isEmpty() ? 0 : dynamic.recordids.get(0),
                    "recordinfo", recordinfo, "commentid", dynamic.commentid, "commentinfo", comment == null ? null : comment(comment),
                    "archiveinfo", archive == null ? null : fileModel(archive)));
        }
        JsonArray listinfo = new JsonArray();
        for (JsonObject item : page(list, request, 20)) {
            listinfo.add(item);
        }
        return ok(obj("listinfo", listinfo, "count", list.size()), "");
    }

    // ---------------------------------------------------------------- classes

    private JsonObject getChildClassList(User me) {
        JsonArray list = new JsonArray();
        for (Child child : children.values()) {
            if (child.familyid == me.familyid && childClasses.containsKey(child.childid)) {
                for (Long classid : childClasses.get(child.childid)) {
                    list.add(obj("classinfo", classInfo(classes.get(classid)), "childinfo", child(child, classid)));
                }
            }
        }
        return ok(obj("listinfo", list.size() == 0 ? null : list), "");
    }

    private JsonObject addChildClass(User me, StubServer.Request request) {
        String code = request.get("classcode");
        if (empty(code)) {
            return err("请输入班级码");
        }
        Long classid = null;
        for (JsonObject schoolClass : classes.values()) {
            if (schoolClass.get("classcode").getAsString().equals(code.trim())) {
                classid = schoolClass.get("classid").getAsLong();
            }
        }
        Child child = children.get(request.num("childid"));
        if (classid == null) {
            return err("班级码不存在");
        }
        if (child == null || child.familyid != me.familyid) {
            return err("请选择孩子");
        }
        if (!childClasses.computeIfAbsent(child.childid, c -> new LinkedHashSet<>()).add(classid)) {
            return err("已加入该班级");
        }
        return ok(null, "加入班级成功");
    }

    private List<Rec> classPhotos(long classid) {
        List<Rec> list = new ArrayList<>();
        for (Rec rec : records.values()) {
            if (rec.classid == classid && rec.type == 1) {
                list.add(0, rec);
            }
        }
        return list;
    }

    private JsonObject getClassTimeData(StubServer.Request request) {
        List<Entry> list = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.classid == request.num("classid") && entry.childid == 0) {
                list.add(0, entry);
            }
        }
        JsonObject data = timeline(list, request, 10, "classtimelines", "classtimes");
        if (data.get("classtimelines").isJsonNull()) {
            data.add("classtimelines", new JsonArray());
        }
        return ok(data, "");
    }

    private JsonObject getNoticesList(StubServer.Request request) {
        JsonObject schoolClass = classes.get(request.num("classid"));
        if (schoolClass == null) {
            return err("班级不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : schoolClass.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : notice.getAsJsonArray("recordids")) {
                ids.add(id.getAsLong());
            }
            list.add(obj("noticeid", notice.get("noticeid"), "words", notice.get("words"), "teacherid", notice.get("teacherid"),
                    "classid", schoolClass.get("classid"), "createtime", notice.get("createtime"),
                    "userinfo", user(users.get(teacherUsers.get(notice.get("teacherid").getAsLong()))), "recordlist", recs(ids)));
        }
        return ok(obj("listinfo", list), "");
    }

    private JsonObject getclassmonthphotocount(StubServer.Request request) {
        Map<String, List<Rec>> months = new TreeMap<>(Collections.reverseOrder());
        for (Rec rec : classPhotos(request.num("classid"))) {
            months.computeIfAbsent(rec.recordtime.substring(0, 4) + rec.recordtime.substring(5, 7), m -> new ArrayList<>()).add(rec);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<Rec>> month : months.entrySet()) {
            Rec cover = month.getValue().get(0);
            list.add(obj("month", month.getKey(), "count", month.getValue().size(), "photoid", cover.recordid,
                    "photourl", url(cover.data), "photodesc", cover.datadesc, "shootingtime", cover.recordtime));
        }
        return ok(list, "");
    }

    private JsonObject getclassphotolist(StubServer.Request request) {
        String start = String.valueOf(request.get("startdate"));
        String end = String.valueOf(request.get("enddate"));
        List<String> times = new ArrayList<>();
        List<JsonObject> items = new ArrayList<>();
        for (Rec rec : classPhotos(request.num("classid"))) {
            String day = rec.recordtime.substring(0, 10).replace("-", "");
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                times.add(rec.recordtime);
                items.add(rec(rec));
            }
        }
        return ok(byDay(times, items, "timerecords"), "");
    }

    private JsonObject getClassToTeachers(StubServer.Request request) {
        JsonObject schoolClass = classes.get(request.num("classid"));
        if (schoolClass == null) {
            return err("班级不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : schoolClass.getAsJsonArray("teachers")) {
            JsonObject teacher = element.getAsJsonObject();
            list.add(obj("teacherid", teacher.get("teacherid"), "name", teacher.get("name"), "mobile", teacher.get("mobile"),
                    "headphotourl", url(teacher.get("headphotourl").getAsString())));
        }
        return ok(obj("listinfo", list), "");
    }

    private JsonObject getClassToChilds(StubServer.Request request) {
        long classid = request.num("classid");
        if (!classes.containsKey(classid)) {
            return err("班级不存在");
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, Set<Long>> link : childClasses.entrySet()) {
            if (link.getValue().contains(classid)) {
                list.add(child(children.get(link.getKey()), classid));
            }
        }
        return ok(obj("listinfo", list), "");
    }
}
