/*
 * Lazily builds one Retrofit RestAdapter whose endpoint is the api_url string resource, and hands
 * out the RequestorInterface proxy it creates, reusing that proxy on every later call.
 */
package meldevex.nurseryrhymes.domain.repository.remote.requestor;

import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.WeightLossDanceApplication;

import retrofit.RestAdapter;

/**
 * Init the Retrofit entry point and give direct access to it to the repository.
 */
public class RequestorClient {

    private static RequestorInterface sRequestorClient;

    public static RequestorInterface getRequestorClient() {

        // The endpoint resource is read only on this first call; later calls return the cached
        // proxy.
        if (sRequestorClient == null) {
            RestAdapter adapter = new RestAdapter.Builder()
                    .setEndpoint(WeightLossDanceApplication.getContext().getString(R.string.api_url))
                    .build();

            sRequestorClient = adapter.create(RequestorInterface.class);
        }

        return sRequestorClient;
    }
}
