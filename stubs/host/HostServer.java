// Stand-in for the app host's backend (app-host.example), run in its own JVM on 127.0.0.1:443.
// It serves each app profile's settings from <settings folder>/<app profile id>.json (404 for an
// unknown profile) and prints each error report it receives.
// Usage: java HostServer.java <keystore, password changeit> <settings folder>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HostServer {
  public static void main(String[] args) throws Exception {
    char[] password = "changeit".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(args[0])) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keyStore, password);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(keyManagers.getKeyManagers(), null, null);

    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    Path settings = Path.of(args[1]);

    server.createContext("/pz/app_profile_settings", exchange -> {
      String query = exchange.getRequestURI().getQuery();
      Path file = settings.resolve(String.valueOf(query).replaceFirst("^app_profile_id=", "") + ".json");
      if (Files.isRegularFile(file)) {
        reply(exchange, 200, Files.readAllBytes(file));
      } else {
        reply(exchange, 404, "unknown app profile".getBytes(StandardCharsets.UTF_8));
      }
    });
    server.createContext("/pz/log", exchange -> {
      String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      System.out.println("stand-in host: error report " + report);
      reply(exchange, 200, new byte[0]);
    });
    server.start();
    System.out.println("stand-in host: listening on 127.0.0.1:443 as app-host.example");
  }

  private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
    exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
