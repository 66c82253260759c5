package stubserver;

/** Answers one endpoint. An exception becomes a Status 500 reply carrying its message. */
public interface Route {
	Reply handle(Request req) throws Exception;
}
