// Replacement for the app's backend (https://app-backend.example/api/, https://api.app-backend.example/api/,
// plus the crash-report and channel-link hosts), which can't be had.
// Start from the project root:
//   java -cp ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar stubs/backend/Backend.java

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    static final String SAN = "dns:app-backend.example,dns:api.app-backend.example,dns:sapi.sdk.example,dns:api.sample-host.example";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final String PHONE = "1\\d{10}", PW = "[0-9a-zA-Z]{6,12}";
    static final String[] SECTIONS = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten"};
    static final long DAY_MS = 24L * 3600 * 1000;
    static final Object LOCK = new Object();
    static final SecureRandom RND = new SecureRandom();

    static JsonObject cfg, types;
    static List<Level> levels;
    static List<Task> tasks;
    static List<Area> areas;
    static final Map<Integer, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Session> tokens = new HashMap<>();
    static final Map<Integer, Group> groups = new LinkedHashMap<>();
    static final Map<String, Object[]> uploads = new HashMap<>(); // file name -> {content type, bytes}
    static final List<Map<String, Object>> adLog = new ArrayList<>(), crashLog = new ArrayList<>();
    static int nextAccount = 10001, nextGroup = 1001, nextId = 1;
    static final Map<String, H> routes = new HashMap<>();
    static final Set<String> challenges = new HashSet<>(); // captcha challenges issued and not yet used

    // ---------------------------------------------------------------- model

    static class Level { String section, label; int min_step, max_step, money; }
    static class Task { String location, title, thumb, money_type; int type, limitCount; boolean isLimit; }
    static class Area { int id, parent_id, level; String name, pinyin; boolean hot; }
    record Session(int account, String device) { }

    static class Account {
        int id, gender, areaId, energies;
        String phone = "", password, wxId, nickname = "", avatar = "", realname = "", idCard = "", alipayAccount = "",
                alipayUserId = "", bankName = "", bankNo = "", invitedCode, createdAt, created;
        Integer inviterId;
        long balance, invitedBalance; // cents
        boolean stealOpen = true;
        long stealChangedAt;
        final Set<String> devices = new HashSet<>();
        final TreeMap<String, Integer> steps = new TreeMap<>();                  // day -> highest count
        final Map<String, Map<Integer, Integer>> claims = new HashMap<>();       // day -> min_step -> 1 claimed / 5 stolen
        final Map<String, TreeMap<Integer, Long>> awards = new HashMap<>();      // day -> locate -> claimed at
        final Map<String, List<Long>> signs = new TreeMap<>();                   // day -> sign-in times
        final Map<String, Map<Integer, Integer>> grabs = new HashMap<>();        // day -> victim -> count
        final Set<String> redPackets = new HashSet<>(), noticeDays = new HashSet<>(), memberBonusDays = new HashSet<>();
        final Set<Integer> invitedClaimed = new HashSet<>();
        final List<Income> incomes = new ArrayList<>();
        final List<Map<String, Object>> withdraws = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();

        int stepsOn(String day) { return steps.getOrDefault(day, 0); }
        Map<Integer, Integer> claims(String day) { return claims.computeIfAbsent(day, d -> new HashMap<>()); }
        TreeMap<Integer, Long> awards(String day) { return awards.computeIfAbsent(day, d -> new TreeMap<>()); }
        String name() { return !nickname.isEmpty() ? nickname : phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "用户" + id; }
    }

    static class Income {
        int id = nextId++, account, energies, steps;
        long money;
        String cat, type, sub, date = today(), at = stamp();
    }

    static class Msg { int id = nextId++; String title, content, link = "", at = stamp(); boolean read; }

    static class Group {
        int id, creator, areaId, steal = 1;
        String name, thumb, createdAt = stamp(), created = today();
        final LinkedHashMap<Integer, String> members = new LinkedHashMap<>(); // account -> joined at
        final Map<String, Integer> fees = new HashMap<>();                  // day -> claimed energy
    }

    static class Fail extends RuntimeException {
        final int code, http;
        final Map<String, Object> top = new LinkedHashMap<>();
        Fail(int code, String msg, int http) { super(msg, null, false, false); this.code = code; this.http = http; }
    }

    /** A refusal that the screens read as error_code 1 with a message. */
    static Fail no(String m) { return new Fail(1, m, 200); }
    /** A refused request: error_code 400, the app toasts the message. */
    static Fail bad(String m) { return new Fail(400, m, 200); }

    interface H { Object run(Req r) throws Exception; }

    static class Req {
        String method, host, path, msg = "ok";
        Headers h;
        byte[] body;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileTypes = new HashMap<>();
        final Map<String, Object> top = new LinkedHashMap<>();

        boolean has(String k) { return p.containsKey(k); }
        String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }

        /** The account of the Bearer token; 401 for a missing or unknown token or another account's id. */
        Account me() {
            String a = h.getFirst("Authorization"), t = a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : "";
            Session s = tokens.get(t);
            if (s == null) throw new Fail(401, "登录已失效，请重新登录", 200);
            if (has("account_id") && i("account_id") != s.account()) throw new Fail(401, "账号与登录信息不符，请重新登录", 200);
            return accounts.get(s.account());
        }

        Account friend() {
            Account f = accounts.get(i("friend_id"));
            if (f == null) throw no("用户不存在");
            return f;
        }

        Group group() {
            Group g = groups.get(i("group_id"));
            if (g == null) throw bad("群不存在");
            return g;
        }
    }

    // ---------------------------------------------------------------- start

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/backend/seed.json"))).getAsJsonObject();
        cfg = seed.getAsJsonObject("config");
        types = seed.getAsJsonObject("money_types");
        levels = List.of(GSON.fromJson(seed.get("step_levels"), Level[].class));
        tasks = List.of(GSON.fromJson(seed.get("tasks"), Task[].class));
        areas = List.of(GSON.fromJson(seed.get("areas"), Area[].class));
        routes();

        Path dir = Path.of("target/backend"), jks = dir.resolve("server.jks"), trust = dir.resolve("truststore.jks");
        Files.createDirectories(dir);
        if (!Files.exists(jks)) {
            Files.deleteIfExists(trust);
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=app-backend.example, O=stubs backend", "-ext", "SAN=" + SAN,
                    "-keystore", jks.toString(), "-storetype", "JKS", "-storepass", "changeit", "-keypass", "changeit");
        }
        if (!Files.exists(trust)) {
            Path crt = dir.resolve("server.crt");
            keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", jks.toString(), "-storepass", "changeit", "-file", crt.toString());
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", crt.toString(),
                    "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", "changeit");
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = Files.newInputStream(jks)) { ks.load(in, "changeit".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", Backend::handle);
        https.setExecutor(Executors.newFixedThreadPool(8));
        https.start();
        try { // the channel link (http://ch.example/) is plain http
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", Backend::handle);
            http.setExecutor(Executors.newFixedThreadPool(2));
            http.start();
        } catch (IOException e) {
            System.err.println("backend: no plain http on 80 (" + e.getMessage() + "), the channel link stays unanswered");
        }
        System.out.println("backend listening on 443");
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    // ---------------------------------------------------------------- transport

    static void handle(HttpExchange ex) {
        try {
            Req r = parse(ex);
            byte[] out;
            String type = "application/json;charset=utf-8";
            int http = 200;
            if (r.path.startsWith("img/")) {
                out = png(r.path);
                type = "image/png";
            } else if (r.path.startsWith("uploads/")) {
                Object[] u;
                synchronized (LOCK) { u = uploads.get(r.path.substring(8)); }
                out = u == null ? new byte[0] : (byte[]) u[1];
                if (u == null) http = 404; else type = (String) u[0];
            } else if (r.path.startsWith("download/") && r.path.endsWith(".apk")) { // app update / ad APK downloads
                String file = r.path.substring(9);
                out = apk(file);
                type = "application/vnd.android.package-archive";
                ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file + "\"");
            } else if (r.path.equals("invited_share")) {
                Account a;
                synchronized (LOCK) { a = byCode(r.s("code")); }
                http = a == null ? 404 : 200;
                type = "text/html;charset=utf-8";
                out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>健步</title></head><body>"
                        + (a == null ? "<p>邀请码不存在</p>" : "<p>" + esc(a.name()) + " 邀请你一起走路领能量</p><p>邀请码 <b>"
                        + a.invitedCode + "</b></p><p><a href=\"" + cfg.get("download_url").getAsString() + "\">下载</a></p>")
                        + "</body></html>").getBytes(UTF_8);
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                H h = routes.get(r.path);
                try {
                    if (h == null) throw new Fail(404, "no such endpoint: " + r.path, 404);
                    Object data;
                    synchronized (LOCK) {
                        checkSign(r);
                        data = h.run(r);
                    }
                    env.put("error_code", 0);
                    env.put("message", r.msg);
                    env.put("data", data);
                    env.putAll(r.top);
                } catch (Fail f) {
                    env.put("error_code", f.code);
                    env.put("message", f.getMessage());
                    env.put("data", null);
                    env.putAll(f.top);
                    http = f.http;
                }
                out = GSON.toJson(env).getBytes(UTF_8);
                System.out.println(r.method + " " + r.host + "/" + r.path + " -> " + env.get("error_code")
                        + (Integer.valueOf(0).equals(env.get("error_code")) ? "" : " " + env.get("message")));
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(http, out.length == 0 ? -1 : out.length);
            if (out.length > 0) ex.getResponseBody().write(out);
        } catch (Throwable t) {
            t.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.h = ex.getRequestHeaders();
        String host = r.h.getFirst("Host");
        r.host = host == null ? "app-backend.example" : host.replaceAll(":\\d+$", "");
        URI uri = ex.getRequestURI();
        r.path = uri.getPath().replaceFirst("^/+", "").replaceFirst("^api/", "");
        query(uri.getRawQuery(), r.p);
        r.body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(r.h.getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(r.body, UTF_8).trim();
        if (r.body.length == 0) return r;
        if (ct.startsWith("multipart/")) multipart(r);
        else if (ct.contains("json") || text.startsWith("{") || text.startsWith("[")) json(text, r.p);
        else query(text, r.p);
        return r;
    }

    /** Query string and application/x-www-form-urlencoded body. */
    static void query(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** JSON object (org.json or Gson on the client): numbers come back as their integer text. A JSON array lands in "list". */
    static void json(String s, Map<String, String> p) {
        JsonElement e;
        try { e = JsonParser.parseString(s); } catch (RuntimeException x) { return; } // not JSON: no params
        if (e.isJsonArray()) p.put("list", e.toString());
        if (!e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            JsonElement v = en.getValue();
            p.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    /** multipart/form-data: text parts become params, file parts (e.g. "thumb") are kept as bytes. */
    static void multipart(Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(r.h.getFirst("Content-Type"));
        if (!bm.find()) return;
        String all = new String(r.body, ISO_8859_1), boundary = "--" + bm.group(1);
        Pattern name = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\""), type = Pattern.compile("(?i)content-type:\\s*(\\S+)");
        for (String part : all.split(Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) continue;
            String head = part.substring(0, sep), val = part.substring(sep + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            Matcher n = name.matcher(head);
            if (!n.find()) continue;
            byte[] bytes = val.getBytes(ISO_8859_1);
            if (head.contains("filename=")) {
                Matcher t = type.matcher(head);
                r.files.put(n.group(1), bytes);
                r.fileTypes.put(n.group(1), t.find() ? t.group(1) : "application/octet-stream");
            } else {
                r.p.put(n.group(1), new String(bytes, UTF_8));
            }
        }
    }

    /** When a request carries "sign", it must be md5 of the sorted params + appid + appkey + t (header t-sec-origin). */
    static void checkSign(Req r) throws Exception {
        String sign = r.p.get("sign");
        if (sign == null) return;
        List<String> keys = new ArrayList<>(r.p.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder s = new StringBuilder();
        for (String k : keys) s.append(enc(k)).append('=').append(enc(r.p.get(k))).append('&');
        s.append("appid=").append(enc(cfg.get("sign_appid").getAsString())).append("&appkey=").append(enc(cfg.get("sign_appkey").getAsString()))
                .append("&t=").append(enc(String.valueOf(r.h.getFirst("t-sec-origin")).trim()));
        if (!hex(MessageDigest.getInstance("MD5").digest(s.toString().getBytes(UTF_8))).equals(sign)) throw bad("签名错误");
    }

    static String enc(String s) { return URLEncoder.encode(s, UTF_8); }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hash(String pw) throws Exception { return hex(MessageDigest.getInstance("SHA-256").digest(pw.getBytes(UTF_8))); }

    static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }

    /** A plain picture for image URLs (task icons, group thumbs, the notice): a block coloured from its name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        int c = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.9f), border = 0xffffff;
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, x < 8 || y < 8 || x > 151 || y > 151 ? border : c);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    /** An APK is a zip: one with a jar manifest naming the file it was asked as. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(o)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\r\nCreated-By: stubs backend\r\nName: " + name + "\r\n\r\n").getBytes(UTF_8));
            zip.closeEntry();
        }
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static String today() { return LocalDate.now().toString(); }
    static String stamp() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }
    static long now() { return System.currentTimeMillis(); }
    static JsonElement c(String path) { JsonElement e = cfg; for (String k : path.split("\\.")) e = e.getAsJsonObject().get(k); return e; }
    static int ci(String path) { return c(path).getAsInt(); }
    static String yuan(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }
    static long cents(String yuan) { try { return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact(); } catch (RuntimeException e) { return -1; } }
    static String url(Req r, String rel) { return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : "https://" + r.host + "/" + rel; }
    static String label(String type) { return types.has(type) ? types.get(type).getAsString() : type; }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of a list; fills "pagination" when given a map. Page 0 counts as page 1. */
    static <T> List<T> page(Req r, List<T> all, int defSize, Map<String, Object> pag) {
        int size = r.i("page_size") > 0 ? r.i("page_size") : defSize, num = Math.max(1, r.i("page_number"));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        if (pag != null) pag.putAll(map("total", all.size(), "total_page", Math.max(1, (all.size() + size - 1) / size), "current_page", num, "per_page", size));
        return new ArrayList<>(all.subList(from, to));
    }

    static String code() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789", c;
        do { StringBuilder s = new StringBuilder(); for (int i = 0; i < 6; i++) s.append(abc.charAt(RND.nextInt(abc.length()))); c = s.toString(); }
        while (byCode(c) != null);
        return c;
    }

    static Account byCode(String code) { return accounts.values().stream().filter(a -> a.invitedCode.equalsIgnoreCase(code)).findFirst().orElse(null); }
    static Account byPhone(String phone) { return accounts.values().stream().filter(a -> a.phone.equals(phone)).findFirst().orElse(null); }
    static Area area(int id) { return areas.stream().filter(a -> a.id == id).findFirst().orElse(null); }

    static Account newAccount(String phone) {
        Account a = new Account();
        a.id = nextAccount++;
        a.phone = phone;
        a.invitedCode = code();
        a.createdAt = stamp();
        a.created = today();
        accounts.put(a.id, a);
        if (cfg.has("welcome_message")) message(a, c("welcome_message.title").getAsString(), c("welcome_message.content").getAsString())
                .link = c("welcome_message.link").getAsString();
        return a;
    }

    static Msg message(Account a, String title, String content) {
        Msg m = new Msg();
        m.title = title;
        m.content = content;
        a.messages.add(0, m);
        return m;
    }

    static Income income(Account a, String cat, String type, int energies, long money, int steps, String sub) {
        Income i = new Income();
        i.account = a.id; i.cat = cat; i.type = type; i.energies = energies; i.money = money; i.steps = steps; i.sub = sub;
        a.incomes.add(0, i);
        return i;
    }

    static void credit(Account a, String type, int energies, String sub, int steps) {
        a.energies += energies;
        income(a, "energy", type, energies, 0, steps, sub);
    }

    static Map<String, Object> profile(Account a) {
        return map("id", a.id, "nickname", a.nickname, "phone", a.phone, "avatar", a.avatar, "gender", a.gender,
                "realname", a.realname, "id_card", a.idCard, "alipay_account", a.alipayAccount, "bank_name", a.bankName,
                "bank_no", a.bankNo, "invited_code", a.invitedCode, "area_id", a.areaId, "created_at", a.createdAt);
    }

    static int todayIncome(Account a, String type, boolean count) {
        return a.incomes.stream().filter(i -> i.date.equals(today()) && i.type.equals(type)).mapToInt(i -> count ? 1 : i.energies).sum();
    }

    /** Energy a day's step levels brought: claimed levels plus what thieves left of stolen ones. */
    static int stepEnergy(Account a, String day) {
        return a.incomes.stream().filter(i -> i.date.equals(day) && (i.type.equals("bonus") || i.type.equals("grabed_bonus"))).mapToInt(i -> i.energies).sum();
    }

    // ---------------------------------------------------------------- steps and levels

    static Level level(int minStep) { return levels.stream().filter(l -> l.min_step == minStep).findFirst().orElse(null); }

    /** 1 claimed, 5 stolen, 3 reached and claimable, 4 not reached. */
    static int status(Account a, String day, Level l) {
        Integer c = a.claims(day).get(l.min_step);
        return c != null ? c : a.stepsOn(day) >= l.min_step ? 3 : 4;
    }

    static Map<String, Object> ladder(Account a, String day) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String s : SECTIONS) m.put(s, null);
        for (Level l : levels) {
            @SuppressWarnings("unchecked") List<Object> list = (List<Object>) m.computeIfAbsent(l.section, k -> new ArrayList<>());
            list.add(map("label", l.label, "data", map("min_step", l.min_step, "max_step", l.max_step, "money", (double) l.money, "status", status(a, day, l))));
        }
        return m;
    }

    static void stepTop(Req r, Account a, boolean inMoney) {
        String d = today();
        int steps = a.stepsOn(d), energy = stepEnergy(a, d);
        r.top.put("rank", 1 + (int) accounts.values().stream().filter(o -> o.stepsOn(d) > steps).count());
        r.top.put("max_step_count", a.steps.values().stream().mapToInt(Integer::intValue).max().orElse(0));
        r.top.put("today_step_count", steps);
        r.top.put("today_bonus_total", inMoney ? energy / (double) ci("energy_per_yuan") : (double) energy);
    }

    /** The step level a claim names, checked: reached, unclaimed, not stolen, and the lowest claimable one. */
    static Level claimable(Account a, int minStep) {
        Level l = level(minStep);
        if (l == null) throw no("没有这个奖励档位");
        String d = today();
        switch (status(a, d, l)) {
            case 1: throw no("该档奖励已领取");
            case 5: throw no("该档奖励已被好友偷取");
            case 4: throw no("还差" + (l.min_step - a.stepsOn(d)) + "步才能领取");
            default:
        }
        for (Level o : levels) if (o.min_step < l.min_step && status(a, d, o) == 3) throw no("请按顺序领取");
        return l;
    }

    static Level lowestClaimable(Account a) {
        return levels.stream().filter(l -> status(a, today(), l) == 3).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- friends, groups

    static List<Account> invitees(Account a) { return accounts.values().stream().filter(o -> Objects.equals(o.inviterId, a.id)).collect(Collectors.toList()); }
    static boolean friends(Account a, Account b) { return Objects.equals(a.inviterId, b.id) || Objects.equals(b.inviterId, a.id); }
    static boolean sameGroup(Account a, Account b) { return groups.values().stream().anyMatch(g -> g.members.containsKey(a.id) && g.members.containsKey(b.id)); }

    /** 2 claimed, 1 claimable (the invitee walked invited_min_steps on a day), 0 not yet. */
    static int inviteState(Account a, Account f) {
        if (a.invitedClaimed.contains(f.id)) return 2;
        return f.steps.values().stream().anyMatch(s -> s >= ci("invited_min_steps")) ? 1 : 0;
    }

    static Map<String, Object> friendRow(Account a, Account f) {
        return map("id", f.id, "nickname", f.nickname.isEmpty() ? null : f.nickname, "avatar", f.avatar,
                "can_get_invited_bonus", Objects.equals(f.inviterId, a.id) ? inviteState(a, f) : 0, "invited_counts", invitees(f).size());
    }

    /** Why a can't steal from f now (null when it can). Through a group the group's switch applies, else both friends' switches. */
    static String grabRefusal(Account a, Account f, Group g) {
        if (f.id == a.id) return "不能偷取自己的能量";
        if (g != null) {
            if (!g.members.containsKey(a.id) || !g.members.containsKey(f.id)) return "只能偷取同群成员的能量";
            if (g.steal == 0) return "该群已关闭偷取";
        } else {
            if (!friends(a, f)) return "只能偷取好友的能量";
            if (!f.stealOpen) return "好友已关闭好友间偷取";
            if (!a.stealOpen) return "你已关闭好友间偷取";
        }
        Map<Integer, Integer> done = a.grabs.getOrDefault(today(), Map.of());
        if (done.getOrDefault(f.id, 0) >= ci("grab.per_friend_per_day")) return "今天已经偷取过该好友了";
        if (done.values().stream().mapToInt(Integer::intValue).sum() >= ci("grab.per_day")) return "今天的偷取次数已用完";
        if (lowestClaimable(f) == null) return "没有可偷取的能量";
        return null;
    }

    static Group grabGroup(Req r) { return r.i("group_id") > 0 ? r.group() : null; }
    static int share(Level l) { return Math.max(1, l.money * ci("grab.percent") / 100); }

    static int fee(Group g, String day) {
        int sum = 0;
        for (int id : g.members.keySet()) if (id != g.creator) sum += stepEnergy(accounts.get(id), day);
        return sum * ci("group.fee_percent") / 100;
    }

    static List<String> groupDays(Group g) {
        List<String> days = new ArrayList<>();
        for (LocalDate d = LocalDate.now(); !d.isBefore(LocalDate.parse(g.created)); d = d.minusDays(1)) days.add(d.toString());
        return days;
    }

    static int totalSteps(Group g) { return g.members.keySet().stream().mapToInt(id -> accounts.get(id).stepsOn(today())).sum(); }

    static String mergeName(int areaId) {
        Area a = area(areaId);
        if (a == null) return "中国";
        Area p = area(a.parent_id);
        return "中国," + (p != null ? p.name + "," : "") + a.name;
    }

    static Map<String, Object> city(Area a) {
        return map("id", a.id, "name", a.name, "pinyin", a.pinyin, "parent_id", a.parent_id, "level", a.level,
                "section", a.pinyin.substring(0, 1).toUpperCase(Locale.ROOT), "merge_name", mergeName(a.id));
    }

    // ---------------------------------------------------------------- login

    static Fail loginFail(String m) {
        Fail f = no(m);
        f.top.put("code", 1);
        return f;
    }

    static Object login(Req r, Account a, boolean created) {
        String dev = r.s("unique_device_code");
        tokens.values().removeIf(s -> s.account() == a.id && s.device().equals(dev));
        byte[] b = new byte[16];
        RND.nextBytes(b);
        String token = "tk" + hex(b);
        tokens.put(token, new Session(a.id, dev));
        if (!dev.isEmpty()) a.devices.add(dev);
        r.msg = created ? "注册成功" : "登录成功";
        r.top.put("code", 0);
        r.top.put("api_token", token);
        Map<String, Object> d = profile(a);
        d.put("is_first_login", created);
        return d;
    }

    /** A captcha answer for a challenge this server issued, validate = md5(challenge) as the Geetest stand-in answers; each challenge counts once. */
    static boolean captchaPassed(Req r) throws Exception {
        String challenge = r.s("geetest_challenge");
        return challenges.remove(challenge) && r.s("geetest_validate").equals(hex(MessageDigest.getInstance("MD5").digest(challenge.getBytes(UTF_8))));
    }

    /** A request from a device running an automation tool (Xposed, or an accessibility service as auto.js uses): such an account is not enabled. */
    static boolean automated(Req r) {
        return "1".equals(r.h.getFirst("c-device-xpos")) || "1".equals(r.h.getFirst("c-device-autojs"));
    }

    /** The phone a one-tap token names: the text after its last ':' (the JVerification stand-in hands back "jv:<phone>"). */
    static String afterColon(String token) { return token.substring(token.lastIndexOf(':') + 1).trim(); }

    // ---------------------------------------------------------------- wallet

    static Map<String, Object> incomeRow(Income i) {
        return map("id", i.id, "account_id", i.account, "money", i.cat.equals("money") ? yuan(i.money) : "",
                "energies", i.cat.equals("energy") ? String.valueOf(i.energies) : "", "money_type", i.type, "money_type_label", label(i.type),
                "step_count", i.steps, "date", i.date, "income_title", label(i.type), "income_sub_title", i.sub, "created_at", i.at, "updated_at", i.at);
    }

    static <T> Map<String, List<Object>> byDate(List<T> rows, java.util.function.Function<T, String> date, java.util.function.Function<T, Object> row) {
        Map<String, List<Object>> m = new LinkedHashMap<>();
        for (T t : rows) m.computeIfAbsent(date.apply(t), k -> new ArrayList<>()).add(row.apply(t));
        return m;
    }

    static long earned(Account a, String prefix) {
        return a.incomes.stream().filter(i -> i.cat.equals("money") && i.money > 0 && i.date.startsWith(prefix)).mapToLong(i -> i.money).sum();
    }

    static boolean realnamed(Account a) { return !a.realname.isEmpty(); }

    static String payTypeRefusal(Account a, int payType) {
        if (!realnamed(a)) return "请先完成实名认证";
        switch (payType) {
            case 1: return a.bankNo.isEmpty() ? "请先绑定银行卡" : null;
            case 2: return a.wxId == null ? "请先绑定微信" : null;
            case 3: return a.alipayAccount.isEmpty() && a.alipayUserId.isEmpty() ? "请先绑定支付宝" : null;
            default: return "请选择提现方式";
        }
    }

    /** Withdrawal submit (CashOutActivity is missing; Constants maps WITHDRAWAL to gain_bonus): amount, pay_type, withdraw_type. */
    static Object withdraw(Req r, Account a) {
        int wt = r.has("withdraw_type") ? r.i("withdraw_type") : 1;
        long amount = cents(r.s("amount")), balance = wt == 2 ? a.invitedBalance : a.balance;
        if (amount <= 0) throw no("提现金额不正确");
        boolean listed = false, custom = false;
        for (JsonElement e : c("withdraw.amounts").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("amount").getAsString().equals("all")) custom = true;
            else if (cents(o.get("amount").getAsString()) == amount) {
                listed = true;
                if (o.has("first_only") && o.get("first_only").getAsBoolean() && !a.withdraws.isEmpty()) throw no("该金额仅限首次提现");
            }
        }
        if (!listed && !(custom && amount >= cents(c("withdraw.min").getAsString()))) throw no("提现金额不正确");
        String refusal = payTypeRefusal(a, r.i("pay_type"));
        if (refusal != null) throw no(refusal);
        if (amount > balance) throw no("余额不足");
        if (wt == 2) a.invitedBalance -= amount; else a.balance -= amount;
        String at = stamp();
        a.withdraws.add(0, map("id", nextId++, "wechat_user_id", a.wxId == null ? "" : a.wxId, "no", "W" + at.replaceAll("\\D", "") + a.id,
                "status", 0, "status_label", "审核中", "origin_money", yuan(amount), "money", yuan(amount), "pay_type", r.i("pay_type"),
                "withdraw_type", wt, "refund_no", "", "pay_at", "", "refund_at", "", "remark", "", "refund_reason", "",
                "date", today(), "created_at", at, "updated_at", at));
        message(a, "提现申请已提交", "你申请提现 " + yuan(amount) + " 元，正在审核中。");
        r.msg = "提现申请已提交";
        return map("money", yuan(amount), "balance", yuan(a.balance), "invited_balance", yuan(a.invitedBalance));
    }

    // ---------------------------------------------------------------- sign-in, awards

    /** {signCode, seconds}: 0 can sign now, 2 wait seconds, 1 used up today. */
    static int[] signState(Account a) {
        List<Long> done = a.signs.getOrDefault(today(), List.of());
        if (done.size() >= ci("sign_in.per_day")) return new int[]{1, 0};
        long wait = done.isEmpty() ? 0 : done.get(done.size() - 1) + ci("sign_in.cooldown_seconds") * 1000L - now();
        return wait > 0 ? new int[]{2, (int) ((wait + 999) / 1000)} : new int[]{0, 0};
    }

    static int awardWait(Account a, int locate) {
        TreeMap<Integer, Long> got = a.awards(today());
        if (got.containsKey(locate) || got.isEmpty()) return 0;
        long wait = Collections.max(got.values()) + ci("award.cooldown_seconds") * 1000L - now();
        return wait > 0 ? (int) ((wait + 999) / 1000) : 0;
    }

    static int locate(Req r, Account a) {
        int l = r.i("locate");
        if (l < 1 || l > ci("award.max_locate_num")) throw no("没有这个奖励");
        if (a.awards(today()).containsKey(l)) throw no("今天已领取过该奖励");
        return l;
    }

    static Object commonBonus(Req r, String type) {
        Account a = r.me();
        if (!c("common_bonus").getAsJsonObject().has(type)) throw no("没有这个奖励");
        if (todayIncome(a, type, true) >= ci("common_bonus." + type + ".limit")) throw no("今天的次数已用完");
        int e = ci("common_bonus." + type + ".money");
        credit(a, type, e, label(type), 0);
        return map("money", String.valueOf(e));
    }

    static Object notice(Req r) {
        Account a = r.me();
        if (!cfg.has("notice")) return map("need_show", false, "type", "", "pic", "");
        return map("type", c("notice.type").getAsString(), "pic", url(r, c("notice.pic").getAsString()), "need_show", a.noticeDays.add(today()));
    }

    // ---------------------------------------------------------------- endpoints

    static void on(String path, H h) { routes.put(path, h); }

    static void routes() {
        // account / login / profile
        on("new/phone_login", r -> {
            String phone = r.s("phone"), pw = r.s("password");
            if (!phone.matches(PHONE)) throw loginFail("请输入正确的手机号");
            Account a = byPhone(phone);
            if (a == null) {
                if (!pw.matches(PW)) throw loginFail("请设置6-12位数字或字母密码");
                a = newAccount(phone);
                a.password = hash(pw);
                return login(r, a, true);
            }
            if (a.password == null) throw loginFail("该手机号还没有设置密码，请使用本机号码一键登录");
            if (!a.password.equals(hash(pw))) throw loginFail("密码错误");
            return login(r, a, false);
        });
        on("new/jpush_login", r -> {
            String phone = afterColon(r.s("login_token"));
            if (!phone.matches(PHONE)) throw loginFail("一键登录失败，请使用手机号密码登录");
            // Without a device code the login must carry a passed captcha (action new_jpush_login).
            String dev = r.s("unique_device_code");
            if ((dev.isEmpty() || dev.matches("[0-]+")) && !captchaPassed(r)) throw loginFail("请完成安全验证");
            Account a = byPhone(phone);
            boolean created = a == null;
            return login(r, created ? newAccount(phone) : a, created);
        });
        on("new/login", r -> { // WeChat login (from WXEntryActivity): the auth code names the WeChat user after its last ':'
            String wx = afterColon(r.s("code"));
            if (wx.isEmpty()) throw loginFail("微信登录失败");
            Account a = accounts.values().stream().filter(o -> wx.equals(o.wxId)).findFirst().orElse(null);
            boolean created = a == null;
            if (created) { a = newAccount(""); a.wxId = wx; }
            return login(r, a, created);
        });
        on("account/profile", r -> {
            Account a = r.me();
            Map<String, Object> d = profile(a);
            d.putAll(map("step_days", (int) a.steps.values().stream().filter(s -> s > 0).count(), "is_new", a.created.equals(today()) ? 1 : 0,
                    "show_invited", a.inviterId == null, "is_enabled", automated(r) ? 0 : 1));
            return d;
        });
        on("update_wechat_userinfo", r -> {
            Account a = r.me();
            if (r.has("gender")) {
                if (r.i("gender") < 0 || r.i("gender") > 2) throw bad("性别不正确");
                a.gender = r.i("gender");
            }
            if (r.has("nickname")) {
                if (r.s("nickname").length() > 20) throw bad("昵称不能超过20个字");
                a.nickname = r.s("nickname");
            }
            if (r.has("phone") && !r.s("phone").isEmpty() && !r.s("phone").equals(a.phone)) {
                if (!r.s("phone").matches(PHONE)) throw bad("手机号不正确");
                if (byPhone(r.s("phone")) != null) throw bad("该手机号已被其他账号使用");
                a.phone = r.s("phone");
            }
            if (r.has("realname")) {
                if (r.s("realname").isEmpty()) throw bad("请输入真实姓名");
                a.realname = r.s("realname");
            }
            if (r.has("id_card")) {
                String id = r.s("id_card").toUpperCase(Locale.ROOT);
                if (!id.isEmpty() && !idCardOk(id)) throw bad("身份证号不正确");
                a.idCard = id;
            }
            if (r.has("bank_no")) {
                if (!r.s("bank_no").matches("\\d{16,19}")) throw bad("银行卡号不正确");
                a.bankNo = r.s("bank_no");
            }
            if (r.has("bank_name")) a.bankName = r.s("bank_name");
            if (r.has("alipay_account")) {
                String al = r.s("alipay_account");
                if (!al.matches(PHONE) && !al.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw bad("支付宝账号不正确");
                a.alipayAccount = al;
            }
            r.msg = "保存成功";
            return profile(a);
        });
        on("reset_password", r -> {
            Account a = r.me();
            String np = r.s("new_password"), op = r.s("old_password");
            if (!np.matches(PW)) throw bad("新密码须为6-12位数字或字母");
            if (a.password == null ? !op.isEmpty() : !a.password.equals(hash(op))) throw bad("原密码错误");
            a.password = hash(np);
            r.msg = "密码修改成功";
            return null;
        });
        on("get_bind_alipay_info", r -> map("hadBind", !r.me().alipayUserId.isEmpty()));
        on("bind_alipay_user", r -> {
            Account a = r.me();
            if (r.s("alipay_user_id").isEmpty()) throw bad("支付宝授权失败");
            a.alipayUserId = r.s("alipay_user_id"); // the auth code; exchanging it for the user id needs Alipay
            r.msg = "绑定成功";
            return map("hadBind", true);
        });
        on("refresh_location", r -> {
            Account a = r.me();
            int id = r.i("area_id");
            if (id != 0 && area(id) == null) throw bad("地区不存在");
            a.areaId = id;
            return map("area_id", id, "merge_name", mergeName(id));
        });
        on("geetest_register", r -> { // captcha only for a one-tap login without a device code; downtime mode (claims go through without captcha fields) otherwise
            byte[] b = new byte[16];
            RND.nextBytes(b);
            boolean online = r.s("action").equals("new_jpush_login");
            if (online) challenges.add(hex(b));
            r.top.putAll(map("success", online ? 1 : 0, "gt", "", "challenge", hex(b), "new_captcha", true));
            return null;
        });

        // steps
        on("step_count/sync", r -> {
            Account a = r.me();
            int n = r.i("device_step_count");
            if (n < 0) throw bad("步数不正确");
            a.steps.merge(today(), Math.min(n, ci("max_daily_steps")), Math::max);
            stepTop(r, a, false);
            r.top.put("today_received_record", ladder(a, today()));
            return new LinkedHashMap<>(r.top);
        });
        on("step_range", r -> {
            Account a = r.me();
            int days = r.has("days") ? Math.max(0, Math.min(365, r.i("days"))) : 27;
            Map<String, Integer> steps = new LinkedHashMap<>();
            for (int i = days; i >= 0; i--) { String d = LocalDate.now().minusDays(i).toString(); steps.put(d, a.stepsOn(d)); }
            return map("steps", steps);
        });
        on("account_detail", r -> {
            Account a = r.me();
            String month = today().substring(0, 7);
            int t = a.stepsOn(today());
            double kcal = Math.round(t * 0.04 * 10) / 10.0;
            List<Integer> walked = a.steps.values().stream().filter(s -> s > 0).collect(Collectors.toList());
            return map("today_count", t, "heat_stat", kcal, "chips_count", Math.round(kcal / 300 * 100) / 100.0,
                    "month_max_count", a.steps.entrySet().stream().filter(e -> e.getKey().startsWith(month)).mapToInt(Map.Entry::getValue).max().orElse(0),
                    "average_day_count", walked.isEmpty() ? 0 : walked.stream().mapToInt(Integer::intValue).sum() / walked.size(),
                    "energies", a.energies,
                    "today_energies", a.incomes.stream().filter(i -> i.cat.equals("energy") && i.energies > 0 && i.date.equals(today())).mapToInt(i -> i.energies).sum());
        });

        // energy / step bonus / rewards
        on("get_today_bonus", r -> {
            Account a = r.me();
            Level l = claimable(a, r.i("step_level"));
            return map("money", String.valueOf(l.money), "today_total", String.valueOf(stepEnergy(a, today())), "can_double", false);
        });
        on("gain_bonus", r -> {
            Account a = r.me();
            String type = r.s("bonus_type");
            if (type.equals("withdraw") || r.has("withdraw_type")) return withdraw(r, a);
            if (type.equals("red_packet")) {
                if (a.redPackets.contains(today())) throw new Fail(1, "你今天的奖励已经领取过了", 400);
                a.redPackets.add(today());
                int e = ci("red_packet.min") + RND.nextInt(ci("red_packet.max") - ci("red_packet.min") + 1);
                credit(a, "red_packet", e, "分享得红包", 0);
                r.msg = "领取成功";
                return map("money", String.valueOf(e));
            }
            if (!type.equals("bonus")) throw no("没有这种奖励");
            Level l = claimable(a, r.i("step_level"));
            a.claims(today()).put(l.min_step, 1);
            credit(a, "bonus", l.money, "走到" + l.min_step + "步", a.stepsOn(today()));
            r.msg = "领取成功";
            return map("money", String.valueOf(l.money), "today_total", String.valueOf(stepEnergy(a, today())));
        });
        on("award_bonus_list", r -> {
            Account a = r.me();
            Map<String, Integer> list = new LinkedHashMap<>();
            Map<String, Object> state = new LinkedHashMap<>();
            for (int i = 1; i <= ci("award.max_locate_num"); i++) {
                list.put(String.valueOf(i), ci("award.money"));
                state.put(String.valueOf(i), map("seconds", awardWait(a, i), "gained", a.awards(today()).containsKey(i) ? 1 : 0));
            }
            return map("list", list, "awardList", state);
        });
        on("get_award_bonus", r -> {
            Account a = r.me();
            locate(r, a);
            return map("money", String.valueOf(ci("award.money")), "today_total", String.valueOf(todayIncome(a, "award_bonus", false)));
        });
        on("gain_award_bonus", r -> {
            Account a = r.me();
            int l = locate(r, a), wait = awardWait(a, l);
            if (wait > 0) throw no("请" + wait + "秒后再领取");
            a.awards(today()).put(l, now());
            credit(a, "award_bonus", ci("award.money"), "第" + l + "个视频奖励", 0);
            r.msg = "领取成功";
            return map("money", String.valueOf(ci("award.money")));
        });
        on("gain_common_bonus", r -> commonBonus(r, r.s("bonus_type")));
        on("gain_cent_bonus", r -> commonBonus(r, "cent_bonus"));
        on("more_awards", r -> {
            Account a = r.me();
            String loc = r.s("location");
            List<Object> out = new ArrayList<>();
            double total = 0;
            for (Task t : tasks) {
                if (!loc.isEmpty() && !loc.equals(t.location)) continue;
                int money = todayIncome(a, t.money_type, false);
                total += money;
                out.add(map("type", t.type, "title", t.title, "thumb", url(r, t.thumb), "todayMoney", (double) money,
                        "awardCount", todayIncome(a, t.money_type, true), "limitCount", t.limitCount, "isLimit", t.isLimit));
            }
            r.top.put("todayMoreMoney", total);
            return out;
        });

        // sign-in
        on("get_can_sign_in", r -> {
            Account a = r.me();
            int[] s = signState(a);
            return map("signCode", s[0], "seconds", s[1], "count", a.signs.getOrDefault(today(), List.of()).size());
        });
        on("sign_in", r -> {
            Account a = r.me();
            int[] s = signState(a);
            if (s[0] == 1) throw no("今天的签到次数已用完，明天再来");
            if (s[0] == 2) throw no("请" + s[1] + "秒后再签到");
            List<Long> done = a.signs.computeIfAbsent(today(), d -> new ArrayList<>());
            done.add(now());
            credit(a, "sign_bonus", ci("sign_in.money"), "第" + done.size() + "次签到", 0);
            r.msg = "签到成功";
            return map("money", String.valueOf(ci("sign_in.money")), "count", done.size());
        });
        on("get_sign_records", r -> {
            Account a = r.me();
            LocalDate d = LocalDate.now();
            String month = today().substring(0, 7);
            return map("year", String.valueOf(d.getYear()), "month", String.valueOf(d.getMonthValue()), "sign_records",
                    a.signs.entrySet().stream().filter(e -> e.getKey().startsWith(month) && !e.getValue().isEmpty()).map(Map.Entry::getKey).collect(Collectors.toList()));
        });

        // groups
        on("create_group", r -> {
            Account a = r.me();
            String name = r.s("name");
            try {
                if (name.length() < 2 || name.length() > 15) throw no("群名称须为2-15个字");
                int areaId = r.s("area_id").isEmpty() ? 0 : Integer.parseInt(r.s("area_id"));
                if (areaId != 0 && area(areaId) == null) throw no("地区不存在");
                Group g = new Group();
                g.id = nextGroup++;
                g.name = name;
                g.creator = a.id;
                g.areaId = areaId;
                byte[] thumb = r.files.get("thumb");
                if (thumb != null && thumb.length > 0) {
                    String type = r.fileTypes.get("thumb"), file = "g" + g.id + (type.contains("png") ? ".png" : ".jpg");
                    uploads.put(file, new Object[]{type, thumb});
                    g.thumb = url(r, "uploads/" + file);
                } else {
                    g.thumb = url(r, "img/group" + g.id + ".png");
                }
                g.members.put(a.id, stamp());
                groups.put(g.id, g);
                r.msg = "创建成功";
                return map("id", g.id, "name", g.name, "thumb", g.thumb, "member_count", 1);
            } catch (NumberFormatException e) {
                throw no("地区不存在");
            } catch (Fail f) { // this screen takes a top-level "code" as the failure mark
                f.top.put("code", f.code);
                throw f;
            }
        });
        on("get_created_groups", r -> {
            Account a = r.me();
            return groups.values().stream().filter(g -> g.creator == a.id)
                    .map(g -> map("id", g.id, "name", g.name, "thumb", g.thumb, "member_count", g.members.size())).collect(Collectors.toList());
        });
        on("get_joined_groups", r -> {
            Account a = r.me();
            return groups.values().stream().filter(g -> g.creator != a.id && g.members.containsKey(a.id))
                    .map(g -> map("id", g.id, "name", g.name, "thumb", g.thumb, "member_count", g.members.size())).collect(Collectors.toList());
        });
        on("get_groups", r -> {
            r.me();
            String kw = r.s("keywords");
            return groups.values().stream().filter(g -> g.name.contains(kw) || String.valueOf(g.id).equals(kw))
                    .map(g -> map("id", g.id, "name", g.name, "thumb", g.thumb, "users_count", g.members.size())).collect(Collectors.toList());
        });
        on("get_group_rank", r -> {
            r.me();
            int area = r.i("area_id");
            List<Group> list = groups.values().stream()
                    .filter(g -> area == 0 || g.areaId == area || (area(g.areaId) != null && area(g.areaId).parent_id == area))
                    .sorted(Comparator.comparingInt(g -> -totalSteps(g))).collect(Collectors.toList());
            return page(r, list, 6, null).stream().map(g -> map("id", g.id, "name", g.name, "thumb", g.thumb, "total_members", g.members.size(),
                    "total_steps", totalSteps(g), "area", g.areaId == 0 ? null : map("merge_name", mergeName(g.areaId)))).collect(Collectors.toList());
        });
        on("get_group_detail", r -> {
            Account a = r.me();
            Group g = r.group();
            Account creator = accounts.get(g.creator);
            int unclaimed = groupDays(g).stream().filter(d -> !g.fees.containsKey(d)).mapToInt(d -> fee(g, d)).sum();
            return map("id", g.id, "name", g.name, "thumb", g.thumb, "member_count", g.members.size(),
                    "member_total_bonus", (double) g.members.keySet().stream().mapToInt(id -> stepEnergy(accounts.get(id), today())).sum(),
                    "assign_bonus", (double) unclaimed, "in_group", g.members.containsKey(a.id), "steal", g.steal,
                    "creator", map("id", creator.id, "nickname", creator.name(), "avatar", creator.avatar),
                    "area", g.areaId == 0 ? null : map("merge_name", mergeName(g.areaId)), "created_at", g.createdAt);
        });
        on("get_group_members", r -> {
            Account a = r.me();
            Group g = r.group();
            String d = today();
            List<Object> members = g.members.keySet().stream().map(accounts::get).sorted(Comparator.comparingInt(m -> -m.stepsOn(d))).map(m -> {
                Level next = levels.stream().filter(l -> l.min_step > m.stepsOn(d)).findFirst().orElse(null);
                return (Object) map("id", m.id, "lastest_steps", m.stepsOn(d), "need_steps", next == null ? 0 : next.min_step - m.stepsOn(d),
                        "can_grab", g.members.containsKey(a.id) && grabRefusal(a, m, g) == null, "today_bonus", String.valueOf(stepEnergy(m, d)),
                        "profile", map("nickname", m.name(), "phone", m.phone, "avatar", m.avatar));
            }).collect(Collectors.toList());
            return map("in_group", g.members.containsKey(a.id), "members", members);
        });
        on("join_group", r -> {
            Account a = r.me();
            Group g = r.group();
            if (g.members.containsKey(a.id)) throw no("你已经在这个群里了");
            if (g.members.size() >= ci("group.max_members")) throw no("该群人数已满");
            g.members.put(a.id, stamp());
            message(accounts.get(g.creator), "新成员加入", a.name() + " 加入了你的群「" + g.name + "」");
            r.msg = "加入成功";
            return map("member_count", g.members.size());
        });
        on("leave_group", r -> {
            Account a = r.me();
            Group g = r.group();
            if (g.creator == a.id) throw no("群主不能退群");
            if (g.members.remove(a.id) == null) throw no("你不在这个群里");
            r.msg = "已退出";
            return map("member_count", g.members.size());
        });
        on("group_bonuses", r -> {
            r.me();
            Group g = r.group();
            return map("group_bonus", page(r, groupDays(g), 6, null).stream()
                    .map(d -> map("date", d, "energies", g.fees.containsKey(d) ? g.fees.get(d) : fee(g, d), "status", g.fees.containsKey(d) ? 2 : 1))
                    .collect(Collectors.toList()));
        });
        on("gain_group_bonus", r -> {
            Account a = r.me();
            Group g = r.group();
            String d = r.s("date");
            if (g.creator != a.id) throw bad("只有群主可以领取管理费");
            if (!groupDays(g).contains(d)) throw bad("日期不正确");
            if (g.fees.containsKey(d)) throw bad("这一天的管理费已经领取过了");
            int e = fee(g, d);
            if (e <= 0) throw bad("这一天还没有可领取的管理费");
            g.fees.put(d, e);
            credit(a, "group_bonus", e, "「" + g.name + "」" + d + " 管理费", 0);
            r.msg = "领取成功";
            return map("money", String.valueOf(e));
        });
        on("get_group_settings", r -> {
            r.me();
            return List.of(map("key", "steal", "value", r.group().steal));
        });
        on("update_group_setting", r -> {
            Account a = r.me();
            Group g = r.group();
            if (g.creator != a.id) throw no("只有群主可以修改设置");
            if (!r.s("key").equals("steal")) throw no("不支持的设置");
            if (r.i("value") != 0 && r.i("value") != 1) throw no("设置值不正确");
            g.steal = r.i("value");
            r.msg = "设置成功";
            return map("key", "steal", "value", g.steal);
        });

        // friends / invites / stealing
        on("get_invited_code", r -> map("invited_code", r.me().invitedCode));
        on("get_invited_bonus", r -> {
            r.me();
            return map("invited_bonus", String.valueOf(ci("invited_bonus")), "member_bonus", c("member_bonus").getAsString());
        });
        on("get_invited_list", r -> {
            Account a = r.me();
            return invitees(a).stream().map(f -> friendRow(a, f)).collect(Collectors.toList());
        });
        on("get_all_friends", r -> {
            Account a = r.me();
            List<Object> out = new ArrayList<>();
            if (a.inviterId != null) out.add(friendRow(a, accounts.get(a.inviterId)));
            invitees(a).forEach(f -> out.add(friendRow(a, f)));
            return out;
        });
        on("gain_invited_bonus", r -> {
            Account a = r.me();
            Account f = accounts.get(r.i("friend_id"));
            if (f == null || !Objects.equals(f.inviterId, a.id)) throw bad("该用户不是你邀请的好友");
            int st = inviteState(a, f);
            if (st == 2) throw bad("这位好友的邀请奖励已经领取过了");
            if (st == 0) throw bad("好友一天走满" + ci("invited_min_steps") + "步后才能领取");
            a.invitedClaimed.add(f.id);
            credit(a, "invited_bonus", ci("invited_bonus"), "邀请 " + f.name(), 0);
            r.msg = "领取成功";
            return map("money", String.valueOf(ci("invited_bonus")));
        });
        on("use_invited_code", r -> {
            Account a = r.me();
            if (a.inviterId != null) throw bad("你已经填写过邀请码了");
            Account inviter = byCode(r.s("invited_code"));
            if (inviter == null) throw bad("邀请码不存在");
            if (inviter.id == a.id) throw bad("不能填写自己的邀请码");
            if (Objects.equals(inviter.inviterId, a.id)) throw bad("不能填写你邀请的好友的邀请码");
            a.inviterId = inviter.id;
            message(inviter, "新的好友", a.name() + " 填写了你的邀请码，成为了你的好友");
            r.msg = "填写成功";
            return map("invited_code", inviter.invitedCode);
        });
        on("get_used_invited_code", r -> {
            Account a = r.me();
            return map("is_filled", a.inviterId != null, "invited_code", a.inviterId == null ? "" : accounts.get(a.inviterId).invitedCode);
        });
        on("get_friend_step_list", r -> {
            Account a = r.me();
            Account f = r.friend();
            if (f.id != a.id && !friends(a, f) && !sameGroup(a, f)) throw no("只能查看好友或同群成员的步数");
            stepTop(r, f, true);
            return ladder(f, today());
        });
        on("cal_gain_bonus", r -> {
            Account a = r.me();
            Account f = r.friend();
            String refusal = grabRefusal(a, f, grabGroup(r));
            if (refusal != null) throw no(refusal);
            return map("money", String.valueOf(share(lowestClaimable(f))), "today_total", String.valueOf(todayIncome(a, "grab_bonus", false)));
        });
        on("grab_friend_bonus", r -> {
            Account a = r.me();
            Account f = r.friend();
            String refusal = grabRefusal(a, f, grabGroup(r));
            if (refusal != null) throw no(refusal);
            Level l = lowestClaimable(f);
            int share = share(l);
            f.claims(today()).put(l.min_step, 5);
            a.grabs.computeIfAbsent(today(), d -> new HashMap<>()).merge(f.id, 1, Integer::sum);
            credit(a, "grab_bonus", share, "偷取 " + f.name(), 0);
            if (l.money > share) credit(f, "grabed_bonus", l.money - share, "走到" + l.min_step + "步，被 " + a.name() + " 偷取" + share + "g", f.stepsOn(today()));
            message(f, "能量被偷取", a.name() + " 偷取了你 " + share + "g 能量");
            r.msg = "偷取成功";
            return map("money", String.valueOf(share));
        });
        on("get_operation_status", r -> {
            Account a = r.me();
            return map("can_operate", now() >= a.stealChangedAt + DAY_MS, "current_status", a.stealOpen);
        });
        on("close_friends", r -> { // switches stealing between friends (off, or on again), then locks the switch for 24 h
            Account a = r.me();
            if (now() < a.stealChangedAt + DAY_MS) throw bad("24小时内只能更改一次");
            a.stealOpen = !a.stealOpen;
            a.stealChangedAt = now();
            r.msg = a.stealOpen ? "已开启好友间偷取" : "已关闭好友间偷取";
            return map("current_status", a.stealOpen, "can_operate", false);
        });

        // messages / notices
        on("get_messages", r -> {
            Account a = r.me();
            Map<String, Object> pag = new LinkedHashMap<>();
            List<Object> rows = page(r, a.messages, 3, pag).stream().map(m -> (Object) map("id", m.id, "title", m.title, "content", m.content,
                    "is_link", m.link.isEmpty() ? 0 : 1, "link_url", m.link, "is_read", m.read ? 1 : 0, "created_at", m.at)).collect(Collectors.toList());
            return map("messages", rows, "pagination", pag);
        });
        on("mark_all_message_read", r -> {
            r.me().messages.forEach(m -> m.read = true);
            return map("count", 0);
        });
        on("read_message", r -> {
            Account a = r.me();
            int id = r.has("message_id") ? r.i("message_id") : r.i("id");
            Msg m = a.messages.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> bad("消息不存在"));
            m.read = true;
            return map("count", (int) a.messages.stream().filter(x -> !x.read).count());
        });
        on("get_unread_message_count", r -> map("count", (int) r.me().messages.stream().filter(m -> !m.read).count()));
        on("pub_notice", Backend::notice);
        on("client_notify", Backend::notice);

        // wallet
        on("get_incomes", r -> {
            Account a = r.me();
            String cat = r.s("gain_category").equals("energy") ? "energy" : "money", date = r.s("date");
            List<Income> rows = a.incomes.stream().filter(i -> i.cat.equals(cat) && (date.isEmpty() || i.date.equals(date))).collect(Collectors.toList());
            Map<String, Object> pag = new LinkedHashMap<>();
            Map<String, Object> d = map("pagination", pag, "incomes", byDate(page(r, rows, 20, pag), i -> i.date, Backend::incomeRow));
            String year = today().substring(0, 4), month = today().substring(0, 7);
            d.putAll(map("balance", yuan(a.balance), "invited_balance", yuan(a.invitedBalance), "month_balance", yuan(earned(a, month)),
                    "year_balance", yuan(earned(a, year)), "energies", a.energies));
            return d;
        });
        on("get_withdraw_records", r -> {
            Account a = r.me();
            Map<String, Object> pag = new LinkedHashMap<>();
            return map("pagination", pag, "withdraw_records", byDate(page(r, a.withdraws, 20, pag), w -> (String) w.get("date"), w -> w));
        });
        on("income_stat_list", r -> {
            Account a = r.me();
            Map<String, Integer> days = new LinkedHashMap<>();
            for (Income i : a.incomes) if (i.cat.equals("energy") && i.energies > 0) days.merge(i.date, i.energies, Integer::sum);
            List<Object> list = days.entrySet().stream().map(e -> (Object) map("bonus", String.valueOf(e.getValue()), "date", e.getKey())).collect(Collectors.toList());
            Map<String, Object> pag = new LinkedHashMap<>();
            return map("list", page(r, list, 50, pag), "pagination", pag);
        });
        on("energy_convert", r -> {
            Account a = r.me();
            int e = r.i("energies");
            if (e != 1000 && e != 5000 && e != 10000 && e != 100000) throw no("不支持的兑换数额");
            if (e > a.energies) throw no("能量不足");
            long money = e * 100L / ci("energy_per_yuan");
            a.energies -= e;
            a.balance += money;
            income(a, "energy", "energy_convert", -e, 0, 0, "兑换 " + yuan(money) + " 元");
            income(a, "money", "energy_convert", 0, money, 0, e + "g 能量兑换");
            r.msg = "兑换成功";
            return map("energies", a.energies, "money", yuan(money), "balance", yuan(a.balance));
        });
        on("get_pay_type_status", r -> {
            Account a = r.me();
            long balance = r.i("withdraw_type") == 2 ? a.invitedBalance : a.balance;
            List<Object> amounts = new ArrayList<>();
            boolean selected = false;
            for (JsonElement e : c("withdraw.amounts").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                String amt = o.get("amount").getAsString();
                boolean first = o.has("first_only") && o.get("first_only").getAsBoolean();
                boolean ok = (!first || a.withdraws.isEmpty()) && balance >= (amt.equals("all") ? cents(c("withdraw.min").getAsString()) : cents(amt));
                amounts.add(map("amount", amt, "is_first", first, "is_over_balance", ok, "is_select", ok && !selected));
                selected |= ok;
            }
            Map<String, Object> pay = new LinkedHashMap<>();
            boolean[] banded = {!a.bankNo.isEmpty(), a.wxId != null, !a.alipayAccount.isEmpty() || !a.alipayUserId.isEmpty()};
            String[] names = {"bank", "wechat", "alipay"};
            for (int t = 1; t <= 3; t++) {
                String refusal = payTypeRefusal(a, t);
                pay.put(names[t - 1], map("is_support", true, "is_realname", realnamed(a), "err_msg", refusal == null ? "" : refusal, "is_banded", banded[t - 1]));
            }
            return map("amount_list", amounts, "pay_type", pay, "balance", yuan(a.balance), "invited_balance", yuan(a.invitedBalance),
                    "withdraw_protocol_url", "", "wetax_h5", map("is_realname", realnamed(a), "h5_url", ""));
        });
        on("is_realname_check", r -> {
            Account a = r.me();
            return map("is_realname", realnamed(a) && !a.idCard.isEmpty(), "realname", a.realname,
                    "id_card", a.idCard.length() == 18 ? a.idCard.substring(0, 6) + "********" + a.idCard.substring(14) : "");
        });
        on("verify_bankcard", r -> {
            Account a = r.me();
            if (!r.s("bank_no").matches("\\d{16,19}")) throw bad("银行卡号不正确");
            if (r.has("realname") && realnamed(a) && !r.s("realname").equals(a.realname)) throw bad("持卡人与实名信息不一致");
            a.bankNo = r.s("bank_no");
            if (r.has("bank_name")) a.bankName = r.s("bank_name");
            r.msg = "验证成功";
            return map("is_banded", true);
        });
        on("gain_member_bonus", r -> { // commission: member_bonus yuan for each invitee who claimed step energy today, once a day
            Account a = r.me();
            if (a.memberBonusDays.contains(today())) throw bad("今天的会员奖励已经领取过了");
            long n = invitees(a).stream().filter(f -> stepEnergy(f, today()) > 0).count();
            if (n == 0) throw bad("今天还没有可领取的会员奖励");
            long money = n * cents(c("member_bonus").getAsString());
            a.memberBonusDays.add(today());
            a.invitedBalance += money;
            income(a, "money", "member_bonus", 0, money, 0, n + " 位好友今天走路领了能量");
            r.msg = "领取成功";
            return map("money", yuan(money), "invited_balance", yuan(a.invitedBalance));
        });

        // ads / statistics / remote config
        on("statistic_ad_visit_log", r -> {
            Account a = r.me();
            adLog.add(map("account_id", a.id, "ad_unit_id", r.s("ad_unit_id"), "ad_unit_name", r.s("ad_unit_name"),
                    "event", r.s("event"), "platform", r.s("platform"), "at", stamp()));
            System.out.println("ad log: " + adLog.get(adLog.size() - 1));
            return List.of();
        });
        on("is_show_ad", r -> map("is_show", ci("is_show_ad")));
        on("show_more_awards", r -> {
            r.me();
            return map("showMoreAwards", ci("show_more_awards"));
        });
        on("award_config", r -> {
            r.me();
            return map("max_locate_num", ci("award.max_locate_num"));
        });
        on("open_page_ad_list", r -> {
            r.me();
            return map("openPageAdList", c("open_page_ad_list"));
        });

        // areas
        on("area_list", r -> {
            Map<String, List<Object>> list = new TreeMap<>();
            areas.stream().filter(a -> a.level == 2).forEach(a -> list.computeIfAbsent(a.pinyin.substring(0, 1).toUpperCase(Locale.ROOT), k -> new ArrayList<>()).add(city(a)));
            return map("list", list, "hot", areas.stream().filter(a -> a.hot).map(Backend::city).collect(Collectors.toList()));
        });
        on("search_area", r -> {
            String n = r.s("name").toLowerCase(Locale.ROOT);
            if (n.isEmpty()) return List.of();
            return areas.stream().filter(a -> a.name.contains(n) || a.pinyin.startsWith(n)).map(Backend::city).collect(Collectors.toList());
        });

        // other hosts: crash report (cn.lanrozo.jsdk.CrashHandler) and the channel link (http://ch.example/)
        on("sapi.sdkcrashlog", r -> {
            if (r.method.equals("GET")) return crashLog; // the reports received so far, for whoever reads the log
            String content = r.has("content") ? r.p.get("content") : new String(r.body, UTF_8);
            crashLog.add(map("content", content, "at", stamp()));
            System.out.println("crash report: " + content.replaceAll("\\s+", " ").substring(0, Math.min(300, content.length())));
            return null;
        });
        on("", r -> {
            if (!r.s("uid").matches("\\d+")) { Fail f = no("uid 不正确"); f.top.put("code", 1); throw f; }
            r.top.put("code", 0);
            r.top.put("url", "pages/kefu/kefu?ch=" + enc(r.s("ch")) + "&uid=" + r.s("uid") + "&sn=" + enc(r.s("sn")));
            return null;
        });
    }

    static boolean idCardOk(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
