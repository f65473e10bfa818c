// Stand-in courier server: the in-memory state (seeded from stubs/courier-seed.json) and one
// handler per path of the app's CourierApi. Answers follow the app's Gson models and its
// ResponseChecker: {"status":"successful","code":"0","info":...} or
// {"status":"failed","code":...,"info":...}; code "500000" means the session has expired.
package courierstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import courierstub.CourierServer.Reply;
import courierstub.CourierServer.Request;
import courierstub.Data.Area;
import courierstub.Data.Asset;
import courierstub.Data.Bank;
import courierstub.Data.BankType;
import courierstub.Data.Call;
import courierstub.Data.Company;
import courierstub.Data.Courier;
import courierstub.Data.Extract;
import courierstub.Data.Link;
import courierstub.Data.Notice;
import courierstub.Data.Order;
import courierstub.Data.Site;
import courierstub.Data.Sms;
import courierstub.Data.Template;
import courierstub.Data.TrackInfo;
import courierstub.Data.Tracking;

final class State {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    /** A 1x1 PNG, served for the picture names the seed lists. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final String VERIFIED = "VERIFI_COMPLETE";
    private static final String UPDATE_MOBILE = "COURIER_UPDATE_MOBILE";

    private interface Handler {
        JsonObject answer(Request request, Courier me);
    }

    private static final class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }

    /** Thrown by a handler to answer with a failure. */
    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    private final String base;
    private final Data.Seed seed;
    private final byte[] recording;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Courier> sessions = new HashMap<>();
    /** mobile -> {category, code} of the code not yet used. */
    private final Map<String, String[]> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Call> liveCalls = new HashMap<>();
    private final Map<String, Reply> files = new HashMap<>();
    private final Map<String, Site> sites = new HashMap<>();
    private final Map<String, Company> siteCompany = new HashMap<>();
    private final Map<String, Area> areas = new HashMap<>();
    private final Map<String, Site> areaSite = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 1000;

    State(File seedFile, String base) throws IOException {
        this.base = base;
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        seed = GSON.fromJson(text.replace("{base}", base), Data.Seed.class);
        // New ids count on from the largest number in a seeded id, so none names a seeded record.
        Matcher seededId = Pattern.compile("\"(?:id|courierId|tradeNo)\":\\s*\"?[A-Z]*(\\d+)").matcher(text);
        while (seededId.find()) {
            nextId = Math.max(nextId, Long.parseLong(seededId.group(1)));
        }
        File folder = seedFile.getAbsoluteFile().getParentFile();
        // The cities the app's pickers offer, named as its own list names them: "省-市-区" by id.
        addCities(GSON.fromJson(new String(Files.readAllBytes(new File(folder.getParentFile(),
                "src/main/assets/city.json").toPath()), StandardCharsets.UTF_8), JsonObject.class), "");
        File wav = new File(folder, "recording.wav");
        File amr = new File(folder, "recording.amr");
        recording = wav.isFile() ? Files.readAllBytes(wav.toPath())
                : amr.isFile() ? Files.readAllBytes(amr.toPath()) : null;
        for (String name : seed.images) {
            files.put(name, new Reply(200, "image/png", PNG));
        }
        for (Company company : seed.companies) {
            for (Site site : company.sites) {
                sites.put(site.id, site);
                siteCompany.put(site.id, company);
                for (Area area : site.areas) {
                    areas.put(area.id, area);
                    areaSite.put(area.id, site);
                }
            }
        }
        datesFromMinutes();
        addRoutes();
    }

    private void addCities(JsonObject parent, String prefix) {
        if (parent.has("citys")) {
            for (JsonElement element : parent.getAsJsonArray("citys")) {
                JsonObject city = element.getAsJsonObject();
                String name = prefix + city.get("name").getAsString();
                seed.regions.put(city.get("id").getAsString(), name);
                addCities(city, name + "-");
            }
        }
    }

    /** Seed times count minutes before now. */
    private void datesFromMinutes() {
        seed.app.updateTime = ago(seed.app.updateTime);
        for (Order order : seed.orders) {
            order.downOrderTime = ago(order.downOrderTime);
            order.receiveOrderTime = order.receiveOrderTime == 0 ? 0 : ago(order.receiveOrderTime);
            order.confirmTime = order.confirmTime == 0 ? 0 : ago(order.confirmTime);
        }
        seed.notices.forEach(n -> n.infoTime = ago(n.infoTime));
        seed.actives.forEach(a -> a.createTime = ago(a.createTime));
        seed.radios.forEach(a -> a.createTime = ago(a.createTime));
        seed.templates.forEach(this::templateDates);
        seed.tracking.values().forEach(t -> t.infos.forEach(i -> i.infoTime = ago(i.infoTime)));
        for (Courier c : seed.couriers) {
            c.extracts.forEach(e -> e.modifyTime = ago(e.modifyTime));
            c.assets.forEach(a -> a.createTime = ago(a.createTime));
            c.templates.forEach(this::templateDates);
            for (Sms sms : c.smsRecords) {
                sms.createTime = ago(sms.createTime);
                sms.courierId = c.courierId;
            }
            for (Call call : c.calls) {
                call.createTime = ago(call.createTime);
                call.startTime = ago(call.startTime);
                call.stopTime = call.startTime + call.second * 1000;
                call.courierId = c.courierId;
            }
        }
    }

    private void templateDates(Template t) {
        t.createTime = ago(t.createTime);
        t.modifyTime = dateText(t.createTime);
    }

    private static long ago(long minutes) {
        return System.currentTimeMillis() - minutes * 60_000L;
    }

    synchronized JsonObject courier(String mobile) {
        Courier c = byMobile(mobile);
        return c == null ? null : GSON.toJsonTree(c).getAsJsonObject();
    }

    synchronized JsonObject order(String orderId) {
        return seed.orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst()
                .map(o -> GSON.toJsonTree(o).getAsJsonObject()).orElse(null);
    }

    synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized void release(int versionCode, String versionName, String content, boolean forced) {
        seed.app.versionCode = versionCode;
        seed.app.versionName = versionName;
        seed.app.versionContent = content;
        seed.app.rapeUpdate = forced ? 1 : 0;
        seed.app.updateTime = System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- dispatch

    private void on(String method, String path, boolean login, Handler handler) {
        routes.put(method + " " + path, new Route(login, handler));
    }

    private void addRoutes() {
        on("GET", "call.json", false, this::ping);
        on("GET", "config.json", false, this::config);
        // account
        on("GET", "v2d0/courier/logon.json", false, this::logon);
        on("POST", "v2d0/courier/register.json", false, this::register);
        on("POST", "v2d0/courier/forgotPasswd.json", false, this::forgotPassword);
        on("POST", "v2d0/sms/sendVerifi.json", false, this::sendCode);
        on("GET", "v2d0/courier/signout.json", true, this::signOut);
        on("GET", "v2d0/courier/info.json", true, this::courierInfo);
        on("POST", "v2d0/courier/auth.json", true, this::auth);
        on("POST", "v2d0/upload/resources.json", true, this::upload);
        on("POST", "v2d0/courier/updatePasswd.json", true, this::updatePassword);
        on("POST", "v2d0/courier/updateMobile.json", true, this::updateMobile);
        on("POST", "v2d0/courier/update.json", true, this::updateHead);
        on("POST", "v2d0/courier/suggest.json", true, this::suggest);
        on("GET", "v2d0/courier/qr.json", true, this::qrCode);
        on("POST", "v2d0/courier/location/update.json", true, this::location);
        on("POST", "v2d0/courier/receive.json", true, this::receive);
        on("GET", "v2d0/courier/receiveArea.json", true, this::receiveAreas);
        on("GET", "v2d0/express/companyTree.json", false, this::companyTree);
        on("GET", "v2d0/data/getOpenExpressCompany.json", false, this::openCompanies);
        on("GET", "v2d0/logistics/info.json", false, this::logistics);
        // wallet
        on("GET", "v2d0/courier/bankList.json", true, (r, me) -> datas(me.banks));
        on("GET", "v2d0/data/bankList.json", false, (r, me) -> datas(seed.bankTypes));
        on("POST", "v2d0/courier/addBank.json", true, this::addBank);
        on("POST", "v2d0/courier/updateBank.json", true, this::updateBank);
        on("POST", "v2d0/courier/delBank.json", true, this::deleteBank);
        on("POST", "v2d0/courier/addExtract.json", true, this::withdraw);
        on("GET", "v2d0/courier/extractRecord.json", true, (r, me) -> paged("datas", me.extracts, r));
        on("GET", "v2d0/courier/assetsRecordList.json", true, (r, me) -> paged("datas", me.assets, r));
        on("GET", "v2d0/courier/rewardList.json", true, (r, me) -> datas(me.rewards));
        // messages, notices, actives
        on("GET", "v2d0/courier/message.json", true, this::messages);
        on("GET", "v2d0/courier/information.json", true, this::notices);
        on("GET", "v2d0/courier/information/info.json", true, this::notice);
        on("POST", "v2d0/courier/delInformation.json", true, this::deleteNotice);
        on("GET", "v2d0/courier/active/list.json", true, (r, me) -> datas(seed.actives));
        on("GET", "v2d0/courier/radio/list.json", true, (r, me) -> datas(seed.radios));
        // SMS and calls
        on("GET", "v2d0/courier/sms/templsteList.json", true, (r, me) -> paged("datas", templates(me), r));
        on("POST", "v2d0/courier/sms/addTemplate.json", true, this::addTemplate);
        on("POST", "v2d0/courier/sms/delTemplate.json", true, this::deleteTemplate);
        on("POST", "v2d0/courier/sms/sendTemplate.json", true, this::sendTemplate);
        on("GET", "v2d0/courier/sms/recordList.json", true, this::smsRecords);
        on("POST", "v2d0/courier/call/mobile.json", true, this::callMobile);
        on("POST", "v2d0/courier/call/cancel.json", true, this::cancelCall);
        on("GET", "v2d0/courier/call/record.json", true, this::callRecords);
        // orders
        on("GET", "v2d0/order/courier/rush/list.json", true, this::rushList);
        on("POST", "v2d0/order/courier/rushOrder.json", true, this::rushOrder);
        on("GET", "v2d0/order/courier/list.json", true, this::myOrders);
        on("GET", "v2d0/order/courier/info.json", true, this::orderInfo);
        on("GET", "v2d0/order/courier/calculation.json", true, this::calculation);
        on("POST", "v2d0/order/courier/confirm.json", true, this::confirm);
        on("GET", "v2d0/order/courier/print/list.json", true, this::prints);
        on("POST", "v2d0/order/courier/perfectInfo", true, this::perfectInfo);
        on("POST", "v2d0/courier/notify/completeAddress", true, this::completeAddress);
        on("POST", "v2d0/courier/notify/prepay", true, this::prepay);
    }

    synchronized Reply handle(Request r) {
        if (r.method.equals("GET")) {
            Reply file = staticFile(r.path);
            if (file != null) {
                return file;
            }
        }
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            boolean otherVerb = routes.containsKey((r.method.equals("GET") ? "POST " : "GET ") + r.path);
            return json(otherVerb ? 405 : 404, otherVerb ? failure("405000", "请求方式错误") : failure("404000", "接口不存在"));
        }
        try {
            Courier me = null;
            if (route.login) {
                me = r.token == null ? null : sessions.get(r.token);
                if (me == null) {
                    throw new Fail("500000", "登录已过期，请重新登录");
                }
            }
            return json(200, route.handler.answer(r, me));
        } catch (Fail f) {
            return json(200, failure(f.code, f.getMessage()));
        }
    }

    private Reply staticFile(String path) {
        if (path.startsWith("files/")) {
            Reply file = files.get(path.substring(6));
            return file != null ? file : notFound();
        }
        if (path.startsWith("recordings/")) {
            String id = path.substring(11).replaceFirst("\\.(wav|amr)$", "");
            boolean known = seed.couriers.stream().anyMatch(c -> c.calls.stream().anyMatch(k -> k.id.equals(id)));
            // Every known call id gets the same recording bytes, read once at start-up, and the
            // reply is always labelled audio/wav even when those bytes came from recording.amr.
            return known && recording != null ? new Reply(200, "audio/wav", recording) : notFound();
        }
        if (path.equals("app.apk")) {
            // The download is a fixed short text body, not an installable package.
            return new Reply(200, "application/vnd.android.package-archive",
                    "PK stand-in apk".getBytes(StandardCharsets.UTF_8));
        }
        return null;
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static Reply json(int status, JsonObject body) {
        return new Reply(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject ok(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "successful");
        o.addProperty("code", "0");
        o.addProperty("info", info);
        return o;
    }

    private static JsonObject failure(String code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "failed");
        o.addProperty("code", code);
        o.addProperty("info", info);
        return o;
    }

    private static Fail fail(String code, String info) {
        return new Fail(code, info);
    }

    private static String need(Request r, String name, String label) {
        String value = r.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw fail("400000", label + "不能为空");
        }
        return value.trim();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int number(Request r, String name, int fallback) {
        String value = r.get(name);
        try {
            return blank(value) ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw fail("400000", name + "格式不正确");
        }
    }

    private static double decimal(Request r, String name, String label) {
        try {
            return Double.parseDouble(need(r, name, label));
        } catch (NumberFormatException e) {
            throw fail("400000", label + "格式不正确");
        }
    }

    private static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String dateText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    private synchronized String newId() {
        return String.valueOf(++nextId);
    }

    private static JsonArray array(List<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            array.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        }
        return array;
    }

