/*
 * Routes the buttons of the fragment's shared more dialog for one list item. One action opens a
 * report form for someone else's article or a delete confirmation for the user's own; the other
 * opens ShareActivity with that article's fields; cancel only closes.
 * TopicListFragment.showMoreDialog builds an instance with a snapshot of the type, position and
 * ownership. Every handler ends by dismissing fragment.moreDialog.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.ui.activity.ShareActivity;
import net.obdevel.qingdu.view.ChoosePicDialog;

/**
 * Handles the shared "more" dialog for one article. It reads articles, eventSource, activity and
 * moreDialog from TopicListFragment, so those must stay package-visible.
 */
class MoreDialogListener implements ChoosePicDialog.OnClickBottomListener {
    /**
     * For another user's article this logs a report event tagged with the fragment's current
     * eventSource and opens the report input. For the user's own article it opens the delete
     * confirmation instead.
     */
    @LoginFilter
    @Override
    public void onChooseCameraClick() {
        if (!isOwn) {
            MobclickAgent.onEvent(fragment.activity, "report", "弹窗举报" + fragment.eventSource);
            fragment.showReportDialog(position);
        } else {
            fragment.showDeleteDialog(position, type);
        }
        fragment.moreDialog.dismiss();
    }

    final TopicListFragment fragment;
    final int type;
    /**
     * An index into fragment.articles, looked up when a button is clicked, not a copy of the
     * article.
     */
    final int position;
    final boolean isOwn;

    MoreDialogListener(final TopicListFragment fragment, final int type, final int position, final boolean isOwn) {
        this.fragment = fragment;
        this.type = type;
        this.position = position;
        this.isOwn = isOwn;

    }

    @Override
    public void onChooseAlbumClick() {
        MobclickAgent.onEvent(fragment.activity, "sharePage", "弹窗分享" + fragment.eventSource);
        // Fills the extras from the article at position: its content, image URI, source and author
        // nickname. Type is passed through unchanged.
        Intent intent = new Intent(fragment.getActivity(), ShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", fragment.articles.get(position).getContent());
        intent.putExtra("pic", fragment.articles.get(position).getImageUri());
        intent.putExtra("source", fragment.articles.get(position).getSource());
        intent.putExtra("name", fragment.articles.get(position).getAuthor().getNickname());
        fragment.startActivity(intent);
        fragment.moreDialog.dismiss();
    }


    @Override
    public void onChooseCancelClick() {
        fragment.moreDialog.dismiss();
    }
}
