/* Stand-in for the club's commentary feed (www.inter.it, GET /aas/partita/ajax/cronaca?L=<lng>&idpartita=<id>)
 * and for apps-server.example's version file (GET /downloads/apps/InterLiveVer.txt), which can't be reached here.
 * A small HTTP server on loopback serving from a folder: <folder>/<lng>/<id>.txt holds a match's commentary,
 * one event a line (<half> TAB <minute> TAB <team> TAB <comment and 5 more characters>) and then gol*****;
 * a match that it does not hold answers the single line gol*****. <folder>/InterLiveVer.txt is the version file.
 * The app's URLs stay as written: the JVM's http.proxyHost and http.proxyPort point them here.
 * By hand: java stubs/server/feed/FeedServer.java stubs/feed 8089 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FeedServer implements HttpHandler {

	private File folder;
	private HttpServer server;

	public FeedServer(File folder) {
		this.folder = folder;
	}

	/** Starts on the loopback port given (0 for a free one) and answers the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		byte[] body = null;
		if (uri.getPath().equals("/aas/partita/ajax/cronaca")) {
			Map<String, String> query = new HashMap<String, String>();
			for (String pair : String.valueOf(uri.getQuery()).split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? kv[1] : "");
			}
			File match = new File(new File(folder, String.valueOf(query.get("L"))), query.get("idpartita") + ".txt");
			body = match.isFile() ? Files.readAllBytes(match.toPath()) : "gol*****\n".getBytes(StandardCharsets.UTF_8);
		} else if (uri.getPath().equals("/downloads/apps/InterLiveVer.txt")) {
			File version = new File(folder, "InterLiveVer.txt");
			if (version.isFile()) body = Files.readAllBytes(version.toPath());
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		FeedServer feed = new FeedServer(new File(args[0]));
		int port = feed.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("Feed stand-in on 127.0.0.1:" + port + ", serving " + args[0]);
	}
}
