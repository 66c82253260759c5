package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Video lesson files: GET /video/&lt;file&gt; serves the file named in seed/videos.txt (its bytes are
 * generated from the name), with Content-Length, and from the offset of a "Range: bytes=N-"
 * header as 206 Partial Content (an offset at or past the end gets the whole file, 200).
 * Keeps the Range headers it was sent (ranges) for tests.
 */
public final class VideoApi implements Api {

	/** file name -> size in bytes */
	private final Map<String, Integer> sizes = new LinkedHashMap<>();
	/** "file bytes=N-" of every ranged request, in order */
	public final List<String> ranges = new ArrayList<>();

	public VideoApi() {
		for (String[] row : Seed.rows("videos.txt"))
			sizes.put(row[0], Integer.valueOf(row[1]));
	}

	public void register(StubServer server) {
		server.route("video", this::video);
	}

	/** The bytes of a video file: a placeholder pattern that differs from file to file. */
	public byte[] content(String file) {
		Integer size = sizes.get(file);
		if (size == null)
			return null;
		byte[] data = new byte[size];
		int seed = file.hashCode();
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i * 31 + (i >> 8) + seed);
		return data;
	}

	private Reply video(Request req) {
		byte[] data = req.args.isEmpty() ? null : content(req.arg(0));
		if (data == null)
			return Reply.text("no such video", "text/plain").status(404);
		String range = req.header("Range");
		int from = 0;
		if (range != null && range.startsWith("bytes=")) {
			ranges.add(req.arg(0) + " " + range);
			String start = range.substring(6, range.indexOf('-'));
			from = start.isEmpty() ? 0 : Integer.parseInt(start);
		}
		if (from <= 0 || from >= data.length)
			return Reply.bytes(data, "video/mp4").header("Accept-Ranges", "bytes");
		byte[] rest = new byte[data.length - from];
		System.arraycopy(data, from, rest, 0, rest.length);
		return Reply.bytes(rest, "video/mp4").status(206).header("Accept-Ranges", "bytes")
				.header("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
	}
}
