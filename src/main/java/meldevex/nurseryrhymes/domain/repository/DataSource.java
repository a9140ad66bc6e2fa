/*
 * Defines the callback contract and error codes that the repositories and RemoteDataSource use to
 * report asynchronous results.
 */
package meldevex.nurseryrhymes.domain.repository;

public interface DataSource {

    enum NetworkError {
        NO_CONNECTION,
        NO_VIDEOS,
        GENERIC
    }

    interface Callback<T,E> {

        void onSuccess(T result);
        void onError(E error);

    }

}
