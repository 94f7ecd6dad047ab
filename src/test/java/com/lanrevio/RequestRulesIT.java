package com.lanrevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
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
     * A first reply that is not the five strings moves to the next server: a numbered one, the
     * one after it, then the rescue server, and then gives up.
     */
    @Test
    public void firstConnectionMovesToTheNextServer() throws Exception {
        Akinator aki = LocalMidlet.get();
        List<String> hosts = new ArrayList<>();
        int[] goodFrom = {2};
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            hosts.add(exchange.getRequestURI().getHost());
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
        } finally {
            proxy.stop(0);
        }
    }
}
