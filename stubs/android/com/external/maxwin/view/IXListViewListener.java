// Stand-in for the XListView listener, written from the app's callers: id is the one given to setXListViewListener.
package com.external.maxwin.view;

public interface IXListViewListener {
    void onRefresh(int id);

    void onLoadMore(int id);
}
