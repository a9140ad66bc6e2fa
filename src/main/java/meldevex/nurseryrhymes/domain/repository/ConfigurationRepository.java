/*
 * A single shared repository that forwards configuration requests to RemoteDataSource and passes
 * its success value or NetworkError unchanged to the caller's callback. The first call to
 * getInstance must receive a non-null source. destroyInstance drops the instance, so the next
 * getInstance builds a new one.
 */
package meldevex.nurseryrhymes.domain.repository;

import com.google.gson.internal.$Gson$Preconditions;

import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.repository.remote.RemoteDataSource;

public class ConfigurationRepository implements DataSource {

    private static ConfigurationRepository INSTANCE = null;
    private final RemoteDataSource mRemoteDataSource;

    private ConfigurationRepository(RemoteDataSource remoteDataSource) {
        mRemoteDataSource = $Gson$Preconditions.checkNotNull(remoteDataSource);
    }

    /**
     * After the first call the argument is ignored. Passing a different RemoteDataSource later has
     * no effect until destroyInstance is called.
     */
    public static ConfigurationRepository getInstance(RemoteDataSource remoteDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new ConfigurationRepository(remoteDataSource);
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    /*
     * Retrieves the configuration from his endpoint
     */
    public void getConfiguration(String identifier, final Callback callback) {
        $Gson$Preconditions.checkNotNull(callback);
        mRemoteDataSource.getConfiguration(identifier, new Callback<Configuration, NetworkError>() {
            @Override
            public void onSuccess(Configuration result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(NetworkError error) {
                callback.onError(error);
            }
        });
    }

}
