// Endpoints of the stand-in backend for bank cards, the payment password and liquidation (issue #16).
package cfts.server;

import java.util.Map;

final class BankEndpoints {

    private final ServerState state;

    BankEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
