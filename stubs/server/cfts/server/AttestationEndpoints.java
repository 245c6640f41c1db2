// Endpoints of the stand-in backend for attestation, the owner organisation and price strategies (issue #18).
package cfts.server;

import java.util.Map;

final class AttestationEndpoints {

    private final ServerState state;

    AttestationEndpoints(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Endpoint> routes) {
    }
}
