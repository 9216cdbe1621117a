/*
 * Routes searches to named workers. Each name maps to a SearchController built from an algorithm,
 * a callback and a main-thread Handler. Builder registers the workers and build hands the manager
 * back. After that, search, cancel and updateData look the worker up by name and do nothing when
 * the name is unknown. updateData calls cancelPending on the worker before giving its algorithm
 * the new data.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SearchManager {
    /**
     * Bound to the main looper and shared by every controller this manager creates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the name given at registration. Registering the same name again replaces its
     * earlier controller.
     */
    private final HashMap<String, SearchController> searchers = new HashMap<>();

    public static final void register(SearchManager searchManager, String threadName, SearchAlgorithm searchAlgorithm, SearchCallback searchCallback) {
        searchManager.registerWorker(threadName, searchAlgorithm, searchCallback);
    }

    private final void registerWorker(String threadName, SearchAlgorithm searchAlgorithm, SearchCallback searchCallback) {
        this.searchers.put(threadName, new SearchController(this.handler, searchAlgorithm, searchCallback));
    }

    public final void cancel(String threadName) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        SearchController searchController = (SearchController) this.searchers.get(threadName);
        if (searchController != null) {
            searchController.cancelPending();
        }
    }

    public final void search(String threadName, String query) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        Intrinsics.checkNotNullParameter(query, "query");
        SearchController searchController = (SearchController) this.searchers.get(threadName);
        if (searchController != null) {
            searchController.search(query);
        }
    }

    public final void updateData(String threadName, List<SearchItem> dataToSearch) {
        Intrinsics.checkNotNullParameter(threadName, "threadName");
        Intrinsics.checkNotNullParameter(dataToSearch, "dataToSearch");
        SearchController searchController = (SearchController) this.searchers.get(threadName);
        if (searchController != null) {
            searchController.cancelPending();
            searchController.getSearchAlgorithm().setData(dataToSearch);
        }
    }

    public static final class Builder {
        /**
         * One manager per builder. build returns this same instance each time, so withAlgorithm or
         * withData calls made after build still register on it.
         */
        private final SearchManager manager = new SearchManager();

        public final Builder withAlgorithm(String threadName, SearchAlgorithm searchAlgorithm, SearchCallback searchCallback) {
            Intrinsics.checkNotNullParameter(threadName, "threadName");
            Intrinsics.checkNotNullParameter(searchAlgorithm, "searchAlgorithm");
            Intrinsics.checkNotNullParameter(searchCallback, "callback");
            SearchManager.register(this.manager, threadName, searchAlgorithm, searchCallback);
            return this;
        }

        public final Builder withData(String threadName, List<SearchItem> dataToSearch, SearchCallback searchCallback) {
            Intrinsics.checkNotNullParameter(threadName, "threadName");
            Intrinsics.checkNotNullParameter(dataToSearch, "dataToSearch");
            Intrinsics.checkNotNullParameter(searchCallback, "callback");
            // Shorthand for withAlgorithm with a FilterSearchAlgorithm over the given list.
            SearchManager.register(this.manager, threadName, new FilterSearchAlgorithm(dataToSearch), searchCallback);
            return this;
        }

        public final SearchManager build() {
            return this.manager;
        }
    }
}
