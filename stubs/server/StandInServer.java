// Stand-in for the app's backend, used by tests and the start: every address the app calls, reached through the JVM's http proxy setting.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class StandInServer {
	private final HttpServer server;
	private final ExecutorService pool;
	private final Store store;
	private final Map<String, Function<Request, Reply>> routes = new HashMap<String, Function<Request, Reply>>();
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();

	private StandInServer() throws IOException {
		store = new Store();
		new CityApi(store).addRoutes(routes);
		new NewsApi(store).addRoutes(routes);
		UserApi user = new UserApi(store);
		user.addRoutes(routes);
		new WeatherApi(store).addRoutes(routes);
		new LegacyApi(store, user).addRoutes(routes);
		new OldNewsApi(store).addRoutes(routes);
		new CommunityApi(store).addRoutes(routes);
		new TransportApi(store).addRoutes(routes);
		new OldListsApi(store).addRoutes(routes);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		pool = Executors.newCachedThreadPool();
		server.setExecutor(pool);
		server.createContext("/", this::handle);
	}

	/** Binds 127.0.0.1 on a free port, with a fresh store from the seed data. */
	public static StandInServer start() throws IOException {
		System.setProperty("java.awt.headless", "true");
		StandInServer s = new StandInServer();
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	private void handle(HttpExchange ex) throws IOException {
		Reply reply;
		try {
			Request r = new Request(ex);
			String p = r.path.toLowerCase(Locale.ROOT);
			Function<Request, Reply> route = routes.get(r.key());
			if (p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")) {
				reply = new Reply(200, "image/png", image(r.host + r.path));
			} else if (route == null) {
				reply = Reply.failure(404, "接口不存在: " + r.host + r.path);
			} else {
				synchronized (store) {
					reply = route.apply(r);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply = Reply.failure(500, "服务器错误: " + e);
		}
		ex.getResponseHeaders().set("Content-Type", reply.type);
		ex.sendResponseHeaders(reply.status, reply.body.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	/** A small plain PNG, one colour taken from the address, so that different images differ. */
	private byte[] image(String address) throws IOException {
		synchronized (images) {
			byte[] bytes = images.get(address);
			if (bytes == null) {
				int h = address.hashCode();
				int rgb = (64 + (h & 0xbf)) << 16 | (64 + (h >> 8 & 0xbf)) << 8 | (64 + (h >> 16 & 0xbf));
				BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
				int[] pixels = new int[160 * 100];
				Arrays.fill(pixels, rgb);
				img.setRGB(0, 0, 160, 100, pixels, 0, 160);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				bytes = out.toByteArray();
				images.put(address, bytes);
			}
			return bytes;
		}
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start();
		System.out.println(s.port());
	}
}
