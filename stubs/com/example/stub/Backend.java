// 替身：学学ta 的 PHP 后台 clientSoap_android.php（真的服务器在这里拿不到）。
// 只用 JDK，监听 127.0.0.1；按模型发来的 type 分派，读它们发的参数，回答它们读的 JSON 字段。
// 数据放在内存里，启动时从 stubs/backend_data.txt 读入，写入的数据之后的读取都看得到。
// 单独启动：java -cp target/classes com.example.stub.Backend 端口
package com.example.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Backend {
	public static final String DATA = "stubs/backend_data.txt";
	// 订单和评论的 video_type / comment_type：1 活动，2 直播，3 视频，4 导师
	static final String ACTIVITY = "1", LIVE = "2", VIDEO = "3", TUTOR = "4";

	private final HttpServer server;
	private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private String base; // 本服务器的地址，图片地址用

	public Backend(int port, String dataFile) throws IOException {
		load(dataFile);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/phone/", this::phone);
		server.createContext("/images/", this::image);
		server.start();
		base = "http://127.0.0.1:" + port() + "/images/";
	}

	public static void main(String[] args) throws IOException {
		Backend backend = new Backend(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA);
		System.out.println("后台替身在 127.0.0.1:" + backend.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void load(String dataFile) throws IOException {
		for (String t : new String[] { "order", "comment" }) {
			tables.put(t, new ArrayList<Map<String, String>>());
		}
		String[] columns = null;
		List<Map<String, String>> rows = null;
		for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			if (line.startsWith("#") || line.isEmpty()) {
				continue;
			}
			String[] cells = line.split("\t", -1);
			if (line.startsWith("@")) {
				columns = cells;
				rows = new ArrayList<Map<String, String>>();
				tables.put(cells[0].substring(1), rows);
				continue;
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int i = 1; i < columns.length; i++) {
				row.put(columns[i], i - 1 < cells.length ? cells[i - 1] : "");
			}
			rows.add(row);
		}
	}

	// ---------------- HTTP ----------------

	// 占位图：150x150 的浅色方块，色相由文件名的哈希乘黄金分割数得出，相邻的图片颜色不同，黑字在上面也看得清
	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		BufferedImage img = new BufferedImage(150, 150, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.getHSBColor((float) (name.hashCode() * 0.618034 % 1), 0.5f, 0.85f));
		g.fillRect(0, 0, 150, 150);
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		send(ex, png.toByteArray());
	}

	private void phone(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Object answer;
		if (path.equals("/phone/time121_area.xml")) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RECORDS>");
			for (Map<String, String> area : tables.get("area")) {
				xml.append("<RECORD>");
				for (Map.Entry<String, String> e : area.entrySet()) {
					xml.append('<').append(e.getKey()).append('>').append(e.getValue())
							.append("</").append(e.getKey()).append('>');
				}
				xml.append("</RECORD>");
			}
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			send(ex, xml.append("</RECORDS>").toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		synchronized (this) {
			answer = dispatch(p, ex);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(ex, json(answer).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return p;
	}

	// ---------------- 按 type 分派 ----------------

	private Object dispatch(Map<String, String> p, HttpExchange ex) {
		String type = String.valueOf(p.get("type"));
		switch (type) {
		case "navigation":
			return pick(where("navigation", "pid", p.get("name")), "id", "name");
		case "3":
			return page(mixed(p.get("navigate")), p.get("page"), p.get("pageSize"));
		case "detailActivity":
			return detailActivity(p.get("ac_id"), p.get("u_id"));
		case "add_actimes":
			return addTimes(p.get("video_id"));
		case "nearActivity":
			return activities(where("activity", "city", p.get("city")));
		case "addActivity":
			return addActivity(p);
		case "publishActivity":
			return page(activities(where("activity", "author", p.get("u_id"))), p.get("page"), null);
		case "add_order":
		case "add_liveorder":
			return addOrder(p);
		case "activityOrder":
			return page(orderUsers(p.get("ac_id"), p.get("video_type")), p.get("opage"), null);
		case "myActivity":
			return page(myActivities(p.get("u_id")), p.get("opage"), null);
		case "activityComment":
			return page(comments(p.get("ac_id"), p.get("comment_type")), p.get("page"), null);
		case "add_Comment":
			return addComment(p);
		case "detailLive":
			return detailLive(p.get("lid"), p.get("u_id"));
		case "relevantLive":
			return relevantLive(p.get("lid"));
		case "videoChange":
			return page(videos(tables.get("video")), p.get("page"), p.get("pageSize"));
		case "detailVideo":
			return detailVideo(p.get("vid"), p.get("uid"));
		case "videoByUid":
			return otherVideos(p.get("vid"), p.get("uid"));
		case "teachers":
			return page(tutors(p.get("navigateid")), p.get("page"), p.get("pageSize"));
		case "detailTopic":
			return detailTopic(p.get("t_id"), p.get("u_id"));
		case "saveTopic":
			return saveTopic(p);
		case "beTeacher":
			return beTeacher(p);
		case "login":
			return login(p, ex);
		case "sendMess":
			return sendMess(p.get("to"));
		case "register":
			return register(p);
		case "thirdLogin":
			return thirdLogin(p, ex);
		default:
			return code("0");
		}
	}

	// ---------------- 活动、直播 ----------------

	// type 3：活动和直播混在一起，直播的 ac_id 为 0
	private List<Map<String, String>> mixed(String navigate) {
		List<Map<String, String>> list = activities(where("activity", "navigation_id", all(navigate) ? null : navigate));
		for (Map<String, String> live : where("live", "navigation_id", all(navigate) ? null : navigate)) {
			Map<String, String> row = copy(live, "id", "name", "live_date", "navigation_id", "people_limition");
			row.put("ac_id", "0");
			row.put("picture_path", picture(live));
			row.put("user_picture_path", picture(user(live.get("author"))));
			list.add(row);
		}
		return list;
	}

	private List<Map<String, String>> activities(List<Map<String, String>> rows) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> ac : rows) {
			Map<String, String> row = copy(ac, "ac_id", "title", "start_time", "address", "people_limitation", "province");
			row.put("picture_path", picture(ac));
			row.put("user_picture_path", picture(user(ac.get("author"))));
			row.put("order_times", String.valueOf(orders(ac.get("ac_id"), ACTIVITY, null)));
			list.add(row);
		}
		return list;
	}

	private Object detailActivity(String id, String uid) {
		Map<String, String> ac = find("activity", "ac_id", id);
		if (ac == null) {
			return code("0");
		}
		Map<String, String> row = new LinkedHashMap<String, String>(ac);
		Map<String, String> author = user(ac.get("author"));
		row.put("picture_path", picture(ac));
		row.put("user_picture_path", picture(author));
		row.put("author_name", author == null ? "" : author.get("username"));
		row.put("order_times", String.valueOf(orders(id, ACTIVITY, null)));
		row.put("astatus", orders(id, ACTIVITY, uid) > 0 ? "1" : "0");
		return row;
	}

	private Object addTimes(String id) {
		Map<String, String> ac = find("activity", "ac_id", id);
		if (ac == null) {
			return code("0");
		}
		ac.put("times", String.valueOf(Integer.parseInt(ac.get("times")) + 1));
		return code("1");
	}

	private Object addActivity(Map<String, String> p) {
		String[] need = { "title", "start_time", "enroll_time", "province", "city", "content", "people_limitation", "actype" };
		if (missing(p, need) || user(p.get("author")) == null || !p.get("people_limitation").matches("\\d+")) {
			return code("0");
		}
		Map<String, String> ac = new LinkedHashMap<String, String>();
		ac.put("ac_id", nextId("activity", "ac_id"));
		ac.put("author", p.get("author"));
		ac.put("title", p.get("title"));
		ac.put("navigation_id", p.get("actype"));
		ac.put("province", p.get("province"));
		ac.put("city", p.get("city"));
		ac.put("district", value(p.get("district")));
		ac.put("address", p.get("province") + p.get("city") + value(p.get("district")));
		ac.put("detail_address", value(p.get("detailaddress")));
		ac.put("start_time", p.get("start_time"));
		ac.put("enroll_end_time", p.get("enroll_time"));
		ac.put("end_time", p.get("start_time"));
		ac.put("people_limitation", p.get("people_limitation"));
		ac.put("content", p.get("content"));
		ac.put("picture_path", "a0.png");
		ac.put("times", "0");
		ac.put("price", "0");
		tables.get("activity").add(ac);
		return code("1");
	}

	private Object detailLive(String id, String uid) {
		Map<String, String> live = find("live", "id", id);
		if (live == null) {
			return code("0");
		}
		Map<String, String> row = new LinkedHashMap<String, String>(live);
		Map<String, String> author = user(live.get("author"));
		row.put("picture_path", picture(live));
		row.put("user_picture_path", picture(author));
		row.put("usernames", author == null ? "" : author.get("username"));
		row.put("order_count", String.valueOf(orders(id, LIVE, null)));
		row.put("estatus", orders(id, LIVE, uid) > 0 ? "1" : "0");
		// 未开始 1，已结束 2，正在直播 0
		Date now = new Date();
		row.put("timeflag", now.before(date(live.get("live_date"))) ? "1" : now.after(date(live.get("end_date"))) ? "2" : "0");
		return row;
	}

	// 同一分类的其他直播，字段名和 detailLive 不同
	private Object relevantLive(String id) {
		Map<String, String> live = find("live", "id", id);
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (live == null) {
			return list;
		}
		for (Map<String, String> other : where("live", "navigation_id", live.get("navigation_id"))) {
			if (!other.get("id").equals(id)) {
				Map<String, String> row = copy(other, "id", "name");
				row.put("picture_path", picture(other));
				row.put("people_limitation", other.get("people_limition"));
				row.put("start_time", other.get("live_date"));
				list.add(row);
			}
		}
		return list;
	}

	// ---------------- 订单、评论 ----------------

	private int orders(String item, String type, String uid) {
		int count = 0;
		for (Map<String, String> o : tables.get("order")) {
			if (o.get("video_id").equals(item) && o.get("video_type").equals(type)
					&& (uid == null || o.get("author").equals(uid))) {
				count++;
			}
		}
		return count;
	}

	private Object addOrder(Map<String, String> p) {
		String table = item(p.get("video_type"));
		if (missing(p, new String[] { "video_id", "video_type" }) || user(p.get("author")) == null
				|| table == null || find(table, table.equals("activity") ? "ac_id" : "id", p.get("video_id")) == null) {
			Map<String, String> fail = code("0");
			fail.put("order_id", "");
			return fail;
		}
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("id", nextId("order", "id"));
		order.put("author", p.get("author"));
		order.put("video_id", p.get("video_id"));
		order.put("video_type", p.get("video_type"));
		order.put("price", value(p.get("price")));
		tables.get("order").add(order);
		Map<String, String> ok = code("1");
		ok.put("order_id", order.get("id"));
		return ok;
	}

	private static String item(String type) {
		return ACTIVITY.equals(type) ? "activity" : LIVE.equals(type) ? "live"
				: VIDEO.equals(type) ? "video" : TUTOR.equals(type) ? "tutor" : null;
	}

	private List<Map<String, String>> orderUsers(String item, String type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : tables.get("order")) {
			if (o.get("video_id").equals(item) && o.get("video_type").equals(type)) {
				list.add(userInfo(o.get("author")));
			}
		}
		return list;
	}

	private List<Map<String, String>> myActivities(String uid) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> o : tables.get("order")) {
			if (o.get("author").equals(uid) && o.get("video_type").equals(ACTIVITY)) {
				list.addAll(activities(where("activity", "ac_id", o.get("video_id"))));
			}
		}
		return list;
	}

	private List<Map<String, String>> comments(String item, String type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> c : tables.get("comment")) {
			if (c.get("id").equals(item) && c.get("comment_type").equals(type)) {
				Map<String, String> row = userInfo(c.get("user_id"));
				row.put("create_date", c.get("create_date"));
				row.put("user_comment", c.get("comments"));
				list.add(0, row);
			}
		}
		return list;
	}

	private Object addComment(Map<String, String> p) {
		if (missing(p, new String[] { "id", "comments", "comment_type" }) || user(p.get("user_id")) == null) {
			return code("0");
		}
		Map<String, String> c = copy(p, "id", "user_id", "comments", "parent_id", "comment_type");
		c.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		tables.get("comment").add(c);
		return code("1");
	}

	// ---------------- 视频、导师 ----------------

	private List<Map<String, String>> videos(List<Map<String, String>> rows) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> v : rows) {
			Map<String, String> row = copy(v, "id", "name", "uploader", "times");
			Map<String, String> uploader = user(v.get("uploader"));
			row.put("picture_path", picture(v));
			row.put("user_picture_path", picture(uploader));
			row.put("username", uploader == null ? "" : uploader.get("username"));
			list.add(row);
		}
		return list;
	}

	private Object detailVideo(String id, String uid) {
		Map<String, String> v = find("video", "id", id);
		if (v == null) {
			return code("0");
		}
		Map<String, String> row = videos(where("video", "id", id)).get(0);
		Map<String, String> nav = find("navigation", "id", v.get("navigation_id"));
		row.put("file_path", v.get("file_path"));
		row.put("navigation_name", nav == null ? "" : nav.get("name"));
		row.put("video_type", v.get("video_type"));
		row.put("price", v.get("price"));
		row.put("astatus", orders(id, VIDEO, uid) > 0 ? "1" : "0");
		return row;
	}

	private Object otherVideos(String id, String uploader) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> v : videos(where("video", "uploader", uploader))) {
			if (!v.get("id").equals(id)) {
				list.add(v);
			}
		}
		return list;
	}

	private List<Map<String, String>> tutors(String navigate) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : where("tutor", "navigation_id", all(navigate) ? null : navigate)) {
			Map<String, String> row = new LinkedHashMap<String, String>(t);
			row.put("picture_path", picture(t));
			row.put("order_count", String.valueOf(orders(t.get("id"), TUTOR, null)));
			list.add(row);
		}
		return list;
	}

	private Object detailTopic(String id, String uid) {
		for (Map<String, String> row : tutors(null)) {
			if (row.get("id").equals(id)) {
				row.put("estatus", orders(id, TUTOR, uid) > 0 ? "1" : "0");
				return row;
			}
		}
		return code("0");
	}

	private Object beTeacher(Map<String, String> p) {
		Map<String, String> u = user(p.get("u_id"));
		if (missing(p, new String[] { "realname", "industry", "inarea" }) || u == null) {
			return code("0");
		}
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("id", nextId("tutor", "id"));
		t.put("uid", p.get("u_id"));
		t.put("realname", p.get("realname"));
		t.put("industry", p.get("industry"));
		t.put("area", p.get("inarea"));
		t.put("navigation_id", "");
		t.put("title", "");
		t.put("introduction", "");
		t.put("price", "0");
		t.put("picture_path", u.get("picture_path"));
		tables.get("tutor").add(t);
		return code("1");
	}

	// 导师设置话题：标题、内容、价格、时间
	private Object saveTopic(Map<String, String> p) {
		Map<String, String> t = find("tutor", "uid", p.get("uid"));
		if (t == null || missing(p, new String[] { "title", "content", "price" })) {
			return code("0");
		}
		t.put("title", p.get("title"));
		t.put("introduction", p.get("content"));
		t.put("price", p.get("price"));
		t.put("time", value(p.get("time")));
		return code("1");
	}

	// ---------------- 账号 ----------------

	private Object login(Map<String, String> p, HttpExchange ex) {
		if (missing(p, new String[] { "username", "password" })) {
			return code("0");
		}
		Map<String, String> u = find("user", "phone", p.get("username"));
		if (u == null || !u.get("password").equals(p.get("password"))) {
			return code("1");
		}
		return loggedIn(u, ex);
	}

	private Object loggedIn(Map<String, String> u, HttpExchange ex) {
		ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + UUID.randomUUID() + "; path=/");
		Map<String, String> ok = code("2");
		ok.put("picture_path", picture(u));
		ok.put("id", u.get("id"));
		return ok;
	}

	private Object sendMess(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return code("0");
		}
		String sms = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, sms);
		System.out.println("短信验证码 " + phone + ": " + sms);
		return code("1");
	}

	private Object register(Map<String, String> p) {
		if (missing(p, new String[] { "phone", "password", "reg_code", "username" })
				|| !p.get("reg_code").equals(smsCodes.get(p.get("phone")))
				|| find("user", "phone", p.get("phone")) != null) {
			return code("0");
		}
		smsCodes.remove(p.get("phone"));
		Map<String, String> u = newUser(p.get("username"), "");
		u.put("phone", p.get("phone"));
		u.put("password", p.get("password"));
		return code("1");
	}

	// 第三方登录：令牌对应的用户，没有就新建
	private Object thirdLogin(Map<String, String> p, HttpExchange ex) {
		if (missing(p, new String[] { "accessToken", "thirdType" })) {
			return code("0");
		}
		Map<String, String> u = find("user", "token", p.get("accessToken"));
		if (u == null) {
			u = newUser(p.get("thirdType") + "用户", p.get("accessToken"));
		}
		return loggedIn(u, ex);
	}

	private Map<String, String> newUser(String name, String token) {
		Map<String, String> u = new LinkedHashMap<String, String>();
		u.put("id", nextId("user", "id"));
		u.put("phone", "");
		u.put("password", "");
		u.put("username", name);
		u.put("picture_path", "u0.png");
		u.put("token", token);
		tables.get("user").add(u);
		return u;
	}

	// ---------------- 工具 ----------------

	private Map<String, String> user(String id) {
		return find("user", "id", id);
	}

	private Map<String, String> userInfo(String id) {
		Map<String, String> u = user(id), row = new LinkedHashMap<String, String>();
		row.put("picture_path", picture(u));
		row.put("username", u == null ? "" : u.get("username"));
		return row;
	}

	private String picture(Map<String, String> row) {
		return row == null ? "" : base + row.get("picture_path");
	}

	private Map<String, String> find(String table, String column, String value) {
		List<Map<String, String>> rows = where(table, column, value == null ? "" : value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	// value 为 null 时取全部
	private List<Map<String, String>> where(String table, String column, String value) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : tables.get(table)) {
			if (value == null || value.equals(row.get(column))) {
				list.add(row);
			}
		}
		return list;
	}

	private String nextId(String table, String column) {
		int max = 0;
		for (Map<String, String> row : tables.get(table)) {
			max = Math.max(max, Integer.parseInt(row.get(column)));
		}
		return String.valueOf(max + 1);
	}

	// 分页：page 从 1 开始，pageSize 默认 10
	private static List<Map<String, String>> page(List<Map<String, String>> list, String page, String pageSize) {
		int size = number(pageSize, 10), from = (number(page, 1) - 1) * size;
		return from < 0 || from >= list.size() ? new ArrayList<Map<String, String>>()
				: list.subList(from, Math.min(list.size(), from + size));
	}

	private static int number(String s, int fallback) {
		return s != null && s.matches("\\d+") && !s.equals("0") ? Integer.parseInt(s) : fallback;
	}

	private static boolean all(String navigate) {
		return navigate == null || navigate.isEmpty() || navigate.equals("0");
	}

	private static boolean missing(Map<String, String> p, String[] names) {
		for (String name : names) {
			if (p.get(name) == null || p.get(name).trim().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static String value(String s) {
		return s == null ? "" : s;
	}

	private static Map<String, String> copy(Map<String, String> from, String... names) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (String name : names) {
			row.put(name, value(from.get(name)));
		}
		return row;
	}

	private static List<Map<String, String>> pick(List<Map<String, String>> rows, String... names) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			list.add(copy(row, names));
		}
		return list;
	}

	private static Map<String, String> code(String code) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("code", code);
		return row;
	}

	private static Date date(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s);
		} catch (Exception e) {
			return new Date();
		}
	}

	@SuppressWarnings("unchecked")
	static String json(Object o) {
		StringBuilder out = new StringBuilder();
		if (o instanceof Map) {
			out.append('{');
			for (Map.Entry<String, String> e : ((Map<String, String>) o).entrySet()) {
				out.append(out.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return out.append('}').toString();
		}
		if (o instanceof List) {
			out.append('[');
			for (Object item : (List<Object>) o) {
				out.append(out.length() > 1 ? "," : "").append(json(item));
			}
			return out.append(']').toString();
		}
		out.append('"');
		for (char c : String.valueOf(o).toCharArray()) {
			out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.append('"').toString();
	}
}
