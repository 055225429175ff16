/*
 * Points the six view fields of an AuthorFansAdapter at one row's views, and clears them in
 * unbind. Each lookup uses ButterKnife's Utils.findRequiredViewAsType, which throws
 * IllegalStateException naming the quoted field if the id is absent or the view has another type.
 * unbind nulls the fields and then target, after which a second unbind throws.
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

public class AuthorFansAdapter_ViewBinding<T extends AuthorFansAdapter> implements Unbinder {

    protected T target;

    /**
     * Marked to run on the UI thread; the fields it sets are read by AuthorFansAdapter.getView as
     * soon as ButterKnife.bind returns.
     */
    @UiThread
    public AuthorFansAdapter_ViewBinding(T target, View source) {
        this.target = target;

        target.itemAuthorAttention = Utils.findRequiredViewAsType(source, R.id.item_author_attention, "field 'itemAuthorAttention'", TextView.class);
        target.itemAuthorPic = Utils.findRequiredViewAsType(source, R.id.item_author_pic, "field 'itemAuthorPic'", NiceImageView.class);
        target.itemAuthorName = Utils.findRequiredViewAsType(source, R.id.item_author_name, "field 'itemAuthorName'", TextView.class);
        target.itemAuthorFansNum = Utils.findRequiredViewAsType(source, R.id.item_author_fans_num, "field 'itemAuthorFansNum'", TextView.class);
        target.itemAuthorPicTopic = Utils.findRequiredViewAsType(source, R.id.item_author_pic_topic, "field 'itemAuthorPicTopic'", NiceImageView.class);
        target.temAuthorMedal=Utils.findRequiredViewAsType(source,R.id.tem_author_medal, "field 'temAuthorMedal'", HistoryViewGroup.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemAuthorAttention = null;
        target.itemAuthorPic = null;
        target.itemAuthorName = null;
        target.itemAuthorFansNum = null;
        target.itemAuthorPicTopic = null;
        target.temAuthorMedal=null;

        this.target = null;
    }
}
