// Replacement for the app's server (stubs/server): answers the XML the app POSTs, from data/data.xml.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import server.Data.Rec;

/**
 * Stands in for the server the app talks to: 127.0.0.1:PORT, POST /dns (every mode) and POST
 * /update (the update check, mode 9.1), GET /pics/NAME.png (pictures named in the replies).
 * Requests are read leniently (the app sends some values unescaped); the reply to each mode is
 * the one its parser in the app's parse/ package reads. State lives in the loaded data, so every
 * start begins again from the data file.
 */
public final class ReplacementServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final String base;
    private final Data data;
    private final Set<String> voted = new HashSet<>(); // "voteId|account"

    private ReplacementServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        data = new Data(new File(dataDir, "data.xml"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data.picBase = base + "/pics/";
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                route(ex);
            } catch (RuntimeException e) {
                send(ex, 500, "text/plain; charset=utf-8", "server fault".getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 picks a free port) with dataDir/data.xml and dataDir/pics; returns at once. */
    public static ReplacementServer start(int port, File dataDir) {
        try {
            return new ReplacementServer(port, dataDir);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the replacement server on port " + port + " with " + dataDir, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Arguments: [port [dataDir]], default 8650 and stubs/server/data. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8650;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        ReplacementServer s = start(port, dir);
        System.out.println("replacement server: POST " + s.base + "/dns and " + s.base + "/update, pictures at " + s.base + "/pics/");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        new CountDownLatch(1).await();
    }

    // ---------------------------------------------------------------- HTTP

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.startsWith("/pics/")) {
            String name = path.substring(6);
            File f = new File(new File(dataDir, "pics"), name);
            if (name.matches("[A-Za-z0-9_.-]+\\.png") && f.isFile() && (method.equals("GET") || method.equals("HEAD"))) {
                send(ex, 200, "image/png", method.equals("HEAD") ? null : Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", ("no picture " + name).getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.equals("/dns") || path.equals("/update")) {
            if (!method.equals("POST")) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) in.write(buf, 0, n);
            String body = new String(in.toByteArray(), StandardCharsets.UTF_8);
            String reply;
            synchronized (this) {
                reply = answer(body);
            }
            send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("nothing at " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- requests

    /** The raw inside of the first <tag>...</tag>, or "". */
    static String raw(String xml, String tag) {
        int s = xml.indexOf("<" + tag + ">");
        if (s < 0) return "";
        s += tag.length() + 2;
        int e = xml.indexOf("</" + tag + ">", s);
        return e < 0 ? "" : xml.substring(s, e);
    }

    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]{1,7}|#x[0-9a-fA-F]{1,6}|amp|lt|gt|quot|apos);");

    /** The text of the first <tag>, entity references resolved, a lone & kept as it is. */
    static String field(String xml, String tag) {
        Matcher m = ENTITY.matcher(raw(xml, tag));
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String g = m.group(1);
            int cp = g.startsWith("#x") ? Integer.parseInt(g.substring(2), 16) : g.startsWith("#") ? Integer.parseInt(g.substring(1)) : 0;
            String c = g.equals("amp") ? "&" : g.equals("lt") ? "<" : g.equals("gt") ? ">" : g.equals("quot") ? "\""
                    : g.equals("apos") ? "'" : Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
            m.appendReplacement(out, Matcher.quoteReplacement(c));
        }
        return m.appendTail(out).toString().trim();
    }

    /** One request body in, one reply body out; the mode picks the answer. */
    String answer(String body) {
        String mode = field(body, "mode");
        String id = field(body, "id");
        String list = raw(body, "list_info");
        Rec user = data.find("user", field(body, "mobile_num"));
        switch (mode) {
            case "1.2": return login(raw(body, "user_info"));
            case "2.1": return channels();
            case "3.1": return notices(list);
            case "3.2": return notice(id, list);
            case "3.3": case "4.3": case "5.4": case "6.3": case "7.3":
                return comment(mode, id, field(body, "detail"), user);
            case "4.1": return topics(list);
            case "4.2": return topic(id, list);
            case "5.1": return votes(list);
            case "5.2": return vote(id, list);
            case "5.3": return voteResult(id, field(body, "choice_id_list"), user);
            case "6.1": return albums(list);
            case "6.2": return photo(id, field(body, "photo_id"), list);
            case "7.1": return lives(list);
            case "7.2": return live(id, raw(body, "list_info_content"), raw(body, "list_info_reply"));
            case "8.1": return comments(list);
            case "9.1": return update(field(body, "version"));
            case "10.1": return news(id, list);
            case "10.2": return article(id);
            case "11.1": return faqs(list);
            case "11.2": return question(field(body, "ask"), user != null ? user : data.find("user", field(body, "name")));
            case "12.1": return new Reply(mode).el("count", Integer.toString(unread(user))).done();
            case "12.2": return messages(user, list);
            case "12.3": return message(user, id);
            default: return new Reply(mode).done();
        }
    }

    // ---------------------------------------------------------------- modes

    private String login(String info) {
        Rec u = data.find("user", field(info, "account"));
        boolean ok = u != null && u.get("password").equals(field(info, "password"));
        return new Reply("1.2").el("login_result", ok ? "yes" : "no").el("count", Integer.toString(ok ? unread(u) : 0)).done();
    }

    private String channels() {
        Reply r = new Reply("2.1").open("channel_list");
        List<Rec> chans = data.root.first("channels").all("channel");
        for (Rec c : chans) r.open("channel").el("id", c.get("id")).el("name", c.get("name")).close("channel");
        r.close("channel_list").open("sub_channel_list");
        for (Rec c : chans) {
            for (Rec sub : c.all("sub")) {
                r.open("sub_channel").el("channel_id", c.get("id")).el("id", sub.get("id")).el("name", sub.get("name")).open("section_list");
                for (Rec s : sub.all("section")) r.open("section").el("id", s.get("id")).el("name", s.get("name")).close("section");
                r.close("section_list").close("sub_channel");
            }
        }
        r.close("sub_channel_list").open("position_list");
        for (Rec p : data.root.first("positions").all("position")) {
            r.open("position").el("latitude", p.get("latitude")).el("longitude", p.get("longitude")).close("position");
        }
        return r.close("position_list").done();
    }

    private static <T> Reply.Page<T> page(List<T> all, String listInfo) {
        return Reply.page(all, field(listInfo, "page_num"), field(listInfo, "count"));
    }

    private static Reply paged(String mode, Reply.Page<?> p) {
        return new Reply(mode).el("page_flag", p.flag).el("page_num", p.num);
    }

    private String notices(String list) {
        Reply.Page<Rec> p = page(Data.newest(data.list("notice")), list);
        Reply r = paged("3.1", p).open("bulletin_list");
        for (Rec n : p.items) r.attrs("bulletin", "id", n.get("id"), "name", n.get("title"));
        return r.close("bulletin_list").done();
    }

    /** Comments are attributes of empty elements. */
    private String notice(String id, String list) {
        Rec n = data.find("notice", id);
        if (n == null) return new Reply("3.2").done();
        Reply.Page<Rec> p = page(Data.newest(n.all("comment")), list);
        Reply r = new Reply("3.2").open("bulletin_info").el("id", n.get("id")).el("title", n.get("title"))
                .el("content", n.first("body").text).el("date", n.get("date")).el("from", n.get("from"))
                .el("page_flag", p.flag).el("page_num", p.num).close("bulletin_info").open("comment_list");
        for (Rec c : p.items) r.attrs("comment", "date", c.get("date"), "name", c.get("name"), "detail", c.text);
        return r.close("comment_list").done();
    }

    private static Reply commentList(Reply r, List<Rec> comments) {
        r.open("comment_list");
        for (Rec c : comments) {
            r.open("comment").el("date", c.get("date")).el("name", c.get("name")).el("detail", c.text).close("comment");
        }
        return r.close("comment_list");
    }

    private String topics(String list) {
        Reply.Page<Rec> p = page(Data.newest(data.list("topic")), list);
        String format = data.root.first("topics").a.getOrDefault("comments", "%d");
        Reply r = paged("4.1", p).open("topic_list");
        for (Rec t : p.items) {
            r.open("topic").el("id", t.get("id")).el("name", t.get("title"))
                    .el("comment", String.format(format, t.all("comment").size())).close("topic");
        }
        return r.close("topic_list").done();
    }

    private String topic(String id, String list) {
        Rec t = data.find("topic", id);
        if (t == null) return new Reply("4.2").done();
        Reply.Page<Rec> p = page(Data.newest(t.all("comment")), list);
        Reply r = new Reply("4.2").open("topic_info").el("id", t.get("id")).el("title", t.get("title")).el("date", t.get("date"))
                .el("page_flag", p.flag).el("page_num", p.num).close("topic_info");
        return commentList(r, p.items).done();
    }

    private static int total(Rec vote) {
        int sum = 0;
        for (Rec c : vote.all("choice")) sum += Reply.toInt(c.get("votes"), 0);
        return sum;
    }

    private static String expired(Rec vote) {
        return vote.get("end").compareTo(Data.today()) < 0 ? "yes" : "no";
    }

    private String votes(String list) {
        Reply.Page<Rec> p = page(data.list("vote"), list);
        Reply r = paged("5.1", p).open("vote_list");
        for (Rec v : p.items) r.open("vote").el("id", v.get("id")).el("name", v.get("title")).el("count", Integer.toString(total(v))).close("vote");
        return r.close("vote_list").done();
    }

    private String vote(String id, String list) {
        Rec v = data.find("vote", id);
        if (v == null) return new Reply("5.2").done();
        Reply.Page<Rec> p = page(Data.newest(v.all("comment")), list);
        Reply r = new Reply("5.2").open("vote_info").el("id", v.get("id")).el("title", v.get("title")).el("date", v.get("date"))
                .el("type", v.get("type")).el("option_account", v.get("max")).el("is_expired", expired(v))
                .el("page_flag", p.flag).el("page_num", p.num).open("choice_list");
        for (Rec c : v.all("choice")) r.open("choice").el("id", c.get("id")).el("name", c.get("name")).close("choice");
        return commentList(r.close("choice_list").close("vote_info"), p.items).done();
    }

    /**
     * Counts the ballot "id|id|..." when the vote is open, the sender is a known account that has
     * not voted on it yet, and the choices are this vote's (one for single, 1..max for more); in
     * every case answers the tallies.
     */
    private String voteResult(String id, String choiceIds, Rec user) {
        Rec v = data.find("vote", id);
        if (v == null) return new Reply("5.3").done();
        Set<String> picked = new LinkedHashSet<>();
        for (String s : choiceIds.split("\\|")) if (!s.trim().isEmpty()) picked.add(s.trim());
        List<Rec> chosen = new ArrayList<>();
        for (Rec c : v.all("choice")) if (picked.contains(c.get("id"))) chosen.add(c);
        int max = "single".equals(v.get("type")) ? 1 : Math.max(1, Reply.toInt(v.get("max"), 1));
        if (user != null && expired(v).equals("no") && !picked.isEmpty() && chosen.size() == picked.size()
                && picked.size() <= max && voted.add(id + "|" + user.get("account"))) {
            for (Rec c : chosen) c.a.put("votes", Integer.toString(Reply.toInt(c.get("votes"), 0) + 1));
        }
        int sum = total(v);
        String format = data.root.first("votes").a.getOrDefault("result", "%d (%d%%)");
        Reply r = new Reply("5.3").open("vote_info").el("id", v.get("id")).el("title", v.get("title")).el("date", v.get("date"))
                .el("type", v.get("type")).el("is_expired", expired(v)).open("choice_list");
        for (Rec c : v.all("choice")) {
            int n = Reply.toInt(c.get("votes"), 0);
            r.open("choice").el("id", c.get("id")).el("name", c.get("name"))
                    .el("result", String.format(format, n, sum == 0 ? 0 : Math.round(n * 100f / sum))).close("choice");
        }
        return r.close("choice_list").close("vote_info").done();
    }

    private String albums(String list) {
        Reply.Page<Rec> p = page(data.list("album"), list);
        Reply r = paged("6.1", p).open("album_list");
        for (Rec a : p.items) {
            List<Rec> photos = a.all("photo");
            r.open("album").el("id", a.get("id")).el("name", a.get("name")).el("count", Integer.toString(photos.size()))
                    .el("pic_path", data.pic(a.get("cover"))).open("photo_id_list");
            for (Rec ph : photos) r.el("photo_id", ph.get("id"));
            r.close("photo_id_list").close("album");
        }
        return r.close("album_list").done();
    }

    /** id is the album (or, leniently, a photo); photo_id the photo, its album's first one when missing. */
    private String photo(String id, String photoId, String list) {
        Rec album = data.find("album", id);
        Rec ph = data.find("photo", photoId.isEmpty() ? id : photoId);
        if (album == null && ph != null) album = ph.parent;
        if (album == null) return new Reply("6.2").done();
        if (ph == null || ph.parent != album) ph = album.first("photo");
        List<Rec> all = new ArrayList<>(ph.all("comment"));
        all.addAll(album.all("comment"));
        Reply.Page<Rec> p = page(Data.newest(all), list);
        Reply r = new Reply("6.2").el("id", album.get("id")).el("title", ph.get("title")).el("photo_id", ph.get("id"))
                .el("photo_path", data.pic(ph.get("pic"))).el("photo_content", ph.get("caption"))
                .el("page_flag", p.flag).el("page_num", p.num);
        return commentList(r, p.items).done();
    }

    private String lives(String list) {
        Reply.Page<Rec> p = page(data.list("live"), list);
        Reply r = paged("7.1", p).open("broadcast_list");
        for (Rec l : p.items) r.open("broadcast").el("id", l.get("id")).el("title", l.get("title")).el("state", l.get("state")).close("broadcast");
        return r.close("broadcast_list").done();
    }

    /** Content lines and replies are paged apart, newest first; fields of the item stay outside the item lists. */
    private String live(String id, String contentInfo, String replyInfo) {
        Rec l = data.find("live", id);
        if (l == null) return new Reply("7.2").done();
        Reply.Page<Rec> pc = page(Data.newest(l.all("content")), contentInfo);
        Reply.Page<Rec> pr = page(Data.newest(l.all("reply")), replyInfo);
        Reply r = new Reply("7.2").open("broadcast_info").el("id", l.get("id")).el("title", l.get("title")).el("state", l.get("state"))
                .el("pic_path", data.pic(l.get("pic"))).close("broadcast_info")
                .el("page_flag_content", pc.flag).el("page_num_content", pc.num).open("content_list");
        for (Rec c : pc.items) r.open("content").el("date", c.get("date")).el("name", c.get("name")).el("detail", c.text).close("content");
        r.close("content_list").el("page_flag_reply", pr.flag).el("page_num_reply", pr.num).open("reply_list");
        for (Rec c : pr.items) r.open("reply").el("date", c.get("date")).el("name", c.get("name")).el("detail", c.text).close("reply");
        return r.close("reply_list").done();
    }

    /** Where a posted comment of each mode goes, and its type in the comment list. */
    private static final List<String[]> KINDS = Arrays.asList(
            new String[] {"3.3", "notice", "comment", "3"}, new String[] {"4.3", "topic", "comment", "1"},
            new String[] {"5.4", "vote", "comment", "6"}, new String[] {"6.3", "photo", "comment", "7"},
            new String[] {"6.3", "album", "comment", "7"}, new String[] {"7.3", "live", "reply", "5"});

    private String comment(String mode, String id, String detail, Rec user) {
        Rec target = null;
        String kidTag = "comment";
        for (String[] k : KINDS) {
            if (target == null && k[0].equals(mode)) {
                target = data.find(k[1], id);
                kidTag = k[2];
            }
        }
        boolean ok = target != null && user != null && !detail.isEmpty();
        if (ok) {
            Rec c = new Rec(kidTag);
            c.a.put("date", Data.now());
            c.a.put("name", user.get("name"));
            c.text = detail;
            data.add(target, c);
        }
        return new Reply(mode).el("comment_result", ok ? "yes" : "no").done();
    }

    /** Every comment and live reply, newest first, each naming the item it belongs to and that item's type. */
    private String comments(String list) {
        List<Rec> all = new ArrayList<>();
        for (String[] k : KINDS) {
            for (Rec item : data.list(k[1])) {
                for (Rec c : item.all(k[2])) {
                    Rec row = new Rec("comment");
                    row.a.putAll(c.a);
                    row.a.put("id", item.get("id"));
                    row.a.put("type", k[3]);
                    row.a.put("title", item.a.containsKey("title") ? item.get("title") : item.get("name"));
                    row.text = c.text;
                    all.add(row);
                }
            }
        }
        Reply.Page<Rec> p = page(Data.newest(all), list);
        Reply r = paged("8.1", p).open("comment_list");
        for (Rec c : p.items) {
            r.open("comment").el("id", c.get("id")).el("type", c.get("type")).el("name", c.get("name")).el("date", c.get("date"))
                    .el("title", c.get("title")).el("detail", c.text).close("comment");
        }
        return r.close("comment_list").done();
    }

    /** Dotted versions compared number by number; a version that is not one ("null") is older. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Reply.toInt(x[i], -1) : 0, q = i < y.length ? Reply.toInt(y[i], -1) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** Three non-empty texts in this order: update yes|no, describe, url (the app reads them by position). */
    private String update(String version) {
        Rec u = data.root.first("update");
        boolean newer = compareVersions(version, u.get("version")) < 0;
        String url = u.get("url").startsWith("/") ? base + u.get("url") : u.get("url");
        String describe = newer ? u.text : String.format(u.a.getOrDefault("latest", "%s"), u.get("version"));
        return new Reply("9.1").el("update", newer ? "yes" : "no").el("describe", describe.isEmpty() ? u.get("version") : describe)
                .el("url", url.isEmpty() ? base : url).done();
    }

    private String news(String sectionId, String list) {
        List<Rec> items = new ArrayList<>();
        for (Rec a : data.list("article")) if (a.get("section").equals(sectionId)) items.add(a);
        Reply.Page<Rec> p = page(Data.newest(items), list);
        Reply r = paged("10.1", p).open("section_list");
        for (Rec a : p.items) {
            r.open("section").el("id", a.get("id")).el("title", a.get("title")).el("content", a.get("summary"))
                    .el("date", a.get("date")).el("url", data.pic(a.get("pic"))).close("section");
        }
        return r.close("section_list").done();
    }

    private static final Pattern PIC = Pattern.compile("<pic>(.*?)</pic>");

    /** The article's pictures travel inside its text as <pic>URL</pic>, escaped like all text. */
    private String article(String id) {
        Rec a = data.find("article", id);
        if (a == null) return new Reply("10.2").done();
        Matcher m = PIC.matcher(a.text);
        StringBuffer content = new StringBuffer();
        while (m.find()) m.appendReplacement(content, Matcher.quoteReplacement("<pic>" + data.pic(m.group(1)) + "</pic>"));
        return new Reply("10.2").el("id", a.get("id")).el("title", a.get("title")).el("content", m.appendTail(content).toString())
                .el("date", a.get("date")).el("from", a.get("from")).done();
    }

    private String faqs(String list) {
        Reply.Page<Rec> p = page(Data.newest(data.list("faq")), list);
        Reply r = paged("11.1", p).open("faq_list");
        for (Rec f : p.items) {
            r.open("faq").el("id", f.get("id")).el("name", f.get("name")).el("date", f.get("date"))
                    .el("ask", f.first("ask").text).el("answer", f.first("answer").text).close("faq");
        }
        return r.close("faq_list").done();
    }

    /** Stores the question of a known account, with the data's pending answer. */
    private String question(String ask, Rec user) {
        boolean ok = user != null && !ask.isEmpty();
        if (ok) {
            Rec faqs = data.root.first("faqs");
            int max = 0;
            for (Rec f : data.list("faq")) max = Math.max(max, Reply.toInt(f.get("id"), 0));
            Rec f = new Rec("faq");
            f.a.put("id", Integer.toString(max + 1));
            f.a.put("name", user.get("name"));
            f.a.put("date", Data.now());
            f.add(new Rec("ask")).text = ask;
            f.add(new Rec("answer")).text = faqs.get("pending");
            data.add(faqs, f);
        }
        return new Reply("11.2").el("comment_result", ok ? "yes" : "no").done();
    }

    private static int unread(Rec user) {
        int n = 0;
        if (user != null) for (Rec m : user.all("message")) if (!"yes".equals(m.get("read"))) n++;
        return n;
    }

    private String messages(Rec user, String list) {
        Reply.Page<Rec> p = page(user == null ? new ArrayList<Rec>() : Data.newest(user.all("message")), list);
        Reply r = new Reply("12.2").el("page_num", p.num).el("page_flag", p.flag).open("message_list");
        for (Rec m : p.items) {
            r.open("message").el("id", m.get("id")).el("title", m.get("title")).el("date", m.get("date"))
                    .el("from", m.get("from")).el("read", "yes".equals(m.get("read")) ? "yes" : "no").close("message");
        }
        return r.close("message_list").done();
    }

    /** Only the sender's own messages; fetching the content marks it read. */
    private String message(Rec user, String id) {
        Rec m = data.find("message", id);
        if (m == null || m.parent != user) return new Reply("12.3").done();
        m.a.put("read", "yes");
        return new Reply("12.3").el("id", m.get("id")).el("title", m.get("title")).el("date", m.get("date"))
                .el("from", m.get("from")).el("content", m.text).done();
    }
}