    /** currPage/pageSize start at 1; a missing or non-positive value means "all". */
    private static <T> List<T> page(List<T> all, Request r) {
        int currPage = number(r, "currPage", -1);
        int pageSize = number(r, "pageSize", -1);
        if (currPage <= 0 || pageSize <= 0) {
            return all;
        }
        int from = (int) Math.min(all.size(), (long) (currPage - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonObject paged(String key, List<?> all, Request r) {
        JsonObject o = ok("查询成功");
        o.addProperty("count", all.size());
        o.add(key, array(page(all, r)));
        return o;
    }

    private static JsonObject datas(List<?> all) {
        JsonObject o = ok("查询成功");
        o.add("datas", array(all));
        return o;
    }

    private Courier byMobile(String mobile) {
        return seed.couriers.stream().filter(c -> mobile.equals(c.mobile)).findFirst().orElse(null);
    }

    private static long startOfToday() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    // ---------------------------------------------------------------- start-up documents

    private JsonObject ping(Request r, Courier me) {
        JsonObject version = new JsonObject();
        version.addProperty("downloadUrl", base + "app.apk");
        version.addProperty("rapeUpdate", seed.app.rapeUpdate);
        version.addProperty("updateTime", seed.app.updateTime);
        version.addProperty("versionCode", seed.app.versionCode);
        version.addProperty("versionContent", seed.app.versionContent);
        version.addProperty("versionName", seed.app.versionName);
        JsonObject o = ok("ok");
        o.addProperty("bizUrl", base);
        o.addProperty("configUrl", base + "config.json");
        o.add("version", version);
        return o;
    }

    private JsonObject config(Request r, Courier me) {
        JsonObject o = ok("ok");
        for (Map.Entry<String, JsonElement> e : seed.config.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    // ---------------------------------------------------------------- account

    private JsonObject logon(Request r, Courier none) {
        String mobile = need(r, "mobile", "手机号码");
        String password = need(r, "passwd", "密码");
        Courier c = byMobile(mobile);
        if (c == null) {
            throw fail("400002", "该手机号尚未注册");
        }
        if (!c.password.equals(password)) {
            throw fail("400001", "密码错误");
        }
        return loggedOn(c, "登录成功");
    }

    private JsonObject loggedOn(Courier c, String info) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, c);
        JsonObject logon = new JsonObject();
        logon.addProperty("id", c.courierId);
        logon.addProperty("logonTime", System.currentTimeMillis());
        logon.addProperty("mobile", c.mobile);
        logon.addProperty("ssoToken", token);
        logon.addProperty("timeout", 7L * 24 * 3600 * 1000);
        JsonObject o = ok(info);
        o.add("logon", logon);
        o.addProperty("workStatus", c.onlineStatus);
        return o;
    }

    private JsonObject sendCode(Request r, Courier none) {
        String mobile = need(r, "mobile", "手机号码");
        if (!isMobile(mobile)) {
            throw fail("400000", "手机号码格式不正确");
        }
        String category = blank(r.get("category")) ? "COURIER" : r.get("category");
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        pendingCodes.put(mobile, new String[]{category, code});
        lastCodes.put(mobile, code);
        // The code is only printed to standard output and kept for lastCode, so no SMS goes out,
        // even though the answer tells the app that the code was sent.
        System.out.println("[courier-stub] SMS code for " + mobile + " (" + category + "): " + code);
        return ok("验证码已发送");
    }

    private void checkCode(String mobile, String category, String code) {
        String[] sent = pendingCodes.get(mobile);
        if (sent == null || !sent[0].equals(category) || !sent[1].equals(code)) {
            throw fail("400003", "验证码错误或已失效");
        }
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) {
            throw fail("400000", "密码至少6位");
        }
    }

    private JsonObject register(Request r, Courier none) {
        String mobile = need(r, "mobile", "手机号码");
        String code = need(r, "code", "验证码");
        String password = need(r, "passwd", "密码");
        if (!isMobile(mobile)) {
            throw fail("400000", "手机号码格式不正确");
        }
        if (byMobile(mobile) != null) {
            throw fail("400002", "该手机号已注册");
        }
        checkPassword(password);
        checkCode(mobile, "COURIER", code);
        pendingCodes.remove(mobile);
        Courier c = new Courier();
        c.courierId = "C" + newId();
        c.mobile = mobile;
        c.password = password;
        c.name = "";
        c.courierStatus = "REGISTER";
        c.onlineStatus = "OFFLINE";
        c.qrcode = "QR-" + c.courierId;
        c.score = 5;
        c.yesterdayReceiveRate = "0";
        seed.couriers.add(c);
        return loggedOn(c, "注册成功");
    }

    private JsonObject forgotPassword(Request r, Courier none) {
        String mobile = need(r, "mobile", "手机号码");
        String code = need(r, "code", "验证码");
        String password = need(r, "passwd", "密码");
        Courier c = byMobile(mobile);
        if (c == null) {
            throw fail("400002", "该手机号尚未注册");
        }
        checkPassword(password);
        checkCode(mobile, "COURIER", code);
        pendingCodes.remove(mobile);
        c.password = password;
        return loggedOn(c, "密码已重置");
    }

    private JsonObject signOut(Request r, Courier me) {
        sessions.remove(r.token);
        return ok("已退出登录");
    }

    private JsonObject courierInfo(Request r, Courier me) {
        JsonObject statistics = new JsonObject();
        statistics.addProperty("score", me.score);
        statistics.addProperty("yesterdayReceiveRate", me.yesterdayReceiveRate);
        JsonObject info = new JsonObject();
        info.addProperty("assetsAmount", money(me.assetsAmount));
        info.addProperty("courierId", me.courierId);
        info.addProperty("courierStatus", me.courierStatus);
        info.addProperty("headPicture", me.headPicture);
        info.addProperty("mobile", me.mobile);
        info.addProperty("name", me.name);
        info.addProperty("newMessage",
                newerThan("MESSAGE", me, me.messageVisit) || newerThan("ACTIVITY", me, me.messageVisit) ? "Y" : "N");
        info.addProperty("onlineStatus", me.onlineStatus);
        info.add("statistics", statistics);
        info.addProperty("todayCompleteOrder", me.todayCompleteOrder);
        info.addProperty("todayIncome", money(me.todayIncome));
        info.addProperty("totalOrderCount", seed.orders.stream().filter(o -> me.courierId.equals(o.courierId)).count());
        info.addProperty("cardId", me.cardId);
        info.addProperty("cardPositive", me.cardPositive);
        info.addProperty("cardBack", me.cardBack);
        info.addProperty("expressCompanys", companyNames(me));
        info.addProperty("verifiFailReason", me.verifiFailReason);
        info.addProperty("yesterDayIncome", money(me.yesterDayIncome));
        info.addProperty("sumIncome", money(me.sumIncome));
        info.addProperty("noGiveReward", money(me.noGiveReward));
        info.addProperty("serviceMobile", seed.serviceMobile);
        JsonObject o = ok("查询成功");
        o.add("courierInfo", info);
        return o;
    }

    /** The companies of the courier's pickup areas, or of the company chosen at verification. */
    private String companyNames(Courier me) {
        Set<String> names = new LinkedHashSet<>();
        for (String areaId : me.siteAreaIds) {
            Site site = areaSite.get(areaId);
            if (site != null) {
                names.add(siteCompany.get(site.id).name);
            }
        }
        seed.companies.stream().filter(c -> c.id.equals(me.expressId)).forEach(c -> names.add(c.name));
        return String.join("、", names);
    }

    /**
     * Fields sent replace the stored ones; the merged result must be complete. A submission with a
     * waybill (verification) sets the seed's authSetsStatus; one with areas only keeps the status.
     */
    private JsonObject auth(Request r, Courier me) {
        if (!blank(r.get("expressId")) && seed.companies.stream().noneMatch(c -> c.id.equals(r.get("expressId")))) {
            throw fail("400004", "快递公司不存在");
        }
        Tracking waybill = blank(r.get("expressNo")) ? null : seed.tracking.get(r.get("expressNo").trim());
        if (!blank(r.get("expressNo")) && (waybill == null || !waybill.companyId.equals(r.get("expressId")))) {
            throw fail("400004", "快递单号不存在");
        }
        List<String> areaIds = r.all("siteAreaIds");
        for (String id : areaIds) {
            if (!areas.containsKey(id)) {
                throw fail("400004", "取件区域不存在: " + id);
            }
        }
        String headPicture = pick(r.get("headPicture"), me.headPicture, "头像");
        String name = pick(r.get("name"), me.name, "姓名");
        String cardId = pick(r.get("cardId"), me.cardId, "身份证号");
        String cardPositive = pick(r.get("cardPositive"), me.cardPositive, "身份证正面照片");
        String cardBack = pick(r.get("cardBack"), me.cardBack, "身份证背面照片");
        if (areaIds.isEmpty() && me.siteAreaIds.isEmpty()) {
            throw fail("400000", "取件范围不能为空");
        }
        me.headPicture = headPicture;
        me.name = name;
        me.cardId = cardId;
        me.cardPositive = cardPositive;
        me.cardBack = cardBack;
        me.expressNo = blank(r.get("expressNo")) ? me.expressNo : r.get("expressNo");
        me.expressId = blank(r.get("expressId")) ? me.expressId : r.get("expressId");
        if (!areaIds.isEmpty()) {
            me.siteAreaIds = new ArrayList<>(areaIds);
        }
        if (!blank(r.get("expressNo"))) {
            me.courierStatus = seed.authSetsStatus == null ? VERIFIED : seed.authSetsStatus;
            me.verifiFailReason = null;
        }
        return ok("认证信息提交成功");
    }

    private static String pick(String sent, String stored, String label) {
        String value = blank(sent) ? stored : sent.trim();
        if (blank(value)) {
            throw fail("400000", label + "不能为空");
        }
        return value;
    }

    private JsonObject upload(Request r, Courier me) {
        CourierServer.Part file = r.parts.stream().filter(p -> p.filename != null).findFirst()
                .orElse(r.parts.stream().filter(p -> "description".equals(p.name)).findFirst().orElse(null));
        if (file == null || file.content.length == 0) {
            throw fail("400000", "没有收到文件");
        }
        String original = file.filename == null ? "upload.jpg" : file.filename;
        String name = newId() + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        files.put(name, new Reply(200, type, file.content));
        JsonObject o = ok("上传成功");
        o.addProperty("dns", base + "files/" + name);
        return o;
    }

    private JsonObject updatePassword(Request r, Courier me) {
        String oldPassword = need(r, "oldPasswd", "原密码");
        String newPassword = need(r, "newPasswd", "新密码");
        if (!me.password.equals(oldPassword)) {
            throw fail("400001", "原密码错误");
        }
        checkPassword(newPassword);
        me.password = newPassword;
        return ok("密码修改成功");
    }

    /** Both codes are category COURIER_UPDATE_MOBILE; the change ends every session of the courier. */
    private JsonObject updateMobile(Request r, Courier me) {
        String oldCode = need(r, "oldCode", "原手机验证码");
        String newMobile = need(r, "newMobile", "新手机号码");
        String newCode = need(r, "newCode", "新手机验证码");
        if (!isMobile(newMobile)) {
            throw fail("400000", "手机号码格式不正确");
        }
        Courier owner = byMobile(newMobile);
        if (owner != null && owner != me) {
            throw fail("400002", "新手机号已被使用");
        }
        checkCode(me.mobile, UPDATE_MOBILE, oldCode);
        checkCode(newMobile, UPDATE_MOBILE, newCode);
        pendingCodes.remove(me.mobile);
        pendingCodes.remove(newMobile);
        me.mobile = newMobile;
        sessions.values().removeIf(c -> c == me);
        return ok("手机号修改成功，请重新登录");
    }

    private JsonObject updateHead(Request r, Courier me) {
        me.headPicture = need(r, "headPicture", "头像");
        return ok("头像已更新");
    }

    private JsonObject suggest(Request r, Courier me) {
        me.suggestions.add(need(r, "content", "反馈内容"));
        return ok("感谢您的反馈");
    }

    private JsonObject qrCode(Request r, Courier me) {
        JsonObject o = ok("查询成功");
        o.addProperty("qrcode", me.qrcode == null ? "QR-" + me.courierId : me.qrcode);
        return o;
    }

    private JsonObject location(Request r, Courier me) {
        me.lng = decimal(r, "lng", "经度");
        me.lat = decimal(r, "lat", "纬度");
        return ok("位置已更新");
    }

    /** status "start"/"stop" (ONLINE/OFFLINE and Y/N are taken too); only verified couriers go online. */
    private JsonObject receive(Request r, Courier me) {
        String status = need(r, "status", "接单状态").toUpperCase(Locale.ROOT);
        boolean online;
        if (status.equals("START") || status.equals("ONLINE") || status.equals("Y")) {
            online = true;
        } else if (status.equals("STOP") || status.equals("OFFLINE") || status.equals("N")) {
            online = false;
        } else {
            throw fail("400000", "接单状态不正确");
        }
        if (online && !VERIFIED.equals(me.courierStatus)) {
            throw fail("400006", "账号尚未通过审核，暂不能接单");
        }
        if (!blank(r.get("lng")) && !blank(r.get("lat"))) {
            me.lng = decimal(r, "lng", "经度");
            me.lat = decimal(r, "lat", "纬度");
        }
        me.onlineStatus = online ? "ONLINE" : "OFFLINE";
        return ok(online ? "已开始接单" : "已停止接单");
    }

    private JsonObject receiveAreas(Request r, Courier me) {
        JsonArray list = new JsonArray();
        for (String areaId : me.siteAreaIds) {
            Area area = areas.get(areaId);
            if (area == null) {
                continue;
            }
            Site site = areaSite.get(areaId);
            Company company = siteCompany.get(site.id);
            JsonObject o = new JsonObject();
            o.addProperty("siteName", site.name);
            o.addProperty("siteAreaId", area.id);
            o.addProperty("receiveAreaName", area.name);
            o.addProperty("expressCompanyName", company.name);
            o.addProperty("expressLogo", company.logo);
            o.add("polygons", array(area.polygons));
            o.add("siteLocation", location(site));
            list.add(o);
        }
        JsonObject o = ok("查询成功");
        o.add("areas", list);
        return o;
    }

    private static JsonObject location(Site site) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", site.lat);
        o.addProperty("lng", site.lng);
        return o;
    }

    /** Companies with the sites and areas of one region (adcode); all of them when none match. */
    private JsonObject companyTree(Request r, Courier me) {
        String regionId = r.get("areaId");
        JsonArray tree = companyTree(a -> a.regionId.equals(regionId));
        boolean matched = tree.size() > 0;
        JsonObject o = ok(matched ? "查询成功" : "该区域暂无网点，已显示全部网点");
        o.add("companys", matched ? tree : companyTree(a -> true));
        return o;
    }

    private JsonArray companyTree(Predicate<Area> filter) {
        JsonArray companys = new JsonArray();
        for (Company company : seed.companies) {
            JsonArray siteList = new JsonArray();
            for (Site site : company.sites) {
                JsonArray areaList = new JsonArray();
                for (Area area : site.areas) {
                    if (filter.test(area)) {
                        JsonObject a = new JsonObject();
                        a.addProperty("id", area.id);
                        a.addProperty("name", area.name);
                        a.add("polygons", array(area.polygons));
                        areaList.add(a);
                    }
                }
                if (areaList.size() > 0) {
                    JsonObject s = new JsonObject();
                    s.addProperty("name", site.name);
                    s.addProperty("expressLogo", company.logo);
                    s.add("siteLocation", location(site));
                    s.add("areas", areaList);
                    siteList.add(s);
                }
            }
            if (siteList.size() > 0) {
                JsonObject c = new JsonObject();
                c.addProperty("name", company.name);
                c.add("sites", siteList);
                companys.add(c);
            }
        }
        return companys;
    }

    private JsonObject openCompanies(Request r, Courier me) {
        JsonArray list = new JsonArray();
        for (Company company : seed.companies) {
            JsonObject c = new JsonObject();
            c.addProperty("id", company.id);
            c.addProperty("name", company.name);
            c.addProperty("logo", company.logo);
            list.add(c);
        }
        JsonObject o = ok("查询成功");
        o.add("companys", list);
        return o;
    }

    /** An unknown number (or one of another company) answers without "logistics". */
    private JsonObject logistics(Request r, Courier me) {
        String expressNo = need(r, "expressNo", "快递单号");
        String expressId = r.get("expressId");
        Tracking tracking = seed.tracking.get(expressNo);
        if (tracking == null || (!blank(expressId) && !tracking.companyId.equals(expressId))) {
            return ok("未查询到物流信息");
        }
        Company company = seed.companies.stream().filter(c -> c.id.equals(tracking.companyId)).findFirst().orElse(null);
        List<TrackInfo> infos = new ArrayList<>(tracking.infos);
        infos.sort(Comparator.comparingLong((TrackInfo i) -> i.infoTime).reversed());
        JsonObject logistics = new JsonObject();
        logistics.addProperty("companyName", company == null ? "" : company.name);
        logistics.addProperty("expressNo", expressNo);
        logistics.addProperty("logo", company == null ? "" : company.logo);
        logistics.addProperty("statusCH", tracking.statusCH);
        logistics.add("infos", array(infos));
        JsonObject o = ok("查询成功");
        o.add("logistics", logistics);
        return o;
    }

    // ---------------------------------------------------------------- wallet

    private Bank bankFields(Request r, Bank bank, Courier me) {
        String number = need(r, "bankNumber", "银行卡号").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw fail("400000", "银行卡号不正确");
        }
        BankType type = seed.bankTypes.stream().filter(t -> t.id.equals(r.get("bankId"))).findFirst()
                .orElseThrow(() -> fail("400004", "请选择银行"));
        String cityId = need(r, "openCityId", "开户城市");
        if (me.banks.stream().anyMatch(b -> b != bank && b.bankNumber.equals(number))) {
            throw fail("400002", "该银行卡已绑定");
        }
        String region = seed.regions.get(cityId);
        bank.bankNumber = number;
        bank.bankId = type.id;
        bank.bankName = type.name;
        bank.img = type.img;
        bank.openCityId = cityId;
        bank.cityName = region == null ? cityId : region.substring(region.lastIndexOf('-') + 1);
        bank.name = me.name;
        return bank;
    }

