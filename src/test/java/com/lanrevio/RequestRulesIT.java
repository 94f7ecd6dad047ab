package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.me.JSONArray;
import org.junit.Test;

/**
 * The rules of AkinatorRequest that the game rests on.
 */
public class RequestRulesIT {

    private static boolean proposes(AkinatorRequest req, String trouvitude, String question) {
        return req.proposition(trouvitude, "http://ws.example/", question) != null;
    }

    /**
     * A proposition is asked for from question 5, five questions after the last one, when the
     * score is above 98, or from question 12 with 94, or on questions 21, 31...; or once when the
     * threshold flag is set.
     */
    @Test
    public void propositionThreshold() throws Exception {
        Akinator aki = LocalMidlet.get();
        try (ServerSocket closed = new ServerSocket(0)) {
            // A refused request still gives a (fallback) proposition: null means none was asked.
            LocalMidlet.proxy(closed.getLocalPort());
        }
        AkinatorRequest req = new AkinatorRequest(aki);
        assertFalse(proposes(req, "99.50", "4"));
        assertTrue(proposes(req, "99.50", "5"));
        assertFalse(proposes(req, "99.50", "9"));
        assertTrue(proposes(req, "99.50", "10"));

        req = new AkinatorRequest(aki);
        assertFalse("only the integer part counts", proposes(req, "98.90", "8"));
        assertTrue(proposes(req, "99.00", "8"));

        req = new AkinatorRequest(aki);
        assertFalse(proposes(req, "97.00", "11"));
        assertTrue(proposes(req, "94.00", "12"));

        req = new AkinatorRequest(aki);
        assertFalse(proposes(req, "10.00", "20"));
        assertTrue(proposes(req, "10.00", "21"));

        req = new AkinatorRequest(aki);
        AkinatorRequest.seuilAtteint = true;
        assertTrue(proposes(req, "0.0", "2"));
        assertFalse("the flag counts once", AkinatorRequest.seuilAtteint);
    }

    /**
     * A first reply that is not the five strings, or a server that drops the connection, moves to
     * the next server: a numbered one, the one after it, then the rescue server, and then gives up.
     */
    @Test
    public void firstConnectionMovesToTheNextServer() throws Exception {
        Akinator aki = LocalMidlet.get();
        List<String> hosts = new ArrayList<>();
        int[] goodFrom = {2};
        String[] dropping = {""};
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            hosts.add(exchange.getRequestURI().getHost());
            if (exchange.getRequestURI().getHost().equals(dropping[0])) {
                // Closed with no answer: the client's response code throws.
                exchange.close();
                return;
            }
            String body = hosts.size() >= goodFrom[0]
                    ? "[\"7\",\"123\",\"1\",\"First question?\",\"http://ws.example/\"]"
                    : "[\"not\",\"the\",\"five\",\"strings\"]";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        proxy.start();
        try {
            LocalMidlet.proxy(proxy.getAddress().getPort());
            JSONArray first = new AkinatorRequest(aki).firstConnectionReq();
            assertEquals("First question?", first.getString(AkinatorRequest.QUESTION_PHRASE));
            assertEquals(2, hosts.size());
            assertEquals("ama.gamehost-mobile.example", hosts.get(0));
            assertTrue(hosts.get(1), hosts.get(1).matches("ama\\d\\.gamehost\\.example"));

            hosts.clear();
            goodFrom[0] = 5;
            assertNull(new AkinatorRequest(aki).firstConnectionReq());
            assertEquals(4, hosts.size());
            assertTrue(hosts.get(2), hosts.get(2).matches("ama\\d\\.gamehost\\.example"));
            assertEquals("ama.gamehost.example", hosts.get(3));

            hosts.clear();
            goodFrom[0] = 1;
            dropping[0] = "ama.gamehost-mobile.example";
            first = new AkinatorRequest(aki).firstConnectionReq();
            assertEquals(hosts.toString(), "First question?", first.getString(AkinatorRequest.QUESTION_PHRASE));
            assertTrue(hosts.toString(), hosts.get(hosts.size() - 1).matches("ama\\d\\.gamehost\\.example"));
        } finally {
            proxy.stop(0);
        }
    }

    /**
     * The exclusion and picture requests close their connections, and a proposition is read
     * whether the server sends its length or not.
     */
    @Test
    public void requestsReadTheirBodiesAndCloseTheirConnections() throws Exception {
        Akinator aki = LocalMidlet.get();
        byte[][] body = {null};
        boolean[] withLength = {true};
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            // A length of 0 sends the body in chunks, with no length.
            exchange.sendResponseHeaders(200, withLength[0] ? body[0].length : 0);
            exchange.getResponseBody().write(body[0]);
            exchange.close();
        });
        proxy.start();
        try (OpenConnections open = new OpenConnections()) {
            LocalMidlet.proxy(proxy.getAddress().getPort());
            AkinatorRequest req = new AkinatorRequest(aki);

            body[0] = "[\"6\",\"Question six?\",\"50.00\",\"2\"]".getBytes(StandardCharsets.UTF_8);
            JSONArray next = req.excludeCharacter("http://ws.example/", "123", "7");
            assertEquals("Question six?", next.getString(AkinatorRequest.QUESTION));
            assertEquals("exclusion connections left open", 0, open.count());

            body[0] = Files.readAllBytes(Paths.get("src/main/resources/lamp.png"));
            assertNotNull(req.downloadCharacterImg("http://img.example/1.png", "http://img.example/r.png", false, false));
            assertEquals("picture connections left open", 0, open.count());

            withLength[0] = false;
            body[0] = "[\"Albert Einstein\",\"Physicist\",\"http://img.example/1.png\",\"1\",\"1\"]".getBytes(StandardCharsets.UTF_8);
            JSONArray prop = req.proposition("99.50", "http://ws.example/", "5");
            assertEquals("Albert Einstein", prop.getString(AkinatorRequest.IMAGE_NAME));
        } finally {
            proxy.stop(0);
        }
    }
}
