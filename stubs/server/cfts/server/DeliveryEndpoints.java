// Endpoints of the stand-in backend for one-click delivery (issue #19).
package cfts.server;

import java.util.Map;

final class DeliveryEndpoints {

    private final ServerState state;

    DeliveryEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