    private Bank myBank(Courier me, String id) {
        return me.banks.stream().filter(b -> b.id.equals(id)).findFirst()
                .orElseThrow(() -> fail("400004", "银行卡不存在"));
    }

    private JsonObject addBank(Request r, Courier me) {
        Bank bank = new Bank();
        bankFields(r, bank, me);
        bank.id = "K" + newId();
        me.banks.add(bank);
        return ok("银行卡添加成功");
    }

    private JsonObject updateBank(Request r, Courier me) {
        bankFields(r, myBank(me, need(r, "id", "银行卡")), me);
        return ok("银行卡修改成功");
    }

    private JsonObject deleteBank(Request r, Courier me) {
        me.banks.remove(myBank(me, need(r, "id", "银行卡")));
        return ok("银行卡已解绑");
    }

    private JsonObject withdraw(Request r, Courier me) {
        double amount = cents(decimal(r, "amount", "提现金额"));
        Bank bank = myBank(me, need(r, "accountBankId", "银行卡"));
        if (amount <= 0) {
            throw fail("400000", "提现金额不正确");
        }
        if (amount > me.assetsAmount) {
            throw fail("400005", "余额不足，最多可提现" + money(me.assetsAmount) + "元");
        }
        me.assetsAmount = cents(me.assetsAmount - amount);
        long now = System.currentTimeMillis();
        String tail = bank.bankNumber.substring(Math.max(0, bank.bankNumber.length() - 4));
        Extract extract = new Extract();
        extract.amount = (float) amount;
        extract.modifyTime = now;
        extract.status = "EXTRACT_ING";
        extract.title = "提现到" + bank.bankName + "(尾号" + tail + ")";
        me.extracts.add(0, extract);
        Asset asset = new Asset();
        asset.assetsAmount = money(me.assetsAmount);
        asset.createTime = now;
        asset.info = "提现";
        asset.tradeAmount = (float) -amount;
        asset.tradeNo = "T" + newId();
        me.assets.add(0, asset);
        return ok("提现申请已提交");
    }

