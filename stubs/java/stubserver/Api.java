package stubserver;

/**
 * One area of the stub API (subjects, accounts, exams, notes, ...), in its own file.
 * A public class of package stubserver whose name ends in "Api", with a public no-argument
 * constructor, that implements this interface is found and registered by StubServer at start
 * (and again on reset), so adding an area needs no edit elsewhere. The instance lives as long
 * as the server state: keep the area's own data in its fields; tests reach it with
 * {@code StubServer.start().api(MyApi.class)}.
 */
public interface Api {
	/** Adds this area's routes, e.g. {@code server.route("get_notice", req -> Reply.ok(...))}. */
	void register(StubServer server);
}
