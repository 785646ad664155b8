/*
 * Stand-in for the staff service (职工服务) the app talks to. This is NOT the real server: it cannot
 * be had, so this small loopback HTTP server answers the app's commands from data in memory.
 */
package com.sellatec.security.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The stand-in for the staff service (职工服务) the app talks to, which cannot be had.
 * A small HTTP server (the JDK's com.sun.net.httpserver) on a loopback port, with its state in
 * memory, loaded from staff-data.json (beside it, on the class path) on every start.
 * <p>
 * Every POST, on any path, is a form (multipart for uploads) whose field {@code anbaozhijia} holds
 * {@code {"request": {"cmd": ..., ...}}}; the answer is
 * {@code {"response": {"resultCode": "1000" or a refusal code, "description": ..., "data": ...}}}.
 * A GET serves the files the answers name: news and service pages (HTML), images (PNG made here),
 * chapter PDFs (made here), uploaded photos and the APK of the current version.
 * <p>
 * Tests: {@code String server = new StaffService().start(0);} then set the system property
 * {@code security.server} to it before any app class loads; {@code stop()} ends it.
 */
public class StaffService {
	public static final String OK = "1000", REFUSED = "1001", UNKNOWN = "1002";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** Registered users: phone, sfzNum, password, identify, profile fields, icon, points, signs, draws. */
	public List<JSONObject> users;
	/** News items: newsId, type, title, summary, author, newsTime, newsImg, newsUrl (name, companyName). */
	public List<JSONObject> news;
	/** Question banks (questionId, channelid, title, tag, questions with their right answers). */
	public List<JSONObject> banks;
	/** Books (bookId, bookFront, chapters). */
	public List<JSONObject> books;
	/** The eight prizes of the draw (awardId 1-8, awardName). */
	public List<JSONObject> awards;
	/** Received feedback (CommitFeedback), complaints (SubmitComplaint) and graded tests (GiveSuggest). */
	public List<JSONObject> feedback, complaints, results;
	/** GetService type -> page name; page name -> {title, text}; served as /XYTemplate/makehtml/NAME.html. */
	public JSONObject services, pages;
	/** The current version: verCode, verName, verDesc, forceUpdate (and verUrl, made when absent). */
	public JSONObject version;
	/** Check codes sent, by phone. */
	public Map<String, String> checkCodes;
	/** Uploaded files by path. */
	public Map<String, byte[]> files;
	/** Draws each user may make a day. */
	public int drawsPerDay;
	public Random random;

	private HttpServer server;
	private ExecutorService executor;
	private String base;

	/** Loads the data and listens on 127.0.0.1:port (0: any free port); returns "http://127.0.0.1:PORT". */
	public synchronized String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		load();
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "staff-service");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		return base;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public String baseUrl() {
		return base;
	}

	/** The user with this phone number or ID number, or null. */
	public synchronized JSONObject user(String phoneOrId) {
		JSONObject u = find("phone", phoneOrId);
		return u != null ? u : find("sfzNum", phoneOrId);
	}

	/** Publishes a news item of this type now (it then counts as new for GetGhywCount / GetNotifyCount). */
	public synchronized JSONObject addNews(String type, String title, String summary) {
		JSONObject n = new JSONObject();
		n.put("newsId", type + "-" + (news.size() + 1));
		n.put("type", type);
		n.put("title", title);
		n.put("summary", summary);
		n.put("author", "");
		n.put("newsTime", now());
		n.put("newsImg", "");
		n.put("newsUrl", base + "/XYTemplate/makehtml/news/" + n.getString("newsId") + ".html");
		news.add(n);
		return n;
	}

	// ---- state ----

	/** (Re)loads the state from staff-data.json, dropping everything received since. */
	public synchronized void load() throws IOException {
		drawsPerDay = 3;
		random = new Random();
		JSONObject d;
		try (InputStream in = StaffService.class.getResourceAsStream("/staff-data.json")) {
			if (in == null) {
				throw new IOException("staff-data.json is not on the class path");
			}
			d = JSON.parseObject(new String(in.readAllBytes(), UTF_8));
		}
		LocalDateTime now = LocalDateTime.now().withNano(0);
		users = d.getJSONArray("users").toJavaList(JSONObject.class);
		for (JSONObject u : users) {
			JSONArray points = new JSONArray(), signs = new JSONArray();
			for (JSONObject p : u.getJSONArray("points").toJavaList(JSONObject.class)) {
				points.add(pointEntry(p.getString("point"), p.getString("pointAddDes"),
						now.minusDays(p.getIntValue("daysAgo")).format(TIME)));
			}
			for (Object days : u.getJSONArray("signs")) {
				String t = now.minusDays((Integer) days).withHour(8).withMinute(30).withSecond(0).format(TIME);
				signs.add(t);
				points.add(pointEntry("+10", "签到", t));
			}
			points.sort((a, b) -> ((JSONObject) a).getString("pointAddTime").compareTo(((JSONObject) b).getString("pointAddTime")));
			u.put("points", points);
			u.put("signs", signs);
			u.put("draws", new JSONArray());
			u.put("icon", image(u.getString("icon")));
		}
		news = d.getJSONArray("news").toJavaList(JSONObject.class);
		for (JSONObject n : news) {
			n.put("newsTime", now.minusDays(n.getIntValue("daysAgo")).format(TIME));
			n.put("newsImg", image(n.getString("img")));
			n.put("newsUrl", base + "/XYTemplate/makehtml/news/" + n.getString("newsId") + ".html");
			n.remove("daysAgo");
			n.remove("img");
		}
		banks = d.getJSONArray("banks").toJavaList(JSONObject.class);
		books = d.getJSONArray("books").toJavaList(JSONObject.class);
		for (JSONObject b : books) {
			b.put("bookFront", image(b.getString("cover")));
			for (JSONObject c : b.getJSONArray("chapters").toJavaList(JSONObject.class)) {
				c.put("bookId", b.getString("bookId"));
				c.put("id", b.getString("bookId") + "-" + c.getString("chapterId"));
				c.put("chapterUrl", base + "/XYTemplate/books/" + b.getString("bookId") + "/" + c.getString("id") + ".pdf");
			}
		}
		awards = d.getJSONArray("awards").toJavaList(JSONObject.class);
		services = d.getJSONObject("services");
		pages = d.getJSONObject("pages");
		version = d.getJSONObject("version");
		feedback = new ArrayList<>();
		complaints = new ArrayList<>();
		results = new ArrayList<>();
		checkCodes = new HashMap<>();
		files = new HashMap<>();
	}

	private String image(String name) {
		return name == null || name.isEmpty() ? "" : base + "/XYTemplate/images/" + name + ".png";
	}

	private static JSONObject pointEntry(String point, String des, String time) {
		JSONObject p = new JSONObject();
		p.put("point", point);
		p.put("pointAddDes", des);
		p.put("pointAddTime", time);
		return p;
	}

	private JSONObject find(String field, String value) {
		for (JSONObject u : users) {
			if (value != null && !value.isEmpty() && value.equals(u.getString(field))) {
				return u;
			}
		}
		return null;
	}

	private static int points(JSONObject u) {
		int sum = 0;
		for (Object p : u.getJSONArray("points")) {
			sum += Integer.parseInt(((JSONObject) p).getString("point"));
		}
		return sum;
	}

	private static boolean signedToday(JSONObject u) {
		for (Object t : u.getJSONArray("signs")) {
			if (((String) t).startsWith(LocalDate.now().toString())) {
				return true;
			}
		}
		return false;
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			if ("POST".equals(ex.getRequestMethod())) {
				Map<String, String> form = new HashMap<>();
				byte[] upload = parseForm(ex.getRequestHeaders().getFirst("Content-Type"), body, form);
				JSONObject answer;
				try {
					JSONObject request = JSON.parseObject(form.get("anbaozhijia")).getJSONObject("request");
					synchronized (this) {
						answer = answer(request, upload, form.get("uploadfile"));
					}
				} catch (RuntimeException e) {
					answer = refuse("请求无法解析");
				}
				send(ex, 200, "application/json;charset=UTF-8", answer.toJSONString().getBytes(UTF_8));
			} else {
				byte[] file;
				synchronized (this) {
					file = serve(path);
				}
				if (file == null) {
					send(ex, 404, "text/plain;charset=UTF-8", ("no such file: " + path).getBytes(UTF_8));
				} else {
					send(ex, 200, contentType(path), file);
				}
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	/** Fills form with the text fields; returns the uploaded file's bytes (its name goes in form under its field). */
	static byte[] parseForm(String contentType, byte[] body, Map<String, String> form) {
		byte[] file = null;
		if (contentType != null && contentType.startsWith("multipart/")) {
			String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
			// ISO-8859-1 maps each byte to one char, so binary parts survive the split.
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
				int split = part.indexOf("\r\n\r\n");
				Matcher name = NAME.matcher(split < 0 ? "" : part.substring(0, split));
				if (!name.find() || part.length() < split + 6) {
					continue;
				}
				String head = part.substring(0, split), value = part.substring(split + 4, part.length() - 2);
				Matcher fileName = FILENAME.matcher(head);
				if (fileName.find()) {
					file = value.getBytes(ISO_8859_1);
					form.put(name.group(1), fileName.group(1));
				} else {
					form.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
				}
			}
		} else {
			for (String pair : new String(body, UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
				}
			}
		}
		return file;
	}

	private static JSONObject respond(String code, String description, Object data) {
		JSONObject response = new JSONObject(true);
		response.put("resultCode", code);
		response.put("description", description);
		if (data != null) {
			response.put("data", data);
		}
		JSONObject answer = new JSONObject();
		answer.put("response", response);
		return answer;
	}

	private static JSONObject ok(String description, Object data) {
		return respond(OK, description, data);
	}

	private static JSONObject refuse(String description) {
		return respond(REFUSED, description, null);
	}

	private static JSONObject data(Object... keysAndValues) {
		JSONObject d = new JSONObject(true);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			d.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return d;
	}

	/** One page of items (page counts from 0, count defaults to 10), with hasMore "1" or "0". */
	private static JSONObject page(List<?> items, JSONObject req, String listKey) {
		int count = req.getIntValue("count") > 0 ? req.getIntValue("count") : 10;
		int from = Math.min(items.size(), Math.max(0, req.getIntValue("page")) * count);
		int to = Math.min(items.size(), from + count);
		return data("hasMore", to < items.size() ? "1" : "0", listKey, new ArrayList<>(items.subList(from, to)));
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	// ---- commands ----

	/** The commands about the user whose phone or ID number the request holds as "phone". */
	private static final Set<String> USER_COMMANDS = Set.of("GetUserInfo", "UploadUserInfo", "UploadUserId", "AddPoint",
			"GetSignLog", "GetPointsDetail", "GetAwardList", "Draw", "GetDrawRecords");

	private JSONObject answer(JSONObject req, byte[] upload, String uploadName) {
		String cmd = req.getString("cmd") == null ? "" : req.getString("cmd");
		JSONObject u = find("phone", req.getString("phone"));
		if (USER_COMMANDS.contains(cmd)) {
			u = user(req.getString("phone"));
			return u == null ? refuse("用户不存在，请重新登录") : userCommand(cmd, u, req, upload, uploadName);
		}
		switch (cmd) {
			case "GetCheckCode":
				checkCodes.put(req.getString("phone"), String.format("%06d", random.nextInt(1000000)));
				return ok("验证码已发送", null);
			case "RegisterUser":
				return register(req);
			case "LoginByPhone":
				return login(u, req.getString("password"), "该手机号尚未注册");
			case "LoginById":
				return login(find("sfzNum", req.getString("sfzNum")), req.getString("password"), "该身份证号尚未登记");
			case "UpdateVersion":
				return ok("当前版本" + version.getString("verName"), versionData());
			case "GetNewsByType":
				return ok("", page(newsOf(req.getString("type")), req, "newsList"));
			case "GetGhywCount":
				return ok("", data("count", String.valueOf(newerThan(req.getString("time"), "21", "22", "23", "24"))));
			case "GetNotifyCount":
				return ok("", data("count", String.valueOf(newerThan(req.getString("time"), "7"))));
			case "GetService":
				String pageName = services.getString(req.getString("type"));
				return pageName == null ? refuse("没有这项服务")
						: ok("", data("sourceUrl", base + "/XYTemplate/makehtml/" + pageName + ".html"));
			case "GetBooks":
				JSONArray list = new JSONArray();
				for (JSONObject b : books) {
					list.add(data("bookId", b.getString("bookId"), "bookFront", b.getString("bookFront")));
				}
				return ok("", list);
			case "GetBookChapterList":
				for (JSONObject b : books) {
					if (b.getString("bookId").equals(req.getString("bookId"))) {
						return ok("", data("chaptersList", b.getJSONArray("chapters")));
					}
				}
				return refuse("没有这本书");
			case "GetQuestionBankList":
				List<JSONObject> banksOf = new ArrayList<>();
				for (JSONObject b : banks) {
					if (b.getString("channelid").equals(req.getString("channelid"))) {
						banksOf.add(data("questionId", b.getString("questionId"), "title", b.getString("title"), "tag", b.getString("tag")));
					}
				}
				return ok("", page(banksOf, req, "questionsList"));
			case "GetQuestion":
				return questions(req);
			case "GiveSuggest":
				return grade(req);
			case "CommitFeedback":
			case "SubmitComplaint":
				return receive(cmd, req);
			default:
				return respond(UNKNOWN, "未知的命令：" + cmd, null);
		}
	}

	private JSONObject userCommand(String cmd, JSONObject u, JSONObject req, byte[] upload, String uploadName) {
		switch (cmd) {
			case "GetUserInfo":
				return ok("", data("iconUrl", u.getString("icon"), "name", u.getString("name"), "mark", u.getString("mark"),
						"phone", u.getString("phone"), "sfzNum", u.getString("sfzNum"), "point", String.valueOf(points(u)),
						"companyName", u.getString("companyName"), "secNum", u.getString("secNum"),
						"recruitment", u.getString("recruitment"), "tag", signedToday(u) ? "1" : "0", "age", u.getString("age")));
			case "UploadUserInfo":
				return uploadUserInfo(u, req, upload, uploadName);
			case "UploadUserId":
				if (upload == null) {
					return refuse("请上传身份证照片");
				}
				u.put("idPhoto", store("id-" + u.getString("phone"), upload, uploadName));
				return ok("身份证照片已提交，请等待审核", null);
			case "AddPoint":
				if (signedToday(u)) {
					return refuse("今天已经签到过了");
				}
				String t = now();
				u.getJSONArray("signs").add(t);
				u.getJSONArray("points").add(pointEntry("+10", "签到", t));
				return ok("签到成功，积分+10", null);
			case "GetSignLog":
				JSONArray month = new JSONArray();
				for (Object s : u.getJSONArray("signs")) {
					if (((String) s).startsWith(LocalDate.now().toString().substring(0, 7))) {
						month.add(s);
					}
				}
				return ok("", data("signList", month));
			case "GetPointsDetail":
				List<Object> history = new ArrayList<>(u.getJSONArray("points"));
				Collections.reverse(history);
				return ok("", page(history, req, "pointDesList"));
			case "GetAwardList":
				return ok("", data("awardList", awards));
			case "Draw":
				return draw(u);
			default: // GetDrawRecords
				List<Object> draws = new ArrayList<>(u.getJSONArray("draws"));
				Collections.reverse(draws);
				return ok("", page(draws, req, "lotteryList"));
		}
	}

	private JSONObject versionData() {
		JSONObject v = version.clone();
		v.putIfAbsent("verUrl", base + "/XYTemplate/apk/security-" + v.getString("verName") + ".apk");
		return v;
	}

	private JSONObject register(JSONObject req) {
		String phone = req.getString("phone"), password = req.getString("password");
		if (blank(phone) || blank(password)) {
			return refuse("手机号和密码不能为空");
		}
		if (find("phone", phone) != null) {
			return refuse("该手机号已注册");
		}
		String code = checkCodes.get(phone);
		if (code == null || !code.equals(req.getString("checkCode"))) {
			return refuse("验证码错误");
		}
		JSONObject u = data("phone", phone, "sfzNum", "", "password", password, "identify", false, "name", "", "mark", "",
				"companyName", "", "secNum", "", "recruitment", "", "age", "", "icon", "",
				"points", new JSONArray(), "signs", new JSONArray(), "draws", new JSONArray());
		users.add(u);
		return ok("注册成功，请登录", null);
	}

	private static JSONObject login(JSONObject u, String password, String unknown) {
		if (u == null) {
			return refuse(unknown);
		}
		if (!u.getString("password").equals(password)) {
			return refuse("密码错误");
		}
		return ok("登录成功", data("identify", u.getBooleanValue("identify")));
	}

	private JSONObject uploadUserInfo(JSONObject u, JSONObject req, byte[] upload, String uploadName) {
		JSONObject holder = find("sfzNum", req.getString("sfzNum"));
		if (holder != null && holder != u) {
			return refuse("该身份证号已被其他账号使用");
		}
		u.put("sfzNum", req.getString("sfzNum"));
		u.put("name", req.getString("trueName") == null ? "" : req.getString("trueName"));
		for (String field : new String[] {"recruitment", "age", "companyName", "secNum", "mark"}) {
			u.put(field, req.getString(field) == null ? "" : req.getString(field));
		}
		if (upload != null) {
			u.put("icon", store("photo-" + u.getString("phone"), upload, uploadName));
		} else if (!blank(req.getString("imageUrl"))) {
			u.put("icon", req.getString("imageUrl"));
		}
		return ok("个人信息已保存", null);
	}

	/** Keeps an uploaded file and returns the address it is served at. */
	private String store(String name, byte[] bytes, String fileName) {
		String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
		String path = "/XYTemplate/upload/" + name + "-" + (files.size() + 1) + ext;
		files.put(path, bytes);
		return base + path;
	}

	private JSONObject draw(JSONObject u) {
		JSONArray draws = u.getJSONArray("draws");
		int today = 0;
		for (Object d : draws) {
			if (((JSONObject) d).getString("lotteryTime").startsWith(LocalDate.now().toString())) {
				today++;
			}
		}
		if (today >= drawsPerDay) {
			return ok("今天的抽奖次数已用完", data("awardId", "9"));
		}
		JSONObject award = awards.get(random.nextInt(awards.size()));
		draws.add(data("id", String.valueOf(draws.size() + 1), "award", award.getString("awardName"), "lotteryTime", now()));
		return ok("抽奖结果：" + award.getString("awardName"), data("awardId", award.getString("awardId")));
	}

	private List<JSONObject> newsOf(String type) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject n : news) {
			if (n.getString("type").equals(type)) {
				list.add(n);
			}
		}
		list.sort((a, b) -> b.getString("newsTime").compareTo(a.getString("newsTime")));
		return list;
	}

	private int newerThan(String time, String... types) {
		int count = 0;
		for (String type : types) {
			for (JSONObject n : newsOf(type)) {
				if (time == null || n.getString("newsTime").compareTo(time) > 0) {
					count++;
				}
			}
		}
		return count;
	}

	/** The questions of the bank asked for, or of every bank of the channel when none is named. */
	private JSONObject questions(JSONObject req) {
		String bankId = req.getString("questionId");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject b : banks) {
			if (blank(bankId) ? b.getString("channelid").equals(req.getString("channelid")) : b.getString("questionId").equals(bankId)) {
				for (JSONObject q : b.getJSONArray("questions").toJavaList(JSONObject.class)) {
					list.add(data("id", q.getString("id"), "title", q.getString("title"), "selects", q.getJSONArray("selects"),
							"type", q.getIntValue("type")));
				}
			}
		}
		if (list.isEmpty()) {
			return refuse("没有找到题目");
		}
		return ok("", page(list, req, "questionsList"));
	}

	private JSONObject question(String id) {
		for (JSONObject b : banks) {
			for (JSONObject q : b.getJSONArray("questions").toJavaList(JSONObject.class)) {
				if (q.getString("id").equals(id)) {
					return q;
				}
			}
		}
		return null;
	}

	/** Grades the answers (1-based option numbers per question) against the right ones; score out of 100. */
	private JSONObject grade(JSONObject req) {
		JSONArray ids = JSON.parseArray(req.getString("questionList")), answers = JSON.parseArray(req.getString("answerList"));
		if (ids == null || answers == null) {
			return refuse("没有收到答案");
		}
		JSONArray resultArray = new JSONArray();
		int right = 0;
		for (int i = 0; i < ids.size(); i++) {
			JSONObject q = question(ids.getString(i));
			Object given = i < answers.size() ? answers.get(i) : null;
			boolean correct = q != null && given instanceof JSONArray
					&& new TreeSet<>(((JSONArray) given).toJavaList(String.class)).equals(new TreeSet<>(q.getJSONArray("answers").toJavaList(String.class)));
			resultArray.add(correct ? "1" : "0");
			right += correct ? 1 : 0;
		}
		String score = String.valueOf(ids.isEmpty() ? 0 : Math.round(right * 100f / ids.size()));
		results.add(data("userName", req.getString("userName"), "channelid", req.getString("channelid"), "questionList", ids,
				"answerList", answers, "resultArray", resultArray, "score", score, "time", now()));
		return ok("答对" + right + "题", data("resultArray", resultArray, "score", score));
	}

	private JSONObject receive(String cmd, JSONObject req) {
		if (blank(req.getString("name")) || blank(req.getString("content"))) {
			return refuse("请填写姓名和内容");
		}
		JSONObject item = req.clone();
		item.remove("cmd");
		item.put("time", now());
		if (cmd.equals("CommitFeedback")) {
			feedback.add(item);
			return ok("提交成功，我们会尽快与您联系", null);
		}
		complaints.add(item);
		return ok("投诉已受理", data("complaintId", String.valueOf(complaints.size())));
	}

	// ---- files ----

	private byte[] serve(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.[a-z]+$", "");
		if (path.startsWith("/XYTemplate/makehtml/news/")) {
			for (JSONObject n : news) {
				if (n.getString("newsId").equals(name)) {
					return html(n.getString("title"), n.getString("author") + " " + n.getString("newsTime"), n.getString("summary"));
				}
			}
		} else if (path.startsWith("/XYTemplate/makehtml/") && pages.containsKey(name)) {
			return html(pages.getJSONObject(name).getString("title"), "", pages.getJSONObject(name).getString("text"));
		} else if (path.startsWith("/XYTemplate/images/") && path.endsWith(".png")) {
			return png(name);
		} else if (path.startsWith("/XYTemplate/books/") && path.endsWith(".pdf")) {
			for (JSONObject b : books) {
				for (JSONObject c : b.getJSONArray("chapters").toJavaList(JSONObject.class)) {
					if ((base + path).equals(c.getString("chapterUrl"))) {
						return pdf("Book " + b.getString("bookId") + ", chapter " + c.getString("chapterId"));
					}
				}
			}
		} else if (path.startsWith("/XYTemplate/apk/")) {
			JSONObject v = versionData();
			if ((base + path).equals(v.getString("verUrl"))) {
				ByteArrayOutputStream apk = new ByteArrayOutputStream();
				try (ZipOutputStream zip = new ZipOutputStream(apk)) {
					zip.putNextEntry(new ZipEntry("assets/version.txt"));
					zip.write((v.getString("verName") + " (" + v.getString("verCode") + ")").getBytes(UTF_8));
				}
				return apk.toByteArray();
			}
		}
		return files.get(path);
	}

	private static String contentType(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
			case "html": return "text/html;charset=UTF-8";
			case "png": return "image/png";
			case "jpg": case "jpeg": return "image/jpeg";
			case "pdf": return "application/pdf";
			case "apk": return "application/vnd.android.package-archive";
			default: return "application/octet-stream";
		}
	}

	static byte[] html(String title, String meta, String text) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + meta + "</p><p>" + text + "</p></body></html>").getBytes(UTF_8);
	}

	/** A 96x64 PNG in two colours drawn from the name, in diagonal stripes. */
	static byte[] png(String name) throws IOException {
		int w = 96, h = 64, c = name.hashCode();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0); // no filter
			for (int x = 0; x < w; x++) {
				int rgb = ((x + y) / 8) % 2 == 0 ? c : ~c;
				raw.write(rgb >> 16);
				raw.write(rgb >> 8);
				raw.write(rgb);
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream deflate = new DeflaterOutputStream(z)) {
			deflate.write(raw.toByteArray());
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(ihdr);
		header.writeInt(w);
		header.writeInt(h);
		header.write(new byte[] {8, 2, 0, 0, 0}); // 8-bit RGB
		chunk(out, "IHDR", ihdr.toByteArray());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.writeInt(data.length);
		out.write(type.getBytes(ISO_8859_1));
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	/** A one-page PDF showing the (ASCII) text. */
	static byte[] pdf(String text) {
		String content = "BT /F1 18 Tf 72 720 Td (" + text + ") Tj ET";
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(ISO_8859_1);
	}
}
