// Stand-in for the app's own backend: the plain-http hosts *.shop.example (content, seller, passport, account,
// merchant, orders, cmsproxy, flashsale, seckill, lottery, pay, trade, ...), the statistics host
// dc.log.search.example and the image hosts. One server on the loopback address answers them all: the app reaches
// it through the JVM settings http.proxyHost/http.proxyPort (start() sets them) and it dispatches on the Host
// header and the path. State lives in Store, seeded from stubs/server/data.json; endpoints are registered by the
// endpoint files listed in start().
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {

    /** Answers one request: a Map/List/JsonElement (sent as JSON), a String (sent as text) or byte[] (PNG). */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** One request: its query parameters (sent by the app without URL encoding). */
    public static final class Call {
        public final Store store;
        final Map<String, String> raw = new HashMap<String, String>();
        /** The files of a multipart upload: part name -> bytes. */
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();

        Call(String query, Store store) {
            this.store = store;
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) raw.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }

        /** The parameter as the app put it in the URL (percent escapes resolved), or null. */
        public String param(String name) {
            String v = raw.get(name);
            return v == null ? null : percentDecode(v);
        }

        /** A parameter the app URL-encoded itself (URLEncoder: '+' is a space). */
        public String encodedParam(String name) throws Exception {
            String v = raw.get(name);
            return v == null ? null : URLDecoder.decode(v, "UTF-8");
        }

        /** A multipart/form-data body: its text parts join the parameters, its file parts go to files. */
        void readParts(String contentType, byte[] body) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !name.find() || name.start() > head) continue;
                String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                if (part.substring(0, head).contains("filename=")) files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
                else raw.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (Exception e) {
                return fallback;
            }
        }

        public boolean has(String name) {
            String v = param(name);
            return v != null && !v.isEmpty() && !v.equals("null");
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern IMAGE = Pattern.compile("(?i).*\\.(jpe?g|png|gif|webp|bmp)$");
    private static final Pattern SIZE = Pattern.compile("_(\\d{1,4})x(\\d{1,4})");
    private static StubServer running = null;

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private HttpServer http;
    private ServerSocket front;

    private StubServer(Store store) {
        this.store = store;
    }

    /**
     * Starts the one server of this JVM (again calls return it) and points the JVM's plain-http proxy at it,
     * so every http:// request of the app's HttpURLConnection goes to it. Shared by the tests and the start.
     */
    public static synchronized StubServer start() throws Exception {
        if (running == null) {
            String data = System.getProperty("stub.server.data", "stubs/server/data.json");
            StubServer server = new StubServer(new Store(new File(data)));
            // Endpoint files: each registers its host+path routes.
            CoreEndpoints.register(server);
            HomeEndpoints.register(server);
            ShopEndpoints.register(server);
            PromotionEndpoints.register(server);
            AccountEndpoints.register(server);
            OrderEndpoints.register(server);
            CategoryEndpoints.register(server);
            CartOrderEndpoints.register(server);
            TopicEndpoints.register(server);
            server.listen();
            running = server;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        return running;
    }

    /** The port the proxy settings name. */
    public int port() {
        return front.getLocalPort();
    }

    /** Adds an endpoint: host such as "content.shop.example", path such as "/indexB2CData.do". */
    public void route(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    private void listen() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::exchange);
        http.start();
        front = new ServerSocket(0, 50, loopback);
        Thread acceptor = new Thread(this::relay, "stub-server-front");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * The JDK's HttpURLConnection sends the URL as the app wrote it (raw JSON, spaces, UTF-8 bytes), where
     * Android's own client escapes it; HttpServer refuses such a request line. This front escapes the request
     * line the way a phone's client does and passes the connection on to the HttpServer.
     */
    private void relay() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                Thread t = new Thread(() -> {
                    try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                        InputStream in = c.getInputStream();
                        ByteArrayOutputStream line = new ByteArrayOutputStream();
                        for (int b; (b = in.read()) != -1 && b != '\n'; ) line.write(b);
                        server.getOutputStream().write(escapeRequestLine(line.toByteArray()));
                        Thread up = new Thread(() -> pump(in, server));
                        up.setDaemon(true);
                        up.start();
                        pump(server.getInputStream(), c);
                    } catch (Exception ignored) {
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private static void pump(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (Exception ignored) {
        }
    }

    static byte[] escapeRequestLine(byte[] line) {
        String s = new String(line, StandardCharsets.ISO_8859_1).trim();
        int a = s.indexOf(' '), b = s.lastIndexOf(' ');
        if (a < 0 || b <= a) return (s + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder out = new StringBuilder(s.substring(0, a + 1));
        for (char ch : s.substring(a + 1, b).toCharArray()) {
            boolean ok = ch < 0x80 && (Character.isLetterOrDigit(ch) || "-_.!~*'();/?:@&=+$,%".indexOf(ch) >= 0);
            out.append(ok ? String.valueOf(ch) : String.format("%%%02X", (int) ch));
        }
        return out.append(s.substring(b)).append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    static String percentDecode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '%' && isHex(s, i + 1)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(ch).getBytes(StandardCharsets.UTF_8);
                out.write(bytes, 0, bytes.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int at) {
        return at + 1 < s.length() && Character.digit(s.charAt(at), 16) >= 0 && Character.digit(s.charAt(at + 1), 16) >= 0;
    }

    private void exchange(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getRawPath();
            Handler handler = routes.get(host + path);
            Object answer;
            if (handler != null) {
                synchronized (store) {
                    Call call = new Call(ex.getRequestURI().getRawQuery(), store);
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type != null && type.startsWith("multipart/form-data")) call.readParts(type, ex.getRequestBody().readAllBytes());
                    answer = handler.handle(call);
                }
            } else if (IMAGE.matcher(path).matches() || host.contains("images.example")) {
                answer = placeholderImage(path);
            } else {
                answer = null;
            }
            byte[] body;
            String type;
            if (answer == null) {
                body = ("no endpoint " + host + path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (answer instanceof byte[]) {
                body = (byte[]) answer;
                type = "image/png";
            } else if (answer instanceof String) {
                body = ((String) answer).getBytes(StandardCharsets.UTF_8);
                type = "text/plain;charset=UTF-8";
            } else {
                body = asciiJson(GSON.toJson(answer)).getBytes(StandardCharsets.US_ASCII);
                type = "application/json;charset=UTF-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(answer == null ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    /** The app decodes answers with the platform charset: JSON goes out as ASCII, other text as \\u escapes. */
    private static String asciiJson(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char ch : json.toCharArray()) {
            if (ch < 0x80) out.append(ch);
            else out.append(String.format("\\u%04x", (int) ch));
        }
        return out.toString();
    }

    // ---- helpers shared by the endpoint files ----

    /** A JSON object from key, value, key, value, ... */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The envelope {code, msg, data} most endpoints answer with. */
    public static Map<String, Object> ok(Object data) {
        return obj("code", 1000, "msg", "success", "data", data);
    }

    public static Map<String, Object> fail(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    /** One page (zero-based) of a list. */
    public static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.max(0, page) * Math.max(1, pageSize);
        if (from >= all.size()) return new ArrayList<T>();
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    /** A sorted copy. */
    public static <T> List<T> sorted(List<T> all, Comparator<T> order, boolean descending) {
        List<T> copy = new ArrayList<T>(all);
        copy.sort(descending ? order.reversed() : order);
        return copy;
    }

    /** Price in fen as the app writes it: 1290 gives "12.90". */
    public static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** A solid-colour PNG; its colour follows the path, its size a "_WxH" in the path (else 200x200). */
    static byte[] placeholderImage(String path) throws Exception {
        int w = 200, h = 200;
        Matcher m = SIZE.matcher(path);
        if (m.find()) {
            w = Math.max(1, Math.min(1000, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(1000, Integer.parseInt(m.group(2))));
        }
        int rgb = path.hashCode() & 0x7f7f7f | 0x606060;
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        Deflater deflater = new Deflater();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) raw.write(row, 0, row.length);
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", ihdr);
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c}, 0, 4);
    }
}
