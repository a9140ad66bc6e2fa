/*
 * Hands use cases to a UseCaseScheduler. execute stores the request and a callback wrapper on the
 * use case, then schedules its run. The wrapper routes success and error through the scheduler,
 * which decides the thread on which the caller's callback runs.
 */
package meldevex.nurseryrhymes.util.usecase;

import meldevex.nurseryrhymes.domain.repository.DataSource;

/**
 * Runs {@link UseCase}s using a {@link UseCaseScheduler}.
 */
public class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    private final UseCaseScheduler mUseCaseScheduler;

    public UseCaseHandler(UseCaseScheduler useCaseScheduler) {
        mUseCaseScheduler = useCaseScheduler;
    }

    /**
     * Created on the first call with the thread pool scheduler, and later calls return the same
     * handler; the public constructor lets another scheduler be supplied instead.
     */
    public static UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new UseCaseThreadPoolScheduler());
        }
        return INSTANCE;
    }

    /**
     * The use case runs off the main thread; its answer reaches the callback on the main thread.
     */
    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
            final UseCase<T, R> useCase, T values, final UseCase.UseCaseCallback<R> callback) {
        // Both setters must run before scheduling, since run reads the stored values and the use
        // case answers through the stored callback.
        useCase.setRequestValues(values);
        // The caller's callback is never handed to the use case directly; this wrapper sends each
        // answer through the scheduler first.
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback<R>() {
            @Override
            public void onSuccess(R response) {
                mUseCaseScheduler.notifyResponse(response, callback);
            }

            @Override
            public void onError(DataSource.NetworkError error) {
                mUseCaseScheduler.onError(error, callback);
            }
        });

        mUseCaseScheduler.execute(new Runnable() {
            @Override
            public void run() {
                useCase.run();
            }
        });
    }
}
