/*
 * Fetches an application's Configuration through the repository and relays the outcome to the
 * use-case callback. executeUseCase reads the app name from RequestValues and asks
 * ConfigurationRepository for it. On success it wraps the result in a ResponseValue before calling
 * onSuccess; a NetworkError is forwarded unchanged to onError. The constructors reject nulls with
 * NullPointerException through checkNotNull, so every request and response value holds a non-null
 * field.
 */
package meldevex.nurseryrhymes.domain.usecases;

import static com.google.gson.internal.$Gson$Preconditions.checkNotNull;

import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.repository.ConfigurationRepository;
import meldevex.nurseryrhymes.domain.repository.DataSource;
import meldevex.nurseryrhymes.util.usecase.UseCase;

/**
 * Use case that retrieves the configuration for the specified application
 */
public class GetConfiguration extends UseCase<GetConfiguration.RequestValues, GetConfiguration.ResponseValue> {

    private final ConfigurationRepository mConfigurationRepository;

    public GetConfiguration(ConfigurationRepository configurationRepository) {
        // The repository is required; passing null throws here rather than at the first execution.
        mConfigurationRepository = checkNotNull(configurationRepository);
    }

    @Override
    protected void executeUseCase(GetConfiguration.RequestValues requestValues) {
        final String app = requestValues.getApp();

        mConfigurationRepository.getConfiguration(app, new DataSource.Callback<Configuration, DataSource.NetworkError>() {
            @Override
            public void onSuccess(Configuration configuration) {
                ResponseValue responseValue = new ResponseValue(configuration);
                // getUseCaseCallback comes from UseCase; the result is only delivered through it,
                // never returned.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(DataSource.NetworkError error) {
                getUseCaseCallback().onError(error);
            }
        });
    }

    /**
     * Request values for this specific use case. Currently, only the name of the application
     * is needed to retrieve the configuration.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private final String mApp;

        public RequestValues(String app) {
            mApp = checkNotNull(app);
        }

        public String getApp() {
            return mApp;
        }
    }

    /**
     * Response values for this use case. The Configuration that will be retrieved.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        private Configuration mConfiguration;

        public ResponseValue(Configuration configuration) {
            // If the repository reports success with a null configuration, this constructor throws
            // inside onSuccess, so the callback is not reached.
            mConfiguration = checkNotNull(configuration);
        }

        public Configuration getConfiguration() {
            return mConfiguration;
        }
    }
}
