/*
 * Shows the comments of one article in a vertical list. newInstance stores the article id in the
 * arguments, and onCreateView binds the views, attaches an ArticlesCommentPresenter and asks it
 * for the first page of comments. getArticleCommentsSuccess then appends what arrives to the list
 * behind the adapter. The presenter is attached in onCreateView and detached in onDestroyView. Of
 * the many ArticlesCommentView callbacks, only the comment-list success callback changes any
 * state.
 */
package net.obdevel.qingdu.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.adapter.CommentContentAdapter;
import net.obdevel.qingdu.ui.presenter2.ArticlesCommentPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesCommentView;

public class TestFragment extends BaseFragment implements ArticlesCommentView {

    private ArticlesCommentPresenter presenter;
    private CommentContentAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter by reference; it only grows by appending, and each
     * append is followed by notifyDataSetChanged.
     */
    private List<CommentResponse.RecordsBean> comments=new ArrayList<>();
    @BindView(R.id.comment_content_recycler)
    RecyclerView commentContentRecycler;
    /**
     * page stays 1 and pageSize 100 in the shown code, so the single request asks for page 1 with
     * 100 per page.
     */
    private int page=1;
    private int pageSize=100;


    /**
     * Use this factory rather than the constructor: onCreateView reads the article id back from
     * the "id" argument set here.
     */
    public static TestFragment newInstance(String id) {
        TestFragment fragment = new TestFragment();
        Bundle args = new Bundle();
        args.putString("id",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_content_layout_content_content, container, false);
        ButterKnife.bind(this, view);
        String articleId = getArguments().getString("id");
        presenter=new ArticlesCommentPresenter();
        presenter.attachView(this);

        commentAdapter = new CommentContentAdapter(activity,comments);
        commentContentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        commentContentRecycler.setAdapter(commentAdapter);
        commentContentRecycler.setFocusable(false);

        // The user id is read from the default MMKV store under "userId" and passed to the
        // presenter with the article id and the paging values.
        String userId = MMKV.defaultMMKV().decodeString("userId");
        presenter.loadComments(activity,userId,articleId,page,pageSize);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so the presenter stays attached for exactly the
        // lifetime of this view.
        presenter.detachView();
    }

    @Override
    public void getArticleCommentsSuccess(List<CommentResponse.RecordsBean> records, int total) {
        // Records are appended rather than replacing the list, and total is not used here; for
        // example, 30 records on the first load give 30 rows.
        comments.addAll(records);
        commentAdapter.notifyDataSetChanged();

    }

    @Override
    public void getArticleCommentsFail(String string) {

    }

    @Override
    public void collectionSuccess(int code, String msg) {

    }

    @Override
    public void collectionFail(int code, String msg) {

    }

    @Override
    public void likeArticleSuccess(int code, String msg) {

    }

    @Override
    public void likeArticleFail(int code, String msg) {

    }

    @Override
    public void likeArticleCommentSuccess(int code, String msg) {

    }

    @Override
    public void likeArticleCommentFail(int code, String msg) {

    }

    @Override
    public void commentFail(String string) {

    }

    @Override
    public void delCommentSuccess(String msg) {

    }

    @Override
    public void getArticlesSuccess(ArticleResponse.RecordsBean response) {

    }

    @Override
    public void getArticlesFail(String string) {

    }

    @Override
    public void reportFail(String string) {

    }

    @Override
    public void reportSuccess(String string) {

    }

    @Override
    public void createCommentSuccess(String msg, int code) {

    }

    @Override
    public void getCommentSuccess(CommentResponse.RecordsBean recordsBean) {

    }

    @Override
    public void getCommentFail(String string) {

    }

    @Override
    public void likeCommentCommentSuccess(int code, String msg) {

    }

    @Override
    public void likeCommentCommentFail(int code, String msg) {

    }

}
