// Endpoints of the stand-in backend for the Home and My tabs: message centre, feedback and evaluations (issue #10).
package cfts.server;

import java.util.Map;

final class HomeEndpoints {

    private final ServerState state;

    HomeEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
