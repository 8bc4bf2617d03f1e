/*
 * Stand-in for the app's music server, which cannot be had here. One small program on the JDK's HTTP server: http on
 * port 80 and https on 443 of this machine, where stubs/hosts points every host name the app uses. It answers every
 * URL the app calls from its own data set beside this file (songs.json, catalogue.json, users.json): catalogue lists,
 * search, accounts, loved and followed rows, statistics, the WeChat sign-in API, web pages for the in-app browser
 * (with the page side of the JavaScript bridge), placeholder images, audio and lyrics that it makes itself. Song lists
 * are DES-encrypted as the app's DesCipher decrypts them, with the key that each calling task passes.
 * Started by the tests (com.sysarix.dombira.ServerStarter); run alone as the README shows.
 */
package musicserver;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class MusicServer implements HttpHandler {
	static final String YOUR_KEY = "YOUR_KEY", CHANGEME = "CHANGEME";
	static final String SITE = "http://music.example", PORTAL = "http://music-portal.example/index.php?c=appgedan&a=sysadplaylist&id=";
	static boolean started;
	static final ExecutorService DAEMONS = Executors.newCachedThreadPool(task -> {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		return thread;
	});
	final File dir;
	List<Map<String, Object>> songs, users;
	Map<String, Object> catalogue;
	List<String> blank, slow, codes;

	MusicServer(File dir) throws IOException {
		this.dir = dir;
		load();
	}

	/** Runs the server alone: the data set from stubs/server/musicserver, the keystore that the build made. */
	public static void main(String[] args) throws Exception {
		start(new File("stubs/server/musicserver"), new File(args.length > 0 ? args[0] : System.getProperty("java.io.tmpdir") + "/dombira-server.p12"), "dombira");
		System.out.println("Stand-in music server: http on port 80, https on port 443");
		Thread.currentThread().join();
	}

	/** Serves http on port 80 and https on 443 once per JVM. A port that another copy serves is taken over when it is free. */
	public static synchronized void start(File dir, File keystore, String password) throws Exception {
		if (started)
			return;
		started = true;
		MusicServer handler = new MusicServer(dir);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keystore)) {
			keys.load(in, password.toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, password.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		// a SunJSSE server whose first engine is made after Robolectric installed Conscrypt resets every connection
		ssl.createSSLEngine();
		serve(handler, null, 80);
		serve(handler, ssl, 443);
	}

	static void serve(MusicServer handler, SSLContext ssl, int port) throws IOException {
		if (free(port)) {
			bind(handler, ssl, port);
			return;
		}
		System.out.println("Stand-in music server: port " + port + " is served by another copy; this one takes it over when it is free");
		Thread waiter = new Thread(() -> {
			try {
				while (!free(port))
					Thread.sleep(200);
				bind(handler, ssl, port);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		waiter.setDaemon(true);
		waiter.start();
	}

	static boolean free(int port) {
		try (ServerSocket probe = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Listens on the port (with TLS for https) and hands each connection on to a JDK server on a free port of its own.
	 * The JDK server refuses a request line whose path starts with "//", as the app's password reset URL gives it
	 * (https://music.example//index.php): the first line of each connection is mended to one slash on the way, and
	 * every reply closes its connection, so that each request is the first of one.
	 */
	static void bind(MusicServer handler, SSLContext ssl, int port) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		HttpServer server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		server.createContext("/", handler);
		server.setExecutor(DAEMONS);
		server.start();
		ServerSocket front = (ssl == null ? ServerSocketFactory.getDefault() : ssl.getServerSocketFactory()).createServerSocket(port, 50, loopback);
		DAEMONS.submit(() -> {
			while (true) {
				Socket client = front.accept();
				DAEMONS.submit(() -> relay(client, new Socket(loopback, server.getAddress().getPort())));
			}
		});
	}

	static Void relay(Socket client, Socket inner) throws IOException {
		try (client; inner) {
			InputStream in = client.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int c; (c = in.read()) != -1 && c != '\n';)
				line.write(c);
			inner.getOutputStream().write((line.toString(ISO_8859_1).replaceFirst(" //+", " /") + "\nConnection: close\r\n").getBytes(ISO_8859_1));
			DAEMONS.submit(() -> in.transferTo(inner.getOutputStream()));
			inner.getInputStream().transferTo(client.getOutputStream());
		}
		return null;
	}

	/** Reads the data set again, which drops every user, love, follow and count added since. */
	@SuppressWarnings("unchecked")
	synchronized void load() throws IOException {
		blank = new ArrayList<>();
		slow = new ArrayList<>();
		codes = new ArrayList<>();
		songs = (List<Map<String, Object>>) read("songs.json");
		users = (List<Map<String, Object>>) read("users.json");
		catalogue = (Map<String, Object>) read("catalogue.json");
	}

	Object read(String name) throws IOException {
		return new Json(new String(Files.readAllBytes(new File(dir, name).toPath()), UTF_8)).read();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"));
			String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\..*", "");
			Map<String, String> p = params(exchange);
			if (path.endsWith(".png") || path.endsWith(".jpg"))
				send(exchange, 200, "image/png", png(path));
			else if (path.endsWith(".mp3"))
				send(exchange, 200, "audio/wav", wav());
			else if (path.endsWith(".apk"))
				send(exchange, 200, "application/vnd.android.package-archive", ("stand-in " + path).getBytes(UTF_8));
			else if (path.endsWith(".lrc")) {
				String lyric = lyric(name);
				send(exchange, lyric == null ? 404 : 200, "text/plain; charset=utf-8", String.valueOf(lyric).getBytes(UTF_8));
			} else {
				String reply = answer(path, host, p);
				send(exchange, 200, (reply.startsWith("<") ? "text/html" : "text/plain") + "; charset=utf-8", reply.getBytes(UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> p = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
			int at = pair.indexOf('=');
			if (at > 0)
				p.put(URLDecoder.decode(pair.substring(0, at), UTF_8), URLDecoder.decode(pair.substring(at + 1), UTF_8));
		}
		return p;
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	synchronized String answer(String path, String host, Map<String, String> p) throws Exception {
		if (path.equals("/stub/reset")) {
			load();
			return "1";
		}
		if (path.startsWith("/sns/")) { // a login code gives one token, as WeChat's does
			if (path.endsWith("/access_token") && codes.contains(p.get("code")))
				return json(map("errcode", 40163, "errmsg", "code been used"));
			codes.add(p.get("code"));
			return weixin(path, p);
		}
		if (path.equals("/stub/empty")) { // this endpoint has no rows until the next reset
			blank.add(p.get("c") + "/" + p.get("a"));
			return "1";
		}
		if (path.equals("/stub/slow")) { // this endpoint answers a second late until the next reset
			slow.add(p.get("c") + "/" + p.get("a"));
			return "1";
		}
		if (!path.endsWith("/index.php"))
			return page(host, p);
		if (blank.contains(p.get("c") + "/" + p.get("a")))
			return "";
		if (slow.contains(p.get("c") + "/" + p.get("a")))
			wait(1000); // other requests are answered meanwhile
		String id = p.get("id");
		Map<String, Object> user = find(users, "userid", p.get("userid"));
		switch (p.get("c") + "/" + p.get("a")) {
		case "appinfo/pengmian":
			return img("cover");
		case "appinfo/banner":
			return plain(rows("banners"), b -> map("id", b.get("id"), "title", b.get("title"), "mc", b.get("mc"),
					"linkurl", PORTAL + b.get("album"), "tupian", img("banner" + b.get("id"))));
		case "appinfo/appbbinfo":
			return json(catalogue.get("update"));
		case "appwelcome/index":
			return mp3(catalogue.get("welcome"));
		case "appmusic/indexnew":
			return songs(YOUR_KEY, first(newest(), 6));
		case "appmusic/indexnewall":
			return songs(YOUR_KEY, newest());
		case "appmusic/indexmusictj":
			return songs(YOUR_KEY, first(where(songs, "tj", "1"), 6));
		case "appmusic/indexmusictjall":
			return songs(YOUR_KEY, where(songs, "tj", "1"));
		case "appmusic/musichitlis":
			List<Map<String, Object>> hits = new ArrayList<>(songs);
			hits.sort(Comparator.comparingLong(s -> -number(s.get("likes"))));
			return songs(YOUR_KEY, first(hits, 10));
		case "appmusic/indexanxetj":
			return plain(where(rows("singers"), "tj", "1"), this::singer);
		case "appmusic/anxeall":
			return plain(rows("singers"), this::singer);
		case "appmusic/indexfm":
			return plain(where(rows("radios"), "tj", "1"), this::radio);
		case "appmusic/indexfmall":
			return plain(rows("radios"), this::radio);
		case "appmusic/fmplaylist":
			return songs(YOUR_KEY, where(songs, "radio", id));
		case "appmusic/anxeplaylist":
			return songs(YOUR_KEY, where(songs, "singer", id));
		case "appmusic/anxeane":
			// the id is a song's, the reply its singer's songs; the pushed list (PushedMusicTask) asks music.example, the player's singer entry (SingerSongsTask) music-portal.example
			Map<String, Object> song = find(songs, "id", id);
			return songs(host.startsWith("music.example") ? YOUR_KEY : CHANGEME, where(songs, "singer", song == null ? null : String.valueOf(song.get("singer"))));
		case "appmusic/musiclastlist":
			return plain(rows("charts"), l -> list("chart", l));
		case "appmusic/musiclastplaylist":
			return songs(CHANGEME, listSongs("charts", id));
		case "appmusic/mapi":
			return songs(CHANGEME, where(songs, "id", id));
		case "appgedan/sysadlist":
			List<Map<String, Object>> albums = rows("albums");
			int start = Math.min((int) number(p.get("startnum")), albums.size());
			return plain(albums.subList(start, Math.min(start + (int) number(p.get("endnum")), albums.size())), l -> list("album", l));
		case "appgedan/sysadplaylist":
			return songs(CHANGEME, listSongs("albums", id));
		case "appgame/anxeane":
			return songs(CHANGEME, byIds(catalogue.get("game"), songs));
		case "appsousuo/index":
			return search(String.valueOf(p.get("key")).trim().toLowerCase());
		case "apptongji/mhits":
		case "appanxe/mhits":
			return count(p.get("json"));
		case "appuser/login":
			user = find(users, "username", p.get("username"));
			return user == null || !same(user, "userpass", p.get("userpass")) ? "0" : user(user);
		case "appuser/register":
			if (find(users, "username", p.get("rename")) != null)
				return "6";
			users.add(map("userid", nextUserId(), "username", p.get("rename"), "userpass", p.get("ucpass"), "useremail", p.get("email"),
					"loves", new ArrayList<>(), "follows", new ArrayList<>()));
			return "1";
		case "appuser/relspass":
			user = find(users, "username", p.get("username"));
			if (user == null || !same(user, "useremail", p.get("useremail")))
				return "6";
			user.put("userpass", p.get("newpass"));
			return "1";
		case "appuser/weixinlogin":
			user = find(users, "unionid", p.get("unionid"));
			if (user == null)
				users.add(user = map("userid", nextUserId(), "username", p.get("rename"), "usericon", p.get("usericon"), "useremail", p.get("email"),
						"unionid", p.get("unionid"), "loves", new ArrayList<>(), "follows", new ArrayList<>()));
			return user(user);
		case "appuser/editemail":
			if (user == null)
				return "0";
			user.put("useremail", p.get("newemail"));
			return "1";
		case "appuser/editpass":
			if (user == null)
				return "0";
			if (!same(user, "userpass", p.get("userpass")))
				return "500";
			user.put("userpass", p.get("newpass"));
			return "1";
		case "appuser/usercollection":
			return add(user, "loves", find(songs, "id", p.get("musicid")));
		case "appuser/userdelcollection":
			return user != null && ids(user, "loves").removeIf(x -> String.valueOf(x).equals(p.get("musicid"))) ? "1" : "0";
		case "appuser/usercollectionlis":
			return user == null ? "" : songs(YOUR_KEY, byIds(user.get("loves"), songs));
		case "appuser/usergzyr":
			return add(user, "follows", find(rows("singers"), "id", p.get("anxeid")));
		case "appuser/userdelgzyr":
			return user != null && ids(user, "follows").removeIf(x -> String.valueOf(x).equals(p.get("anxeid"))) ? "1" : "0";
		case "appuser/usergzyrlis":
			return user == null ? "" : plain(byIds(user.get("follows"), rows("singers")), this::singer);
		default:
			return page(host, p);
		}
	}

	// rows and lists

	@SuppressWarnings("unchecked")
	List<Map<String, Object>> rows(String name) {
		return (List<Map<String, Object>>) catalogue.get(name);
	}

	@SuppressWarnings("unchecked")
	static List<Object> ids(Map<String, Object> row, String key) {
		return (List<Object>) row.get(key);
	}

	static boolean same(Map<String, Object> row, String key, Object value) {
		return row.get(key) != null && row.get(key).equals(value);
	}

	static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> found = where(rows, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	static List<Map<String, Object>> where(List<Map<String, Object>> rows, String key, String value) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : rows)
			if (String.valueOf(row.get(key)).equals(value))
				found.add(row);
		return found;
	}

	static List<Map<String, Object>> first(List<Map<String, Object>> rows, int n) {
		return rows.subList(0, Math.min(n, rows.size()));
	}

	/** The rows of table with the given ids, in their order. */
	static List<Map<String, Object>> byIds(Object ids, List<Map<String, Object>> table) {
		List<Map<String, Object>> found = new ArrayList<>();
		if (ids != null)
			for (Object id : (List<?>) ids)
				found.addAll(where(table, "id", String.valueOf(id)));
		return found;
	}

	List<Map<String, Object>> listSongs(String lists, String id) {
		Map<String, Object> list = find(rows(lists), "id", id);
		return byIds(list == null ? null : list.get("songs"), songs);
	}

	List<Map<String, Object>> newest() {
		List<Map<String, Object>> all = new ArrayList<>(songs);
		all.sort(Comparator.comparingLong(s -> -number(s.get("id"))));
		return all;
	}

	static long number(Object value) {
		try {
			return Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	long nextUserId() {
		long max = 0;
		for (Map<String, Object> user : users)
			max = Math.max(max, number(user.get("userid")));
		return max + 1;
	}

	// replies

	/** An empty list is an empty body, which the app reads as "none". */
	static String plain(List<Map<String, Object>> rows, Function<Map<String, Object>, Object> shape) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> row : rows)
			out.add(shape.apply(row));
		return out.isEmpty() ? "" : json(out);
	}

	String songs(String key, List<Map<String, Object>> rows) throws Exception {
		String list = plain(rows, s -> song(s, rows.indexOf(s) + 1));
		return list.isEmpty() ? "" : des(key, list);
	}

	Map<String, Object> song(Map<String, Object> s, int index) {
		Object id = s.get("id");
		int lovers = 0;
		for (Map<String, Object> user : users)
			if (ids(user, "loves").contains(id))
				lovers++;
		return map("id", id, "title", s.get("title"), "artist", find(rows("singers"), "id", String.valueOf(s.get("singer"))).get("name"),
				"mp3", mp3(id), "poster", img("song" + id), "downloadable", "0", "duration", "1000", "m_index", index,
				"dianzannum", s.get("likes"), "playhits", s.get("plays"), "collect", lovers, "album_id", s.get("album"),
				"lyric_url", same(s, "lyric", 1L) ? "http://player.example/lrc/" + id + ".lrc" : "", "adv_url", img("adv"));
	}

	Object singer(Map<String, Object> s) {
		return map("anxeid", s.get("id"), "anxeate", s.get("name"), "anxeimg", img("singer" + s.get("id")));
	}

	Object radio(Map<String, Object> r) {
		return map("sysid", r.get("id"), "title", r.get("title"), "sysimg", img("radio" + r.get("id")));
	}

	/** A chart or special album with its songs as "lis". */
	Object list(String kind, Map<String, Object> l) {
		List<Object> lis = new ArrayList<>();
		for (Map<String, Object> s : byIds(l.get("songs"), songs))
			lis.add(map("id", s.get("id"), "title", s.get("title")));
		return map("id", l.get("id"), "listtitle", l.get("title"), "listpic", img(kind + l.get("id")), "lis", lis);
	}

	static String user(Map<String, Object> u) {
		Object icon = u.get("usericon");
		return json(map("userid", u.get("userid"), "username", u.get("username"), "usericon", icon == null ? img("user" + u.get("userid")) : icon,
				"useremail", u.get("useremail")));
	}

	/** Searches song titles, their singers' names and singer names; the reply holds both lists. */
	String search(String key) throws Exception {
		Predicate<Object> hit = text -> !key.isEmpty() && String.valueOf(text).toLowerCase().contains(key);
		List<Map<String, Object>> found = new ArrayList<>(), singers = new ArrayList<>();
		for (Map<String, Object> s : rows("singers"))
			if (hit.test(s.get("name")))
				singers.add(s);
		for (Map<String, Object> s : songs)
			if (hit.test(s.get("title")) || singers.contains(find(rows("singers"), "id", String.valueOf(s.get("singer")))))
				found.add(s);
		List<Object> songList = new ArrayList<>(), singerList = new ArrayList<>();
		for (Map<String, Object> s : found)
			songList.add(song(s, songList.size() + 1));
		for (Map<String, Object> s : singers)
			singerList.add(singer(s));
		return des(CHANGEME, json(Arrays.asList(map("anjg", songList, "anxejg", singerList))));
	}

	/** Adds a love or a follow: "1" added, "2" already there, "0" no such user or item. */
	static String add(Map<String, Object> user, String key, Map<String, Object> item) {
		if (user == null || item == null)
			return "0";
		if (ids(user, key).contains(item.get("id")))
			return "2";
		ids(user, key).add(item.get("id"));
		return "1";
	}

	/** Statistics: [{"musicId":..},{"clickRate":..},{"playRate":..},{"likeRate":..},...]; likes and plays raise the song's counts. */
	@SuppressWarnings("unchecked")
	String count(String statistics) {
		Map<String, Object> values = new HashMap<>();
		for (Object one : (List<Object>) new Json(statistics).read())
			values.putAll((Map<String, Object>) one);
		Map<String, Object> s = find(songs, "id", String.valueOf(values.get("musicId")));
		if (s != null) {
			s.put("likes", number(s.get("likes")) + number(values.get("likeRate")));
			s.put("plays", number(s.get("plays")) + number(values.get("playRate")));
		}
		return "1";
	}

	/** The WeChat sign-in API: a token for any code, a user for that token. */
	static String weixin(String path, Map<String, String> p) {
		if (path.endsWith("/userinfo")) {
			String code = String.valueOf(p.get("access_token")).replace("token-", "");
			// Any token gets a user here, with only these fields; WeChat's userinfo refuses tokens
			// it never issued and also returns fields such as sex, city and country.
			return json(map("openid", p.get("openid"), "nickname", "WeChat " + code, "headimgurl", img("weixin"), "unionid", "wx-" + code));
		}
		// Any unused code gets a token here, without refresh_token or scope; WeChat's API rejects
		// codes it never issued.
		return json(map("access_token", "token-" + p.get("code"), "openid", "openid-" + p.get("code"), "expires_in", 7200));
	}

	synchronized String lyric(String id) {
		Map<String, Object> s = find(songs, "id", id);
		if (s == null || !same(s, "lyric", 1L))
			return null;
		Object artist = find(rows("singers"), "id", String.valueOf(s.get("singer"))).get("name");
		return "[ti:" + s.get("title") + "]\n[ar:" + artist + "]\n[00:00.00]" + s.get("title") + "\n[00:00.50]" + artist + "\n";
	}

	/** A web page for the in-app browser, with the page side of the JavaScript bridge the app's windows register. */
	String page(String host, Map<String, String> p) {
		Map<String, Object> s = find(songs, "id", p.get("id"));
		if (s == null)
			s = songs.get(0);
		Object id = s.get("id"), title = s.get("title"), wap = SITE + "/index.php?c=wap&a=index&id=" + id;
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(host).append(' ')
				.append(p.getOrDefault("a", "")).append("</title><script>function bridge(name,data){DombiraBridge.callHandler(name,data)}")
				.append("function dombiraBridgeReceive(name,d){var t=document.getElementById('text');if(name=='getImei')t.title=d;")
				.append("else if(name=='writeText')t.value+=d=='\\\\n'?'\\n':d;else if(name=='deleteText')t.value=t.value.slice(0,-1)}")
				.append("window.onload=function(){bridge('getImei','')}</script></head><body><h3>")
				.append(host).append(' ').append(p.getOrDefault("a", "")).append("</h3><textarea id=\"text\"></textarea>");
		Object[] calls = {"openIme", "", "hideIme", "", "showLoading", "", "hideLoading", "", "playMusic", map("id", id),
				"musicList", map("url", PORTAL + s.get("album"), "title", title, "img", img("song" + id)),
				"openWindow", map("url", wap, "title", title),
				"shareMusic", map("wapURL", wap, "mp3Path", mp3(id), "title", title, "picPath", img("song" + id), "description", host),
				"shareWeb", map("wapURL", wap, "title", title, "picPath", img("song" + id), "description", host),
				"downloadApk", "http://downloads.example/app/game.apk"};
		for (int i = 0; i < calls.length; i += 2) {
			String data = calls[i + 1] instanceof Map ? json(calls[i + 1]) : String.valueOf(calls[i + 1]);
			html.append("<p><a href=\"#\" onclick=\"bridge('").append(calls[i]).append("',").append(json(data).replace("&", "&amp;").replace("\"", "&quot;"))
					.append(");return false\">").append(calls[i]).append("</a></p>");
		}
		return html.append("</body></html>").toString();
	}

	// media

	static String img(Object name) {
		return SITE + "/img/" + name + ".png";
	}

	static String mp3(Object id) {
		return SITE + "/media/" + id + ".mp3";
	}

	/** A solid 64x64 PNG whose colour follows its name. */
	static byte[] png(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[64 * 64];
		Arrays.fill(pixels, java.awt.Color.HSBtoRGB((name.hashCode() & 255) / 256f, 0.5f, 0.8f));
		image.setRGB(0, 0, 64, 64, pixels, 0, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** One second of a quiet 440 Hz tone: 8 kHz, 8-bit mono PCM in a WAV file. */
	static byte[] wav() {
		int n = 8000;
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(UTF_8)).putInt(36 + n).put("WAVEfmt ".getBytes(UTF_8)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes(UTF_8)).putInt(n);
		for (int i = 0; i < n; i++)
			b.put((byte) (i * 880 / 8000 % 2 == 0 ? 112 : 144));
		return b.array();
	}

	/** Base64 of DES/CBC/PKCS5Padding with key = IV = the key's bytes, as the app's DesCipher decrypts it. */
	static String des(String key, String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8))),
				new IvParameterSpec(key.getBytes(UTF_8)));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
	}

	// JSON

	static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2)
			m.put((String) pairs[i], pairs[i + 1]);
		return m;
	}

	static String json(Object o) {
		if (o instanceof Map) {
			StringJoiner out = new StringJoiner(",", "{", "}");
			((Map<?, ?>) o).forEach((k, v) -> out.add(json(k) + ":" + json(v)));
			return out.toString();
		}
		if (o instanceof List) {
			StringJoiner out = new StringJoiner(",", "[", "]");
			for (Object v : (List<?>) o)
				out.add(json(v));
			return out.toString();
		}
		if (o == null || o instanceof Number || o instanceof Boolean)
			return String.valueOf(o);
		StringBuilder out = new StringBuilder("\"");
		for (char c : o.toString().toCharArray())
			out.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return out.append('"').toString();
	}

	/** A small JSON reader: objects become LinkedHashMaps, arrays ArrayLists, numbers Longs or Doubles. */
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		Object read() {
			space();
			char c = s.charAt(i);
			if (c == '{' || c == '[') {
				Map<String, Object> object = new LinkedHashMap<>();
				List<Object> array = new ArrayList<>();
				i++;
				space();
				if (s.charAt(i) == (c == '{' ? '}' : ']'))
					i++;
				else
					do {
						if (c == '{') {
							String key = (String) read();
							space();
							i++;
							object.put(key, read());
						} else
							array.add(read());
						space();
					} while (s.charAt(i++) == ',');
				return c == '{' ? object : array;
			}
			if (c == '"') {
				StringBuilder out = new StringBuilder();
				for (i++; (c = s.charAt(i++)) != '"';) {
					if (c == '\\') {
						c = s.charAt(i++);
						if (c == 'u') {
							c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
							i += 4;
						} else
							c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
					}
					out.append(c);
				}
				return out.toString();
			}
			int start = i;
			while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "+-.".indexOf(s.charAt(i)) >= 0))
				i++;
			String word = s.substring(start, i);
			if (word.equals("true") || word.equals("false") || word.equals("null"))
				return word.equals("null") ? null : Boolean.valueOf(word);
			return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
		}

		void space() {
			while (i < s.length() && s.charAt(i) <= ' ')
				i++;
		}
	}
}
