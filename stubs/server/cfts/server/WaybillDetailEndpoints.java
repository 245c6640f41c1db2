// Endpoints of the stand-in backend for waybill details, sign-off with slips, driver rating and the track (issue #13).
package cfts.server;

import java.util.Map;

final class WaybillDetailEndpoints {

    private final ServerState state;

    WaybillDetailEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
