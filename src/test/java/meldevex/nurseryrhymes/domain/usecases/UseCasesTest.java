/*
 * Runs the three use cases through the app's injected handler against the local backend. It checks
 * their answers and how backend failures map to NetworkError values. The Answer callback records
 * what arrived and whether it came on the main thread.
 */
package meldevex.nurseryrhymes.domain.usecases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

import meldevex.nurseryrhymes.AppTestCase;
import meldevex.nurseryrhymes.R;
import meldevex.nurseryrhymes.domain.model.Video;
import meldevex.nurseryrhymes.domain.repository.DataSource;
import meldevex.nurseryrhymes.util.Injection;
import meldevex.nurseryrhymes.util.usecase.UseCase;

public class UseCasesTest extends AppTestCase {

    /**
     * Keeps what a use case delivered, and whether it arrived on the main thread.
     */
    private static class Answer<R> implements UseCase.UseCaseCallback<R> {
        R response;
        DataSource.NetworkError error;
        boolean onMainThread;
        /**
         * Set last, after the response or error, so a finished Answer always holds its result.
         */
        volatile boolean done;

        @Override
        public void onSuccess(R response) {
            this.response = response;
            finish();
        }

        @Override
        public void onError(DataSource.NetworkError error) {
            this.error = error;
            finish();
        }

        private void finish() {
            // Recorded at delivery so that run can check the scheduler posted the answer to the
            // main looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    private static <Q extends UseCase.RequestValues, R extends UseCase.ResponseValue> Answer<R> run(
            UseCase<Q, R> useCase, Q values) throws Exception {
        Answer<R> answer = new Answer<>();
        Injection.provideUseCaseHandler().execute(useCase, values, answer);
        // The answer is posted to the main looper, which waitUntil runs, so it arrives during the
        // wait.
        waitUntil(() -> answer.done);
        assertTrue(answer.onMainThread);
        return answer;
    }

    @Test
    public void useCasesDeliverTheBackendsAnswers() throws Exception {
        Answer<GetConfiguration.ResponseValue> configuration = run(Injection.provideGetConfiguration(app()),
                new GetConfiguration.RequestValues(app().getString(R.string.api_app_number)));
        // The configuration's list ad count must match the listAdViews value of this app's entry
        // in the sample data.
        assertEquals(appConfig().getInt("listAdViews"), configuration.response.getConfiguration().getListAdCount());

        Answer<GetVideoList.ResponseValue> videos = run(Injection.provideGetVideoList(app()),
                new GetVideoList.RequestValues(app().getString(R.string.api_category)));
        List<Video> list = videos.response.getVideos();
        assertEquals(mData.getJSONObject("categories").getJSONArray("nursery-rhymes").length(), list.size());

        Answer<UpdateVideo.ResponseValue> update = run(Injection.provideUpdateVideo(app()),
                new UpdateVideo.RequestValues(list.get(0).getId(), "view"));
        assertNull(update.error);
    }

    @Test
    public void backendFailuresMapToNetworkErrors() throws Exception {
        // Written before the requests, so the backend already serves the empty category.
        mData.getJSONObject("categories").put("empty", new JSONArray());
        saveData();

        assertEquals(DataSource.NetworkError.NO_VIDEOS, run(Injection.provideGetVideoList(app()),
                new GetVideoList.RequestValues("empty")).error);
        assertEquals(DataSource.NetworkError.GENERIC, run(Injection.provideGetConfiguration(app()),
                new GetConfiguration.RequestValues("unknown")).error);
        assertEquals(DataSource.NetworkError.GENERIC, run(Injection.provideUpdateVideo(app()),
                new UpdateVideo.RequestValues("unknown", "view")).error);

        // Stopped last, since every later request in this test would fail; the next test's setup
        // starts the backend again.
        stopBackend();
        assertEquals(DataSource.NetworkError.NO_CONNECTION, run(Injection.provideGetConfiguration(app()),
                new GetConfiguration.RequestValues(app().getString(R.string.api_app_number))).error);
    }
}
