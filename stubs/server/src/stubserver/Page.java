// Stand-in for the app's backend service, written for this project: paging of list answers by the
// app's "page" (1-based) and "pnum" (page size) request parameters.
package stubserver;

import java.util.ArrayList;
import java.util.List;

public final class Page {

    public static final int DEFAULT_SIZE = 10;

    private Page() {}

    /** The page named by the request's page/pnum parameters (defaults 1 and 10). */
    public static <T> List<T> of(Req r, List<T> all) {
        return slice(all, r.intParam("page", 1), r.intParam("pnum", DEFAULT_SIZE));
    }

    /** Items of the 1-based page; empty past the end. page < 1 counts as 1, size < 1 as the default. */
    public static <T> List<T> slice(List<T> all, int page, int size) {
        if (size < 1) size = DEFAULT_SIZE;
        int from = (Math.max(page, 1) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
