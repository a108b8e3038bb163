// Stand-in for the DOPAM news service: GET /news?title=T&keyword=K&page=N answers page N (from 1,
// PAGE_SIZE items) of the data file's list for K, or for T when K has none; past the end, [].
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class DopamNewsServer extends StandInServer {
    public static final String DATA = "stubs/data/dopam_news.json";
    public static final int PAGE_SIZE = 10;

    public DopamNewsServer(String dataFile) throws IOException {
        super("/news", dataFile);
    }

    public DopamNewsServer() throws IOException {
        this(DATA);
    }

    @Override
    protected void handle(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonObject data = JsonParser.parseString(readData()).getAsJsonObject();
        JsonArray list = data.getAsJsonArray(query.getOrDefault("keyword", ""));
        if (list == null) list = data.getAsJsonArray(query.getOrDefault("title", ""));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; list != null && page > 0 && i < Math.min(list.size(), page * PAGE_SIZE); i++) {
            result.add(list.get(i));
        }
        respond(ex, 200, result.toString());
    }
}