    // ---------------------------------------------------------------- messages and notices

    private List<Notice> visibleNotices(Courier me) {
        return seed.notices.stream().filter(n -> !me.deletedNotices.contains(n.id))
                .sorted(Comparator.comparingLong((Notice n) -> n.infoTime).reversed())
                .collect(Collectors.toList());
    }

    private JsonObject noticeJson(Notice n, Courier me) {
        JsonObject o = GSON.toJsonTree(n).getAsJsonObject();
        o.addProperty("accountId", me.courierId);
        o.addProperty("read", me.readNotices.contains(n.id) ? "Y" : "N");
        return o;
    }

    private Notice myNotice(Request r, Courier me) {
        String id = need(r, "id", "公告");
        return visibleNotices(me).stream().filter(n -> n.id.equals(id)).findFirst()
                .orElseThrow(() -> fail("400004", "公告不存在"));
    }

    private JsonObject notices(Request r, Courier me) {
        return paged("datas", visibleNotices(me).stream().map(n -> noticeJson(n, me)).collect(Collectors.toList()), r);
    }

    private JsonObject notice(Request r, Courier me) {
        Notice notice = myNotice(r, me);
        me.readNotices.add(notice.id);
        JsonObject o = ok("查询成功");
        o.add("information", noticeJson(notice, me));
        return o;
    }

