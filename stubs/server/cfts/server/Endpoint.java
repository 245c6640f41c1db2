// One path of the stand-in backend. Each area registers its endpoints in the server's map from
// path to Endpoint (see FakeFreightServer.routes()).
package cfts.server;

interface Endpoint {

    /** Computes the reply from the request and the server state, or refuses with an ApiError. */
    Reply handle(ApiRequest request) throws ApiError;
}
