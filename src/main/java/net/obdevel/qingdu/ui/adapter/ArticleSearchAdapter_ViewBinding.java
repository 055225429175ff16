/*
 * Wires the view fields of an ArticleSearchAdapter to the views of one row, and clears them again.
 * The constructor looks up each id under source and casts it to the field's type. ButterKnife's
 * Utils.findRequiredViewAsType throws an IllegalStateException naming the quoted field when an id
 * is missing or the view has another type. unbind nulls the six fields and then its own target.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class ArticleSearchAdapter_ViewBinding<T extends ArticleSearchAdapter> implements Unbinder {

    protected T target;

    @UiThread
    public ArticleSearchAdapter_ViewBinding(T target, View source) {
        this.target = target;

        target.itemTopicSearchPic = Utils.findRequiredViewAsType(source, R.id.item_topic_search_pic, "field 'itemTopicSearchPic'", NiceImageView.class);
        target.itemTopicSearchAuthor = Utils.findRequiredViewAsType(source, R.id.item_topic_search_author, "field 'itemTopicSearchAuthor'", TextView.class);
        target.itemTopicSearchTime = Utils.findRequiredViewAsType(source, R.id.item_topic_search_time, "field 'itemTopicSearchTime'", TextView.class);
        target.itemTopicSearchContent = Utils.findRequiredViewAsType(source, R.id.item_topic_search_content, "field 'itemTopicSearchContent'", TextView.class);
        target.itemTopicSearchImage = Utils.findRequiredViewAsType(source, R.id.item_topic_search_image, "field 'itemTopicSearchImage'", NiceImageView.class);
        target.temAuthorMedal=Utils.findRequiredViewAsType(source,R.id.tem_author_medal, "field 'temAuthorMedal'", HistoryViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so each binding can be undone once and a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemTopicSearchPic = null;
        target.itemTopicSearchAuthor = null;
        target.itemTopicSearchTime = null;
        target.itemTopicSearchContent = null;
        target.itemTopicSearchImage = null;
        target.temAuthorMedal=null;

        this.target = null;
    }
}
