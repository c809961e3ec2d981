// Stand-in for the app's wallpaper API server (the end points of utils/WallpaperApiUrls.kt that the app
// calls): a small HTTP server on 127.0.0.1 that computes its answers from a folder of sample files.
//   categories/<folder>/<image>  one category per folder, its images are the wallpapers
//   live/<video>                 the live wallpapers
// Every image and video gets Id = its 1-based place among all of them sorted by relative path, and
// every category Id = its place among the folders sorted by name; both stay stable while the files
// do. Popular = most clicks first, recent = newest file first, random = shuffled on every call.
// Clicks and downloads are counted in memory. Files are served under /files/<relative path>; a live
// wallpaper's preview is the same video under /previews/<folder>/preview_<name>, so that the app,
// which names a cached file after the last segment of its URL, keeps preview and large apart.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WallpaperApiStubServer {
    private static final List<String> IMAGE_TYPES = List.of("png", "jpg", "jpeg", "webp", "gif");
    private static final List<String> VIDEO_TYPES = List.of("mp4", "webm", "3gp");
    private static final Map<String, String> CONTENT_TYPES = Map.of(
            "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "webp", "image/webp",
            "gif", "image/gif", "mp4", "video/mp4", "webm", "video/webm", "3gp", "video/3gpp");
    private static final String PREVIEW_PREFIX = "preview_";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;

    /** One image or video of the data folder. */
    private static final class Media {
        String id;
        String path;      // relative to the data folder, "/"-separated
        String category;  // the folder name for an image, null for a video
        File file;
    }

    private WallpaperApiStubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "wallpaper-api-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (exchange.getResponseCode() == -1) {
                    send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
                }
            } finally {
                exchange.close();
            }
        });
    }

    /** Starts serving dataDir on 127.0.0.1; port 0 takes any free port. */
    public static WallpaperApiStubServer start(int port, File dataDir) throws IOException {
        WallpaperApiStubServer stub = new WallpaperApiStubServer(port, dataDir);
        stub.server.start();
        return stub;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int clicks(String id) {
        return clicks.getOrDefault(id, 0);
    }

    public int downloads(String id) {
        return downloads.getOrDefault(id, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        List<Media> media = scan();
        List<Media> images = new ArrayList<>(media);
        images.removeIf(m -> m.category == null);
        switch (path) {
            case "/api/AppWallpaperApi/getPopularWallpapersByApp":
                images.sort(Comparator.comparingInt((Media m) -> -clicks(m.id))
                        .thenComparingInt(m -> number(m.id)));
                sendJson(exchange, wallpapers(images));
                return;
            case "/api/AppWallpaperApi/getRecentWallpapersByApp":
                images.sort(Comparator.comparingLong((Media m) -> -m.file.lastModified())
                        .thenComparingInt(m -> -number(m.id)));
                sendJson(exchange, wallpapers(images));
                return;
            case "/api/AppWallpaperApi/getRandomWallpapersByApp":
                Collections.shuffle(images, random);
                sendJson(exchange, wallpapers(images));
                return;
            case "/api/AppWallpaperApi/getWallpapersByCategory":
                List<String> folders = categoryFolders();
                int index = number(query.get("id")) - 1;
                images.removeIf(m -> index < 0 || index >= folders.size()
                        || !m.category.equals(folders.get(index)));
                sendJson(exchange, wallpapers(images));
                return;
            case "/api/AppCategoryApi/getAppCategories":
                sendJson(exchange, categories(images));
                return;
            case "/api/AppLiveWallpaperApi/GetRecentLiveWallpapersByApp2":
                media.removeIf(m -> m.category != null);
                sendJson(exchange, liveWallpapers(media));
                return;
            case "/api/AppWallpaperApi/AddClicksCount":
                sendJson(exchange, count(clicks, "Clicks", query.get("id"), media));
                return;
            case "/api/AppWallpaperApi/AddDownloadsCount":
                sendJson(exchange, count(downloads, "Downloads", query.get("id"), media));
                return;
            default:
                int slash = path.lastIndexOf('/');
                if (path.startsWith("/files/")) {
                    sendFile(exchange, path.substring("/files/".length()));
                } else if (path.startsWith("/previews/") && path.startsWith(PREVIEW_PREFIX, slash + 1)) {
                    sendFile(exchange, path.substring("/previews/".length(), slash + 1)
                            + path.substring(slash + 1 + PREVIEW_PREFIX.length()));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "Not found");
                }
        }
    }

    // ---- the data folder, read again on every request ----

    private List<String> categoryFolders() {
        List<String> folders = new ArrayList<>();
        File[] dirs = new File(dataDir, "categories").listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            folders.add(dir.getName());
        }
        Collections.sort(folders);
        return folders;
    }

    /** All images and videos, sorted by relative path; Id = place in that order, from 1. */
    private List<Media> scan() {
        List<Media> media = new ArrayList<>();
        for (String folder : categoryFolders()) {
            addFiles(media, "categories/" + folder, folder, IMAGE_TYPES);
        }
        addFiles(media, "live", null, VIDEO_TYPES);
        media.sort(Comparator.comparing(m -> m.path));
        for (int i = 0; i < media.size(); i++) {
            media.get(i).id = String.valueOf(i + 1);
        }
        return media;
    }

    private void addFiles(List<Media> media, String dir, String category, List<String> types) {
        File[] files = new File(dataDir, dir).listFiles(
                f -> f.isFile() && types.contains(extension(f.getName())));
        for (File file : files == null ? new File[0] : files) {
            Media m = new Media();
            m.path = dir + "/" + file.getName();
            m.category = category;
            m.file = file;
            media.add(m);
        }
    }

    // ---- answers; the JSON keys are the app's model property names ----

    private List<Map<String, String>> wallpapers(List<Media> images) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Media m : images) {
            Map<String, String> json = new LinkedHashMap<>();
            json.put("Id", m.id);
            json.put("Preview_Url", fileUrl(m.path));
            json.put("Large_Url", fileUrl(m.path));
            list.add(json);
        }
        return list;
    }

    private List<Map<String, String>> liveWallpapers(List<Media> videos) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Media m : videos) {
            String folder = m.path.substring(0, m.path.lastIndexOf('/') + 1);
            String preview = baseUrl() + "previews/" + encode(folder + PREVIEW_PREFIX + m.file.getName());
            Map<String, String> json = new LinkedHashMap<>();
            json.put("Id", m.id);
            json.put("Preview_Url", preview);
            json.put("Large_Url", fileUrl(m.path));
            json.put("Gif_Url", preview);
            list.add(json);
        }
        return list;
    }

    /** ImageUrl = the folder's first image; left out for a folder without images. */
    private List<Map<String, String>> categories(List<Media> images) {
        List<Map<String, String>> list = new ArrayList<>();
        List<String> folders = categoryFolders();
        for (int i = 0; i < folders.size(); i++) {
            Map<String, String> json = new LinkedHashMap<>();
            json.put("Id", String.valueOf(i + 1));
            json.put("Name", folders.get(i));
            for (Media m : images) {
                if (m.category.equals(folders.get(i))) {
                    json.put("ImageUrl", fileUrl(m.path));
                    break;
                }
            }
            list.add(json);
        }
        return list;
    }

    /** A ResponseMsg: Data is the new count, as a string. */
    private Map<String, String> count(Map<String, Integer> counts, String what, String id, List<Media> media) {
        Map<String, String> json = new LinkedHashMap<>();
        for (Media m : media) {
            if (m.id.equals(id)) {
                json.put("Status", "Success");
                json.put("Message", what + " count added");
                json.put("Data", String.valueOf(counts.merge(id, 1, Integer::sum)));
                return json;
            }
        }
        json.put("Status", "Failed");
        json.put("Message", "No wallpaper with id " + id);
        return json;
    }

    // ---- HTTP ----

    private void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    /** GET of a file of the data folder; anything else is 404. */
    private void sendFile(HttpExchange exchange, String relativePath) throws IOException {
        File file = new File(dataDir, relativePath);
        if (!file.isFile() || !exchange.getRequestMethod().equals("GET")) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type",
                CONTENT_TYPES.getOrDefault(extension(file.getName()), "application/octet-stream"));
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private String fileUrl(String relativePath) {
        return baseUrl() + "files/" + encode(relativePath);
    }

    /** Percent-encodes each segment of a "/"-separated path. */
    private static String encode(String path) {
        StringBuilder url = new StringBuilder();
        for (String segment : path.split("/", -1)) {
            url.append(url.length() == 0 ? "" : "/")
                    .append(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** The number an id string holds, or -1. */
    private static int number(String id) {
        return id != null && id.matches("[0-9]{1,9}") ? Integer.parseInt(id) : -1;
    }

    private static String extension(String name) {
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }
}
