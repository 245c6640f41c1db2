// Endpoints of the stand-in backend for the wallet: overview, recharge, frozen and unpaid freight, monthly statement (issue #15).
package cfts.server;

import java.util.Map;

final class WalletEndpoints {

    private final ServerState state;

    WalletEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
