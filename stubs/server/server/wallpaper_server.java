// Stand-in for the wallpaper server behind url and large_url: serves the .jpg files of a folder on
// loopback. The count request is answered with how many there are, NAME.jpg with that file or 404.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class wallpaper_server {

public static HttpServer start(File folder, int port) throws IOException {
	HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
	server.createContext("/", exchange -> {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		File file = new File(folder, name);
		byte[] body;
		if (!name.endsWith(".jpg")) {
			int count = folder.list((dir, n) -> n.endsWith(".jpg")).length;
			body = ("{\"response\":{\"responseData\":{\"ImageCount\":\"" + count + "\"}}}").getBytes("UTF-8");
		} else if (file.isFile()) {
			body = Files.readAllBytes(file.toPath());
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	});
	server.start();
	return server;
}
}
