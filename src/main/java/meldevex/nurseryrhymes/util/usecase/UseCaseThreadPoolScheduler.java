/*
 * UseCaseScheduler that runs use-case work on a cached thread pool and posts every success or
 * error back through a Handler on the main looper. UseCaseHandler callers therefore receive
 * answers on the main thread, in the order they were posted.
 */
package meldevex.nurseryrhymes.util.usecase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import meldevex.nurseryrhymes.domain.repository.DataSource;

/**
 * Executes use cases on a thread pool and posts their results to the main thread.
 */
public class UseCaseThreadPoolScheduler implements UseCaseScheduler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A cached pool starts threads as needed and reuses idle ones, so concurrent use cases do not
     * wait on each other.
     */
    private final ExecutorService mThreadPoolExecutor = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable runnable) {
        mThreadPoolExecutor.execute(runnable);
    }

    @Override
    public <V extends UseCase.ResponseValue> void notifyResponse(final V response,
                                                                 final UseCase.UseCaseCallback<V> useCaseCallback) {
        // Posting instead of calling directly moves the callback off the worker thread;
        // UseCasesTest checks that it arrives on the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValue> void onError(final DataSource.NetworkError error,
                                                          final UseCase.UseCaseCallback<V> useCaseCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                useCaseCallback.onError(error);
            }
        });
    }
}
