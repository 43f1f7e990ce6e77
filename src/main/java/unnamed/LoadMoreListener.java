package unnamed;

/** Asked for the next page when the list's load-more footer comes into view. */
public interface LoadMoreListener {
    void onLoadMore();
}
