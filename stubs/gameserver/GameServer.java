/*
 * Plain stand-in for the game server: the guessing game's web service
 * (new game, answers, propositions, exclusion, adding characters), plus the
 * picture/resizer host and the ad-statistics host that the MIDlet calls.
 * It listens on 127.0.0.1 and is reached through the emulator's HTTP proxy
 * setting, so requests arrive with absolute URIs whatever host they name.
 * Answers are computed from the requests and the small tables below.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class GameServer {

    private static final String ERROR = "Desole, une erreur technique est survenue";

    private static final String[] QUESTIONS = {
        "Is your character a real person?",
        "Is your character a man?",
        "Did your character live in the 20th century?",
        "Is your character known for science?",
        "Did your character win a Nobel Prize?",
        "Was your character born in Europe?",
        "Did your character rule a country?",
        "Did your character fight with weapons?",
        "Is your character from a story?",
        "Did your character live in England?",
        "Did your character play a musical instrument?",
        "Did your character speak French?"
    };

    // Player answer codes 0..4 as words.
    private static final String[] ANSWER_WORDS = {
        "Yes", "No", "Don't know", "Probably", "Probably not"
    };

    // A character the server knows.
    private static final class Person {
        final String id;
        final String name;
        final String description;
        final char[] answers; // 'Y', 'N' or '?' per question

        Person(String id, String name, String description, String answers) {
            this.id = id;
            this.name = name;
            this.description = description;
            this.answers = answers.toCharArray();
        }
    }

    private static final class Game {
        final String partie;
        final String signature;
        // question index -> answer code, in the order first asked
        final Map<Integer, Integer> answers = new LinkedHashMap<Integer, Integer>();
        final Set<String> excluded = new HashSet<String>();
        int answered;
        Person lastProposed;

        Game(String partie, String signature) {
            this.partie = partie;
            this.signature = signature;
        }

        int pending() {
            return answered % QUESTIONS.length;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> requests = new ArrayList<String>();
    private final List<Person> characters = new ArrayList<Person>();
    private final Map<String, Game> games = new HashMap<String, Game>();
    private final Map<String, Integer> plays = new HashMap<String, Integer>();
    private final Random random = new Random();
    private int nextGame = 1;
    private int nextCharacter = 1;

    private GameServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        // Answers to questions 1..12, in order.
        addCharacter("Albert Einstein", "Physicist who found the theory of relativity", "YYYYYYNNNNY?");
        addCharacter("Marie Curie", "Chemist and physicist who studied radioactivity", "YNYYYYNNNN?Y");
        addCharacter("Sherlock Holmes", "Detective of Baker Street in London", "NY?NNYN?YYY?");
        addCharacter("Robin Hood", "Outlaw of Sherwood Forest", "NYNNNYNYYY?N");
        addCharacter("Napoleon Bonaparte", "Emperor of the French", "YYNNNYYYNN?Y");
        addCharacter("Cleopatra", "Last queen of ancient Egypt", "YNNNNNY?NN?N");
        addCharacter("Rosalind Franklin", "Chemist whose X-ray pictures showed the shape of DNA", "YNYYNYNNNYN?");
        addCharacter("Florence Nightingale", "Nurse who founded modern nursing", "YN?YNYNNNY??");
    }

    public static GameServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        final GameServer gs = new GameServer(http, executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                gs.handle(exchange);
            }
        });
        http.setExecutor(executor);
        http.start();
        return gs;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public synchronized List<String> requests() {
        return new ArrayList<String>(requests);
    }

    public synchronized List<String> characterNames() {
        List<String> names = new ArrayList<String>();
        for (Person c : characters) {
            names.add(c.name);
        }
        return names;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GameServer gs;
        try {
            gs = start(port);
        } catch (IOException e) {
            System.err.println("Cannot start: " + e);
            System.exit(1);
            return;
        }
        System.out.println("Game server stand-in listening on 127.0.0.1:" + gs.port());
        // Serve until the process is killed.
        while (true) {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                // keep running
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            synchronized (this) {
                requests.add(uri.toString());
            }
            // Absolute URI through the proxy, or a plain path with a Host header.
            String authority = uri.getRawAuthority();
            if (authority == null) {
                authority = exchange.getRequestHeaders().getFirst("Host");
            }
            if (authority == null) {
                authority = "127.0.0.1:" + port();
            }
            String host = authority;
            int colon = host.lastIndexOf(':');
            if (colon >= 0 && host.indexOf(']') < colon) {
                host = host.substring(0, colon);
            }
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            Map<String, String> q = parseQuery(uri.getRawQuery());

            if (host.toLowerCase(Locale.ROOT).startsWith("a.admob.")) {
                send(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/photos/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", blankPng(120, 160));
            } else if (path.endsWith("getresizedimage.php")) {
                int w = size(q.get("new_w"));
                int h = size(q.get("new_h"));
                if (w < 0 || h < 0) {
                    w = 120;
                    h = 160;
                }
                send(exchange, 200, "image/png", blankPng(w, h));
            } else {
                String json = answer(path, q, authority);
                if (json == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json; charset=utf-8",
                            json.getBytes(StandardCharsets.UTF_8));
                }
            }
        } finally {
            exchange.close();
        }
    }

    // The game's web service; null when the path is not one of it.
    private synchronized String answer(String path, Map<String, String> q, String authority) {
        if (path.endsWith("index.php")) {
            if ("1".equals(q.get("ex"))) {
                return exclude(q);
            }
            return newGame(authority);
        } else if (path.equals("/ws/")) {
            return reply(q);
        } else if (path.endsWith("prop.php")) {
            if ("1".equals(q.get("prop"))) {
                return candidates(q);
            } else if ("1".equals(q.get("rap"))) {
                return summary(q);
            } else if (q.containsKey("id")) {
                return figures(q.get("id"));
            }
            return proposition(q, authority);
        } else if (path.endsWith("ajout.php")) {
            return ajout(q);
        }
        return null;
    }

    private String newGame(String authority) {
        String partie = String.valueOf(nextGame++);
        String signature = String.valueOf(100000000 + random.nextInt(900000000));
        games.put(partie, new Game(partie, signature));
        return strings(partie, signature, "1", QUESTIONS[0], "http://" + authority + "/ws/");
    }

    private Game game(Map<String, String> q) {
        Game g = games.get(q.get("partie"));
        if (g == null || !g.signature.equals(q.get("signature"))) {
            return null;
        }
        return g;
    }

    private String reply(Map<String, String> q) {
        Game g = game(q);
        int code = parseInt(q.get("reponse"));
        if (g == null || code < 0 || code > 4) {
            return strings(ERROR);
        }
        // A re-asked question keeps its place; its new answer replaces the old one.
        g.answers.put(g.pending(), code);
        g.answered++;
        return questionReply(g);
    }

    private String exclude(Map<String, String> q) {
        Game g = game(q);
        if (g == null) {
            return strings(ERROR);
        }
        if (g.lastProposed != null) {
            g.excluded.add(g.lastProposed.id);
        }
        return questionReply(g);
    }

    // The four strings for the pending question of a game.
    private String questionReply(Game g) {
        int best = Integer.MAX_VALUE;
        int leaders = 0;
        int fitting = 0;
        for (Person c : characters) {
            if (g.excluded.contains(c.id)) {
                continue;
            }
            int m = mismatches(g, c);
            if (m < best) {
                best = m;
                leaders = 1;
            } else if (m == best) {
                leaders++;
            }
            if (m == 0) {
                fitting++;
            }
        }
        double trouvitude;
        if (leaders == 0) {
            trouvitude = 0;
        } else if (leaders == 1) {
            trouvitude = 99.50 - 5 * best;
        } else {
            trouvitude = 100.0 / leaders - 5 * best;
        }
        trouvitude = Math.max(0, trouvitude);
        return strings(String.valueOf(g.answered + 1), QUESTIONS[g.pending()],
                String.format(Locale.ROOT, "%.2f", trouvitude), String.valueOf(fitting));
    }

    // Answered questions where the character's own answer contradicts the player's.
    private static int mismatches(Game g, Person c) {
        int m = 0;
        for (Map.Entry<Integer, Integer> e : g.answers.entrySet()) {
            char own = c.answers[e.getKey()];
            int code = e.getValue();
            boolean yes = code == 0 || code == 3;
            boolean no = code == 1 || code == 4;
            if ((yes && own == 'N') || (no && own == 'Y')) {
                m++;
            }
        }
        return m;
    }

    // Characters best first: fewest mismatches, then data order.
    private List<Person> ranked(Game g, boolean skipExcluded) {
        List<Person> list = new ArrayList<Person>();
        List<Integer> scores = new ArrayList<Integer>();
        for (Person c : characters) {
            if (skipExcluded && g.excluded.contains(c.id)) {
                continue;
            }
            int m = mismatches(g, c);
            int i = scores.size();
            while (i > 0 && scores.get(i - 1) > m) {
                i--;
            }
            list.add(i, c);
            scores.add(i, m);
        }
        return list;
    }

    private String proposition(Map<String, String> q, String authority) {
        Game g = game(q);
        if (g == null) {
            return strings(ERROR);
        }
        List<Person> list = ranked(g, true);
        if (list.isEmpty()) {
            return strings(ERROR);
        }
        Person c = list.get(0);
        g.lastProposed = c;
        return strings(c.name, c.description, "http://" + authority + "/photos/" + c.id + ".png",
                c.id, "1");
    }

    private String candidates(Map<String, String> q) {
        Game g = game(q);
        if (g == null) {
            return strings(ERROR);
        }
        return namesAndIds(ranked(g, false));
    }

    private String summary(Map<String, String> q) {
        Game g = game(q);
        if (g == null) {
            return strings(ERROR);
        }
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<Integer, Integer> e : g.answers.entrySet()) {
            String own = "NONE";
            if (g.lastProposed != null) {
                char a = g.lastProposed.answers[e.getKey()];
                own = a == 'Y' ? "Yes" : a == 'N' ? "No" : "NONE";
            }
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"question\":").append(quote(QUESTIONS[e.getKey()]))
                    .append(",\"reponsej\":").append(quote(ANSWER_WORDS[e.getValue()]))
                    .append(",\"reponsea\":").append(quote(own)).append('}');
        }
        return sb.append(']').toString();
    }

    private String figures(String id) {
        Integer n = plays.get(id);
        int times = n == null ? 1 : n + 1;
        plays.put(id, times);
        // Played just now, so the last date played is today.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        return strings(String.valueOf(times), date);
    }

    private String ajout(Map<String, String> q) {
        String name = clean(q.get("new_item"));
        String desc = clean(q.get("desc"));
        if ("1".equals(q.get("ajout"))) {
            Game g = game(q);
            if (g == null || name.trim().isEmpty()) {
                return strings(ERROR);
            }
            StringBuilder answers = new StringBuilder();
            for (int i = 0; i < QUESTIONS.length; i++) {
                Integer code = g.answers.get(i);
                if (code != null && (code == 0 || code == 3)) {
                    answers.append('Y');
                } else if (code != null && (code == 1 || code == 4)) {
                    answers.append('N');
                } else {
                    answers.append('?');
                }
            }
            Person c = addCharacter(name, desc, answers.toString());
            List<Person> one = new ArrayList<Person>();
            one.add(c);
            return namesAndIds(one);
        }
        List<Person> like = new ArrayList<Person>();
        Set<String> words = words(name);
        for (Person c : characters) {
            for (String w : words(c.name)) {
                if (words.contains(w)) {
                    like.add(c);
                    break;
                }
            }
        }
        if (like.isEmpty()) {
            return strings("ajout");
        }
        return namesAndIds(like);
    }

    private Person addCharacter(String name, String description, String answers) {
        Person c = new Person(String.valueOf(nextCharacter++), name, description, answers);
        characters.add(c);
        return c;
    }

    // Lower-case words of 3 letters or more.
    private static Set<String> words(String text) {
        Set<String> set = new HashSet<String>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.length() >= 3) {
                set.add(w);
            }
        }
        return set;
    }

    // Values must never hold a double quote (the client counts them).
    private static String clean(String s) {
        return s == null ? "" : s.replace('"', '\'');
    }

    private static String quote(String s) {
        return "\"" + clean(s) + "\"";
    }

    private static String strings(String... values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(quote(values[i]));
        }
        return sb.append(']').toString();
    }

    private static String namesAndIds(List<Person> list) {
        StringBuilder sb = new StringBuilder("[");
        for (Person c : list) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append("{\"nom\":").append(quote(c.name)).append(",\"id\":").append(quote(c.id)).append('}');
        }
        return sb.append(']').toString();
    }

    // Query values are sent unencoded, except spaces turned into '+'.
    private static Map<String, String> parseQuery(String query) {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        String plain = s.replace('+', ' ');
        try {
            return URLDecoder.decode(plain, "UTF-8");
        } catch (IllegalArgumentException e) {
            return plain;
        } catch (UnsupportedEncodingException e) {
            return plain;
        }
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // A picture side clamped to 1..1000, or -1 when not a number.
    private static int size(String s) {
        try {
            return Math.max(1, Math.min(1000, Integer.parseInt(s.trim())));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static byte[] blankPng(int w, int h) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
