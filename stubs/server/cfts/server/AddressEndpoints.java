// Endpoints of the stand-in backend for the address book and common routes (issue #20).
package cfts.server;

import java.util.Map;

final class AddressEndpoints {

    private final ServerState state;

    AddressEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
