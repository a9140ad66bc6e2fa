/*
 * Contract for running use case work and handing its outcome to a callback, either as a response
 * value or as a network error.
 */
package meldevex.nurseryrhymes.util.usecase;

import meldevex.nurseryrhymes.domain.repository.DataSource;

/**
 * Interface for schedulers.
 */
public interface UseCaseScheduler {

    /**
     * Runs the given work, and the implementation decides when and on which thread.
     */
    void execute(Runnable runnable);

    <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback);

    <V extends UseCase.ResponseValue> void onError(final DataSource.NetworkError error,
                                                      final UseCase.UseCaseCallback<V> useCaseCallback);
}