    private JsonObject deleteNotice(Request r, Courier me) {
        me.deletedNotices.add(myNotice(r, me).id);
        return ok("公告已删除");
    }

    /** Whether a notice (MESSAGE) or an active (ACTIVITY) came after this time. */
    private boolean newerThan(String type, Courier me, long time) {
        return type.equals("MESSAGE") ? visibleNotices(me).stream().anyMatch(n -> n.infoTime > time)
                : seed.actives.stream().anyMatch(a -> a.createTime > time);
    }

    /** A notice the operator publishes now, to every courier. */
    synchronized String publishNotice(String title, String info) {
        Notice n = new Notice();
        n.id = "N" + newId();
        n.title = title;
        n.info = info;
        n.infoTime = System.currentTimeMillis();
        n.category = "SYSTEM";
        seed.notices.add(n);
        return n.id;
    }

    /**
     * One row per message type: MESSAGE sums up the notices, ACTIVITY the newest active; "latest"
     * when one came after the lastTime sent (the app's last visit). The visit is remembered for
     * the newMessage flag of info.json.
     */
    private JsonObject messages(Request r, Courier me) {
        long lastTime = 0;
        try {
            if (!blank(r.get("lastTime"))) {
                lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(r.get("lastTime")).getTime();
            }
        } catch (ParseException e) {
            throw fail("400000", "lastTime格式不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Data.MessageType type : seed.messageTypes) {
            JsonObject row = new JsonObject();
            row.addProperty("type", type.type);
            row.addProperty("title", type.title);
            row.addProperty("image", type.image);
            if (type.type.equals("MESSAGE")) {
                List<Notice> notices = visibleNotices(me);
                row.addProperty("info", notices.isEmpty() ? "暂无公告" : notices.get(0).title);
                row.addProperty("infoTime", notices.isEmpty() ? 0 : notices.get(0).infoTime);
                row.addProperty("latest", newerThan(type.type, me, lastTime) ? "Y" : "N");
            } else {
                Link newest = seed.actives.stream().max(Comparator.comparingLong(a -> a.createTime)).orElse(null);
                row.addProperty("info", newest == null ? "暂无活动" : newest.title);
                row.addProperty("infoTime", newest == null ? 0 : newest.createTime);
                row.addProperty("latest", newest != null && newest.createTime > lastTime ? "Y" : "N");
            }
            rows.add(row);
        }
        me.messageVisit = System.currentTimeMillis();
        return paged("datas", rows, r);
    }

    // ---------------------------------------------------------------- SMS and calls

    /** The courier's own templates, newest first, then the system (ADMIN) ones. */
    private List<Template> templates(Courier me) {
        List<Template> all = new ArrayList<>(me.templates);
        all.addAll(seed.templates);
        return all;
    }

    private JsonObject addTemplate(Request r, Courier me) {
        String content = need(r, "content", "模板内容");
        if (content.length() > 50) {
            throw fail("400000", "模板内容不能超过50字");
        }
        Template t = new Template();
        t.id = Long.parseLong(newId());
        t.content = content;
        t.createTime = System.currentTimeMillis();
        t.modifyTime = dateText(t.createTime);
        t.templateType = "COURIER";
        me.templates.add(0, t);
        return ok("模板已保存");
    }

    private JsonObject deleteTemplate(Request r, Courier me) {
        String id = need(r, "id", "模板");
        if (seed.templates.stream().anyMatch(t -> String.valueOf(t.id).equals(id))) {
            throw fail("400005", "系统模板不可删除");
        }
        if (!me.templates.removeIf(t -> String.valueOf(t.id).equals(id))) {
            throw fail("400004", "模板不存在");
        }
        return ok("模板已删除");
    }

    /** Records one SMS per mobile (comma-separated), text = signature + template + courier mobile. */
    private JsonObject sendTemplate(Request r, Courier me) {
        String id = need(r, "id", "短信模板");
        Template template = templates(me).stream().filter(t -> String.valueOf(t.id).equals(id)).findFirst()
                .orElseThrow(() -> fail("400004", "短信模板不存在"));
        List<String> mobiles = new ArrayList<>();
        for (String mobile : need(r, "mobiles", "手机号码").split(",")) {
            String m = mobile.replace(" ", "");
            if (!isMobile(m)) {
                throw fail("400000", "手机号码不正确: " + m);
            }
            mobiles.add(m);
        }
        String text = (seed.smsSignature == null ? "" : seed.smsSignature) + template.content + "快递员电话" + me.mobile;
        // Each mobile only gets a row in the courier's SMS records; no message is delivered.
        for (String mobile : mobiles) {
            Sms sms = new Sms();
            sms.id = Long.parseLong(newId());
            sms.courierId = me.courierId;
            sms.createTime = System.currentTimeMillis();
            sms.mobile = mobile;
            sms.content = text;
            me.smsRecords.add(0, sms);
        }
        return ok("已发送" + mobiles.size() + "条短信");
    }

    private static Predicate<String> mobileFilter(Request r) {
        String part = r.get("mobile") == null ? "" : r.get("mobile").replace(" ", "");
        return mobile -> part.isEmpty() || (mobile != null && mobile.contains(part));
    }

    private JsonObject smsRecords(Request r, Courier me) {
        Predicate<String> match = mobileFilter(r);
        List<Sms> found = me.smsRecords.stream().filter(s -> match.test(s.mobile)).collect(Collectors.toList());
        JsonObject o = paged("datas", found, r);
        long today = startOfToday();
        o.addProperty("todayCount", me.smsRecords.stream().filter(s -> s.createTime >= today).count());
        return o;
    }

    /** Starts a call-back; it becomes a call record with a recording when cancel ends it. */
    private JsonObject callMobile(Request r, Courier me) {
        String mobile = need(r, "mobile", "手机号码").replace(" ", "");
        if (!isMobile(mobile)) {
            throw fail("400000", "手机号码格式不正确");
        }
        // No call is placed: the record only ends when cancel.json is called, and its length is
        // the time between the two requests, at least one second.
        Call call = new Call();
        call.id = "CALL" + newId();
        call.courierId = me.courierId;
        call.mobile = mobile;
        call.name = blank(r.get("name")) ? mobile : r.get("name");
        call.createTime = System.currentTimeMillis();
        call.startTime = call.createTime;
        call.status = "CALLING";
        call.secondAmount = seed.pricing.secondPrice;
        liveCalls.put(call.id, call);
        JsonObject o = ok("正在呼叫");
        o.addProperty("callId", call.id);
        return o;
    }

    private JsonObject cancelCall(Request r, Courier me) {
        Call call = liveCalls.get(need(r, "callId", "呼叫"));
        if (call == null || !call.courierId.equals(me.courierId)) {
            throw fail("400004", "呼叫不存在或已结束");
        }
        liveCalls.remove(call.id);
        call.stopTime = System.currentTimeMillis();
        call.second = Math.max(1, (call.stopTime - call.startTime) / 1000);
        call.amount = cents(call.second * call.secondAmount);
        call.status = "END";
        call.recordUrl = base + "recordings/" + call.id + ".wav";
        me.calls.add(0, call);
        return ok("通话已结束");
    }

    private JsonObject callRecords(Request r, Courier me) {
        Predicate<String> match = mobileFilter(r);
        return paged("datas", me.calls.stream().filter(c -> match.test(c.mobile)).collect(Collectors.toList()), r);
    }

    // ---------------------------------------------------------------- orders

    private Order order(Request r) {
        String id = need(r, "orderId", "订单号");
        return seed.orders.stream().filter(o -> o.orderId.equals(id)).findFirst()
                .orElseThrow(() -> fail("400004", "订单不存在"));
    }

    private Order myOrder(Request r, Courier me) {
        Order order = order(r);
        if (!me.courierId.equals(order.courierId)) {
            throw fail("400004", "订单不存在");
        }
        return order;
    }

    private Data.OrderStatus status(Order o) {
        Data.OrderStatus s = seed.orderStatuses.get(o.status);
        if (s == null) {
            s = new Data.OrderStatus();
            s.ch = o.status;
            s.color = "#9E9E9E";
        }
        return s;
    }

    /** "上海市-上海市-徐汇区" + "||路名" -> "上海市徐汇区路名". */
    private static String toAddress(Order o) {
        Set<String> city = new LinkedHashSet<>(Arrays.asList(o.to.cityName == null ? new String[0] : o.to.cityName.split("-")));
        return String.join("", city) + (o.to.address == null ? "" : o.to.address.replace("||", ""));
    }

    private static String distance(Courier me, double lat, double lng) {
        if (me.lat == 0 && me.lng == 0) {
            return "距离未知";
        }
        double p1 = Math.toRadians(me.lat);
        double p2 = Math.toRadians(lat);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng - me.lng);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        double meters = 2 * 6371000 * Math.asin(Math.sqrt(h));
        return meters < 1000 ? Math.round(meters) + "米" : String.format(Locale.ROOT, "%.1fkm", meters / 1000);
    }

