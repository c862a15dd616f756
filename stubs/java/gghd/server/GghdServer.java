/*
 * Replacement for the app's backend "gghd-interface" (spec: the client code), built on
 * the JDK's HttpServer. It keeps members, member-merchant channels, carts, orders, balance records,
 * messages and feedback in memory; areas, merchants with their categories and goods, and the app
 * version come from a seed file (system property gghd.seed, default stubs/data/seed.json).
 * Every reply is {"code":0,"msg":...,"data":...}; code 1000 means the member id is unknown.
 * The SMS gateway is a stand-in: each code is printed to System.out and kept for tests (lastSmsCode).
 * What only the merchant's side does is offered as calls under /gghd-interface/admin-side/ and as
 * the public Java methods of the same names.
 * Run on its own: java gghd.server.GghdServer [port] (default 9086).
 */
package gghd.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class GghdServer {
	static final String ROOT = "/gghd-interface";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	static final int UNPAID = 0, WAIT_DELIVER = 1, TRANSPORT = 2, COMPLETED = 3, CANCELLED = 4;

	/** Seed file shape; Area doubles as the reply shape of OpenArea (areas and goods categories). */
	static class Seed {
		List<Area> areas = new ArrayList<>();
		List<Admin> merchants = new ArrayList<>();
		Version version;
	}

	static class Area {
		String code, name;
		List<Area> sub;

		Area(String code, String name, List<Area> sub) {
			this.code = code;
			this.name = name;
			this.sub = sub;
		}
	}

	static class Admin {
		String aid, merchantName, phone, amobile, linkMan, address;
		List<Area> categories = new ArrayList<>();
		List<Goods> goods = new ArrayList<>();
	}

	static class Goods {
		String goodsId, productId, goodsName, goodsSn, category, specifications, disc, startDate, endDate;
		int isNew, isShort, isDisc;
		int minNum, maxNum;
		List<Tier> goodsInfo = new ArrayList<>();
		transient Admin admin;
	}

	/** One price tier, serialised as PriceInfo. */
	static class Tier {
		String startNumber, endNumber, price, discPrice;
	}

	static class Version {
		String version, file;
	}

	static class Member {
		String mid, phone, password, imei, tradeName, tradeImg, name, mobile, address, cityCode;
		String longitude, latitude, alipayAccount, alipayName, jpushId, phoneOs;
		Integer examine = 3;
		boolean resetVerified;
	}

	/** A channel application; type 0 pending, 1 accepted, 2 refused. */
	static class Apply {
		String mid, aid, reason, createDate, refuse;
		int type;
	}

	static class CartLine {
		String cartItemId, mid;
		Goods goods;
		double quantity;
	}

	static class Order {
		String orderId, orderSn, totalOrderSn, mid, aid, createTime, createDate, departureDate, affirmTime;
		String crashName, plateNumber, crashMobiel;
		int state, isConfirm, isAdmin;
		List<Map<String, Object>> lines = new ArrayList<>();
	}

	/** A balance record; paymentFlg 0 goods payment, 1 out-of-stock refund, 2 order refund. */
	static class Balance {
		String mbid, mid, balanceTime, orderId, merchantName;
		int paymentFlg;
		double amount;
		List<String> goodsNames = new ArrayList<>();
	}

	static class Message {
		String userId, title, content, modifyDate;
		int msgType;
	}

	/** An uploaded file or generated picture served back under the server. */
	static class Blob {
		String type;
		byte[] data;

		Blob(String type, byte[] data) {
			this.type = type;
			this.data = data;
		}
	}

	/** A refusal: the reply carries this code and message. */
	public static class Refusal extends RuntimeException {
		final int code;

		Refusal(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One request: params from the query string, a form, multipart or JSON body, and file parts. */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, Blob> files = new HashMap<>();
		String base;

		String s(String name) {
			String v = p.get(name);
			return v == null || v.isEmpty() || v.equals("null") ? null : v;
		}

		String need(String name) {
			String v = s(name);
			if (v == null) {
				throw new Refusal(1, "缺少参数" + name);
			}
			return v;
		}

		int i(String name, int def) {
			try {
				return s(name) == null ? def : (int) Double.parseDouble(s(name));
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	private final Seed seed;
	private final Map<String, Function<Req, Object>> routes = new HashMap<>();
	private final Map<String, Member> members = new LinkedHashMap<>();
	private final List<Apply> applies = new ArrayList<>();
	private final List<CartLine> cart = new ArrayList<>();
	private final List<Order> orders = new ArrayList<>();
	private final List<Balance> balances = new ArrayList<>();
	private final List<Message> messages = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, String> lastSms = new HashMap<>();
	private final Map<String, Blob> blobs = new HashMap<>();
	private final Random random = new Random();
	private int seq = 1000;
	private HttpServer http;

	GghdServer(Seed seed) {
		this.seed = seed;
		for (Admin a : seed.merchants) {
			for (Goods g : a.goods) {
				g.admin = a;
			}
		}
		memberRoutes();
		goodsRoutes();
		orderRoutes();
		adminSideRoutes();
	}

	public static void main(String[] args) throws IOException {
		GghdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 9086);
		System.out.println("gghd-interface listening at " + s.url());
	}

	/** Starts a server with fresh state from the seed file; port 0 takes a free port. */
	public static GghdServer start(int port) throws IOException {
		Seed seed;
		try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty("gghd.seed",
				"stubs/data/seed.json"))), StandardCharsets.UTF_8)) {
			seed = GSON.fromJson(r, Seed.class);
		}
		GghdServer s = new GghdServer(seed);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext(ROOT, s::serve);
		s.http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + ROOT;
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code sent to this phone, or null. */
	public synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	/** The push id the member's app last sent (member/getMemberJpushId), or null. */
	public synchronized String jpushId(String mid) {
		return members.get(mid).jpushId;
	}

	// ---------------------------------------------------------------- transport

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(ROOT.length());
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = host == null ? url() : "http://" + host + ROOT;
			Blob blob = path.startsWith("/img/") ? placeholder(path) : blob(path);
			if (blob != null) {
				send(ex, HttpURLConnection.HTTP_OK, blob.type, blob.data);
				return;
			}
			Function<Req, Object> route = routes.get(path.replaceAll("^/+|/+$", ""));
			Map<String, Object> reply = new LinkedHashMap<>();
			if (route == null) {
				reply.put("code", 404);
				reply.put("msg", "接口不存在");
			} else {
				Req req = parse(ex);
				req.base = base;
				try {
					Object data;
					synchronized (this) {
						data = route.apply(req);
					}
					reply.put("code", 0);
					reply.put("msg", "成功");
					reply.put("data", data);
				} catch (Refusal r) {
					reply.put("code", r.code);
					reply.put("msg", r.getMessage());
				} catch (RuntimeException e) {
					e.printStackTrace();
					reply.put("code", 500);
					reply.put("msg", "服务器错误");
				}
			}
			send(ex, route == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK,
					"application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		form(ex.getRequestURI().getRawQuery(), r.p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.toLowerCase(Locale.ROOT).startsWith("multipart/") && b.find()) {
			multipart(body, b.group(1), r);
		} else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
			Map<?, ?> m = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
			m.forEach((k, v) -> r.p.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
		} else {
			form(new String(body, StandardCharsets.UTF_8), r.p);
		}
		return r;
	}

	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attr(head, "(?:^|[;\\s])name"), fileName = attr(head, "filename");
			Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(head);
			if (name == null) {
				// a part without a name carries nothing the server uses
			} else if (fileName == null) {
				r.p.put(name, new String(data, StandardCharsets.UTF_8));
			} else {
				r.files.put(name, new Blob(ct.find() ? ct.group(1).trim() : "application/octet-stream", data));
			}
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** Uploaded files (/files/ID) and the version's download (/download/NAME). */
	private synchronized Blob blob(String path) {
		if (path.startsWith("/files/")) {
			return blobs.get(path.substring(7));
		}
		Version v = seed.version;
		if (v != null && path.equals("/download/" + v.file)) {
			return new Blob("application/vnd.android.package-archive",
					("gghd-interface app package, version " + v.version + "\n").getBytes(StandardCharsets.UTF_8));
		}
		return null;
	}

	/** Seed pictures (/img/NAME.png): a plain solid-colour square whose colour follows the name. */
	private static Blob placeholder(String path) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
		for (int x = 0; x < 96; x++) {
			for (int y = 0; y < 96; y++) {
				img.setRGB(x, y, c.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return new Blob("image/png", out.toByteArray());
	}

	// ---------------------------------------------------------------- helpers

	private String next() {
		return String.valueOf(++seq);
	}

	private static String now() {
		return LocalDateTime.now().format(TIME);
	}

	private static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** One page of a list: pageNumber (or pageNo) from 1, pageSize 10 unless given. */
	private static <T> List<T> page(List<T> all, Req r) {
		int size = Math.max(1, r.i("pageSize", 10)), no = Math.max(1, r.i("pageNumber", r.i("pageNo", 1)));
		int from = Math.min(all.size(), (no - 1) * size);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private Member member(String mid) {
		Member m = mid == null ? null : members.get(mid);
		if (m == null) {
			throw new Refusal(1000, "登录失效，请重新登录");
		}
		return m;
	}

	private Member byPhone(String phone) {
		return members.values().stream().filter(m -> m.phone.equals(phone)).findFirst().orElse(null);
	}

	private Admin admin(String aid) {
		return seed.merchants.stream().filter(a -> a.aid.equals(aid)).findFirst()
				.orElseThrow(() -> new Refusal(2, "商家不存在"));
	}

	private boolean joined(String mid, String aid) {
		return applies.stream().anyMatch(a -> a.mid.equals(mid) && a.aid.equals(aid) && a.type == 1);
	}

	private Admin joinedAdmin(String mid, String aid) {
		Admin a = admin(aid);
		if (!joined(mid, aid)) {
			throw new Refusal(2, "您还不是该商家的客户，请先申请加入");
		}
		return a;
	}

	private List<Admin> joinedAdmins(String mid) {
		return seed.merchants.stream().filter(a -> joined(mid, a.aid)).collect(Collectors.toList());
	}

	/** A goods by its productId, else by its goodsId. */
	private Goods goods(String productId, String goodsId) {
		List<Goods> all = seed.merchants.stream().flatMap(a -> a.goods.stream()).collect(Collectors.toList());
		return all.stream().filter(g -> g.productId.equals(productId)).findFirst().orElseGet(() -> all.stream()
				.filter(g -> g.goodsId.equals(goodsId)).findFirst().orElseThrow(() -> new Refusal(2, "商品不存在")));
	}

	private Order order(String orderId) {
		return orders.stream().filter(o -> o.orderId.equals(orderId)).findFirst()
				.orElseThrow(() -> new Refusal(2, "订单不存在"));
	}

	private String img(Req r, String path) {
		return path == null ? null : path.startsWith("http") ? path : r.base + "/" + path;
	}

	/** The merchant fields every BusinessInfo-shaped reply carries. */
	private Map<String, Object> business(Req r, Admin a) {
		return map("aid", a.aid, "adminLogo", img(r, "img/admin-" + a.aid + ".png"), "merchantName", a.merchantName,
				"phone", a.phone, "linkMan", a.linkMan, "amobile", a.amobile, "address", a.address);
	}

	/** The top category and the category itself of a goods' category code (nulls when not found). */
	private static Area[] category(Admin a, String code) {
		for (Area t : a.categories) {
			for (Area s : t.sub == null ? List.<Area>of() : t.sub) {
				if (s.code.equals(code)) {
					return new Area[] {t, s};
				}
			}
			if (t.code.equals(code)) {
				return new Area[] {t, t};
			}
		}
		return new Area[2];
	}

	private Map<String, Object> product(Req r, Goods g) {
		Area sub = category(g.admin, g.category)[1];
		return map("productId", g.productId, "goodsId", g.goodsId, "goodsName", g.goodsName, "goodsSn", g.goodsSn,
				"imgUrl", img(r, "img/goods-" + g.goodsId + ".png"), "isShort", g.isShort, "isNew", g.isNew,
				"isDisc", g.isDisc, "disc", g.disc, "startDate", g.startDate, "endDate", g.endDate,
				"specifications", g.specifications, "categoryName", sub == null ? null : sub.name,
				"minNum", g.minNum, "maxNum", g.maxNum, "goodsInfo", g.goodsInfo);
	}

	/** Unit price as the client works it out: the tier holding qty, else the last one below it. */
	static double unitPrice(Goods g, double qty) {
		Tier hit = null;
		for (Tier t : g.goodsInfo) {
			if (num(t.startNumber) <= qty && qty < num(t.endNumber)) {
				hit = t;
				break;
			}
		}
		if (hit == null) {
			for (Tier t : g.goodsInfo) {
				hit = qty >= num(t.endNumber) ? t : hit;
			}
		}
		if (hit == null && !g.goodsInfo.isEmpty()) {
			hit = g.goodsInfo.get(0);
		}
		return hit == null ? 0 : num(g.isDisc == 1 ? hit.discPrice : hit.price);
	}

	private static double lineSum(CartLine l) {
		return Math.round(unitPrice(l.goods, l.quantity) * l.quantity * 100) / 100.0;
	}

	private Area chain(List<Area> list, String code) {
		for (Area a : list == null ? List.<Area>of() : list) {
			if (a.code.equals(code)) {
				return new Area(a.code, a.name, null);
			}
			Area c = chain(a.sub, code);
			if (c != null) {
				return new Area(a.code, a.name, new ArrayList<>(List.of(c)));
			}
		}
		return null;
	}

	/** The UserInfo reply of a member. */
	private Map<String, Object> userInfo(Req r, Member m) {
		return map("mid", m.mid, "tradeName", m.tradeName, "tradeImg", img(r, m.tradeImg), "name", m.name,
				"mobile", m.mobile, "address", m.address, "area", chain(seed.areas, m.cityCode), "phone", m.phone,
				"alipayAccount", m.alipayAccount, "alipayName", m.alipayName, "examine", m.examine);
	}

	private void sendSms(String purpose, String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Refusal(2, "手机号码格式不正确");
		}
		String code = String.format("%04d", random.nextInt(10000));
		smsCodes.put(purpose + ":" + phone, code);
		lastSms.put(phone, code);
		System.out.println("[gghd sms] to " + phone + " (" + purpose + "): " + code);
	}

	private void checkSms(String purpose, String phone, String code) {
		if (code == null || !code.equals(smsCodes.get(purpose + ":" + phone))) {
			throw new Refusal(2, "验证码错误");
		}
		smsCodes.remove(purpose + ":" + phone);
	}

	private static void checkPassword(String pw) {
		if (pw == null || pw.length() < 6) {
			throw new Refusal(2, "密码不能少于6位");
		}
	}

	// ---------------------------------------------------------------- member, area, channel

	private void memberRoutes() {
		routes.put("member/registerCode", r -> {
			if (byPhone(r.need("phone")) != null) {
				throw new Refusal(2, "该手机号已注册");
			}
			sendSms("register", r.s("phone"));
			return null;
		});
		routes.put("member/regSubmitMember", r -> {
			String phone = r.need("phone");
			if (byPhone(phone) != null) {
				throw new Refusal(2, "该手机号已注册");
			}
			checkPassword(r.s("password"));
			checkSms("register", phone, r.s("vCode"));
			Member m = new Member();
			m.mid = next();
			m.phone = m.mobile = phone;
			m.password = r.s("password");
			m.imei = r.s("imei");
			members.put(m.mid, m);
			return userInfo(r, m);
		});
		routes.put("member/loginMember", r -> {
			Member m = byPhone(r.need("phone"));
			if (m == null || !m.password.equals(r.s("password"))) {
				throw new Refusal(2, "手机号或密码错误");
			}
			return userInfo(r, m);
		});
		routes.put("member/refreshMember", r -> userInfo(r, member(r.s("mid"))));
		routes.put("member/fogertPassword", r -> {
			if (byPhone(r.need("phone")) == null) {
				throw new Refusal(2, "该手机号尚未注册");
			}
			sendSms("reset", r.s("phone"));
			return null;
		});
		routes.put("member/doVeri", r -> {
			Member m = byPhone(r.need("phone"));
			if (m == null) {
				throw new Refusal(2, "该手机号尚未注册");
			}
			checkSms("reset", m.phone, r.s("vCode"));
			m.resetVerified = true;
			return null;
		});
		// sets a new password for a phone that member/doVeri verified (or with a fresh vCode)
		routes.put("member/forgetPassword", r -> {
			Member m = byPhone(r.need("phone"));
			if (m == null) {
				throw new Refusal(2, "该手机号尚未注册");
			}
			String pw = r.s("password") != null ? r.s("password") : r.s("newPassword");
			checkPassword(pw);
			if (!m.resetVerified) {
				checkSms("reset", m.phone, r.s("vCode"));
			}
			m.resetVerified = false;
			m.password = pw;
			return null;
		});
		routes.put("member/updateOldPassword", r -> {
			Member m = member(r.s("mid"));
			if (!m.password.equals(r.s("oldPassword"))) {
				throw new Refusal(2, "原密码错误");
			}
			checkPassword(r.s("newPassword"));
			m.password = r.s("newPassword");
			return null;
		});
		Function<Req, Object> saveShop = r -> {
			Member m = member(r.s("mid"));
			if (r.s("tradeName") == null || r.s("cityCode") == null || chain(seed.areas, r.s("cityCode")) == null) {
				throw new Refusal(2, "请填写完整的商铺信息");
			}
			Blob logo = r.files.get("tradeImg");
			if (logo != null) {
				String id = next() + (logo.type.contains("png") ? ".png" : ".jpg");
				blobs.put(id, logo);
				m.tradeImg = "files/" + id;
			} else if (m.tradeImg == null) {
				throw new Refusal(2, "请上传商铺图片");
			}
			m.tradeName = r.s("tradeName");
			m.address = r.s("addre");
			m.cityCode = r.s("cityCode");
			m.name = r.s("name");
			m.mobile = r.s("mobile") != null ? r.s("mobile") : m.mobile;
			m.longitude = r.s("longitude");
			m.latitude = r.s("latitude");
			return userInfo(r, m);
		};
		routes.put("member/regMemberUser", saveShop);
		routes.put("member/updateMemberUser", saveShop);
		routes.put("member/binMemberAlapy", r -> {
			Member m = member(r.s("mid"));
			m.alipayAccount = r.need("alipayAccount");
			m.alipayName = r.need("alipayName");
			m.examine = 0;
			return null;
		});
		routes.put("member/relieveMemberAlapy", r -> {
			Member m = member(r.s("mid"));
			if (m.alipayAccount == null) {
				throw new Refusal(2, "尚未绑定支付宝账号");
			}
			m.alipayAccount = m.alipayName = null;
			m.examine = 3;
			return null;
		});
		routes.put("member/getMemberJpushId", r -> {
			Member m = member(r.s("mid"));
			m.jpushId = r.s("jpushId");
			m.phoneOs = r.p.get("phoneOs");
			return null;
		});
		routes.put("area/getAllArea", r -> seed.areas);
		routes.put("goodsCategory/getAllCategory", r -> admin(r.s("adminId")).categories);
		routes.put("admin/searchAdmin", r -> {
			String phone = r.need("phone");
			return seed.merchants.stream().filter(a -> phone.equals(a.phone) || phone.equals(a.amobile))
					.findFirst().map(a -> business(r, a)).orElse(null);
		});
		routes.put("memberMadmin/joinAdminMember", r -> {
			Member m = member(r.s("mid"));
			Admin a = admin(r.s("aid"));
			for (Apply x : applies) {
				if (x.mid.equals(m.mid) && x.aid.equals(a.aid) && x.type != 2) {
					throw new Refusal(2, x.type == 1 ? "您已是该商家的客户" : "申请已提交，请等待商家审核");
				}
			}
			Apply x = new Apply();
			x.mid = m.mid;
			x.aid = a.aid;
			x.reason = r.need("reason");
			x.createDate = now();
			applies.add(x);
			return null;
		});
		routes.put("memberMadmin/applyAdminToMember", r -> {
			String mid = member(r.s("mid")).mid;
			List<Map<String, Object>> out = new ArrayList<>();
			for (int i = applies.size() - 1; i >= 0; i--) {
				Apply x = applies.get(i);
				if (x.mid.equals(mid)) {
					Map<String, Object> o = business(r, admin(x.aid));
					o.putAll(map("createDate", x.createDate, "type", x.type, "refuse", x.refuse));
					out.add(o);
				}
			}
			return page(out, r);
		});
		routes.put("memberMadmin/myAdminToMember", r -> page(joinedAdmins(member(r.s("mid")).mid).stream()
				.map(a -> business(r, a)).collect(Collectors.toList()), r));
		routes.put("memberMadmin/myAdminToMemberDelete", r -> {
			String mid = member(r.s("mid")).mid, aid = joinedAdmin(mid, r.s("aid")).aid;
			applies.removeIf(x -> x.mid.equals(mid) && x.aid.equals(aid));
			return null;
		});
		routes.put("message/messageLists", r -> {
			String mid = member(r.s("userId")).mid;
			List<Message> out = new ArrayList<>();
			for (int i = messages.size() - 1; i >= 0; i--) {
				Message x = messages.get(i);
				if (x.userId == null || x.userId.equals(mid)) {
					out.add(x);
				}
			}
			return page(out, r);
		});
		routes.put("feed/saveFeed", r -> {
			member(r.s("uid"));
			feedback.add(Map.of("uid", r.s("uid"), "content", r.need("content"), "version", String.valueOf(r.s("version")),
					"versionFlg", String.valueOf(r.s("versionFlg")), "time", now()));
			System.out.println("[gghd feedback] " + feedback.get(feedback.size() - 1));
			return null;
		});
		routes.put("versionDriver/getVernDriver", r -> seed.version == null ? null
				: map("version", seed.version.version, "downloadUrl", r.base + "/download/" + seed.version.file));
	}

	// ---------------------------------------------------------------- goods and cart

	private Map<String, Object> businessDynamic(Req r, Admin a) {
		Map<String, Object> o = business(r, a);
		o.put("countNew", (int) a.goods.stream().filter(g -> g.isNew == 1).count());
		o.put("discount", (int) a.goods.stream().filter(g -> g.isDisc == 1).count());
		return o;
	}

	private Map<String, Object> cartItem(Req r, CartLine l) {
		Map<String, Object> o = product(r, l.goods);
		o.putAll(map("cartItemId", l.cartItemId, "quantity", String.valueOf(l.quantity),
				"price", money(unitPrice(l.goods, l.quantity)), "sumPrice", money(lineSum(l))));
		return o;
	}

	private List<CartLine> cartOf(String mid) {
		return cart.stream().filter(l -> l.mid.equals(mid)).collect(Collectors.toList());
	}

	private double cartTotal(String mid) {
		return cartOf(mid).stream().mapToDouble(GghdServer::lineSum).sum();
	}

	/** Sets (or adds to) a member's cart line and answers a ResultPriceInfo. */
	private Map<String, Object> putCart(Req r, boolean add) {
		Member m = member(r.s("mid"));
		Goods g = goods(r.s("productId"), r.s("goodsId"));
		joinedAdmin(m.mid, g.admin.aid);
		if (g.isShort == 1) {
			throw new Refusal(2, "该商品暂时缺货");
		}
		CartLine l = cart.stream().filter(x -> x.mid.equals(m.mid) && x.goods == g).findFirst().orElse(null);
		double q = num(r.need("quantity")) + (add && l != null ? l.quantity : 0);
		if (q <= 0 || q < g.minNum || (g.maxNum > 0 && q > g.maxNum)) {
			throw new Refusal(2, "订购数量需在" + g.minNum + "到" + g.maxNum + "之间");
		}
		if (l == null) {
			l = new CartLine();
			l.cartItemId = next();
			l.mid = m.mid;
			l.goods = g;
			cart.add(l);
		}
		l.quantity = q;
		return map("cartItemId", l.cartItemId, "quantity", String.valueOf(q), "price", money(unitPrice(g, q)),
				"sumPrice", money(lineSum(l)), "totalPrice", money(cartTotal(m.mid)));
	}

	private void goodsRoutes() {
		routes.put("goods/indexAdmin", r -> page(joinedAdmins(member(r.s("mid")).mid).stream()
				.map(a -> businessDynamic(r, a)).collect(Collectors.toList()), r));
		routes.put("goods/adminDeitail", r -> {
			Admin a = joinedAdmin(member(r.s("mid")).mid, r.s("aid"));
			String code = r.s("goodscategoryId");
			List<Map<String, Object>> list = new ArrayList<>();
			for (Goods g : a.goods) {
				// a top category code (categoryFlg 1) takes in its sub-categories; codes are unique
				Area[] c = category(a, g.category);
				if (code == null || code.equals(g.category) || (c[0] != null && code.equals(c[0].code))) {
					list.add(product(r, g));
				}
			}
			Map<String, Object> o = businessDynamic(r, a);
			o.put("goodsDetail", page(list, r));
			return o;
		});
		routes.put("goods/goodsDetail", r -> product(r, goods(null, r.need("goodsId"))));
		routes.put("goods/serachAdminGoods", r -> {
			String mid = member(r.s("mid")).mid, text = r.s("goodsContent");
			List<Admin> admins = r.s("aid") == null ? joinedAdmins(mid) : List.of(joinedAdmin(mid, r.s("aid")));
			List<Map<String, Object>> groups = new ArrayList<>();
			for (Admin a : admins) {
				List<Map<String, Object>> hits = a.goods.stream().filter(g -> text == null
						|| g.goodsName.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))
						|| g.goodsSn.contains(text)).map(g -> product(r, g)).collect(Collectors.toList());
				if (!hits.isEmpty()) {
					Map<String, Object> o = business(r, a);
					o.put("goodsDetail", hits);
					groups.add(o);
				}
			}
			return page(groups, r);
		});
		routes.put("cartItem/addCartItem", r -> putCart(r, true));
		routes.put("cartItem/saveCartItem", r -> putCart(r, false));
		routes.put("cartItem/cartItemList", r -> {
			String mid = member(r.s("mid")).mid;
			List<CartLine> lines = cartOf(mid);
			List<Map<String, Object>> groups = new ArrayList<>();
			for (Admin a : seed.merchants) {
				List<Map<String, Object>> items = lines.stream().filter(l -> l.goods.admin == a)
						.map(l -> cartItem(r, l)).collect(Collectors.toList());
				if (!items.isEmpty()) {
					Map<String, Object> o = business(r, a);
					o.put("cartItemDetail", items);
					groups.add(o);
				}
			}
			return map("totalCategory", lines.size(),
					"totalQuantity", String.valueOf(lines.stream().mapToDouble(l -> l.quantity).sum()),
					"totalPrice", money(cartTotal(mid)), "gaDetail", page(groups, r));
		});
		routes.put("cartItem/deleteItem", r -> {
			String id = r.need("cartItemId");
			if (!cart.removeIf(l -> l.cartItemId.equals(id))) {
				throw new Refusal(2, "购物车中没有该商品");
			}
			return null;
		});
	}

	// ---------------------------------------------------------------- orders, payment, balance

	private double total(Order o) {
		return o.lines.stream().mapToDouble(l -> num((String) l.get("totalAmount"))).sum();
	}

	private Map<String, Object> orderInfo(Req r, Order o) {
		Map<String, Object> m = business(r, admin(o.aid));
		m.putAll(map("orderId", o.orderId, "orderSn", o.orderSn, "createTime", o.createTime,
				"categoryCount", o.lines.size(),
				"quantity", String.valueOf(o.lines.stream().mapToDouble(l -> num((String) l.get("quantity"))).sum()),
				"totalAmount", money(total(o)), "isConfirm", o.isConfirm, "createDate", o.createDate,
				"departureDate", o.departureDate, "isAdmin", o.isAdmin, "crashName", o.crashName,
				"plateNumber", o.plateNumber, "crashMobiel", o.crashMobiel, "affirmTime", o.affirmTime));
		return m;
	}

	private Function<Req, Object> orderList(int state) {
		return r -> {
			String mid = member(r.s("mid")).mid;
			List<Map<String, Object>> out = new ArrayList<>();
			for (int i = orders.size() - 1; i >= 0; i--) {
				if (orders.get(i).mid.equals(mid) && orders.get(i).state == state) {
					out.add(orderInfo(r, orders.get(i)));
				}
			}
			return page(out, r);
		};
	}

	/** The AlipayInfo handed to the payment SDK: an order string for the orders' total. */
	private Map<String, Object> payInfo(List<Order> list, String tradeNo) {
		double sum = list.stream().mapToDouble(this::total).sum();
		String info = "out_trade_no=\"" + tradeNo + "\"&subject=\"订单货款\"&body=\""
				+ list.stream().map(o -> admin(o.aid).merchantName).collect(Collectors.joining(",")) + "\"&total_fee=\""
				+ money(sum) + "\"";
		return map("info", info, "orderId", list.stream().map(o -> o.orderId).collect(Collectors.joining(",")),
				"totalOrderSn", tradeNo);
	}

	private Balance balance(Order o, int flg, double amount) {
		Balance b = new Balance();
		b.mbid = next();
		b.mid = o.mid;
		b.paymentFlg = flg;
		b.amount = amount;
		b.balanceTime = now();
		b.orderId = o.orderId;
		b.merchantName = admin(o.aid).merchantName;
		balances.add(b);
		return b;
	}

	private Order order(String orderId, int state, String wrong) {
		Order o = order(orderId);
		if (o.state != state) {
			throw new Refusal(2, wrong);
		}
		return o;
	}

	private void orderRoutes() {
		routes.put("order/unpaidOrder", orderList(UNPAID));
		routes.put("order/waitdeliverOrder", orderList(WAIT_DELIVER));
		routes.put("order/transportOrder", orderList(TRANSPORT));
		routes.put("order/completedOrder", orderList(COMPLETED));
		routes.put("order/orderDetail", r -> order(r.need("orderId")).lines);
		routes.put("order/deleteOrder", r -> {
			orders.remove(order(r.need("orderId"), UNPAID, "只能删除未付款的订单"));
			return null;
		});
		routes.put("order/deletewaitgrabsingleOrder", r -> {
			Order o = order(r.need("orderId"), WAIT_DELIVER, "该订单不能取消");
			if (o.isConfirm == 1) {
				throw new Refusal(2, "商家已确认订单，不能取消");
			}
			o.state = CANCELLED;
			balance(o, 2, total(o));
			return null;
		});
		routes.put("order/confirmOrder", r -> {
			Order o = order(r.need("orderId"), TRANSPORT, "该订单尚未发货");
			o.state = COMPLETED;
			o.affirmTime = now();
			return null;
		});
		routes.put("order/ordersave", r -> {
			String mid = member(r.s("mid")).mid, sn = "T" + LocalDateTime.now().format(SN) + next();
			List<CartLine> lines = cartOf(mid);
			if (lines.isEmpty()) {
				throw new Refusal(2, "购物车是空的");
			}
			List<Order> made = new ArrayList<>();
			for (Admin a : seed.merchants) {
				Order o = new Order();
				for (CartLine l : lines) {
					if (l.goods.admin == a) {
						Map<String, Object> p = product(r, l.goods);
						p.putAll(map("price", money(unitPrice(l.goods, l.quantity)), "quantity",
								String.valueOf(l.quantity), "totalAmount", money(lineSum(l))));
						o.lines.add(p);
					}
				}
				if (!o.lines.isEmpty()) {
					o.orderId = next();
					o.orderSn = LocalDateTime.now().format(SN) + o.orderId;
					o.totalOrderSn = sn;
					o.mid = mid;
					o.aid = a.aid;
					o.createTime = now();
					orders.add(o);
					made.add(o);
				}
			}
			cart.removeAll(lines);
			return payInfo(made, sn);
		});
		// one order by orderId, else the unpaid orders of a settle by totalOrderSn
		routes.put("order/payOrder", r -> {
			if (r.s("orderId") == null) {
				String sn = r.need("totalOrderSn");
				List<Order> unpaid = orders.stream().filter(o -> sn.equals(o.totalOrderSn) && o.state == UNPAID)
						.collect(Collectors.toList());
				if (unpaid.isEmpty()) {
					throw new Refusal(2, "没有待支付的订单");
				}
				return payInfo(unpaid, sn);
			}
			Order o = order(r.need("orderId"), UNPAID, "该订单已支付");
			return payInfo(List.of(o), o.totalOrderSn);
		});
		// the client reports a payment the SDK answered 9000 for: ids in wayOrderId, else totalOrderSn
		routes.put("order/verUnpaidOrderAlipay", r -> {
			String mid = member(r.s("uId")).mid, ids = r.s("wayOrderId"), sn = r.s("totalOrderSn");
			List<String> idList = ids == null ? List.of() : Arrays.asList(ids.split(","));
			List<Order> paid = orders.stream().filter(o -> o.mid.equals(mid) && o.state == UNPAID
					&& (ids != null ? idList.contains(o.orderId) : o.totalOrderSn.equals(sn)))
					.collect(Collectors.toList());
			if (paid.isEmpty()) {
				throw new Refusal(2, "没有待支付的订单");
			}
			for (Order o : paid) {
				o.state = WAIT_DELIVER;
				balance(o, 0, total(o)).goodsNames.addAll(o.lines.stream().map(l -> (String) l.get("goodsName"))
						.collect(Collectors.toList()));
			}
			return null;
		});
		routes.put("memberBalance/memberBalaceDetail", r -> {
			String mid = member(r.s("mid")).mid;
			List<Map<String, Object>> out = new ArrayList<>();
			for (int i = balances.size() - 1; i >= 0; i--) {
				Balance b = balances.get(i);
				if (b.mid.equals(mid)) {
					out.add(map("mbid", b.mbid, "paymentFlg", b.paymentFlg, "totalAmount", money(b.amount),
							"balanceTime", b.balanceTime));
				}
			}
			return page(out, r);
		});
		// the wallet holds the refunds (paymentFlg 1 and 2); goods are paid through Alipay, not from it
		routes.put("crashBalance/crashBalance", r -> {
			String mid = member(r.s("uId")).mid;
			return map("balance", money(balances.stream().filter(b -> b.mid.equals(mid) && b.paymentFlg != 0)
					.mapToDouble(b -> b.amount).sum()));
		});
		routes.put("memberBalance/mBalacecontentDetail", r -> {
			String mbid = r.need("mbid");
			Balance b = balances.stream().filter(x -> x.mbid.equals(mbid)).findFirst()
					.orElseThrow(() -> new Refusal(2, "记录不存在"));
			return map("merchantName", b.merchantName, "orderId", b.orderId, "goodsDetail",
					b.goodsNames.stream().map(n -> map("goodsName", n)).collect(Collectors.toList()));
		});
	}

	// ---------------------------------------------------------------- merchant side (admin-side)

	/** Merchant side: accepts (type 1) or refuses (type 2, with a reason) a pending application. */
	public synchronized void answerApply(String mid, String aid, boolean accept, String refuse) {
		Apply x = applies.stream().filter(a -> a.mid.equals(mid) && a.aid.equals(aid) && a.type == 0).findFirst()
				.orElseThrow(() -> new Refusal(2, "没有待审核的申请"));
		x.type = accept ? 1 : 2;
		x.refuse = accept ? null : refuse;
	}

	/** Merchant side: the review result of a member's Alipay account, 1 approved or 2 rejected. */
	public synchronized void examineAlipay(String mid, int examine) {
		Member m = member(mid);
		if (m.alipayAccount == null || (examine != 1 && examine != 2)) {
			throw new Refusal(2, "没有待审核的支付宝账号");
		}
		m.examine = examine;
	}

	/** Merchant side: confirms a paid order. */
	public synchronized void confirmOrder(String orderId) {
		Order o = order(orderId);
		if (o.state != WAIT_DELIVER || o.isConfirm == 1) {
			throw new Refusal(2, "该订单不能确认");
		}
		o.isConfirm = 1;
		o.createDate = now();
	}

	/** Merchant side: dispatches a confirmed order, by the merchant itself or by a driver. */
	public synchronized void dispatchOrder(String orderId, boolean byMerchant, String crashName, String plateNumber,
			String crashMobiel) {
		Order o = order(orderId);
		if (o.state != WAIT_DELIVER || o.isConfirm != 1 || (!byMerchant && (crashName == null || crashName.isEmpty()))) {
			throw new Refusal(2, "该订单不能发货");
		}
		o.state = TRANSPORT;
		o.departureDate = now();
		o.isAdmin = byMerchant ? 1 : 0;
		o.crashName = crashName;
		o.plateNumber = plateNumber;
		o.crashMobiel = crashMobiel;
	}

	/** Merchant side: one goods of a paid order is out of stock; its line is dropped and refunded. */
	public synchronized void refundShort(String orderId, String goodsId) {
		Order o = order(orderId);
		Map<String, Object> line = o.lines.stream().filter(l -> l.get("goodsId").equals(goodsId)).findFirst()
				.orElse(null);
		if (o.state != WAIT_DELIVER || line == null) {
			throw new Refusal(2, "该订单没有此商品");
		}
		o.lines.remove(line);
		balance(o, 1, num((String) line.get("totalAmount"))).goodsNames.add((String) line.get("goodsName"));
		o.state = o.lines.isEmpty() ? CANCELLED : o.state;
	}

	/** Merchant side: posts a message to one member, or to all when userId is null. */
	public synchronized void postMessage(String userId, String title, String content, int msgType) {
		if (userId != null) {
			member(userId);
		}
		Message x = new Message();
		x.userId = userId;
		x.title = title;
		x.content = content;
		x.msgType = msgType;
		x.modifyDate = now();
		messages.add(x);
	}

	private void adminSideRoutes() {
		routes.put("admin-side/answerApply", r -> {
			answerApply(r.need("mid"), r.need("aid"), "1".equals(r.need("type")), r.s("refuse"));
			return null;
		});
		routes.put("admin-side/examineAlipay", r -> {
			examineAlipay(r.need("mid"), r.i("examine", 0));
			return null;
		});
		routes.put("admin-side/confirmOrder", r -> {
			confirmOrder(r.need("orderId"));
			return null;
		});
		routes.put("admin-side/dispatchOrder", r -> {
			dispatchOrder(r.need("orderId"), r.i("isAdmin", 0) == 1, r.s("crashName"), r.s("plateNumber"),
					r.s("crashMobiel"));
			return null;
		});
		routes.put("admin-side/refundShort", r -> {
			refundShort(r.need("orderId"), r.need("goodsId"));
			return null;
		});
		routes.put("admin-side/postMessage", r -> {
			postMessage(r.s("userId"), r.need("title"), r.need("content"), r.i("msgType", 0));
			return null;
		});
		routes.put("admin-side/lastSmsCode", r -> lastSms.get(r.need("phone")));
	}
}
