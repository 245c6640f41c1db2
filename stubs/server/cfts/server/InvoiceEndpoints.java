// Endpoints of the stand-in backend for invoices (issue #17).
package cfts.server;

import java.util.Map;

final class InvoiceEndpoints {

    private final ServerState state;

    InvoiceEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
