/*
 * Static factories that connect use cases to their repositories. Each use-case provider builds a
 * new use case around a repository obtained through getInstance with
 * RemoteDataSource.getInstance(), so the data comes from the remote source. The Context is checked
 * for null before the repository is obtained.
 */
package meldevex.nurseryrhymes.util;

import android.content.Context;

import static com.google.gson.internal.$Gson$Preconditions.checkNotNull;

import meldevex.nurseryrhymes.domain.repository.ConfigurationRepository;
import meldevex.nurseryrhymes.domain.repository.VideoRepository;
import meldevex.nurseryrhymes.domain.repository.remote.RemoteDataSource;
import meldevex.nurseryrhymes.domain.usecases.GetConfiguration;
import meldevex.nurseryrhymes.domain.usecases.GetVideoList;
import meldevex.nurseryrhymes.domain.usecases.UpdateVideo;
import meldevex.nurseryrhymes.util.usecase.UseCaseHandler;

/**
 * Enables injection of implementations for tasks at compile time
 */
public class Injection {

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static ConfigurationRepository provideConfigurationRepository(Context context) {
        checkNotNull(context);
        return ConfigurationRepository.getInstance(RemoteDataSource.getInstance());
    }

    public static VideoRepository provideVideoRepository(Context context) {
        checkNotNull(context);
        return VideoRepository.getInstance(RemoteDataSource.getInstance());
    }

    public static GetConfiguration provideGetConfiguration(Context context){
        // A new GetConfiguration is built on each call, and only the repository lookup goes
        // through getInstance.
        return new GetConfiguration(provideConfigurationRepository(context));
    }

    public static GetVideoList provideGetVideoList(Context context) {
        return new GetVideoList(provideVideoRepository(context));
    }

    /**
     * GetVideoList and UpdateVideo both take their repository from provideVideoRepository, so both
     * are built the same way.
     */
    public static UpdateVideo provideUpdateVideo(Context context) {
        return new UpdateVideo(provideVideoRepository(context));
    }

}
