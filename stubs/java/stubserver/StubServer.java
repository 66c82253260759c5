package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The stub server: a small working stand-in for the app's web API, which can't be had (the exam
 * service behind R.string.base_url and the other URL strings of res/values/urls.xml), and for the
 * SMS/mail gateway and captcha service. It listens on http://127.0.0.1:18080/ and runs inside the
 * same JVM as the app (Robolectric tests start it in-process). It computes every answer from its
 * State and the seed data under stubs/seed/; no canned replies.
 *
 * Envelope (callback.BaseController.parseResponse reads the same):
 *   {"Status": int, "Message": String, "Body": any}
 *   Status 200 = success (parseResponse: what 200, obj the raw text). Any other Status (400 a
 *   refusal whose Message the app shows, 404 unknown route, 500 a route error) = failure
 *   (what -2, obj Message). Refusals travel with HTTP 200; unknown routes with HTTP 404, route
 *   errors with HTTP 500. Calls whose callbacks read another form (post_check_update, get_order,
 *   get_validation_guid, ...) get exactly that form (Reply.json).
 *
 * Paths: /api/&lt;route&gt;/&lt;arg1&gt;/&lt;arg2&gt;... - each URL string resource is named after its
 * route and puts its format args as path segments; the table is in stubs/README-api.md.
 * Areas: every public class stubserver.*Api implementing Api is found and registered at start;
 * it calls server.route(name, handler). Routes run one at a time (server lock held).
 */
public final class StubServer {
	public static final String HOST = "127.0.0.1";
	public static final int PORT = 18080;
	/** System property holding a Runnable that stops a server started from another class loader. */
	private static final String STOPPER = "stubserver.stopper";

	private static StubServer running;

	private final HttpServer http;
	private final ExecutorService pool;
	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final Map<Class<?>, Api> apis = new LinkedHashMap<>();
	private State state;

	/** Starts the server, or returns the one already running. */
	public static synchronized StubServer start() {
		if (running == null) {
			// A test sandbox may load this class again: stop a server left by another loader.
			Object other = System.getProperties().get(STOPPER);
			if (other instanceof Runnable)
				((Runnable) other).run();
			try {
				running = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException("stub server cannot listen on " + baseUrl(), e);
			}
			final StubServer started = running;
			System.getProperties().put(STOPPER, (Runnable) started::stop);
		}
		return running;
	}

	public static String baseUrl() {
		return "http://" + HOST + ":" + PORT + "/";
	}

	private StubServer() throws IOException {
		reset();
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		});
		http = HttpServer.create(new InetSocketAddress(HOST, PORT), 0);
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
		System.out.println("[stubserver] listening on " + baseUrl() + " routes " + routes.keySet());
	}

	public void stop() {
		synchronized (StubServer.class) {
			http.stop(0);
			pool.shutdownNow();
			if (running == this)
				running = null;
			System.getProperties().remove(STOPPER);
		}
	}

	/** Forgets all state: reloads the seed and registers the areas afresh. */
	public synchronized void reset() {
		state = new State();
		routes.clear();
		apis.clear();
		for (Class<?> type : areas()) {
			try {
				Api api = (Api) type.getConstructor().newInstance();
				apis.put(type, api);
				api.register(this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("cannot create " + type.getName(), e);
			}
		}
	}

	/**
	 * Adds an endpoint; name is the route, e.g. "get_notice" for /api/get_notice/..., or a path
	 * such as "API/1.0/json/user/GetActivateAppNameList" for /API/1.0/json/user/GetActivateAppNameList.
	 */
	public synchronized void route(String name, Route route) {
		if (routes.put(name, route) != null)
			throw new IllegalStateException("route registered twice: " + name);
	}

	public synchronized State state() {
		return state;
	}

	/** The registered instance of an area, e.g. to read what it keeps. */
	public synchronized <T extends Api> T api(Class<T> type) {
		return type.cast(apis.get(type));
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		String label = exchange.getRequestMethod() + " " + exchange.getRequestURI();
		try {
			synchronized (this) {
				Request req = new Request(exchange, state, routes.keySet());
				Route route = routes.get(req.name);
				reply = route == null
						? Reply.envelope(404, "unknown api: " + req.name, null).status(404)
						: route.handle(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = Reply.envelope(500, String.valueOf(e), null).status(500);
		}
		System.out.println("[stubserver] " + label + " -> " + reply.httpStatus);
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		for (String[] h : reply.headers)
			exchange.getResponseHeaders().add(h[0], h[1]);
		exchange.sendResponseHeaders(reply.httpStatus, reply.data.length == 0 ? -1 : reply.data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply.data);
		}
	}

	/** The classes stubserver.*Api that implement Api, found next to this class (folder or jar). */
	private static List<Class<?>> areas() {
		List<String> names = new ArrayList<>();
		URL self = StubServer.class.getResource("StubServer.class");
		try {
			if (self.getProtocol().equals("jar")) {
				JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
					String n = e.nextElement().getName();
					if (n.startsWith("stubserver/") && n.indexOf('/', 11) < 0)
						names.add(n.substring(11));
				}
			} else {
				String[] files = new File(self.toURI()).getParentFile().list();
				if (files != null)
					Collections.addAll(names, files);
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot list the stubserver classes", e);
		}
		Collections.sort(names);
		List<Class<?>> areas = new ArrayList<>();
		for (String n : names) {
			if (!n.endsWith("Api.class") || n.contains("$"))
				continue;
			try {
				Class<?> type = Class.forName("stubserver." + n.substring(0, n.length() - 6), true,
						StubServer.class.getClassLoader());
				if (Api.class.isAssignableFrom(type) && !type.isInterface()
						&& !java.lang.reflect.Modifier.isAbstract(type.getModifiers()))
					areas.add(type);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return areas;
	}

	/** Runs the server until the JVM is stopped. */
	public static void main(String[] args) throws InterruptedException {
		start();
		Thread.currentThread().join();
	}
}
