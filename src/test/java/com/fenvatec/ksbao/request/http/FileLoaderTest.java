package com.fenvatec.ksbao.request.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoaderTest {

	@Test
	public void getReachesOnResponseAndSendsHeaders() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/x", ex -> {
			byte[] b = ("{\"Status\":200,\"Body\":\"" + ex.getRequestHeaders().getFirst("Cookie") + "\"}").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().add("Content-Type", "text/json; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		try {
			final String[] got = new String[2];
			FileLoader loader = new FileLoader();
			loader.addHeader("Cookie", ".ASPXAUTH=abc");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/x";
			loader.get(RuntimeEnvironment.getApplication(), url, new ResponseCallback() {
				@Override
				public void onResponse(int code, String content) {
					got[0] = content;
				}
			});
			loader.get(RuntimeEnvironment.getApplication(), url.replace("/api/x", "/none"), new ResponseCallback() {
				@Override
				public void onFailure(Throwable error) {
					got[1] = "failed";
				}
			});
			for (int i = 0; i < 200 && (got[0] == null || got[1] == null); i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("{\"Status\":200,\"Body\":\".ASPXAUTH=abc\"}", got[0]);
			assertEquals("failed", got[1]);
		} finally {
			server.stop(0);
		}
	}
}
