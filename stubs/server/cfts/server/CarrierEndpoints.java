// Endpoints of the stand-in backend for carriers and familiar cars (car-cook) (issue #14).
package cfts.server;

import java.util.Map;

final class CarrierEndpoints {

    private final ServerState state;

    CarrierEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