    private JsonObject rushList(Request r, Courier me) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order o : seed.orders) {
            if (o.courierId == null && "WAIT_RUSH".equals(o.status)) {
                JsonObject row = new JsonObject();
                row.addProperty("distanceContent", distance(me, o.user.lat, o.user.lng));
                row.addProperty("fromAddress", o.user.address);
                row.addProperty("fromLat", String.valueOf(o.user.lat));
                row.addProperty("fromLng", String.valueOf(o.user.lng));
                row.addProperty("orderId", o.orderId);
                row.addProperty("receiveContent", o.receiveContent);
                row.addProperty("rewardAmount", money(o.reward));
                row.addProperty("sendContent", o.sendContent);
                row.addProperty("toAddress", toAddress(o));
                rows.add(row);
            }
        }
        return paged("orderRushs", rows, r);
    }

    private JsonObject rushOrder(Request r, Courier me) {
        Order order = order(r);
        if (!VERIFIED.equals(me.courierStatus)) {
            throw fail("400006", "账号尚未通过审核，暂不能抢单");
        }
        if (!"ONLINE".equals(me.onlineStatus)) {
            throw fail("400006", "请先开始接单");
        }
        if (order.courierId != null || !"WAIT_RUSH".equals(order.status)) {
            throw fail("400005", me.courierId.equals(order.courierId) ? "您已抢到该订单" : "手慢了，订单已被其他快递员抢走");
        }
        order.courierId = me.courierId;
        order.status = "WAIT_RECEIVE";
        order.receiveOrderTime = System.currentTimeMillis();
        return ok("抢单成功");
    }

    private JsonObject myOrders(Request r, Courier me) {
        String wanted = r.get("orderStatus");
        List<JsonObject> rows = seed.orders.stream()
                .filter(o -> me.courierId.equals(o.courierId) && (blank(wanted) || wanted.equals(o.status)))
                .sorted(Comparator.comparingLong((Order o) -> o.receiveOrderTime).reversed())
                .map(o -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("fromAddress", o.user.address);
                    row.add("lables", array(o.lables));
                    row.addProperty("lat", o.user.lat);
                    row.addProperty("lng", o.user.lng);
                    row.addProperty("orderId", o.orderId);
                    row.addProperty("receiveContent", o.receiveContent);
                    row.addProperty("sendContent", o.sendContent);
                    row.addProperty("status", o.status);
                    row.addProperty("statusCH", status(o).ch);
                    row.addProperty("statusColor", status(o).color);
                    row.addProperty("toAddress", toAddress(o));
                    return row;
                })
                .collect(Collectors.toList());
        return paged("orders", rows, r);
    }

    /** An order is shown to its courier, and to anyone while it is still open for grabbing. */
    private JsonObject orderInfo(Request r, Courier me) {
        Order o = order(r);
        if (o.courierId != null && !o.courierId.equals(me.courierId)) {
            throw fail("400004", "订单不存在");
        }
        Site site = sites.get(o.siteId);
        Company company = siteCompany.get(o.siteId);
        JsonObject info = new JsonObject();
        info.addProperty("downOrderTime", o.downOrderTime);
        info.addProperty("receiveOrderTime", o.receiveOrderTime);
        info.addProperty("timeContent", o.timeContent);
        info.addProperty("desc", o.desc);
        info.addProperty("sendContent", o.sendContent);
        info.add("lables", array(o.lables));
        info.addProperty("expressName", company == null ? "" : company.name);
        info.addProperty("netSiteType", site == null ? "" : site.type);
        JsonObject detail = new JsonObject();
        detail.add("user", GSON.toJsonTree(o.user));
        detail.add("to", GSON.toJsonTree(o.to));
        detail.add("info", info);
        detail.add("cards", cards(o));
        detail.addProperty("notifyBtn", "WAIT_PAY".equals(o.status) ? "Y" : "N");
        if (site != null) {
            JsonObject netSite = location(site);
            netSite.addProperty("name", site.name);
            netSite.addProperty("mobile", site.mobile);
            netSite.addProperty("address", site.address);
            detail.add("netSiteInfo", netSite);
        }
        JsonObject answer = ok("查询成功");
        answer.add("orderDetail", detail);
        return answer;
    }

    private JsonArray cards(Order o) {
        String time = "MM-dd HH:mm";
        JsonArray cards = new JsonArray();
        cards.add(card("寄件信息", "#2196F3", "寄件人", o.user.name, "联系电话", o.user.mobile,
                "取件地址", o.user.address == null ? "" : o.user.address.replace("|", "")));
        cards.add(card("收件信息", "#4CAF50", "收件人", o.to.name, "联系电话", o.to.mobile, "收件地址", toAddress(o)));
        cards.add(card("物品信息", "#FF9800", "物品", o.sendContent,
                "重量", o.weight > 0 && o.confirmTime > 0 ? o.weight + "kg" : "",
                "运费", o.price > 0 ? money(o.price) + "元" : "",
                "快递单号", o.expressNo, "物品照片", o.articleImg));
        cards.add(card("订单信息", "#9E9E9E", "订单号", o.orderId, "订单状态", status(o).ch,
                "下单时间", new SimpleDateFormat(time, Locale.ROOT).format(o.downOrderTime),
                "抢单时间", o.receiveOrderTime > 0 ? new SimpleDateFormat(time, Locale.ROOT).format(o.receiveOrderTime) : ""));
        return cards;
    }

    /** A detail card; rows come as label/value pairs and empty values are left out. */
    private static JsonObject card(String title, String color, String... labelsAndValues) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i + 1 < labelsAndValues.length; i += 2) {
            if (!blank(labelsAndValues[i + 1])) {
                JsonObject row = new JsonObject();
                row.addProperty("lable", labelsAndValues[i]);
                row.addProperty("value", labelsAndValues[i + 1]);
                rows.add(row);
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("title", title);
        card.addProperty("color", color);
        card.add("rows", rows);
        return card;
    }

    private double price(int weight) {
        Data.Pricing p = seed.pricing;
        return cents(p.firstPrice + Math.max(0, weight - p.firstWeight) * p.extraPerKg);
    }

    private int checkWeight(int weight) {
        if (weight < 1 || weight > seed.pricing.maxWeight) {
            throw fail("400000", "重量需在1到" + seed.pricing.maxWeight + "公斤之间");
        }
        return weight;
    }

    /** Without a weight the order's own weight is priced. */
    private JsonObject calculation(Request r, Courier me) {
        Order o = myOrder(r, me);
        int asked = number(r, "weight", 0);
        int weight = asked > 0 ? checkWeight(asked) : Math.max(o.weight, seed.pricing.firstWeight);
        JsonObject answer = ok("计算成功");
        answer.addProperty("weight", weight);
        answer.addProperty("weightReceiveReward", money(price(weight)) + "元");
        return answer;
    }

    /** Pickup: weight, photo and waybill number (needed at UNCOOPERATE sites, made up elsewhere). */
    private JsonObject confirm(Request r, Courier me) {
        Order o = myOrder(r, me);
        if (!"WAIT_RECEIVE".equals(o.status)) {
            throw fail("400005", "订单当前不能取件");
        }
        int weight = checkWeight(number(r, "weight", 0));
        String image = need(r, "articleImg", "物品照片");
        if (blank(o.to.address) || blank(o.to.name)) {
            throw fail("400005", "收件信息不完整，请先完善收件地址");
        }
        Site site = sites.get(o.siteId);
        String expressNo = r.get("expressNo");
        if (blank(expressNo)) {
            if (site != null && "UNCOOPERATE".equals(site.type)) {
                throw fail("400000", "快递单号不能为空");
            }
            expressNo = String.format(Locale.ROOT, "WB%09d", Long.parseLong(newId()));
        }
        long now = System.currentTimeMillis();
        o.weight = weight;
        o.price = price(weight);
        o.articleImg = image;
        o.expressNo = expressNo.trim();
        o.status = "WAIT_PAY";
        o.confirmTime = now;
        me.todayCompleteOrder++;
        if (!seed.tracking.containsKey(o.expressNo)) {
            Tracking tracking = new Tracking();
            tracking.companyId = siteCompany.containsKey(o.siteId) ? siteCompany.get(o.siteId).id : "";
            tracking.statusCH = "已揽件";
            tracking.infos.add(new TrackInfo((site == null ? "" : site.name + " ") + "快递员 " + me.name + " 已揽件", now));
            seed.tracking.put(o.expressNo, tracking);
        }
        return ok("取件成功");
    }

    /** The courier's picked-up orders (with a waybill) of the same site as the given order. */
    private JsonObject prints(Request r, Courier me) {
        Order given = myOrder(r, me);
        List<JsonObject> rows = seed.orders.stream()
                .filter(o -> me.courierId.equals(o.courierId) && !blank(o.expressNo) && o.siteId.equals(given.siteId))
                .sorted(Comparator.comparingLong((Order o) -> o.confirmTime).reversed())
                .map(o -> {
                    String[] city = o.to.cityName == null ? new String[0] : o.to.cityName.split("-");
                    String[] from = o.user.address == null ? new String[0] : o.user.address.split("\\|");
                    JsonObject row = new JsonObject();
                    row.addProperty("expressNo", o.expressNo);
                    row.addProperty("expressTitle", siteCompany.containsKey(o.siteId) ? siteCompany.get(o.siteId).name : "");
                    row.addProperty("markDestination", city.length > 1 ? city[1] : o.to.cityName);
                    row.addProperty("printDate", o.confirmTime);
                    row.addProperty("receiveCity", city.length > 1 ? city[1] : o.to.cityName);
                    row.addProperty("receiveTime", o.receiveOrderTime);
                    row.addProperty("receiverAddress", toAddress(o));
                    row.addProperty("receiverMobile", o.to.mobile);
                    row.addProperty("receiverName", o.to.name);
                    row.addProperty("sendSiteName", sites.containsKey(o.siteId) ? sites.get(o.siteId).name : "");
                    row.addProperty("senderAddress", o.user.address == null ? "" : o.user.address.replace("|", ""));
                    row.addProperty("senderMobile", o.user.mobile);
                    row.addProperty("senderName", o.user.name);
                    row.addProperty("shortfromAddress", from.length > 1 ? from[1] : o.user.address);
                    return row;
                })
                .collect(Collectors.toList());
        return paged("orderPrints", rows, r);
    }

    /** New recipient: areaId (adcode), address, name, mobile and location = [lng, lat]. */
    private JsonObject perfectInfo(Request r, Courier me) {
        Order o = myOrder(r, me);
        if (!"WAIT_RECEIVE".equals(o.status)) {
            throw fail("400005", "订单当前不能修改收件信息");
        }
        String areaId = need(r, "areaId", "所在地区");
        String address = need(r, "address", "详细地址");
        String name = need(r, "name", "收件人");
        String mobile = need(r, "mobile", "收件人电话").replace(" ", "");
        List<String> location = r.all("location");
        if (!isMobile(mobile)) {
            throw fail("400000", "收件人电话不正确");
        }
        if (location.size() != 2) {
            throw fail("400000", "收件位置不正确");
        }
        try {
            Double.parseDouble(location.get(0));
            Double.parseDouble(location.get(1));
        } catch (NumberFormatException e) {
            throw fail("400000", "收件位置不正确");
        }
        o.to.areaId = areaId;
        o.to.address = address;
        o.to.name = name;
        o.to.mobile = mobile;
        o.to.lng = location.get(0);
        o.to.lat = location.get(1);
        if (seed.regions.containsKey(areaId)) {
            o.to.cityName = seed.regions.get(areaId);
        }
        return ok("收件信息已更新");
    }

    private JsonObject completeAddress(Request r, Courier me) {
        if (!"WAIT_RECEIVE".equals(myOrder(r, me).status)) {
            throw fail("400005", "订单当前无需完善地址");
        }
        return ok("已通知用户完善地址");
    }

    private JsonObject prepay(Request r, Courier me) {
        if (!"WAIT_PAY".equals(myOrder(r, me).status)) {
            throw fail("400005", "订单当前无需催付");
        }
        return ok("已提醒用户付款");
    }
}
