/*
 * Filters the base class's in-memory list, keeping items whose text has the query at the start of
 * some word. The query is lowercased, then each item's text is walked one position at a time.
 * Wherever isWordBoundary says a word starts, the slice of text with the query's length is
 * compared with the query by a collator that ignores case and accents. Kept items stay in their
 * original order in a new list.
 */
package app.search;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSearchAlgorithm extends SearchAlgorithm {

    @Override
    public List<SearchItem> search(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        return filterList(getData(), query);
    }

    private final List<SearchItem> filterList(List<SearchItem> list, String query) {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerCase = query.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
        List<SearchItem> results = new ArrayList<>();
        // One matcher, and so one Collator, is created per search and shared by all items.
        CollatorMatcher collatorMatcher = new CollatorMatcher();
        for (SearchItem searchItem : list) {
            if (matchesAtWordStart(searchItem, lowerCase, collatorMatcher)) {
                results.add(searchItem);
            }
        }
        return results;
    }

    private final boolean matchesAtWordStart(SearchItem searchItem, String query, CollatorMatcher collatorMatcher) {
        int length = query.length();
        String textToSearch = searchItem.getTextToSearch();
        int textLength = textToSearch.length();
        // An empty query, or a text shorter than the query, never matches, so an empty query
        // returns an empty list.
        if (textLength < length || length <= 0) {
            return false;
        }
        int type = Character.getType(textToSearch.codePointAt(0));
        int prevType = 0;
        int i = 0;
        // lastStart is the last index at which a slice of query length still fits. For text "Hello
        // World" (11) and query "wor" (3), it is 8.
        int lastStart = textLength - length;
        if (0 <= lastStart) {
            while (true) {
                int next = i + 1;
                // Past the end, nextType is 0, the same value used for "no previous character".
                int nextType = i < textLength - 1 ? Character.getType(textToSearch.codePointAt(next)) : 0;
                // Trace for "Hello World" and "wor": i 0 is a boundary, but "Hel" does not match;
                // the lowercase letters after a letter and the space itself are not boundaries. At
                // i 6, 'W' follows a space and is a boundary, "Wor" matches "wor", and the item is
                // kept.
                if (isWordBoundary(type, prevType, nextType)) {
                    CharSequence substring = textToSearch.substring(i, i + length);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    if (collatorMatcher.matches(query, (String) substring)) {
                        return true;
                    }
                }
                if (i == lastStart) {
                    return false;
                }
                prevType = type;
                type = nextType;
                i = next;
            }
        } else {
            return false;
        }
    }

    // Types are Character.getType values: 1-5 letters (1 upper, 2 lower, 3 title case),
    // 9-11 numbers, 12-14 separators, 20 dash, 24-26 punctuation and symbols.
    private final boolean isWordBoundary(int type, int prevType, int nextType) {
        // prevType 0 marks the first character of the text, which always starts a word.
        if (prevType == 0) {
            return true;
        }
        switch (prevType) {
            case 12:
            case 13:
            case 14:
                return true;
            default:
                break;
        }
        if (type == 1) {
            // An uppercase letter starts a word after anything but another uppercase letter, as
            // with the B in "fooBar", or when the next character is also uppercase.
            return nextType == 1 || prevType != 1;
        }
        if (type == 2) {
            // A lowercase letter starts a word only when the character before it is not a letter.
            return prevType > 5 || prevType <= 0;
        }
        if (type == 3) {
            return prevType != 1;
        }
        if (type == 20) {
            return true;
        }
        switch (type) {
            case 9:
            case 10:
            case 11:
                // A run of numbers starts a word only at its first character.
                return prevType != 9 && prevType != 10 && prevType != 11;
            case 24:
            case 25:
            case 26:
                return true;
            default:
                return false;
        }
    }

    public FilterSearchAlgorithm(List<SearchItem> data) {
        super(data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    /**
     * Prefix test using a Collator at strength 0 (primary, ignoring case and accents) with
     * canonical decomposition, so composed and decomposed accented forms compare alike.
     */
    private static final class CollatorMatcher {
        private Collator collator;
        private final char maxChar = 65535;

        public CollatorMatcher() {
            Collator instance = Collator.getInstance();
            instance.setStrength(0);
            instance.setDecomposition(1);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance().apply {\n  …L_DECOMPOSITION\n        }");
            this.collator = instance;
        }

        public final boolean matches(String query, String text) {
            Intrinsics.checkNotNullParameter(query, "query");
            int compare = this.collator.compare(query, text);
            // When the query sorts before the text, the query followed by the highest char value
            // is compared again. If that longer string does not sort before the text, the text is
            // accepted as lying within the query's prefix range.
            if (compare == -1) {
                return this.collator.compare(query + this.maxChar, text) > -1;
            }
            return compare == 0;
        }
    }
}
