/*
 * Stand-in for Google's translate endpoint, which can't be reached here: a small HTTP server on
 * 127.0.0.1 (a free port) that answers GET /translate_a/single (sl, tl, dj=1, q) in the object
 * form the app parses. The answer is computed from q through the Khmer/Vietnamese word list
 * words.tsv beside it (Khmer, Vietnamese, part of speech); words it does not know come back
 * unchanged, and a text that is one known word also gets its dictionary entry.
 */
package translate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sylano.translator.common.GoogleTranslate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslateServer {
    private static final List<String> LANGUAGES = Arrays.asList("km", "vi");
    private final List<String[]> words = new ArrayList<>();
    private final HttpServer server;

    public TranslateServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TranslateServer.class.getResourceAsStream("words.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                words.add(line.split("\t"));
            }
        }
        // Port 0 picks a free port; loopback keeps the server off other interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/translate_a/single", this::answer);
        server.start();
    }

    /**
     * Points the app's translate address at this server; the rest of the request stays as it is.
     */
    public void use() {
        // Only scheme and host are swapped, so calling again just updates the port; stop leaves
        // this static field changed.
        GoogleTranslate.GOOGLE_TRANSLATE_URL = GoogleTranslate.GOOGLE_TRANSLATE_URL
                .replaceFirst("^https?://[^/]+", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        // Splitting the raw query before decoding keeps an encoded & or = inside q's own pair.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        byte[] body;
        try {
            // An unknown sl or tl gives -1, which find treats as no match, so q comes back
            // unchanged.
            body = translate(params.get("q"), LANGUAGES.indexOf(params.get("sl")),
                    LANGUAGES.indexOf(params.get("tl"))).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            // A handler may only throw IOException.
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // Byte count, not characters: Khmer letters take several UTF-8 bytes each.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Translates the longest known run of words at each place, from the column from to the column
     * to (-1 for a language it does not know).
     */
    private JSONObject translate(String q, int from, int to) throws JSONException {
        List<String> tokens = Arrays.asList(q.trim().split("\\s+"));
        List<String> out = new ArrayList<>();
        // Longest match first: for "a b c" with "a b" known, n shrinks from 3 to 2, then i jumps
        // to 2. A lone unknown token is kept as is.
        for (int i = 0; i < tokens.size(); ) {
            int n = tokens.size() - i;
            String[] word;
            while ((word = find(String.join(" ", tokens.subList(i, i + n)), from, to)) == null && n > 1) {
                n--;
            }
            out.add(word == null ? tokens.get(i) : word[to]);
            i += n;
        }
        String trans = String.join(" ", out);
        JSONObject response = new JSONObject().put("sentences",
                new JSONArray().put(new JSONObject().put("trans", trans).put("orig", q)));
        // Only a text that is one whole row gets a dict entry; reverse holds every source word
        // with the same translation, this one included.
        String[] word = find(q.trim(), from, to);
        if (word != null) {
            JSONArray reverse = new JSONArray();
            for (String[] other : words) {
                if (other[to].equals(word[to])) {
                    reverse.put(other[from]);
                }
            }
            JSONObject entry = new JSONObject().put("word", word[to]).put("reverse_translation", reverse);
            response.put("dict", new JSONArray().put(new JSONObject().put("pos", word[2])
                    .put("entry", new JSONArray().put(entry))));
        }
        return response;
    }

    private String[] find(String text, int from, int to) {
        if (from < 0 || to < 0) {
            return null;
        }
        for (String[] word : words) {
            // Case-insensitive; the first matching row in file order wins.
            if (word[from].equalsIgnoreCase(text)) {
                return word;
            }
        }
        return null;
    }
}
