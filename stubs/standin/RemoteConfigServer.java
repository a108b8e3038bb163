// Stand-in for the remote-config service: GET /configs?version=V answers the data file
// ({"version": ..., "configs": {key: value}}), or 304 when the caller already holds that version.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public class RemoteConfigServer extends StandInServer {
    public static final String DATA = "stubs/data/remote_config.json";

    public RemoteConfigServer(String dataFile) throws IOException {
        super("/configs", dataFile);
    }

    public RemoteConfigServer() throws IOException {
        this(DATA);
    }

    @Override
    protected void handle(HttpExchange ex, Map<String, String> query) throws IOException {
        JsonObject data = JsonParser.parseString(readData()).getAsJsonObject();
        if (data.get("version").getAsString().equals(query.get("version"))) {
            respond(ex, 304, null);
        } else {
            respond(ex, 200, data.toString());
        }
    }
}
