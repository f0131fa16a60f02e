/*
 * Stand-in server for the services the app can't reach here: the three music searches, their
 * audio streams and downloads, the row covers and the search suggestions. It answers from the
 * catalog beside it (catalog.tsv: id, name, artist, album), on localhost, one port for all.
 *
 * Start: java stubs/server/MusicServer.java [port]   (default 8765, the port of the app's strings)
 *
 *   /search?q=..&limit=..                      name or artist holds q; url = track id
 *   /tracks/<id>/stream?client_id=..           that track's audio
 *   /jamendo/tracks?..&track_name=|album_name=|artist=..&limit=..
 *                                              that field holds the text; url = audio address
 *   /archive/search?q=..&limit=..              name or artist holds q; url = audio address
 *   /audio/<id>.mp3, /cover/<id>.png           audio (a short tone, as WAV) and a cover image
 *   /suggest?q=..                              names and artists that start with q
 * Searches answer {"results":[{"name","url","image"}, ...]}; suggestions {"results":[{"name"}]}.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicServer {

    record Track(int id, String name, String artist, String album) {
    }

    static final List<Track> catalog = new ArrayList<>();
    static String address;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        address = "http://localhost:" + port;
        List<String> lines = Files.readAllLines(Path.of(MusicServer.class.getProtectionDomain()
                .getCodeSource().getLocation().getPath()).resolveSibling("catalog.tsv"));
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split("\t");
            catalog.add(new Track(Integer.parseInt(f[0]), f[1], f[2], f[3]));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", MusicServer::handle);
        server.start();
        System.out.println("Music server on " + address + ", " + catalog.size() + " tracks");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] parts = path.split("/");
        try {
            if (path.equals("/search")) {
                json(exchange, search(query, "q", false, 80));
            } else if (path.equals("/archive/search")) {
                json(exchange, search(query, "q", true, 20));
            } else if (path.equals("/jamendo/tracks")) {
                String field = query.containsKey("album_name") ? "album_name"
                        : query.containsKey("artist") ? "artist" : "track_name";
                json(exchange, search(query, field, true, 10));
            } else if (path.equals("/suggest")) {
                json(exchange, suggest(query.getOrDefault("q", "")));
            } else if (path.startsWith("/tracks/") && path.endsWith("/stream")) {
                send(exchange, "audio/wav", audio(track(parts[2])));
            } else if (path.startsWith("/audio/")) {
                send(exchange, "audio/wav", audio(track(parts[2].replace(".mp3", ""))));
            } else if (path.startsWith("/cover/")) {
                send(exchange, "image/png", cover(track(parts[2].replace(".png", ""))));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static Track track(String id) {
        for (Track track : catalog) {
            if (String.valueOf(track.id()).equals(id)) {
                return track;
            }
        }
        throw new IllegalArgumentException("no track " + id);
    }

    /** Tracks whose field (q: name or artist) holds the text, at most limit of them. */
    static String search(Map<String, String> query, String field, boolean audioUrl, int defaultLimit) {
        String text = query.getOrDefault(field, "").toLowerCase();
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : defaultLimit;
        List<String> results = new ArrayList<>();
        for (Track t : catalog) {
            String where = switch (field) {
                case "album_name" -> t.album();
                case "artist" -> t.artist();
                case "track_name" -> t.name();
                default -> t.name() + "\n" + t.artist();
            };
            if (results.size() < limit && where.toLowerCase().contains(text)) {
                String url = audioUrl ? address + "/audio/" + t.id() + ".mp3" : String.valueOf(t.id());
                results.add("{\"name\":" + quote(t.name()) + ",\"url\":" + quote(url)
                        + ",\"image\":" + quote(address + "/cover/" + t.id() + ".png") + "}");
            }
        }
        return "{\"results\":[" + String.join(",", results) + "]}";
    }

    static String suggest(String text) {
        Set<String> names = new LinkedHashSet<>();
        for (Track t : catalog) {
            for (String name : new String[] {t.name(), t.artist()}) {
                if (name.toLowerCase().startsWith(text.toLowerCase())) {
                    names.add("{\"name\":" + quote(name) + "}");
                }
            }
        }
        return "{\"results\":[" + String.join(",", names) + "]}";
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** One second of a tone whose pitch tells the track, as 8 kHz 8-bit mono WAV. */
    static byte[] audio(Track t) {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put(ascii("RIFF")).putInt(36 + rate).put(ascii("WAVEfmt ")).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put(ascii("data")).putInt(rate);
        double pitch = 220 + 40 * t.id();
        for (int i = 0; i < rate; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * pitch * i / rate)));
        }
        return wav.array();
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** A plain square in a colour of the track's own. */
    static byte[] cover(Track t) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(t.id() / 10f, 0.6f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        send(exchange, 200, type, body);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
