// Endpoints of the stand-in backend for plans: details, edit, close, QR code, grab orders and sourcing (issue #11).
package cfts.server;

import java.util.Map;

final class PlanEndpoints {

    private final ServerState state;

    PlanEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
