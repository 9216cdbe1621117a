/*
 * Converts a list of Searchable objects into SearchItems in the same order, skipping any object
 * whose toSearchItem returns null. ContactsSearchAlgorithm uses it to turn its ContactModel
 * results into its returned list.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class SearchItemUtils {
    public static final List<SearchItem> collectSearchItems(List<? extends Searchable> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        Iterable<? extends Searchable> iterable = list;
        ArrayList<SearchItem> searchItems = new ArrayList<>();
        for (Searchable searchable : iterable) {
            SearchItem searchItem = searchable.toSearchItem();
            if (searchItem != null) {
                searchItems.add(searchItem);
            }
        }
        return searchItems;
    }
}
