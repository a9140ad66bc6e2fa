/*
 * Base for domain operations. UseCaseHandler stores the request values and a wrapped callback
 * through the package-private setters, then calls run on a worker thread, which passes the stored
 * values to the subclass's executeUseCase. The subclass reports through getUseCaseCallback with
 * onSuccess or onError.
 */
package meldevex.nurseryrhymes.util.usecase;

import meldevex.nurseryrhymes.domain.repository.DataSource;

/**
 * Use cases are the entry points to the domain layer.
 *
 * @param <Q> the request type
 * @param <P> the response type
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {

    private Q mRequestValues;

    /**
     * Each execute replaces the stored values and callback, so one instance carries one request at
     * a time.
     */
    private UseCaseCallback<P> mUseCaseCallback;

    void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    void setUseCaseCallback(UseCaseCallback<P> useCaseCallback) {
        mUseCaseCallback = useCaseCallback;
    }

    public UseCaseCallback<P> getUseCaseCallback() {
        return mUseCaseCallback;
    }

    void run() {
        executeUseCase(mRequestValues);
    }

    /**
     * Runs on the scheduler's thread, so network work here does not hold up the main thread; the
     * result goes out only through getUseCaseCallback.
     */
    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValue {
    }

    public interface UseCaseCallback<R> {
        void onSuccess(R response);

        void onError(DataSource.NetworkError error);
    }
}
